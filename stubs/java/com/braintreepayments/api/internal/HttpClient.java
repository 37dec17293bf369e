// Stand-in for Braintree's HttpClient: a GET on its own thread; the callback runs on the main
// looper with the body of a 2xx reply, or with the failure.
package com.braintreepayments.api.internal;

import android.os.Handler;
import android.os.Looper;

import com.braintreepayments.api.interfaces.HttpResponseCallback;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpClient {
    private int connectTimeout = 30000;
    private int readTimeout = 30000;

    // setConnectTimeout
    public HttpClient a(int millis) {
        connectTimeout = millis;
        return this;
    }

    // setReadTimeout
    public HttpClient b(int millis) {
        readTimeout = millis;
        return this;
    }

    // get
    public void a(final String url, final HttpResponseCallback callback) {
        new Thread(() -> {
            String body = null;
            Exception error = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(connectTimeout);
                connection.setReadTimeout(readTimeout);
                int status = connection.getResponseCode();
                // Every non-2xx status becomes a plain IOException here, while the real client
                // raises its own exception types for statuses such as 401, 422 or 5xx.
                if (status / 100 != 2) {
                    throw new IOException("HTTP " + status + " from " + url);
                }
                try (InputStream in = connection.getInputStream()) {
                    body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            } catch (IOException e) {
                error = e;
            }
            final String response = body;
            final Exception failure = error;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (failure != null) {
                    callback.a(failure);
                } else {
                    callback.a(response);
                }
            });
        }).start();
    }
}

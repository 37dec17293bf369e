/*
 * Shared POST helper for the account tasks. It URL-encodes tag/value pairs into one form body,
 * writes it, then reads the whole reply into one string. It blocks, so callers run it off the UI
 * thread. Any I/O failure is thrown to them, including the IOException HttpURLConnection raises
 * for an HTTP error status when the reply is read.
 */
package app.account;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Posts a form to one of the backend's scripts (UTF-8, URL-encoded) and reads its reply
 * (ISO-8859-1), as the account tasks do.
 */
final class FormPost {

    private FormPost() {
    }

    /** tags[i] carries values[i]. */
    static String send(String url, String[] tags, String... values) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setReadTimeout(15000);
        connection.setConnectTimeout(15000);
        connection.setDoOutput(true);
        connection.setUseCaches(false);
        String data = "";
        // values needs at least tags.length entries; extra values are ignored. For tags {"A","B"}
        // and values {"x y","1"}, the body is "A=x+y&B=1".
        for (int i = 0; i < tags.length; i++) {
            data += (i == 0 ? "" : "&") + URLEncoder.encode(tags[i], "UTF-8") + "=" + URLEncoder.encode(values[i], "UTF-8");
        }
        try (Writer writer = new OutputStreamWriter(connection.getOutputStream(), "UTF-8")) {
            writer.write(data);
        }
        String result = "";
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "iso-8859-1"))) {
            for (String line; (line = reader.readLine()) != null; ) {
                result += line;
            }
        } finally {
            // Runs even when reading throws, so the connection is released on every path.
            connection.disconnect();
        }
        return result;
    }
}

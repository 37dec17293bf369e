/*
 * Downloads a directions reply on a worker thread, lets DirectionsParser split it into routes of
 * "lat"/"lng" points, and turns the first route into a PolylineOptions. onPostExecute always calls
 * the callback, so the callback must cope with null.
 */
package app.account;

import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Fetches a Directions URL (GET) and hands the callback, on the UI thread, the first route as one
 * PolylineOptions, or null when the request fails or finds no route.
 */
public class RouteTask extends AsyncTask<String, Void, String> {
    public Callback callback;
    /**
     * Set only when the first route has at least one point; it stays null on any failure.
     */
    public PolylineOptions polylineOptions;

    public RouteTask(Callback callback) {
        this.callback = callback;
    }

    @Override
    public String doInBackground(String... params) {
        try {
            // params[0] must be the complete request URL, fetched with the default GET.
            HttpURLConnection connection = (HttpURLConnection) new URL(params[0]).openConnection();
            connection.setReadTimeout(15000);
            connection.setConnectTimeout(15000);
            connection.connect();

            InputStream is = connection.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            StringBuilder result = new StringBuilder();
            for (String line; (line = reader.readLine()) != null; ) {
                result.append(line);
            }
            reader.close();
            is.close();
            connection.disconnect();

            List<List<HashMap<String, String>>> routes = new DirectionsParser().parseRoutes(new JSONObject(result.toString()));
            // Both checks matter: no routes, or a first route with no points, leaves
            // polylineOptions null instead of building an empty line.
            if (!routes.isEmpty() && !routes.get(0).isEmpty()) {
                List<LatLng> points = new ArrayList<>();
                for (HashMap<String, String> point : routes.get(0)) {
                    // Each point map holds its coordinates as text; for example, "lat" "1.5" and
                    // "lng" "2.25" give LatLng(1.5, 2.25). A missing key makes parseDouble throw,
                    // and polylineOptions stays null because it is assigned only after the loop.
                    points.add(new LatLng(Double.parseDouble(point.get("lat")), Double.parseDouble(point.get("lng"))));
                }
                polylineOptions = new PolylineOptions().addAll(points);
            }
            return result.toString();
        } catch (Exception e) {
            // On failure, only the exception is logged, and the callback still runs with null.
            Log.e("ERR", RouteTask.class.getName() + "\n" + e + " -- ");
            return null;
        }
    }

    @Override
    public void onPostExecute(String result) {
        callback.invoke(polylineOptions);
    }
}

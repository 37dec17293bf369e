/*
 * Checks that DirectionsParser turns a directions reply into one list of points per route,
 * decoding the encoded polyline of every step of every leg and appending the points in step order;
 * each point is a map holding "lat" and "lng" as strings.
 */
package app.account;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

public class DirectionsParserTest {

    @Test
    public void decodesEachStepPolylineIntoPointsOfItsRoute() throws Exception {
        JSONObject reply = new JSONObject("{\"routes\":[{\"legs\":[{\"steps\":["
                + "{\"polyline\":{\"points\":\"_p~iF~ps|U_ulLnnqC\"}},"
                + "{\"polyline\":{\"points\":\"_mqNvxq`@\"}}]}]}]}");

        // One route in the reply gives one path, and the two steps together give three points,
        // which are compared as parsed doubles within 1e-9.
        List<List<HashMap<String, String>>> routes = new DirectionsParser().parseRoutes(reply);

        assertEquals(1, routes.size());
        List<HashMap<String, String>> path = routes.get(0);
        assertEquals(3, path.size());
        assertEquals(38.5, Double.parseDouble(path.get(0).get("lat")), 1e-9);
        assertEquals(-120.2, Double.parseDouble(path.get(0).get("lng")), 1e-9);
        assertEquals(40.7, Double.parseDouble(path.get(1).get("lat")), 1e-9);
        assertEquals(-120.95, Double.parseDouble(path.get(1).get("lng")), 1e-9);
        assertEquals(2.552, Double.parseDouble(path.get(2).get("lat")), 1e-9);
        assertEquals(-5.503, Double.parseDouble(path.get(2).get("lng")), 1e-9);
    }
}

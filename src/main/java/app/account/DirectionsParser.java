/*
 * Turns a directions response in JSON into lists of points, one list per route, by decoding the
 * encoded polyline of each step. parseRoutes walks routes, then legs, then steps, and passes each
 * step's points string to decodePolyline. It flattens every point of a route into one list of maps
 * holding lat and lng as strings.
 */
package app.account;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DirectionsParser {
  //converts a polyline encoded string to a list of LatLng instances
  private List<LatLng> decodePolyline (String encoded) {
    // Each point is two variable-length values, latitude then longitude. Each character minus 63
    // gives six bits; the low five are appended lowest first, and 0x20 marks that more follow.
    // Values are differences from the previous point, so lat and lng accumulate, and dividing by
    // 1E5 gives degrees. Example: ?? decodes to one point at 0.0, 0.0.
    List<LatLng> path = new ArrayList<> ();
    int index = 0, len = encoded.length ();
    int lat = 0, lng = 0;
    while (index < len) {
      int l, b, shift = 0, result = 0;
      do {
        b = encoded.charAt (index++) - 63;
        result |= (b & 0x1f) << shift;
        shift += 5;
      } while (b >= 0x20);
      // The low bit carries the sign: result 3 gives ~1, that is -2, and result 2 gives 1.
      l = ((result & 1) != 0 ? ~ (result >> 1) : (result >> 1));
      lat += l;
      shift = 0;
      result = 0;
      do {
        b = encoded.charAt(index++) - 63;
        result |= (b & 0x1f) << shift;
        shift += 5;
      } while (b >= 0x20);
      l = ((result & 1) != 0 ? ~ (result >> 1) : (result >> 1));
      lng += l;
      LatLng p = new LatLng (((double) lat / 1E5), ((double) lng / 1E5));
      path.add(p);
    }
    return path;
  }
  //gets the Json object representing the directions and extracts the routes information from it
  public List<List<HashMap<String, String>>> parseRoutes (JSONObject jsonObject) {
    List <List<HashMap<String, String>>> routes = new ArrayList<>();

    try {
      JSONArray jsonRoutes = jsonObject.getJSONArray ("routes");
      for (int i = 0; i < jsonRoutes.length(); i++) {
        JSONArray jsonLegs = ((JSONObject) jsonRoutes.get (i)).getJSONArray ("legs");
        List<HashMap<String, String>> path = new ArrayList<>();
        /** Traversing all legs */
        for ( int j = 0; j < jsonLegs.length (); j++ ) {
          JSONArray jsonSteps = ((JSONObject) jsonLegs.get (j)).getJSONArray ("steps");
          /** Traversing all steps */
          for ( int k = 0; k < jsonSteps.length (); k++ ) {
            List<LatLng> list = decodePolyline ((String) ((JSONObject) ((JSONObject) jsonSteps.get (k)).get
                ("polyline")).get ("points"));
            /** Traversing all points */
            for ( int l = 0; l < list.size (); l++ ) {
              HashMap<String, String> hm = new HashMap<> ();
              hm.put ("lat", Double.toString (list.get (l).latitude));
              hm.put ("lng", Double.toString (list.get (l).longitude));
              path.add (hm);
            }
          }
        }
        // A route is added only after all its legs and steps parse, so a failure drops the route
        // in progress but keeps the earlier ones; a missing routes key gives an empty list.
        routes.add (path);
      }
    } catch (JSONException e) {
      e.printStackTrace ();
    } catch (Exception e) {
    }
    return routes;
  }

}

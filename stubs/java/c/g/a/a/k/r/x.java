// Stand-in for Google Play services' PolylineOptions: the points of a line.
package c.g.a.a.k.r;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class x {
    public final List<LatLng> points = new ArrayList<>();

    public x addAll(Iterable<LatLng> points) {
        for (LatLng point : points) {
            this.points.add(point);
        }
        return this;
    }
}

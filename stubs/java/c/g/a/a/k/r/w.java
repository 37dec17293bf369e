// Stand-in for Google Play services' Polyline: a line drawn on a map, with its points.
package c.g.a.a.k.r;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class w {
    public final List<LatLng> points;
    private final List<w> map;

    public w(List<w> map, List<LatLng> points) {
        this.map = map;
        this.points = new ArrayList<>(points);
    }

    // remove
    public void n() {
        map.remove(this);
    }
}

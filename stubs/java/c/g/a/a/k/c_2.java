// Stand-in for Google Play services' GoogleMap: draws nothing, keeps its markers, polylines,
// camera and my-location flag (public, for tests to read).
package c.g.a.a.k;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import c.g.a.a.k.r.r;
import c.g.a.a.k.r.w;
import c.g.a.a.k.r.x;

public class c_2 {
    public final List<r> markers = new ArrayList<>();
    public final List<w> polylines = new ArrayList<>();
    public LatLng cameraTarget;
    public float cameraZoom;
    public boolean myLocationEnabled;

    // addMarker: keeps a copy, since callers reuse their options
    public void a(r options) {
        markers.add(new r().a(options.icon).a(options.position).b(options.title));
    }

    // animateCamera: the camera moves at once; onFinish runs when the duration is over
    public void a(CameraUpdate update, int durationMs, Runnable onFinish) {
        cameraTarget = update.target;
        cameraZoom = update.zoom;
        if (onFinish != null) {
            new Handler(Looper.getMainLooper()).postDelayed(onFinish, durationMs);
        }
    }

    // setMyLocationEnabled
    public void c(boolean enabled) {
        myLocationEnabled = enabled;
    }

    /** What the map shows: its markers (title, position) and its lines (number of points). */
    public String describe() {
        StringBuilder out = new StringBuilder("map");
        for (r marker : markers) {
            out.append("; marker ").append(marker.title == null ? "" : marker.title + " ")
                    .append("(").append(marker.position.f).append(",").append(marker.position.g).append(")");
        }
        for (w line : polylines) {
            out.append("; line of ").append(line.points.size()).append(" points");
        }
        return out.toString();
    }

    // addPolyline
    public w a(x options) {
        w polyline = new w(polylines, options.points);
        polylines.add(polyline);
        return polyline;
    }
}

// Stand-in for Google Play services' GoogleMap: draws nothing, keeps its markers, polylines,
// camera and my-location flag (public, for tests to read).
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public final List<MarkerOptions> markers = new ArrayList<>();
    public final List<Polyline> polylines = new ArrayList<>();
    public LatLng cameraTarget;
    public float cameraZoom;
    public boolean myLocationEnabled;

    // keeps a copy, since callers reuse their options
    public void addMarker(MarkerOptions options) {
        // Returns nothing, where Play services' addMarker returns a Marker.
        markers.add(new MarkerOptions().icon(options.icon).position(options.position).title(options.title));
    }

    // the camera moves at once; onFinish runs when the duration is over
    public void animateCamera(CameraUpdate update, int durationMs, final CancelableCallback callback) {
        cameraTarget = update.target;
        cameraZoom = update.zoom;
        if (callback != null) {
            // Never calls onCancel, which Play services calls when the animation is interrupted.
            new Handler(Looper.getMainLooper()).postDelayed(callback::onFinish, durationMs);
        }
    }

    /**
     * Only stores the flag; Play services throws SecurityException without a location permission.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    /** What the map shows: its markers (title, position) and its lines (number of points). */
    public String describe() {
        StringBuilder out = new StringBuilder("map");
        for (MarkerOptions marker : markers) {
            out.append("; marker ").append(marker.title == null ? "" : marker.title + " ")
                    .append("(").append(marker.position.latitude).append(",").append(marker.position.longitude).append(")");
        }
        for (Polyline line : polylines) {
            out.append("; line of ").append(line.points.size()).append(" points");
        }
        return out.toString();
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(polylines, options.points);
        polylines.add(polyline);
        return polyline;
    }
}

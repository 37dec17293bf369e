// Stand-in for Google Play services' CameraUpdateFactory.
package c.g.a.a.k;

import com.google.android.gms.maps.model.LatLng;

public final class b_2 {
    // newLatLngZoom
    public static CameraUpdate a(LatLng target, float zoom) {
        return new CameraUpdate(target, zoom);
    }
}

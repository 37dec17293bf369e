// Stand-in for Google Play services' FusedLocationProviderClient: the newest last known location
// of the enabled LocationManager providers (null when none).
package c.g.a.a.j;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import c.g.a.a.r.l;

public class j {
    private final Context context;

    public j(Context context) {
        this.context = context;
    }

    // getLastLocation; throws SecurityException without the location permission
    public l<Location> k() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return new l<>(best, null);
    }
}

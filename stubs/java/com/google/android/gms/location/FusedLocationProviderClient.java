// Stand-in for Google Play services' FusedLocationProviderClient: the newest last known location
// of the enabled LocationManager providers (null when none).
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.tasks.Task;

public class FusedLocationProviderClient {
    private final Context context;

    public FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    // throws SecurityException without the location permission
    public Task<Location> getLastLocation() {
        // Reads LocationManager at once into a finished task; Play services answers asynchronously
        // from its fused provider.
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return new Task<>(best, null);
    }
}

// Stand-in for Google Play services' LocationServices.
package com.google.android.gms.location;

import android.app.Activity;

public final class LocationServices {
    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }
}

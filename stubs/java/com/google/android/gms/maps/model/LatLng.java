// Stand-in for Google Play services' LatLng (maps): a latitude/longitude pair; fields f and g
// are the obfuscated names the app reads for latitude and longitude.
package com.google.android.gms.maps.model;

public class LatLng {
    public final double f;
    public final double g;

    public LatLng(double latitude, double longitude) {
        this.f = latitude;
        this.g = longitude;
    }
}

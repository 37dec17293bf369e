// Stand-in for Google Play services' MarkerOptions: icon, position and title.
package com.google.android.gms.maps.model;

public class MarkerOptions {
    /**
     * Public fields here; Google's MarkerOptions keeps these behind getters.
     */
    public BitmapDescriptor icon;
    public LatLng position;
    public String title;

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }
}

// Stand-in for Google Play services' BitmapDescriptor: a default marker of a hue.
package com.google.android.gms.maps.model;

public class BitmapDescriptor {
    public final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}

// Stand-in for Google Play services' Polyline: a line drawn on a map, with its points.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public class Polyline {
    public final List<LatLng> points;
    private final List<Polyline> map;

    public Polyline(List<Polyline> map, List<LatLng> points) {
        this.map = map;
        this.points = new ArrayList<>(points);
    }

    public void remove() {
        map.remove(this);
    }
}

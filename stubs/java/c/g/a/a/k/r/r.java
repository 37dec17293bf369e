// Stand-in for Google Play services' MarkerOptions: icon, position and title.
package c.g.a.a.k.r;

import com.google.android.gms.maps.model.LatLng;

public class r {
    public BitmapDescriptor icon;
    public LatLng position;
    public String title;

    // icon
    public r a(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    // position
    public r a(LatLng position) {
        this.position = position;
        return this;
    }

    // title
    public r b(String title) {
        this.title = title;
        return this;
    }
}

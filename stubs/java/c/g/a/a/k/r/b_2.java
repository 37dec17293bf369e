// Stand-in for Google Play services' BitmapDescriptorFactory.
package c.g.a.a.k.r;

public final class b_2 {
    // defaultMarker(hue)
    public static BitmapDescriptor a(float hue) {
        return new BitmapDescriptor(hue);
    }
}

// Stand-in for Google Play services' BitmapDescriptor: a default marker of a hue (the code never names it).
package c.g.a.a.k.r;

public class BitmapDescriptor {
    public final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}

// Stand-in for Google Play services' OnMapReadyCallback.
package c.g.a.a.k;

public interface h_2 {
    void a(c_2 googleMap);
}

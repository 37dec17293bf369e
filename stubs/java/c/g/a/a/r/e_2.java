// Stand-in for Google Play services' OnCompleteListener.
package c.g.a.a.r;

public interface e_2<T> {
    void a(l<T> task);
}

// Stand-in for PDFView's OnLoadCompleteListener: a(number of pages).
package c.f.a.a.l;

public interface d_2 {
    void a(int pages);
}

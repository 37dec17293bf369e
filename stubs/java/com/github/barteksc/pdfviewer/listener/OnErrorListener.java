// Stand-in for PDFView's OnErrorListener (plain name; the configurator hands it on as a c_2).
package c.f.a.a.l;

public interface OnErrorListener {
    void onError(Throwable t);
}

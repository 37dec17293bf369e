// Stand-in for PDFView's OnErrorListener (obfuscated name).
package c.f.a.a.l;

public interface c_2 {
    void a(Throwable t);
}

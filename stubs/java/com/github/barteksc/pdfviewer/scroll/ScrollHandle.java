// Stand-in for PDFView's ScrollHandle (callers pass none).
package c.f.a.a.n;

public interface b_2 {
}

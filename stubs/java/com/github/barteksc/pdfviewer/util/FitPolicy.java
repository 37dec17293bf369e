// Stand-in for PDFView's FitPolicy.
package c.f.a.a.p;

public enum FitPolicy {
    WIDTH
}

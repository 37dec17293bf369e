// Stand-in for PDFView's FitPolicy under its obfuscated name: the same constants.
package c.f.a.a.p;

public final class d_2 {
    public static final FitPolicy WIDTH = FitPolicy.WIDTH;
}

// Stand-in for androidx.annotation.NonNull (short name).
package b.b;

public @interface h0 {
}

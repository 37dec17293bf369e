// Stand-in for androidx.annotation.Nullable (short name).
package b.b;

public @interface i0 {
}

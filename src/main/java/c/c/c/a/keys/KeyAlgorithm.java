package c.c.c.a.keys;

/**
 * Enumeration for the type of key algorithm.
 */
public enum KeyAlgorithm {
    /**
     * Renaming a constant changes its name() and what valueOf() accepts.
     */
    RSA,
    EC
}

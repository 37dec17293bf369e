package c.c.c.a.keys;

/**
 * type of key
 */
public enum KeyType {
    /**
     * Distinguishes a bare key from a certificate.
     */
    KEY,
    CERTIFICATE
}

/*
 * Immutable holder for an encryption key's algorithm, type and encoded value. The constructor
 * fills it and getters read it, and KeyInfoLookup builds one from a stored preference entry.
 */
package c.c.c.a.challenge;

import c.c.c.a.keys.KeyAlgorithm;
import c.c.c.a.keys.KeyType;

/**
 * A public key to encrypt for: its algorithm, whether the value is a bare key or a certificate,
 * and the value itself (Base64 DER, or PEM for a certificate).
 */
public class JweKeyInfo {
    public final KeyAlgorithm keyAlgorithm;
    public final KeyType keyType;
    public final String keyValue;

    public JweKeyInfo(KeyAlgorithm keyAlgorithm, KeyType keyType, String keyValue) {
        // No argument is checked, so nulls are stored as given.
        this.keyAlgorithm = keyAlgorithm;
        this.keyType = keyType;
        this.keyValue = keyValue;
    }

    public KeyAlgorithm getKeyAlgorithm() {
        return keyAlgorithm;
    }

    public KeyType getKeyType() {
        return keyType;
    }

    public String getKeyValue() {
        return keyValue;
    }
}

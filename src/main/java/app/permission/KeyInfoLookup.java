/*
 * Reads a key entry from private SharedPreferences and splits it into an algorithm name, a key
 * type name and a value, building a JweKeyInfo from the three parts.
 */
package app.permission;

import android.content.Context;
import android.content.SharedPreferences;

import c.c.c.a.challenge.JweKeyInfo;
import c.c.c.a.keys.KeyAlgorithm;
import c.c.c.a.keys.KeyType;

import java.io.IOException;

/**
 * Finds the public key stored under a key id in the "threeds_keys" preferences, each kept as
 * "ALGORITHM:TYPE:value" (e.g. "RSA:KEY:MIIB...").
 */
public class KeyInfoLookup {

    public static final String PREFERENCES = "threeds_keys";
    public final SharedPreferences keys;

    public KeyInfoLookup(Context context) {
        keys = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public JweKeyInfo lookup(String keyId) throws IOException {
        String entry = keys.getString(keyId, null);
        // Splitting at most three ways keeps any colons inside the value. A missing or short entry
        // becomes an IOException.
        String[] parts = entry == null ? new String[0] : entry.split(":", 3);
        if (parts.length < 3) {
            throw new IOException("No key stored for " + keyId);
        }
        // Unknown algorithm or type names make valueOf throw IllegalArgumentException.
        return new JweKeyInfo(KeyAlgorithm.valueOf(parts[0]), KeyType.valueOf(parts[1]), parts[2]);
    }
}

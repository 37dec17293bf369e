/*
 * Checks that JweEncryptor encrypts for whichever public key is stored under a name in
 * KeyInfoLookup's preferences, and that the matching private key reads the result back. An RSA
 * entry gives a JWT that the RSA private key decrypts. An EC entry gives a JWE carrying an
 * ephemeral public key, and the shared secret is derived from that key and the EC private key.
 */
package app.permission;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.nimbusds.jose.JWEObject;
import com.nimbusds.jose.crypto.DirectDecrypter;
import com.nimbusds.jose.crypto.RSADecrypter;
import com.nimbusds.jwt.EncryptedJWT;
import sdk.threeds.core.base.crypto.CryptoUtils;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.ECPublicKey;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JweEncryptorTest {

    @Test
    public void encryptsForTheStoredRsaAndEcKeys() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        KeyPairGenerator rsaGenerator = KeyPairGenerator.getInstance("RSA");
        rsaGenerator.initialize(2048);
        KeyPair rsa = rsaGenerator.generateKeyPair();
        KeyPair ec = CryptoUtils.generateEcKeyPair();
        // Entries hold the algorithm, then KEY, then the Base64 X.509 encoding of the public key,
        // joined by colons; commit writes at once, so the lookup sees them.
        context.getSharedPreferences(KeyInfoLookup.PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString("rsa-ds", "RSA:KEY:" + Base64.getEncoder().encodeToString(rsa.getPublic().getEncoded()))
                .putString("ec-ds", "EC:KEY:" + Base64.getEncoder().encodeToString(ec.getPublic().getEncoded()))
                .commit();

        EncryptedJWT forRsa = EncryptedJWT.parse(JweEncryptor.encryptWithKeyLookup(context, "{\"sub\":\"device\"}", "rsa-ds"));
        forRsa.decrypt(new RSADecrypter(rsa.getPrivate()));
        assertEquals("device", forRsa.getJWTClaimsSet().getSubject());

        JWEObject forEc = JWEObject.parse(JweEncryptor.encryptWithKeyLookup(context, "device data", "ec-ds"));
        ECPublicKey ephemeral = forEc.getHeader().getEphemeralPublicKey().toECKey().toECPublicKey();
        // The key name also enters the derivation, so encryption and decryption must use the same
        // name for the secrets to match.
        forEc.decrypt(new DirectDecrypter(CryptoUtils.deriveSecretKey(ephemeral, ec.getPrivate(), "ec-ds")));
        assertEquals("device data", forEc.getPayload().toString());
    }
}

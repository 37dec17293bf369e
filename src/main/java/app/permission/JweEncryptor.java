/*
 * Encrypts a string payload into a compact JWE for a recipient key looked up by id.
 * encryptWithKeyLookup reads the key's algorithm and encoding. RSA keys go to RSA-OAEP-256 key
 * wrapping; every other algorithm takes the EC path. That path generates a fresh P-256 key pair,
 * derives a secret from it and the recipient key, and uses that secret directly as the content
 * key. Both paths encrypt content with A128CBC-HS256 and return the compact serialization.
 */
package app.permission;

import android.content.Context;

import sdk.threeds.core.base.crypto.CryptoUtils;
import c.c.c.a.challenge.JweKeyInfo;
import c.c.c.a.keys.KeyAlgorithm;
import c.c.c.a.keys.KeyType;
import com.nimbusds.jose.EncryptionMethod;
import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.JWEAlgorithm;
import com.nimbusds.jose.JWEHeader;
import com.nimbusds.jose.JWEObject;
import com.nimbusds.jose.Payload;
import com.nimbusds.jose.crypto.DirectEncrypter;
import com.nimbusds.jose.crypto.RSAEncrypter;
import com.nimbusds.jose.jwk.Curve;
import com.nimbusds.jose.jwk.ECKey;
import com.nimbusds.jwt.EncryptedJWT;
import com.nimbusds.jwt.JWTClaimsSet;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAPublicKey;
import java.text.ParseException;

import javax.crypto.SecretKey;

public class JweEncryptor {

    /**
     * Each call builds a new KeyInfoLookup. For the EC branch, the key id is also passed on as the
     * party info used in secret derivation.
     */
    public static String encryptWithKeyLookup(Context context, String payload, String keyId) throws JOSEException, IOException, InvalidAlgorithmParameterException, NoSuchAlgorithmException, CertificateException, ParseException {
        KeyInfoLookup keyInfoLookup = new KeyInfoLookup(context);
        JweKeyInfo jweKeyInfo = keyInfoLookup.lookup(keyId);
        if (jweKeyInfo.getKeyAlgorithm() == KeyAlgorithm.RSA) {
            KeyType keyType = jweKeyInfo.getKeyType();
            String material = jweKeyInfo.getKeyValue();
            // KeyType.KEY sends the key value to parseRsaPublicKey. Any other key type sends it to
            // parseRsaPublicKeyFromX509 instead.
            if (keyType == KeyType.KEY) {
                return encryptWithRsaKey(payload, CryptoUtils.parseRsaPublicKey(material));
            } else {
                return encryptWithRsaKey(payload, CryptoUtils.parseRsaPublicKeyFromX509(material));
            }

        } else {
            return encryptWithEcKey(payload, CryptoUtils.parseEcPublicKey(jweKeyInfo.getKeyValue()), keyId);
        }
    }

    /**
     * A new ephemeral key pair is made on every call, so two encryptions of the same payload give
     * different headers and ciphertexts. With alg dir the derived secret is the content key
     * itself, and the output carries no encrypted key.
     */
    public static String encryptWithEcKey(String payload, ECPublicKey ecPublicKey, String partyInfo) throws JOSEException, InvalidAlgorithmParameterException, NoSuchAlgorithmException, ParseException {

        KeyPair keyPair = CryptoUtils.generateEcKeyPair();

        SecretKey secretKey = CryptoUtils.deriveSecretKey(ecPublicKey, keyPair.getPrivate(), partyInfo);
        // the ephemeral public key travels in the JWE header
        ECKey publicJWK = new ECKey.Builder(Curve.P_256, (ECPublicKey) keyPair.getPublic()).build();
        JWEHeader jweHeader =
                new JWEHeader.Builder(JWEAlgorithm.DIR, EncryptionMethod.A128CBC_HS256)
                        .ephemeralPublicKey(ECKey.parse(publicJWK.toJSONString()))
                        .build();
        JWEObject jwe = new JWEObject(jweHeader, new Payload(payload));
        // A null derived secret is reported as a ParseException at offset 0 rather than as a
        // JOSEException.
        if (secretKey == null) {
            throw new ParseException("Null secretKey Exception", 0);
        } else {
            jwe.encrypt(new DirectEncrypter(secretKey));
            return jwe.serialize();
        }
    }

    /**
     * The payload must be a JSON object of JWT claims, or JWTClaimsSet.parse throws ParseException
     * and nothing is encrypted. RSAEncrypter makes a random content key and wraps it with the
     * given public key.
     */
    public static String encryptWithRsaKey(String payload, RSAPublicKey rsaPublicKey) throws ParseException, JOSEException {
        // Unlike the EC path, the payload goes through JWTClaimsSet.parse before encryption.
        JWTClaimsSet claimsSet = JWTClaimsSet.parse(payload);
        JWEHeader jweHeader = new JWEHeader(JWEAlgorithm.RSA_OAEP_256, EncryptionMethod.A128CBC_HS256);
        EncryptedJWT jweObject = new EncryptedJWT(jweHeader, claimsSet);
        jweObject.encrypt(new RSAEncrypter(rsaPublicKey));
        return jweObject.serialize();
    }
}

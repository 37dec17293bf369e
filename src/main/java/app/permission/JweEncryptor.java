package app.permission;

import android.content.Context;

import sdk.threeds.core.base.crypto.CryptoUtils;
import c.c.c.a.challenge.JweKeyInfo;
import c.c.c.a.keys.KeyAlgorithm;
import c.c.c.a.keys.KeyType;
import c.i.a.c0;
import c.i.a.l;
import c.i.a.p;
import c.i.a.q;
import c.i.a.z;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAPublicKey;
import java.text.ParseException;

import javax.crypto.SecretKey;

/**
 * Builds JWE strings for a payload, choosing RSA or EC encryption from the key stored under keyId.
 */
public class JweEncryptor {

    public static String encryptWithKeyLookup(Context context, String payload, String keyId) throws z, IOException, InvalidAlgorithmParameterException, NoSuchAlgorithmException, CertificateException, ParseException {
        KeyInfoLookup keyInfoLookup = new KeyInfoLookup(context);
        JweKeyInfo jweKeyInfo = keyInfoLookup.lookup(keyId);
        // Any algorithm other than RSA takes the EC path.
        if (jweKeyInfo.getKeyAlgorithm() == KeyAlgorithm.RSA) {
            KeyType keyType = jweKeyInfo.getKeyType();
            String material = jweKeyInfo.getKeyValue();
            // KeyType.KEY means the material is a bare public key; otherwise it is read as an
            // X.509 certificate.
            if (keyType == KeyType.KEY) {
                return encryptWithRsaKey(payload, CryptoUtils.parseRsaPublicKey(material));
            } else {
                return encryptWithRsaKey(payload, CryptoUtils.parseRsaPublicKeyFromX509(material));
            }

        } else {
            // keyId also serves as the party info for key derivation.
            return encryptWithEcKey(payload, CryptoUtils.parseEcPublicKey(jweKeyInfo.getKeyValue()), keyId);
        }
    }

    public static String encryptWithEcKey(String payload, ECPublicKey ecPublicKey, String partyInfo) throws z, InvalidAlgorithmParameterException, NoSuchAlgorithmException, ParseException {

        // A fresh key pair is made on each call, so every result uses a new ephemeral key. The
        // private half stays in this method.
        KeyPair keyPair = CryptoUtils.generateEcKeyPair();

        SecretKey secretKey = CryptoUtils.deriveSecretKey(ecPublicKey, keyPair.getPrivate(), partyInfo);
        // the ephemeral public key travels in the JWE header
        c.i.a.k0.f_2 publicJWK = new c.i.a.k0.d_2.a_2(c.i.a.k0.b_2.j, ((ECPublicKey) keyPair.getPublic())).a();
        p jweHeader =
                new p.a_2(l.q, c.i.a.f_2.l)
                        .a(c.i.a.k0.d_2.b(publicJWK.b()))
                        .a();
        q jwe = new q(jweHeader, new c0(payload));
        // A null derived key ends in a ParseException at offset 0 instead of encrypting.
        if (secretKey == null) {
            throw new ParseException("Null secretKey Exception", 0);
        } else {
            jwe.a(new c.i.a.i0.d_2(secretKey));
            return jwe.k();
        }
    }

    public static String encryptWithRsaKey(String payload, RSAPublicKey rsaPublicKey) throws ParseException {
        // Unlike the EC path, the payload goes through c.i.b.c_2.m before encryption.
        c.i.b.c_2 jsonObject = c.i.b.c_2.m(payload);
        p jweHeader = new p(l.m, c.i.a.f_2.l);
        c.i.b.a_2 jweObject = new c.i.b.a_2(jweHeader, jsonObject);
        jweObject.a(new c.i.a.i0.p(rsaPublicKey));
        return jweObject.k();
    }
}

// Stand-in for the 3-D Secure SDK's crypto helpers: key parsing (Base64 DER, PEM certificates), P-256 key pairs, ECDH key derivation.
package sdk.threeds.core.base.crypto;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.KeyAgreement;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {

    public static RSAPublicKey parseRsaPublicKey(String base64Der) throws NoSuchAlgorithmException, IOException {
        return (RSAPublicKey) parse("RSA", base64Der);
    }

    public static ECPublicKey parseEcPublicKey(String base64Der) throws NoSuchAlgorithmException, IOException {
        return (ECPublicKey) parse("EC", base64Der);
    }

    public static RSAPublicKey parseRsaPublicKeyFromX509(String certificate) throws CertificateException {
        return (RSAPublicKey) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(certificate.getBytes(StandardCharsets.US_ASCII))).getPublicKey();
    }

    public static KeyPair generateEcKeyPair() throws NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(new ECGenParameterSpec("secp256r1"));
        return generator.generateKeyPair();
    }

    /** ECDH shared secret, then one SHA-256 round over counter, secret and party info: a 256-bit key, or null on failure. */
    public static SecretKey deriveSecretKey(ECPublicKey publicKey, PrivateKey privateKey, String partyInfo) {
        try {
            KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
            agreement.init(privateKey);
            agreement.doPhase(publicKey, true);
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(new byte[]{0, 0, 0, 1});
            digest.update(agreement.generateSecret());
            digest.update(partyInfo.getBytes(StandardCharsets.UTF_8));
            return new SecretKeySpec(digest.digest(), "AES");
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    private static PublicKey parse(String algorithm, String base64Der) throws NoSuchAlgorithmException, IOException {
        try {
            return KeyFactory.getInstance(algorithm).generatePublic(new X509EncodedKeySpec(Base64.getMimeDecoder().decode(base64Der)));
        } catch (InvalidKeySpecException e) {
            throw new IOException(e);
        }
    }
}

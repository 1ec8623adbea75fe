package com.velverex.core.security;

import com.velverex.core.security.exception.CommonSecurityException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.bouncycastle.util.io.pem.PemObject;
import org.bouncycastle.util.io.pem.PemObjectGenerator;
import org.bouncycastle.util.io.pem.PemReader;
import org.bouncycastle.util.io.pem.PemWriter;

/**
 * Provides utils related to security.
 */
public class SecurityUtil {

    private static final Logger logger = LogManager.getLogger();

    /**
     * Convert the master key to a byte array.
     *
     * @param masterKey the master key
     * @return key array
     * @throws CommonSecurityException if the key is shorter than 255 bytes
     */
    public static byte[] getBytesFromMasterKey(String masterKey) throws CommonSecurityException {
        byte[] keybytes = masterKey.getBytes(StandardCharsets.UTF_8);
        try {
            keybytes = Base64.getDecoder().decode(masterKey);
        } catch (IllegalArgumentException e) {
            // not Base64: keep the raw UTF-8 bytes
        }

        if (keybytes.length < 255) {
            throw new CommonSecurityException("100", "master key is invalid",
                    "the length of the master key should be 255 or more");
        }

        return keybytes;
    }

    /**
     * Convert binary data to PEM-encoded string
     *
     * @param array   - binary data, byte array
     * @param keyType - type of data (PrivateKey or PublicKey)
     * @return - PEM-encoded string
     * @throws IOException - if any error occurs during writing
     */
    private static String pemEncode(byte[] array, String keyType) throws IOException {
        StringWriter sw = new StringWriter();
        PemWriter pemWriter = new PemWriter(sw);
        PemObjectGenerator pemObjectGenerator = new PemObject(keyType, array);
        pemWriter.writeObject(pemObjectGenerator);
        pemWriter.flush();
        return sw.toString();
    }

    /**
     * Convert a key to PEM-encoded string
     *
     * @param key - a `java.security.Key` instance, either PrivateKey or PublicKey instance
     * @return - PEM-encoded string
     * @throws IOException - any error occurs during pem encode
     */
    public static String pemEncode(Key key) throws IOException {
        if (PrivateKey.class.isInstance(key)) {
            byte[] privateKeyBytes = PrivateKey.class.cast(key).getEncoded();
            return pemEncode(privateKeyBytes, "PRIVATE KEY");
        } else if (PublicKey.class.isInstance(key)) {
            byte[] publicKeyBytes = PublicKey.class.cast(key).getEncoded();
            return pemEncode(publicKeyBytes, "PUBLIC KEY");
        } else {
            throw new IllegalArgumentException("Key is invalid");
        }
    }

    public static boolean isPublicKeyPemValid(String pem) {
        return getPublicKeyFromPem(pem) != null;
    }

    public static PrivateKey getPrivateKeyFromPem(byte[] privateKeyPem) {
        logger.traceEntry();
        try {
            PemReader pemReader = new PemReader(new InputStreamReader(new ByteArrayInputStream(privateKeyPem), StandardCharsets.UTF_8));
            byte[] bytes = pemReader.readPemObject().getContent();
            pemReader.close();
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(bytes);
            KeyFactory kf = KeyFactory.getInstance("RSA");
            logger.traceExit();
            return kf.generatePrivate(keySpec);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Parse a PEM-encoded public key
     *
     * @param publicKeyPem - PEM-encoded string
     * @return - `PublicKey` if success, `null` if error occurs
     */
    public static PublicKey getPublicKeyFromPem(String publicKeyPem) {
        try {
            PemReader pemReader = new PemReader(new StringReader(publicKeyPem));
            KeyFactory kf = KeyFactory.getInstance("RSA");
            X509EncodedKeySpec keySpecX509 = new X509EncodedKeySpec(pemReader.readPemObject().getContent());
            return kf.generatePublic(keySpecX509);
        } catch (Exception e) {
            return null;
        }
    }
}

package com.velverex.core.security.api;

import com.velverex.core.security.SecureString;

import java.security.Key;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;

/**
 * Provide Encryption and Decryption methods based on RSA 2048 algorithm.
 */
public interface RsaCrypto {

    int KEY_PAIR_KEY_SIZE = 2048;

    /**
     * Generating RSA2048 key pair.
     *
     * @return key pair.
     */
    KeyPair generateRsaKeyPair();

    /**
     * Encrypting data by input source key.
     *
     * @param originalData - original data for encryption.
     * @param publicKey    - input public key.
     * @return encrypted bytes.
     */
    byte[] encrypt(byte[] originalData, Key publicKey);

    /**
     * decrypting data by input source key.
     *
     * @param encryptedData - encrypted data.
     * @param privateKey    - input private key.
     * @return decrypted bytes.
     */
    byte[] decrypt(byte[] encryptedData, Key privateKey);

    /**
     * decrypting data by input source key. And return result as SecureString.
     *
     * @param encryptedData - encrypted data.
     * @param privateKey    - input private key.
     * @return decrypted data as SecureString.
     */
    SecureString decryptToSecureString(byte[] encryptedData, Key privateKey);

    /**
     * Convert key to represent in Base64 format.
     *
     * @param keyForSave - input key.
     * @return Base 64 string.
     */
    String keyToBase64(Key keyForSave);

    /**
     * Getting private key from input base 64 string.
     *
     * @param keyInBase64 - input string base 64.
     * @return private key.
     */
    PrivateKey restorePrivateKeyFromBase64(String keyInBase64);

    /**
     * Getting public key from input base 64 string.
     *
     * @param keyInBase64 - input string base 64.
     * @return public key
     */
    PublicKey restorePublicKeyFromBase64(String keyInBase64);

}

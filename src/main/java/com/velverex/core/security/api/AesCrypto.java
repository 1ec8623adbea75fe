package com.velverex.core.security.api;

/**
 * Provide encryption and decryption data based on AES algorithm.
 */
public interface  AesCrypto {

    /**
     * Encrypts input data.
     * @param plainData - input data.
     * @return Base64 string with encrypted data.
     */
    String encryptToBase64String(byte[] plainData);

    /**
     * Decrypts input bytes to a plain string.
     * @param encryptedBytes - input encrypted bytes
     * @return string.
     */
    String decrypt(byte[] encryptedBytes);

}

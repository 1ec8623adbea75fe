package com.velverex.core.security.api;

/**
 * Interface for the class which performs data protection operation
 */
public interface DataProtector {

    /**
     * Encrypt input data
     * @param data    original data for encryption
     * @return Encrypted data
     */
    byte[] encrypt(final byte[] data);

    /**
     * Decrypts input data
     *
     * @param encryptedData Encrypted Data
     * @return Plain data
     */
    byte[] decrypt(final byte[] encryptedData);
}

package com.velverex.core.security.api;

/**
 * Provides Hasher data by key or salt.
 */
public interface HashProvider {

    /**
     * Generating hash of input data with salt.
     *
     * @param data - input data.
     * @param salt - salt of data.
     * @return byte array with hashed data.
     */
    byte[] generateHash(byte[] data, byte[] salt);

    /**
     * Generating hash of input data.
     *
     * @param data - input data.
     * @return byte array with hashed data.
     */
    byte[] generateHash(byte[] data);

}

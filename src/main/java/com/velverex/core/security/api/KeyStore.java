package com.velverex.core.security.api;

import java.security.Key;

/**
 * Operations with key store entries
 */
public interface KeyStore {

    /**
     * Set the key for provided alias
     *
     * @param alias - name for entry
     * @param key   - certificate key
     * @return key updated key
     */
    Key addKeyEntry(String alias, char[] key);

    /**
     * Get the key by provided alias
     *
     * @param alias - name for entry
     * @param key   - certificate key
     * @return key of the entry
     */
    Key getKeyEntry(String alias, char[] key);
}

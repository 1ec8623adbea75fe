/*
 * Unchecked exception for trusted CA keystore load failures, optionally carrying the underlying
 * cause.
 */
package com.velverex.core.security.exception;

public class TrustedCaKeyStoreLoadException extends RuntimeException {
    public TrustedCaKeyStoreLoadException(String message) {
        super(message);
    }

    public TrustedCaKeyStoreLoadException(String message, Throwable cause) {
        super(message, cause);
    }
}

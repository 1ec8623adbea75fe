/*
 * Unchecked error for data that cannot be encrypted, keeping the underlying cause.
 */
package com.velverex.core.security.exception;

public class EncryptionException extends RuntimeException {
    public EncryptionException(String message, Throwable cause) {
        super(message, cause);
    }
}

/*
 * Unchecked error for data that cannot be decrypted, keeping the underlying cause.
 */
package com.velverex.core.security.exception;

public class DecryptionException extends RuntimeException {
    public DecryptionException(String message, Throwable cause) {
        super(message, cause);
    }
}

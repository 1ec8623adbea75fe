/*
 * Unchecked exception for server certificate keystore load failures, optionally wrapping the
 * underlying cause.
 */
package com.velverex.core.security.exception;

public class ServerCertificateKeyStoreLoadException extends RuntimeException {
    public ServerCertificateKeyStoreLoadException(String message) {
        super(message);
    }

    public ServerCertificateKeyStoreLoadException(String message, Throwable cause) {
        super(message, cause);
    }
}

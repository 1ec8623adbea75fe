/*
 * Unchecked security failure with an optional code and details; the constructor that wraps a cause
 * leaves both null, so callers of getCode and getDetails must allow for null.
 */
package com.velverex.core.security.exception;

public class CommonSecurityException extends RuntimeException {
    private final String code;
    private final String details;

    public CommonSecurityException(String code, String message, String details) {
        super(message);
        this.code = code;
        this.details = details;
    }

    public CommonSecurityException(String message, Throwable cause) {
        super(message, cause);
        this.code = null;
        this.details = null;
    }

    public String getCode() {
        return code;
    }

    public String getDetails() {
        return details;
    }
}

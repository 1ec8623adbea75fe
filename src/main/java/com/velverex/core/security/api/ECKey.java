/*
 * Mutable holder pairing a secret key with the server's public curve point. Its fields are
 * package-private, so code in the same package can read or replace them without the accessors.
 */
package com.velverex.core.security.api;

import java.security.Key;

import javax.crypto.SecretKey;

public class ECKey {
    SecretKey secretKey;
    ECPublicPoints serverPublicPoints;

    public ECKey(SecretKey secretKey, ECPublicPoints serverPublicPoints) {
        this.secretKey = secretKey;
        this.serverPublicPoints = serverPublicPoints;
    }

    /**
     * Returns the key typed as plain Key, so callers need a cast to use it as a SecretKey.
     */
    public Key getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(SecretKey secretKey) {
        this.secretKey = secretKey;
    }

    public ECPublicPoints getServerPublicPoints() {
        return serverPublicPoints;
    }

    public void setServerPublicPoints(ECPublicPoints serverPublicPoints) {
        this.serverPublicPoints = serverPublicPoints;
    }
}

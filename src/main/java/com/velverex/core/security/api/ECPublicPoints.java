/*
 * Mutable value holding the x and y coordinates of an elliptic-curve public point as BigIntegers.
 * No checks are made on them, so null or arbitrary values are stored exactly as given.
 */
package com.velverex.core.security.api;

import java.math.BigInteger;

public class ECPublicPoints {

    private BigInteger xCoordinate;
    private BigInteger yCoordinate;

    public ECPublicPoints(BigInteger xCoordinate, BigInteger yCoordinate) {
        this.xCoordinate = xCoordinate;
        this.yCoordinate = yCoordinate;
    }

    public BigInteger getxCoordinate() {
        return xCoordinate;
    }

    public void setxCoordinate(BigInteger xCoordinate) {
        this.xCoordinate = xCoordinate;
    }

    public BigInteger getyCoordinate() {
        return yCoordinate;
    }

    public void setyCoordinate(BigInteger yCoordinate) {
        this.yCoordinate = yCoordinate;
    }
}

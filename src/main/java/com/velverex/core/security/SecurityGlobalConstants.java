/*
 * Shared keystore password constants, readable by any class as public fields.
 */
package com.velverex.core.security;

public class SecurityGlobalConstants {
    public static final String KEYSTORE_PASS = "changeit";
    public static final String KEYSTORE_PASS_ES = "changeit-es";
}

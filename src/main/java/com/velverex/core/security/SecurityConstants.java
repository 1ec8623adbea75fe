/*
 * Holds algorithm, provider and transformation names plus sizes shared by the security code.
 */
package com.velverex.core.security;

public final class SecurityConstants {

				/**
				 * Provider name for the Bouncy Castle FIPS provider.
				 */
				public static final String BC_PROVIDER = "BCFIPS";
				public static final String HMAC_SHA256 = "HmacSHA256";
				public static final String AES = "AES";
				public static final String AES_CBC_PKCS5_PADDING = "AES/CBC/PKCS5PADDING";
				public static final String RSA = "RSA";
				public static final String RSA_ECB_OAEP = "RSA/ECB/OAEPwithSHA-256andMGF1Padding";
				public static final String PBKDF2_HMAC_SHA512 = "PBKDF2WithHmacSHA512";
				public static final String OLD = "OLD";

				/**
				 * Element names of an RSA key in XML form, nested under RSAKeyValue.
				 */
				public static final String MODULUS_DOM_EL = "Modulus";
				public static final String PUBLIC_EXPONENT_DOM_EL = "Exponent";
				public static final String PRIVATE_EXPONENT_DOM_EL = "D";
				public static final String RSA_KEY_VALUE_DOM_EL = "RSAKeyValue";

				/**
				 * 128 bits is 16 bytes, the full GCM tag size, used with the AES/GCM
				 * transformation below.
				 */
				public static final int AUTHENTICATION_TAG_LENGTH_IN_BITS = 128;
				/**
				 * 16 bytes matches the AES block size, which is the IV length AES/CBC needs.
				 */
				public static final int IV_LENGTH_IN_BYTES = 16;

				public static final String ELLIPTIC_CURVE_DOMAIN_PARAMETERS_SPEC = "P-256";
				public static final String ELLIPTIC_CURVE_KEY_AGREEMENT_ALGORITHM = "ECDH";
				public static final String SYMMETRIC_KEY_TRANSFORMATION = "AES/GCM/NoPadding";
				public static final String ELLIPTIC_CURVE_SECRET_KEY_ALGORITHM = "AES";

				private SecurityConstants() { }
}

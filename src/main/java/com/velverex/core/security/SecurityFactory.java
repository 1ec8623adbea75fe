package com.velverex.core.security;

import com.velverex.core.security.api.AesCrypto;
import com.velverex.core.security.api.DataProtector;
import com.velverex.core.security.api.HashProvider;
import com.velverex.core.security.api.KeyStore;
import com.velverex.core.security.api.RsaCrypto;
import com.velverex.core.security.exception.CommonSecurityException;
import com.velverex.core.security.impl.CertificateValidationServiceImpl;
import com.velverex.core.security.impl.FipsAesCryptoImpl;
import com.velverex.core.security.impl.FipsHashProviderImpl;
import com.velverex.core.security.impl.FipsRoundHashProviderImpl;
import com.velverex.core.security.impl.FipsRsaCryptoImpl;
import com.velverex.core.security.impl.KeyStoreImpl;
import com.velverex.core.security.impl.Pkcs12ServerCertificateKeyStoreImpl;
import com.velverex.core.security.impl.UnprotectedDataImpl;
import com.velverex.core.security.impl.WinDataProtectorImpl;
import com.velverex.core.security.impl.X509CertificateUtilsImpl;

/**
 * Provides all available Data Security methods
 */
public final class SecurityFactory {

    private SecurityFactory() {
    }

    /**
     * Provides SHA256 Hasher with provided key.
     *
     * @param masterKey - Master Key for session key creation
     * @return Session key hasher instance.
     * @throws CommonSecurityException If the key is invalid.
     */
    public static HashProvider getSHA256Provider(String masterKey) throws CommonSecurityException {
        return new FipsHashProviderImpl(masterKey);
    }

    /**
     * Provides SHA256 Hasher with provided key.
     *
     * @param key - Key for session key creation
     * @return Session key hasher instance.
     * @throws CommonSecurityException If the key is invalid.
     */
    public static HashProvider getSHA256Provider(byte[] key)
        throws CommonSecurityException {
        return new FipsHashProviderImpl(key);
    }

    /**
     * Provides PBKDF2WithHmacSHA512 Hasher with provided key.
     *
     * @param numberOfRounds - for PBKDF2WithHmacSHA512
     * @return Session key hasher instance.
     */
    public static HashProvider getPBKDF2WithHmacSHA512Provider(Integer numberOfRounds) {
        return new FipsRoundHashProviderImpl(numberOfRounds);
    }

    /**
     * Getting AES Crypto Provider instance.
     *
     * @return AES Crypto Provider instance
     */
    public static AesCrypto getAESCrypto(byte[] sessionKey, byte[] initiationVector) {
        return new FipsAesCryptoImpl(sessionKey, initiationVector);
    }

    /**
     * Getting RSA Crypto Provider instance.
     *
     * @return RSA Crypto Provider instance.
     */
    public static RsaCrypto getRSACrypto() {
        return new FipsRsaCryptoImpl();
    }

    /**
     * Get KeyStore instance
     *
     * @param keyStorePath - path to key store
     * @param keyStoreType - key store type
     * @param keyStorePass - key store password
     * @return KeyStore instance
     */
    public static KeyStore getKeyStore(String keyStorePath, String keyStoreType, char[] keyStorePass) {
        return new KeyStoreImpl(keyStorePath, keyStoreType, keyStorePass);
    }


    /**
     * Returns DPAPI encryptor/decryptor if it is OS Windows.<br>
     * This encryptor encrypts all data per machine.
     *
     * @return data protector instance
     */
    public static DataProtector getDataProtector() {
        return getDataProtector(false);
    }

    /**
     * Returns DPAPI encryptor/decryptor if it is OS Windows, can
     * create DPAPI encryptor with tag to encrypt data per user
     * <br>if OS is Windows - Data protector provides encrypted/decrypted data with the use of Microsoft Data Protection,
     * <br>otherwise - Data protector provides data unprotected.
     *
     * @param isUserBased use Windows User based encryption
     * @return data protector instance
     */
    public static DataProtector getDataProtector(boolean isUserBased) {
        if (isWindows()) {
            return new WinDataProtectorImpl(isUserBased);
        } else {
            return new UnprotectedDataImpl();
        }
    }

    /**
     * @return certificate validation service implementation
     */
    public static CertificateValidationService getCertificateValidatorService() {
        return new CertificateValidationServiceImpl();
    }

    public static ServerCertificateKeyStore getServerCertificateKeyStore() {
        return new Pkcs12ServerCertificateKeyStoreImpl();
    }

    /**
     * Provides X509CertificateUtils implementation
     *
     * @return instance of X509CertificateUtils
     */
    public static X509CertificateUtils getX509CertificateUtils() {
        return new X509CertificateUtilsImpl();
    }

    /**
     * Checks that current OS is Windows
     *
     * @return true if OS is Windows, else false
     */
    private static boolean isWindows() {
        String os = System.getProperty("os.name").toLowerCase();
        if (os.contains("win")) {
            return true;
        }
        return false;
    }
}

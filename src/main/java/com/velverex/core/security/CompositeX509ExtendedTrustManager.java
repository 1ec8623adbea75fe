package com.velverex.core.security;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.Socket;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLEngine;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509ExtendedTrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The {@link CompositeX509ExtendedTrustManager} check server/client trust against multiple {@link
 * X509ExtendedTrustManager}'s. The checkClientTrusted and checkServerTrusted calls attempt the
 * trust using JVM and Windows KeyStores.
 *
 * <ul>
 *   <li>server: keystore provided at construction, if any, is tried first.
 *   <li>server/client: keystore specified by javax.net.ssl.trustStore system property, or the JVM
 *       default trust if the property is not set. If certificate validation fails then retry
 *       using the Windows certificate trust.
 * </ul>
 */
public class CompositeX509ExtendedTrustManager extends X509ExtendedTrustManager
    implements X509TrustManager {

  private static final Logger logger = LogManager.getLogger();

  private static final String WINDOWS_ROOT_KEYSTORE_TYPE = "Windows-ROOT";
  private static final String PKIX = "PKIX";

  final X509ExtendedTrustManager defaultTrustManager;
  final X509ExtendedTrustManager windowsTrustManager;
  final X509ExtendedTrustManager engineInitTrustManager;

  final KeyStore windowsKeyStore = getWindowsKeyStore();
  final KeyStore defaultKeyStore;

  public CompositeX509ExtendedTrustManager() {
    this(null);
  }

  /**
   * Initialize the CompositeX509ExtendedTrustManager with the provided keyStore and fallback to the
   * default TrustManagers established by the JVM and Windows keystores.
   *
   * @param keyStore java.security.KeyStore
   */
  public CompositeX509ExtendedTrustManager(KeyStore keyStore) {
    windowsTrustManager = getX509ExtendedTrustManager(windowsKeyStore);
    defaultKeyStore = getDefaultKeyStore();
    defaultTrustManager = getX509ExtendedTrustManager(defaultKeyStore);

    if (keyStore != null) {
      engineInitTrustManager = getX509ExtendedTrustManager(keyStore);
    } else {
      engineInitTrustManager = null;
    }
  }

  /**
   * Return a list of the accepted CA certificates.
   *
   * <p>This method is used to build the acceptable CA issuer list when the server requests client
   * authentication.
   *
   * <p>The result is a concatenation of the accepted issuers of {@link #windowsTrustManager} and
   * {@link #defaultTrustManager}.
   *
   * @return a list of the accepted CA certificates
   */
  @Override
  public X509Certificate[] getAcceptedIssuers() {
    X509Certificate[] windowsAcceptedIssuers = windowsTrustManager.getAcceptedIssuers();
    X509Certificate[] defaultAcceptedIssuers = defaultTrustManager.getAcceptedIssuers();
    return ArrayUtils.addAll(windowsAcceptedIssuers, defaultAcceptedIssuers);
  }

  /**
   * Validates whether the specified certificate chain and authType are trusted.
   *
   * <p>Check the engine init and default trust managers first. If both validations fail then we
   * use the Windows trust manager to validate the server.
   *
   * @param chain the peer's certificate chain
   * @param authType the key exchange algorithm used
   * @throws CertificateException If the certificate chain is not trusted by this TrustManager.
   */
  @Override
  public void checkServerTrusted(X509Certificate[] chain, String authType)
      throws CertificateException {
    checkServerTrusted(chain, authType, null, null);
  }

  private void checkServerTrusted(X509Certificate[] chain, String authType, Socket socket,
      SSLEngine sslEngine) throws CertificateException {
    // check the engine init keystore if not null
    if (engineInitTrustManager != null) {
      try {
        logger.trace("checkServerTrusted called, attempt using the engine init trust manager");
        checkServerTrusted(engineInitTrustManager, chain, authType, socket, sslEngine);
        logger.trace("checkServerTrusted verified using the engine init trust manager");
        return;
      } catch (CertificateException x509Exception) {
        logger.trace(
            "checkServerTrusted could not verify server using engine init trust manager");
      }
    }

    // check the java keystore
    try {
      logger.trace("checkServerTrusted called, attempt using JVM trust manager");
      checkServerTrusted(defaultTrustManager, chain, authType, socket, sslEngine);
      logger.trace("checkServerTrusted verified using JVM trust manager");
    } catch (CertificateException e) {
      logger.trace("checkServerTrusted CertificateException, retry using Windows trust manager");
      // If this doesn't work then we simply throw the CertificateException
      checkServerTrusted(windowsTrustManager, chain, authType, socket, sslEngine);
      logger.trace("checkServerTrusted verified using Windows trust manager");
    }
  }

  /**
   * Validates whether the specified certificate chain and authType are trusted.
   *
   * <p>Check the java keystore certificates first. If the validation fails then fallback to the
   * Windows trust manager.
   *
   * @param chain the peer's certificate chain
   * @param authType the authentication type based on the client certificate
   * @throws CertificateException If the certificate chain is not trusted by this TrustManager.
   */
  @Override
  public void checkClientTrusted(X509Certificate[] chain, String authType)
      throws CertificateException {
    try {
      defaultTrustManager.checkClientTrusted(chain, authType);
    } catch (CertificateException e) {
      windowsTrustManager.checkClientTrusted(chain, authType);
    }
  }

  /**
   * {@inheritDoc}
   *
   * @param x509Certificates the peer's certificate chain
   * @param authType the authentication type based on the client certificate
   * @param socket the socket used for this connection; it is not used by this implementation
   * @throws IllegalArgumentException if null or zero-length chain is passed in for the chain
   *     parameter or if null is passed in for the authType parameter
   */
  @Override
  public void checkClientTrusted(X509Certificate[] x509Certificates, String authType,
      Socket socket) throws CertificateException {
    checkClientTrusted(x509Certificates, authType);
  }

  /**
   * {@inheritDoc}
   *
   * @param x509Certificates the peer's certificate chain
   * @param authType the key exchange algorithm used
   * @param socket the socket used for this connection; it is handed on to each trust manager tried
   * @throws IllegalArgumentException if null or zero-length chain is passed in for the chain
   *     parameter or if null is passed in for the authType parameter
   */
  @Override
  public void checkServerTrusted(X509Certificate[] x509Certificates, String authType,
      Socket socket) throws CertificateException {
    checkServerTrusted(x509Certificates, authType, socket, null);
  }

  /**
   * {@inheritDoc}
   *
   * @param x509Certificates the peer's certificate chain
   * @param authType the authentication type based on the client certificate
   * @param sslEngine the engine used for this connection; it is not used by this implementation
   * @throws IllegalArgumentException if null or zero-length chain is passed in for the chain
   *     parameter or if null is passed in for the authType parameter
   */
  @Override
  public void checkClientTrusted(X509Certificate[] x509Certificates, String authType,
      SSLEngine sslEngine) throws CertificateException {
    checkClientTrusted(x509Certificates, authType);
  }

  /**
   * {@inheritDoc}
   *
   * @param x509Certificates the peer's certificate chain
   * @param authType the key exchange algorithm used
   * @param sslEngine the engine used for this connection; it is handed on to each trust manager
   *     tried
   * @throws IllegalArgumentException if null or zero-length chain is passed in for the chain
   *     parameter or if null is passed in for the authType parameter
   */
  @Override
  public void checkServerTrusted(X509Certificate[] x509Certificates, String authType,
      SSLEngine sslEngine) throws CertificateException {
    checkServerTrusted(x509Certificates, authType, null, sslEngine);
  }

  private static void checkServerTrusted(X509ExtendedTrustManager trustManager,
      X509Certificate[] chain, String authType, Socket socket, SSLEngine sslEngine)
      throws CertificateException {
    if (sslEngine != null) {
      trustManager.checkServerTrusted(chain, authType, sslEngine);
    } else {
      trustManager.checkServerTrusted(chain, authType, socket);
    }
  }

  /**
   * Use a Trust Manager Factory to retrieve the X509ExtendedTrustManager using the provided
   * TrustStore type.
   *
   * @param ks KeyStore
   * @return X509ExtendedTrustManager
   */
  X509ExtendedTrustManager getX509ExtendedTrustManager(KeyStore ks) {
    // Use the trust manager factory to retrieve the X509ExtendedTrustManager
    TrustManagerFactory trustManagerFactory = null;

    try {
      trustManagerFactory = TrustManagerFactory.getInstance(PKIX);
      trustManagerFactory.init(ks);
    } catch (NoSuchAlgorithmException
        | KeyStoreException e) {
      throw new SecurityException(
          "Cause:" + e);
    }

    if (trustManagerFactory == null) {
      throw new SecurityException(
          "Failed to initialize TrustManagerFactor for Keystore:{"
              + ks.getType() + "}");
    }

    X509ExtendedTrustManager x509ExtendedTrustManager = null;
    for (TrustManager tm : trustManagerFactory.getTrustManagers()) {
      if (tm instanceof X509TrustManager) {
        x509ExtendedTrustManager = (X509ExtendedTrustManager) tm;
        break;
      }
    }

    if (x509ExtendedTrustManager == null) {
      throw new SecurityException(
          "Failed to get x509ExtendedTrustManager");
    }

    return x509ExtendedTrustManager;
  }

  /**
   * Initialize the local Windows KeyStore instance.
   *
   * @return java.security.KeyStore
   */
  KeyStore getWindowsKeyStore() {
    KeyStore windowsKeyStore;
    try {
      windowsKeyStore = KeyStore.getInstance(WINDOWS_ROOT_KEYSTORE_TYPE);
      windowsKeyStore.load(null, null);
    } catch (KeyStoreException | IOException | NoSuchAlgorithmException | CertificateException e) {
      throw new SecurityException("Could not load Windows-ROOT KeyStore: "
          + WINDOWS_ROOT_KEYSTORE_TYPE, e);
    }

    return windowsKeyStore;
  }

  /**
   * Load the trustStore named by the javax.net.ssl.trustStore system property, using the password
   * from javax.net.ssl.trustStorePassword if set.
   *
   * <p>Returns null if the trustStore property is not set, so the JVM default trust is used.
   * Throws a SecurityException if the trustStore cannot be loaded.
   */
  KeyStore getDefaultKeyStore() {
    String trustStoreSystemProperty = System.getProperty("javax.net.ssl.trustStore");
    String trustStorePasswordProperty = System.getProperty("javax.net.ssl.trustStorePassword");

    String keyStoreType = KeyStore.getDefaultType();
    char[] password = null;

    try {
      if (trustStoreSystemProperty == null || trustStoreSystemProperty.isEmpty()) {
        return null;
      }

      try (FileInputStream stream = new FileInputStream(trustStoreSystemProperty)) {
        if (trustStorePasswordProperty != null) {
          password = trustStorePasswordProperty.toCharArray();
        }

        KeyStore keyStore = KeyStore.getInstance(keyStoreType);
        keyStore.load(stream, password);

        return keyStore;
      }
    } catch (FileNotFoundException e) {
      throw new SecurityException("Could not load KeyStore from file: " + keyStoreType,
          e);
    } catch (KeyStoreException | IOException | NoSuchAlgorithmException | CertificateException e) {
      throw new SecurityException("Could not load KeyStore: " + keyStoreType, e);
    }
  }
}

/*
 * Loads trusted CA certificates from a PKCS12 key store and checks client certificate chains
 * against them with the JDK's PKIX validator. initialize must run before validateCertificateChain,
 * because it sets the trust anchors and revocation flags that each validation reads;
 * isKeyStoreValid reuses the same loading but keeps nothing. parseCertificateChain turns
 * certificate text into the array the other methods take, getLeafCertificate picks the end
 * certificate of such an array, and resolveUPN reads a principal name from a certificate through
 * the resolver.
 */
package com.velverex.core.security.impl;

import com.velverex.core.security.CertificateValidationService;
import com.velverex.core.security.SecurityConstants;
import com.velverex.core.security.exception.TrustedCaKeyStoreLoadException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.Security;
import java.security.cert.CertPathValidator;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.PKIXParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.bouncycastle.jcajce.provider.BouncyCastleFipsProvider;
import org.jasig.cas.adaptors.x509.authentication.principal.X509SubjectAlternativeNameUPNPrincipalResolverFacade;

/**
 * Validates client certificate chains against the CA certificates of a trusted PKCS12 key store.
 */
public class CertificateValidationServiceImpl implements CertificateValidationService {

  private static final Logger logger = LogManager.getLogger();

  private static final String PKIX = "PKIX";
  private static final String X509 = "X.509";
  private static final String PKCS12 = "PKCS12";
  private static final String ENABLE_CRLDP_PROPERTY = "com.sun.security.enableCRLDP";
  private static final String OCSP_ENABLE_PROPERTY = "ocsp.enable";

  private final X509SubjectAlternativeNameUPNPrincipalResolverFacade upnResolver;

  private Set<TrustAnchor> trustAnchors;
  private boolean revocationEnabled;
  private boolean enableCRLDP;
  private boolean enableOCSP;
  /**
   * Volatile and written last in initialize, so a thread that reads true also sees the anchors and
   * flags written before it.
   */
  private volatile boolean initialized;

  public CertificateValidationServiceImpl() {
    // Registers the FIPS provider that loads the key store; later instances add nothing, as
    // addProvider skips a provider name already installed.
    Security.addProvider(new BouncyCastleFipsProvider());
    this.upnResolver = new X509SubjectAlternativeNameUPNPrincipalResolverFacade();
  }

  @Override
  public void initialize(byte[] keyStore, String keyStorePassword, boolean revocationEnabled,
      boolean enableCRLDP, boolean enableOCSP, boolean enableCRL) throws CertificateException {
    final KeyStore trustedCaKeyStore = loadKeyStore(keyStore, keyStorePassword);
    // Filled as a local set and published only after every alias is read, so a failure leaves the
    // earlier state untouched.
    final Set<TrustAnchor> anchors = new HashSet<>();
    try {
      for (String alias : Collections.list(trustedCaKeyStore.aliases())) {
        final Certificate certificate = trustedCaKeyStore.getCertificate(alias);
        // Entries with no certificate or a non-X.509 one are skipped; each anchor is built without
        // name constraints.
        if (certificate instanceof X509Certificate) {
          anchors.add(new TrustAnchor((X509Certificate) certificate, null));
        }
      }
    } catch (GeneralSecurityException ex) {
      throw new TrustedCaKeyStoreLoadException("Trusted CA key store cannot be read", ex);
    }
    logger.debug("{} trusted CA certificates loaded", anchors.size());

    this.trustAnchors = anchors;
    this.revocationEnabled = revocationEnabled;
    this.enableCRLDP = enableCRLDP;
    this.enableOCSP = enableOCSP;
    this.initialized = true;
  }

  @Override
  public boolean isInitialized() {
    return initialized;
  }

  @Override
  public X509Certificate[] parseCertificateChain(String sslCerts) throws CertificateException {
    // Reads every certificate in the text in input order; the certificate text is plain ASCII, so
    // the string is encoded as US-ASCII first.
    return CertificateFactory.getInstance(X509)
        .generateCertificates(new ByteArrayInputStream(sslCerts.getBytes(StandardCharsets.US_ASCII)))
        .toArray(new X509Certificate[0]);
  }

  /**
   * Runs PKIX validation of the chain against the trusted CA certificates. When revocation is
   * enabled, OCSP is used if enableOCSP, then CRLs; CRLs are fetched only from the CRL distribution
   * points of the certificates, and only if enableCRLDP (no other CRL source is set, so enableCRL
   * adds none).
   */
  @Override
  public void validateCertificateChain(X509Certificate[] chain) throws CertificateException {
    // PKIX needs at least one certificate to validate, so an empty array is rejected before any
    // parameters are built.
    if (chain.length == 0) {
      throw new CertificateException("Certificate chain is empty");
    }
    try {
      final CertPathValidator validator = CertPathValidator.getInstance(PKIX);
      // Throws InvalidAlgorithmParameterException when the store held no X.509 certificate, which
      // the catch below turns into a CertificateException, and NullPointerException if initialize
      // never ran.
      final PKIXParameters parameters = new PKIXParameters(trustAnchors);
      parameters.setRevocationEnabled(revocationEnabled);
      if (revocationEnabled) {
        // read by the JDK's own revocation checker at each validation: OCSP first, then CRLs
        System.setProperty(ENABLE_CRLDP_PROPERTY, String.valueOf(enableCRLDP));
        Security.setProperty(OCSP_ENABLE_PROPERTY, String.valueOf(enableOCSP));
      }
      // The CertPath keeps the array order, and PKIX expects the target certificate first, each
      // certificate issued by the one after it; the trust anchor itself need not be in the chain.
      validator.validate(CertificateFactory.getInstance(X509).generateCertPath(Arrays.asList(chain)),
          parameters);
    } catch (CertificateException ex) {
      // A CertificateException from building the path is rethrown as is; it must be caught first
      // because it is itself a GeneralSecurityException.
      throw ex;
    } catch (GeneralSecurityException ex) {
      throw new CertificateException("Certificate chain is not valid: " + ex.getMessage(), ex);
    }
  }

  @Override
  public X509Certificate getLeafCertificate(X509Certificate[] chain) {
    // The leaf is the first certificate whose subject is no other certificate's issuer: for [root,
    // intermediate, leaf], root issued intermediate and intermediate issued leaf, so leaf is
    // returned. A lone self-signed certificate is returned too, since it is never compared with
    // itself, and an empty array gives null. Only names are compared, not signatures.
    for (X509Certificate certificate : chain) {
      boolean issuer = false;
      for (X509Certificate other : chain) {
        if (other != certificate
            && other.getIssuerX500Principal().equals(certificate.getSubjectX500Principal())) {
          issuer = true;
          break;
        }
      }
      if (!issuer) {
        return certificate;
      }
    }
    return null;
  }

  @Override
  public String resolveUPN(X509Certificate cert) {
    return upnResolver.resolvePrincipalInternal(cert);
  }

  @Override
  public boolean isKeyStoreValid(byte[] keyStore, String password) {
    try {
      loadKeyStore(keyStore, password);
      // Any load failure, wrong password or damaged data alike, gives false; the loaded store is
      // not kept.
      return true;
    } catch (TrustedCaKeyStoreLoadException ex) {
      return false;
    }
  }

  private KeyStore loadKeyStore(byte[] keyStore, String password) {
    try {
      final KeyStore result = KeyStore.getInstance(PKCS12, SecurityConstants.BC_PROVIDER);
      result.load(new ByteArrayInputStream(keyStore), password == null ? null : password.toCharArray());
      return result;
    } catch (GeneralSecurityException | IOException ex) {
      throw new TrustedCaKeyStoreLoadException("Trusted CA key store cannot be loaded - probably password incorrect", ex);
    }
  }
}

/*
 * Declares certificate handling: initialization from keystore bytes and a password with revocation
 * switches, parsing a chain from text, validating it, taking its leaf certificate, resolving a UPN
 * from a certificate, and testing a keystore against a password.
 */
package com.velverex.core.security;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

public interface CertificateValidationService {

  void initialize(byte[] keyStore, String keyStorePassword, boolean revocationEnabled,
      boolean enableCRLDP, boolean enableOCSP, boolean enableCRL) throws CertificateException;

  boolean isInitialized();

  X509Certificate[] parseCertificateChain(String sslCerts) throws CertificateException;

  void validateCertificateChain(X509Certificate[] chain) throws CertificateException;

  X509Certificate getLeafCertificate(X509Certificate[] chain);

  String resolveUPN(X509Certificate cert);

  boolean isKeyStoreValid(byte[] keyStore, String password);

}

/*
 * Holds a PKCS12 key store loaded from bytes through BCFIPS and answers lookups over it. It
 * returns certificates by alias, certificates whose DNS subject alternative names match a host
 * name exactly or through a single-label wildcard, and private keys by alias, each as objects,
 * encoded bytes or PEM text. loadKeyStore must run first, because every other method reads the
 * keyStore field, which is null until then. The DNS matching lives only in
 * getCertificatesForDnsName, and the byte and PEM variants re-map its result.
 */
package com.velverex.core.security.impl;

import com.velverex.core.security.SecurityFactory;
import com.velverex.core.security.ServerCertificateKeyStore;
import com.velverex.core.security.X509CertificateUtils;
import com.velverex.core.security.exception.ServerCertificateKeyStoreLoadException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.Security;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.AbstractMap;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.bouncycastle.jcajce.provider.BouncyCastleFipsProvider;
import org.bouncycastle.openssl.jcajce.JcaPEMWriter;

/**
 * Implementation based on PFX keystore.
 */
public class Pkcs12ServerCertificateKeyStoreImpl implements ServerCertificateKeyStore {

  /**
   * Assigned by loadKeyStore before load is called. If load then fails, the field holds the new,
   * unloaded instance.
   */
  private KeyStore keyStore;
  /**
   * Used only to read DNS names from certificates during matching.
   */
  private X509CertificateUtils x509CertificateUtils;

  public Pkcs12ServerCertificateKeyStoreImpl() {
    this.x509CertificateUtils = SecurityFactory.getX509CertificateUtils();
    Security.addProvider(new BouncyCastleFipsProvider());
  }

  @Override
  public void loadKeyStore(byte[] keyStoreBytes, char[] keyStorePass) {
    try {
      keyStore = KeyStore.getInstance("PKCS12", "BCFIPS");
      keyStore.load(new ByteArrayInputStream(keyStoreBytes), keyStorePass);
    } catch (KeyStoreException ex) {
      throw new RuntimeException(ex);
    } catch (NoSuchProviderException ex) {
      throw new RuntimeException(ex);
    } catch (CertificateException ex) {
      throw new RuntimeException(ex);
    } catch (NoSuchAlgorithmException ex) {
      throw new RuntimeException(ex);
    } catch (IOException ex) {
      // An IOException from load is reported as a likely wrong password. The other checked
      // exceptions are wrapped as plain RuntimeException.
      throw new ServerCertificateKeyStoreLoadException("Server certificate key store cannot be loaded - probably password incorrect", ex);
    }
  }

  @Override
  public Map<String, Certificate> getCertificates() {
    try {
      final Map<String, Certificate> result = new HashMap<>();

      // Walks every alias, key entries included. getCertificate returns the first chain
      // certificate for a key entry, or null when an entry has none, and HashMap keeps that null.
      final Enumeration<String> aliases = keyStore.aliases();
      while (aliases.hasMoreElements()) {
        final String alias = aliases.nextElement();
        result.put(alias, keyStore.getCertificate(alias));
      }

      return result;
    } catch (KeyStoreException ex) {
      throw new RuntimeException(ex);
    }
  }

  @Override
  public Map<String, X509Certificate> getCertificatesForDnsName(String dnsName) {
    // Drops entries whose value is not an X509Certificate, including null values.
    return getCertificates().entrySet().stream()
        .filter(e -> e.getValue() instanceof X509Certificate)

        .filter(e -> x509CertificateUtils.getDnsNames((X509Certificate) e.getValue())
                .stream().anyMatch(d -> {
                  if (d.equalsIgnoreCase(dnsName)) {
                    return true;
                  }
                  // wildcard scenario
                  if (!d.startsWith("*")) {
                    return false;
                  }
                  // does the name end with the part after the wildcard?
                  if (!dnsName.toLowerCase().endsWith(d.toLowerCase().substring(1))) {
                    return false;
                  }
                  // the part covered by the wildcard must be a single non-empty label
                  int index = dnsName.toLowerCase().lastIndexOf(d.toLowerCase().substring(1));
                  String wildCardMatches = dnsName.substring(0, index);
                  if (wildCardMatches.isEmpty()) {
                    return false;
                  }
                  return !wildCardMatches.contains(".");
                })
        )
        .collect(Collectors.toMap(e -> e.getKey(), e -> (X509Certificate)e.getValue()));
  }

  @Override
  public Map<String, byte[]> getCertificatesBytesForDnsName(String dnsName) {
    // getEncoded gives the certificate's standard encoded bytes. An encoding failure aborts the
    // whole lookup.
    return getCertificatesForDnsName(dnsName).entrySet().stream()
      .map(e -> {
        try {
          return new AbstractMap.SimpleEntry<>(e.getKey(), e.getValue().getEncoded());
        } catch (CertificateEncodingException ex1) {
          throw new RuntimeException("Private key with index " + e.getKey() + " cannot be encoded");
        }
      })
      .collect(Collectors.toMap(e -> e.getKey(), e -> e.getValue()));
  }

  @Override
  public Map<String, String> getCertificatesPemForDnsName(String dnsName) {
    return getCertificatesForDnsName(dnsName).entrySet().stream()
        .map(e -> {
          return new AbstractMap.SimpleEntry<>(e.getKey(), getCertificatePem(e.getValue()));
        })
        .collect(Collectors.toMap(e -> e.getKey(), e -> e.getValue()));
  }

  /**
   * toString is read after the try block, because closing the writer flushes the PEM block into
   * the StringWriter.
   */
  private String getCertificatePem(X509Certificate certificate) {
    final StringWriter stringWriter = new StringWriter();
    try (final JcaPEMWriter jcaPEMWriter = new JcaPEMWriter(stringWriter)) {
      jcaPEMWriter.writeObject(certificate);
    } catch (IOException e) {
      throw new RuntimeException("Unable to encode certificate as PEM data", e);
    }

    return stringWriter.toString();
  }

  /**
   * A null alias is rejected before any lookup. A missing alias or a non-key entry makes getKey
   * return null, which becomes empty, and a key entry holding a non-private key fails the cast.
   */
  private Optional<PrivateKey> getKey(String alias, char[] keyPass) {
    if (null == alias) {
      throw new IllegalArgumentException("alias");
    }

    try {
      final PrivateKey result = (PrivateKey) keyStore.getKey(alias, keyPass);
      if (null == result) {
        return Optional.empty();
      }

      return Optional.of(result);
    } catch (KeyStoreException ex) {
      throw new RuntimeException(ex);
    } catch (NoSuchAlgorithmException ex) {
      throw new RuntimeException(ex);
    } catch (UnrecoverableKeyException ex) {
      throw new RuntimeException(ex);
    }
  }

  @Override
  public Optional<byte[]> getKeyBytes(String alias, char[] keyPass) {
    return getKey(alias, keyPass).map(k -> k.getEncoded());
  }

  @Override
  public Optional<String> getKeyPem(String alias, char[] keyPass) {
    return getKey(alias, keyPass).map(this::getKeyPem);
  }

  /**
   * Same flush-before-read order as getCertificatePem, applied to the private key.
   */
  private String getKeyPem(PrivateKey privateKey) {
    final StringWriter stringWriter = new StringWriter();
    try (final JcaPEMWriter jcaPEMWriter = new JcaPEMWriter(stringWriter)) {
      jcaPEMWriter.writeObject(privateKey);
    } catch (IOException e) {
      throw new RuntimeException("Unable to encode key as PEM data", e);
    }

    return stringWriter.toString();
  }

}

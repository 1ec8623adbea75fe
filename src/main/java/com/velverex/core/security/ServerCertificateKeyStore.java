/*
 * Declares a store of server certificates, loaded from raw keystore bytes and a password. The
 * certificates can be read keyed by alias or filtered by DNS name as objects, encoded bytes or PEM
 * text. Private keys are looked up by alias and key password and come back as Optional.
 */
package com.velverex.core.security;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Map;
import java.util.Optional;

public interface ServerCertificateKeyStore {

    void loadKeyStore(byte[] keyStore, char[] keyStorePass);

    Map<String, Certificate> getCertificates();

    Map<String, X509Certificate> getCertificatesForDnsName(String dnsName);

    Map<String, byte[]> getCertificatesBytesForDnsName(String dnsName);

    Map<String, String> getCertificatesPemForDnsName(String dnsName);

    Optional<byte[]> getKeyBytes(String alias, char[] keyPass);

    Optional<String> getKeyPem(String alias, char[] keyPass);

}

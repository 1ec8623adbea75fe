/*
 * Builds RSA keys and X.509 certificates in memory with Bouncy Castle FIPS and checks the security
 * services against them. The certificates are two self-signed CAs, a leaf issued by each CA with
 * the same subject, key and alternative names, and a self-signed rogue certificate. PKCS12 stores
 * are serialized to bytes for the validation service and the server key store. The AAPKIX trust
 * manager is checked both directly and through a real TLS handshake on a local port. The
 * certificates are static and made once in @BeforeAll, so every test shares them.
 */
package com.velverex.core.security;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velverex.core.security.exception.ServerCertificateKeyStoreLoadException;
import com.velverex.core.security.exception.TrustedCaKeyStoreLoadException;
import com.velverex.core.security.provider.AASecurityProvider;
import com.velverex.stub.WindowsRootKeyStoreProvider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.math.BigInteger;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse.BodyHandlers;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERUTF8String;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.CRLDistPoint;
import org.bouncycastle.asn1.x509.DistributionPoint;
import org.bouncycastle.asn1.x509.DistributionPointName;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.OtherName;
import org.bouncycastle.cert.X509v2CRLBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.jcajce.provider.BouncyCastleFipsProvider;
import org.bouncycastle.openssl.jcajce.JcaPEMWriter;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J7-J10: certificates and stores are made here; CA1 and CA2 each issue a leaf with the same names. */
class CertificateTest {

  /**
   * One password protects every store and key entry made here.
   */
  private static final String PASS = "pass";
  /**
   * One key pair serves leaf1, leaf2, rogue and the CRL test leaf, so those certificates differ
   * only in issuer and signature.
   */
  private static KeyPair leafKeys;
  private static KeyPair ca1Keys;
  private static X509Certificate ca1;
  private static X509Certificate ca2;
  private static X509Certificate leaf1;
  private static X509Certificate leaf2;
  private static X509Certificate rogue;

  @BeforeAll
  static void makeCertificates() throws Exception {
    // Registers the "BCFIPS" provider, which cert() and pkcs12() name explicitly.
    Security.addProvider(new BouncyCastleFipsProvider());
    ca1Keys = keys();
    KeyPair ca2Keys = keys();
    leafKeys = keys();
    // Each CA signs its own certificate and is marked as a CA in basic constraints.
    ca1 = cert("CN=CA1", ca1Keys, "CN=CA1", ca1Keys.getPrivate(), true);
    ca2 = cert("CN=CA2", ca2Keys, "CN=CA2", ca2Keys.getPrivate(), true);
    // Two dNSName entries surround an otherName whose UTF-8 value resolveUPN is expected to
    // return. Their order is the order getDnsNames must keep.
    GeneralName[] names = {new GeneralName(GeneralName.dNSName, "*.example.com"),
        new GeneralName(GeneralName.otherName, new OtherName(
            new ASN1ObjectIdentifier("1.3.6.1.4.1.311.20.2.3"), new DERUTF8String("user@example.com"))),
        new GeneralName(GeneralName.dNSName, "host.test")};
    // Same subject, key and names, issued by different CAs, so trust can only depend on which CA
    // is accepted.
    leaf1 = cert("CN=leaf,O=Org", leafKeys, "CN=CA1", ca1Keys.getPrivate(), false, names);
    leaf2 = cert("CN=leaf,O=Org", leafKeys, "CN=CA2", ca2Keys.getPrivate(), false, names);
    // Self-signed with the leaf key and not marked as a CA, so it chains to nothing trusted.
    rogue = cert("CN=rogue", leafKeys, "CN=rogue", leafKeys.getPrivate(), false, names);
  }

  static KeyPair keys() throws Exception {
    KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
    generator.initialize(2048);
    return generator.generateKeyPair();
  }

  static X509Certificate cert(String subject, KeyPair keys, String issuer, PrivateKey issuerKey,
      boolean ca, GeneralName... names) throws Exception {
    return cert(subject, keys, issuer, issuerKey, ca, null, names);
  }

  /**
   * Serial is the current time in milliseconds. Validity runs from one minute ago to one day ahead
   * (86,400,000 ms). Basic constraints is marked critical, the alternative names are added only
   * when given, and a CRL distribution point is added only when crlUri is non-null.
   */
  static X509Certificate cert(String subject, KeyPair keys, String issuer, PrivateKey issuerKey,
      boolean ca, String crlUri, GeneralName... names) throws Exception {
    long now = System.currentTimeMillis();
    JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(new X500Name(issuer),
        BigInteger.valueOf(now), new Date(now - 60_000), new Date(now + 86_400_000), new X500Name(subject),
        keys.getPublic());
    builder.addExtension(Extension.basicConstraints, true, new BasicConstraints(ca));
    if (names.length > 0) {
      builder.addExtension(Extension.subjectAlternativeName, false, new GeneralNames(names));
    }
    if (crlUri != null) {
      builder.addExtension(Extension.cRLDistributionPoints, false, new CRLDistPoint(new DistributionPoint[] {
          new DistributionPoint(new DistributionPointName(new GeneralNames(
              new GeneralName(GeneralName.uniformResourceIdentifier, crlUri))), null, null)}));
    }
    // The certificate is signed with the issuer's private key using SHA256withRSA from BCFIPS, and
    // the key pair only supplies the subject public key.
    return new JcaX509CertificateConverter().getCertificate(
        builder.build(new JcaContentSignerBuilder("SHA256withRSA").setProvider("BCFIPS").build(issuerKey)));
  }

  /**
   * Builds an empty store, stores the key under "srv" with certs as its chain when a key is given,
   * and always stores the last cert as the trusted entry "ca". So certs must not be empty. It
   * returns the store serialized under PASS.
   */
  static byte[] pkcs12(String type, String provider, PrivateKey key, Certificate... certs) throws Exception {
    KeyStore store = KeyStore.getInstance(type, provider);
    store.load(null, null);
    if (key != null) {
      store.setKeyEntry("srv", key, PASS.toCharArray(), certs);
    }
    store.setCertificateEntry("ca", certs[certs.length - 1]);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    store.store(out, PASS.toCharArray());
    return out.toByteArray();
  }

  /**
   * Writes each certificate as a PEM block in the given order. The writer is closed before
   * toString so all output is flushed.
   */
  static String pem(X509Certificate... certs) throws Exception {
    StringWriter writer = new StringWriter();
    try (JcaPEMWriter pemWriter = new JcaPEMWriter(writer)) {
      for (X509Certificate cert : certs) {
        pemWriter.writeObject(cert);
      }
    }
    return writer.toString();
  }

  @Test
  void clientChainValidationLeafAndUpn() throws Exception {
    // The trusted store holds only ca1, under "ca".
    byte[] trusted = pkcs12("PKCS12", "BCFIPS", null, ca1);
    CertificateValidationService service = SecurityFactory.getCertificateValidatorService();
    assertFalse(service.isInitialized());
    service.initialize(trusted, PASS, false, false, false, false);
    assertTrue(service.isInitialized());

    X509Certificate[] chain = service.parseCertificateChain(pem(leaf1, ca1));
    assertEquals(2, chain.length);
    // An empty PEM string gives an empty chain, which validation rejects.
    assertThrows(CertificateException.class, () -> service.validateCertificateChain(service.parseCertificateChain("")));
    service.validateCertificateChain(chain);
    // The chain under ca2 fails because ca2 is not in the trusted store.
    assertThrows(CertificateException.class,
        () -> service.validateCertificateChain(service.parseCertificateChain(pem(leaf2, ca2))));
    assertSame(chain[0], service.getLeafCertificate(chain));
    // The leaf is expected to be found even when it is not first in the array.
    assertSame(chain[0], service.getLeafCertificate(new X509Certificate[] {chain[1], chain[0]}));
    assertEquals("user@example.com", service.resolveUPN(chain[0]));
    // ca1 has no alternative names, so there is no UPN and the result is null.
    assertNull(service.resolveUPN(ca1));
  }

  @Test
  void revocationAndTrustedStoreErrors(@TempDir Path dir) throws Exception {
    byte[] trusted = pkcs12("PKCS12", "BCFIPS", null, ca1);
    CertificateValidationService service = SecurityFactory.getCertificateValidatorService();
    // revocation on with CRLs only and no CRL to be had: the chain cannot pass
    service.initialize(trusted, PASS, true, false, false, true);
    // leaf1 has no distribution point and no CRL is supplied, so the revocation check cannot
    // complete.
    assertThrows(CertificateException.class, () -> service.validateCertificateChain(new X509Certificate[] {leaf1}));
    // a good leaf whose only CRL source is its distribution point: found only with enableCRLDP
    Path crl = dir.resolve("ca1.crl");
    // A CRL from CA1 listing no revoked serials, valid for one day and signed with CA1's key, is
    // written in DER form.
    X509v2CRLBuilder crlBuilder = new X509v2CRLBuilder(new X500Name("CN=CA1"), new Date());
    crlBuilder.setNextUpdate(new Date(System.currentTimeMillis() + 86_400_000));
    Files.write(crl, crlBuilder.build(
        new JcaContentSignerBuilder("SHA256withRSA").setProvider("BCFIPS").build(ca1Keys.getPrivate())).getEncoded());
    // The leaf points its distribution point at the CRL file's URI.
    X509Certificate[] withDp = {cert("CN=dp", leafKeys, "CN=CA1", ca1Keys.getPrivate(), false, crl.toUri().toString())};
    // The call on this line and the one two lines down differ only in the fourth argument, which
    // decides whether the distribution point is followed.
    service.initialize(trusted, PASS, true, true, false, true);
    service.validateCertificateChain(withDp);
    service.initialize(trusted, PASS, true, false, false, true);
    assertThrows(CertificateException.class, () -> service.validateCertificateChain(withDp));

    // isKeyStoreValid reports a wrong password as false, while initialize reports the same
    // password and unreadable bytes with TrustedCaKeyStoreLoadException.
    assertTrue(service.isKeyStoreValid(trusted, PASS));
    assertFalse(service.isKeyStoreValid(trusted, "wrong"));
    assertThrows(TrustedCaKeyStoreLoadException.class,
        () -> service.initialize(trusted, "wrong", false, false, false, false));
    assertThrows(TrustedCaKeyStoreLoadException.class,
        () -> service.initialize(new byte[] {1, 2, 3}, PASS, false, false, false, false));
  }

  @Test
  void serverCertificatesByDnsNameAndKeys() throws Exception {
    ServerCertificateKeyStore store = SecurityFactory.getServerCertificateKeyStore();
    // Key entry "srv" carries the chain leaf1, ca1, and ca1 is also the trusted entry "ca".
    byte[] bytes = pkcs12("PKCS12", "BCFIPS", leafKeys.getPrivate(), leaf1, ca1);
    store.loadKeyStore(bytes, PASS.toCharArray());
    // Both aliases are listed, including the one that holds only a certificate.
    assertEquals(Set.of("srv", "ca"), store.getCertificates().keySet());
    // Host names match case-insensitively against the dNSName entries.
    assertEquals(Set.of("srv"), store.getCertificatesForDnsName("HOST.test").keySet());
    // The wildcard "*.example.com" covers exactly one extra label. The three lines below expect no
    // match for two labels, for an empty label, or for the suffix repeated.
    assertEquals(Set.of("srv"), store.getCertificatesForDnsName("a.example.com").keySet());
    assertTrue(store.getCertificatesForDnsName("a.b.example.com").isEmpty());
    assertTrue(store.getCertificatesForDnsName(".example.com").isEmpty());
    assertTrue(store.getCertificatesForDnsName("a.example.com.example.com").isEmpty());
    // Byte results are the DER encoding, keyed by alias.
    assertArrayEquals(leaf1.getEncoded(), store.getCertificatesBytesForDnsName("host.test").get("srv"));
    assertTrue(store.getCertificatesPemForDnsName("host.test").get("srv").startsWith("-----BEGIN CERTIFICATE-----"));

    // getKeyBytes returns the encoded private key under the right password.
    assertArrayEquals(leafKeys.getPrivate().getEncoded(), store.getKeyBytes("srv", PASS.toCharArray()).get());
    assertTrue(store.getKeyPem("srv", PASS.toCharArray()).get().contains("PRIVATE KEY-----"));
    // "ca" has no key, so the result is empty rather than an error.
    assertTrue(store.getKeyBytes("ca", PASS.toCharArray()).isEmpty());
    // Loading with a wrong password raises the store's own load exception.
    assertThrows(ServerCertificateKeyStoreLoadException.class, () -> store.loadKeyStore(bytes, "x".toCharArray()));
  }

  /** A TLS socket to this machine's port that checks the certificate against the host name given. */
  static void handshake(SSLContext context, String host, int port) throws IOException {
    // Connects to localhost but gives the TLS layer the host name passed in, so HTTPS endpoint
    // identification checks the server certificate against that name. autoClose true also closes
    // the plain socket.
    try (SSLSocket socket = (SSLSocket) context.getSocketFactory().createSocket(
        new Socket("localhost", port), host, port, true)) {
      SSLParameters parameters = socket.getSSLParameters();
      parameters.setEndpointIdentificationAlgorithm("HTTPS");
      socket.setSSLParameters(parameters);
      socket.startHandshake();
    }
  }

  @Test
  void subjectCnAndDnsNames() {
    X509CertificateUtils utils = SecurityFactory.getX509CertificateUtils();
    // The CN is taken from the subject "CN=leaf,O=Org".
    assertEquals("leaf", utils.getSubjectCN(leaf1));
    // Only dNSName entries are returned, in certificate order, and the otherName entry is skipped.
    assertEquals(List.of("*.example.com", "host.test"), utils.getDnsNames(leaf1));
    assertEquals(List.of(), utils.getDnsNames(ca1));
  }

  @Test
  void aapkixTrustsInitStoreThenWindowsRoot(@TempDir Path dir) throws Exception {
    Security.addProvider(new WindowsRootKeyStoreProvider());
    Path windowsRoot = dir.resolve("windows-root.p12");
    // The file store holds only ca2 as "ca", written with the JDK's SUN provider.
    try (OutputStream out = Files.newOutputStream(windowsRoot)) {
      out.write(pkcs12("PKCS12", "SUN", null, ca2));
    }
    // These properties tell WindowsRootKeyStoreProvider which file and password to load. The
    // finally block clears them so they cannot affect later tests.
    System.setProperty(WindowsRootKeyStoreProvider.FILE_PROPERTY, windowsRoot.toString());
    System.setProperty(WindowsRootKeyStoreProvider.PASSWORD_PROPERTY, PASS);
    try {
      KeyStore initStore = KeyStore.getInstance("PKCS12");
      initStore.load(null, null);
      // The store passed to init holds only ca1, so ca2 can be trusted only through the provider's
      // file.
      initStore.setCertificateEntry("ca1", ca1);
      TrustManagerFactory factory = TrustManagerFactory.getInstance("AAPKIX", new AASecurityProvider());
      factory.init(initStore);
      X509TrustManager trustManager = (X509TrustManager) factory.getTrustManagers()[0];

      // Server chains under either CA pass: ca1 comes from the init store and ca2 from the
      // provider's file.
      trustManager.checkServerTrusted(new X509Certificate[] {leaf1, ca1}, "RSA");
      trustManager.checkServerTrusted(new X509Certificate[] {leaf2, ca2}, "RSA");
      // For client checks only the chain under ca2 passes, and the chain under ca1 is rejected.
      trustManager.checkClientTrusted(new X509Certificate[] {leaf2, ca2}, "RSA");
      assertThrows(CertificateException.class,
          () -> trustManager.checkClientTrusted(new X509Certificate[] {leaf1, ca1}, "RSA"));
      // A lone self-signed certificate is trusted by neither source.
      assertThrows(CertificateException.class,
          () -> trustManager.checkServerTrusted(new X509Certificate[] {rogue}, "RSA"));
      assertTrue(List.of(trustManager.getAcceptedIssuers()).contains(ca2));

      // TLS on this machine with host-name checks: leaf1 names host.test but not localhost
      KeyStore serverStore = KeyStore.getInstance("PKCS12");
      serverStore.load(null, null);
      // The server presents leaf1 with its chain leaf1, ca1.
      serverStore.setKeyEntry("srv", leafKeys.getPrivate(), PASS.toCharArray(), new Certificate[] {leaf1, ca1});
      KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509");
      keyManagers.init(serverStore, PASS.toCharArray());
      SSLContext serverContext = SSLContext.getInstance("TLS");
      serverContext.init(keyManagers.getKeyManagers(), null, null);
      SSLContext clientContext = SSLContext.getInstance("TLS");
      // The client trusts through the AAPKIX trust managers, so each handshake goes through the
      // same checks as above.
      clientContext.init(null, factory.getTrustManagers(), null);
      // Port 0 lets the system pick a free port, which is read back below.
      try (ServerSocket listener = serverContext.getServerSocketFactory().createServerSocket(0)) {
        // Accepts and handshakes one connection at a time until the listener closes. Closing it
        // ends accept with an exception, and the loop condition then stops the thread.
        Thread server = new Thread(() -> {
          while (!listener.isClosed()) {
            try (SSLSocket accepted = (SSLSocket) listener.accept()) {
              accepted.startHandshake();
            } catch (IOException refusedOrClosed) {
              // the client refused the certificate, or the test is over
            }
          }
        });
        // A daemon thread cannot keep the JVM alive if the loop is still waiting.
        server.setDaemon(true);
        server.start();
        int port = listener.getLocalPort();
        // Passes because leaf1 names host.test and its chain ends at ca1 from the init store.
        handshake(clientContext, "host.test", port);
        // Same chain and port, but localhost is not among leaf1's names, so host-name checking
        // fails the handshake.
        assertThrows(SSLHandshakeException.class, () -> handshake(clientContext, "localhost", port));
        HttpClient client = HttpClient.newBuilder().sslContext(clientContext).build();
        // HttpClient with this context also checks the host name, and fails the same way for
        // localhost.
        assertThrows(SSLHandshakeException.class, () -> client.send(
            HttpRequest.newBuilder(URI.create("https://localhost:" + port)).build(), BodyHandlers.discarding()));
      }
    } finally {
      System.clearProperty(WindowsRootKeyStoreProvider.FILE_PROPERTY);
      System.clearProperty(WindowsRootKeyStoreProvider.PASSWORD_PROPERTY);
    }
  }
}

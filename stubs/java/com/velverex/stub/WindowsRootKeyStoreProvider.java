// Stand-in for the Windows certificate store (the SunMSCAPI "Windows-ROOT" key store), which
// machines other than Windows lack. Serves KeyStore type "Windows-ROOT" from a PKCS12 store:
// empty, unless system property windows.root.keystore names a PKCS12 file to load (password from
// windows.root.keystore.password, default empty). Register with Security.addProvider(...).
package com.velverex.stub;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.Date;
import java.util.Enumeration;

public final class WindowsRootKeyStoreProvider extends Provider {

  public static final String FILE_PROPERTY = "windows.root.keystore";
  public static final String PASSWORD_PROPERTY = "windows.root.keystore.password";

  public WindowsRootKeyStoreProvider() {
    // This provider registers as WindowsRootStandIn, not SunMSCAPI, so a lookup that names the
    // SunMSCAPI provider will not find this store.
    super("WindowsRootStandIn", "1.0", "Stand-in for the Windows-ROOT certificate store");
    put("KeyStore.Windows-ROOT", WindowsRootKeyStore.class.getName());
  }

  /** KeyStoreSpi delegating to a PKCS12 key store. */
  public static final class WindowsRootKeyStore extends KeyStoreSpi {

    private KeyStore store;

    private interface Call<T> {
      T call() throws KeyStoreException;
    }

    private <T> T get(Call<T> call) {
      try {
        return call.call();
      } catch (KeyStoreException e) {
        throw new IllegalStateException(e);
      }
    }

    @Override
    public void engineLoad(InputStream stream, char[] password)
        throws IOException, NoSuchAlgorithmException, CertificateException {
      // Unlike the real Windows-ROOT store, which reads the root certificates Windows trusts, this
      // load ignores its stream and password arguments. It serves either an empty PKCS12 store or
      // the PKCS12 file named by the system property.
      try {
        store = KeyStore.getInstance("PKCS12");
      } catch (KeyStoreException e) {
        throw new IOException(e);
      }
      String file = System.getProperty(FILE_PROPERTY);
      if (file == null || file.isEmpty()) {
        store.load(null, null);
        return;
      }
      try (InputStream in = new FileInputStream(file)) {
        store.load(in, System.getProperty(PASSWORD_PROPERTY, "").toCharArray());
      }
    }

    @Override
    public Key engineGetKey(String alias, char[] password)
        throws NoSuchAlgorithmException, UnrecoverableKeyException {
      try {
        return store.getKey(alias, password);
      } catch (KeyStoreException e) {
        throw new IllegalStateException(e);
      }
    }

    @Override
    public Certificate[] engineGetCertificateChain(String alias) {
      return get(() -> store.getCertificateChain(alias));
    }

    @Override
    public Certificate engineGetCertificate(String alias) {
      return get(() -> store.getCertificate(alias));
    }

    @Override
    public Date engineGetCreationDate(String alias) {
      return get(() -> store.getCreationDate(alias));
    }

    @Override
    public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain)
        throws KeyStoreException {
      store.setKeyEntry(alias, key, password, chain);
    }

    @Override
    public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain)
        throws KeyStoreException {
      store.setKeyEntry(alias, key, chain);
    }

    @Override
    public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {
      store.setCertificateEntry(alias, cert);
    }

    @Override
    public void engineDeleteEntry(String alias) throws KeyStoreException {
      store.deleteEntry(alias);
    }

    @Override
    public Enumeration<String> engineAliases() {
      return get(() -> store.aliases());
    }

    @Override
    public boolean engineContainsAlias(String alias) {
      return get(() -> store.containsAlias(alias));
    }

    @Override
    public int engineSize() {
      return get(() -> store.size());
    }

    @Override
    public boolean engineIsKeyEntry(String alias) {
      return get(() -> store.isKeyEntry(alias));
    }

    @Override
    public boolean engineIsCertificateEntry(String alias) {
      return get(() -> store.isCertificateEntry(alias));
    }

    @Override
    public String engineGetCertificateAlias(Certificate cert) {
      return get(() -> store.getCertificateAlias(cert));
    }

    @Override
    public void engineStore(OutputStream stream, char[] password)
        throws IOException, NoSuchAlgorithmException, CertificateException {
      try {
        store.store(stream, password);
      } catch (KeyStoreException e) {
        throw new IOException(e);
      }
    }
  }
}

/*
 * Checks the hash, cipher, key store and helper services from SecurityFactory and SecurityUtil.
 * Each result is checked against the JDK's own algorithms or against a round trip. It covers
 * HMAC-SHA256 and PBKDF2 hashes, AES-CBC, chunked RSA with Base64 XML keys, AES keys in a BCFKS
 * file, ProtectDataWrapper, PEM keys, random strings and SecureString.
 */
package com.velverex.core.security;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velverex.core.security.api.AesCrypto;
import com.velverex.core.security.api.HashProvider;
import com.velverex.core.security.api.KeyStore;
import com.velverex.core.security.api.RsaCrypto;
import com.velverex.core.security.exception.CommonSecurityException;
import com.velverex.core.security.exception.DecryptionException;
import com.velverex.core.security.exception.EncryptionException;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Key;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateKey;
import java.util.Arrays;
import java.util.Base64;
import java.util.NoSuchElementException;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J1-J6, J11; results are checked against the JDK's own SunJCE implementations. */
class SecurityFactoryTest {

  /**
   * Contains non-ASCII letters, so "dätä" is six UTF-8 bytes, which tests that text is encoded
   * consistently.
   */
  private static final byte[] DATA = "dätä".getBytes(UTF_8);
  /**
   * Sixteen ASCII bytes, used as the salt everywhere.
   */
  private static final byte[] SALT = "0123456789abcdef".getBytes(UTF_8);

  @Test
  void hmacSha256WithMasterKeyOrRawKey() throws Exception {
    // A master key string that cannot be used is rejected with error code "100".
    CommonSecurityException ex = assertThrows(CommonSecurityException.class,
        () -> SecurityFactory.getSHA256Provider("short key"));
    assertEquals("100", ex.getCode());

    // A 256-byte key, each byte 7, handed over in Base64.
    byte[] key = new byte[256];
    Arrays.fill(key, (byte) 7);
    HashProvider hasher = SecurityFactory.getSHA256Provider(Base64.getEncoder().encodeToString(key));
    Mac mac = Mac.getInstance("HmacSHA256", "SunJCE");
    mac.init(new SecretKeySpec(key, "HmacSHA256"));
    assertArrayEquals(mac.doFinal(DATA), hasher.generateHash(DATA));
    // A salted hash equals the HMAC of the data bytes followed by the salt bytes.
    assertArrayEquals(mac.doFinal("dätä0123456789abcdef".getBytes(UTF_8)), hasher.generateHash(DATA, SALT));
    // The raw byte key and its Base64 form give the same hash.
    assertArrayEquals(hasher.generateHash(DATA), SecurityFactory.getSHA256Provider(key).generateHash(DATA));
  }

  @Test
  void pbkdf2WithHmacSha512() throws Exception {
    HashProvider hasher = SecurityFactory.getPBKDF2WithHmacSHA512Provider(1000);
    // 1000 iterations and a 512-bit output give 64 bytes. The password is the text "dätä" itself
    // as chars, not its bytes.
    byte[] expected = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA512", "SunJCE")
        .generateSecret(new PBEKeySpec("dätä".toCharArray(), SALT, 1000, 512)).getEncoded();
    assertArrayEquals(expected, hasher.generateHash(DATA, SALT));
    assertEquals(64, expected.length);
    // PBKDF2 needs a salt, so the unsalted overload is rejected.
    assertThrows(IllegalArgumentException.class, () -> hasher.generateHash(DATA));
  }

  @Test
  void aesCbcRoundTripAndFailures() throws Exception {
    // A 32-byte key means AES-256, with a 16-byte IV as CBC requires.
    byte[] key = new byte[32];
    byte[] iv = new byte[16];
    Arrays.fill(key, (byte) 1);
    Arrays.fill(iv, (byte) 2);
    AesCrypto aes = SecurityFactory.getAESCrypto(key, iv);
    String encrypted = aes.encryptToBase64String(DATA);
    Cipher jdk = Cipher.getInstance("AES/CBC/PKCS5Padding", "SunJCE");
    jdk.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
    // The Base64 output must equal SunJCE's AES/CBC/PKCS5Padding ciphertext for the same key and
    // IV.
    assertEquals(Base64.getEncoder().encodeToString(jdk.doFinal(DATA)), encrypted);
    assertEquals("dätä", aes.decrypt(Base64.getDecoder().decode(encrypted)));

    // A different key (all bytes 3) cannot decrypt the ciphertext and gives DecryptionException.
    Arrays.fill(key, (byte) 3);
    assertThrows(DecryptionException.class,
        () -> SecurityFactory.getAESCrypto(key, iv).decrypt(Base64.getDecoder().decode(encrypted)));
    // Five bytes is not a valid AES key length, and the error shows up at encryption time.
    assertThrows(EncryptionException.class,
        () -> SecurityFactory.getAESCrypto(new byte[5], iv).encryptToBase64String(DATA));
  }

  @Test
  void rsaChunkedRoundTripThroughBase64Keys() {
    RsaCrypto rsa = SecurityFactory.getRSACrypto();
    KeyPair pair = rsa.generateRsaKeyPair();
    // 24 ASCII chars repeated 20 times gives 480 bytes, too long for one RSA block.
    String text = "more than one RSA block ".repeat(20);
    String publicBase64 = rsa.keyToBase64(pair.getPublic());
    // The public key's Base64 decodes to XML that starts with RSAKeyValue and Modulus elements.
    assertTrue(new String(Base64.getDecoder().decode(publicBase64), UTF_8).startsWith("<RSAKeyValue><Modulus>"));
    PublicKey publicKey = rsa.restorePublicKeyFromBase64(publicBase64);
    PrivateKey privateKey = rsa.restorePrivateKeyFromBase64(rsa.keyToBase64(pair.getPrivate()));
    assertEquals(((RSAPrivateKey) pair.getPrivate()).getPrivateExponent(),
        ((RSAPrivateKey) privateKey).getPrivateExponent());

    byte[] encrypted = rsa.encrypt(text.getBytes(UTF_8), publicKey);
    // 480 plaintext bytes become three 256-byte blocks, so the key is 2048 bits and each block
    // carries at least 160 and under 240 plaintext bytes.
    assertEquals(3 * 256, encrypted.length);
    assertEquals(text, new String(rsa.decrypt(encrypted, privateKey), UTF_8));
    // Decrypts with the original private key, not the restored one. try-with-resources closes the
    // SecureString.
    try (SecureString secure = rsa.decryptToSecureString(encrypted, pair.getPrivate())) {
      assertEquals(text, secure.getInsecureString());
    }
    // 256 zero bytes are not a valid RSA block for this key.
    assertThrows(DecryptionException.class, () -> rsa.decrypt(new byte[256], privateKey));
  }

  @Test
  void aesKeyEntriesInKeyStoreFile(@TempDir Path dir) throws Exception {
    char[] storePass = "store-pass".toCharArray();
    char[] keyPass = "key-pass".toCharArray();
    java.security.Security.addProvider(new org.bouncycastle.jcajce.provider.BouncyCastleFipsProvider());
    // Writes an empty BCFKS store to disk under the store password, for the factory to open.
    java.security.KeyStore bcfks = java.security.KeyStore.getInstance("BCFKS", "BCFIPS");
    bcfks.load(null, null);
    Path file = dir.resolve("keys.bcfks");
    try (OutputStream out = Files.newOutputStream(file)) {
      bcfks.store(out, storePass);
    }

    KeyStore store = SecurityFactory.getKeyStore(file.toString(), "BCFKS", storePass);
    // addKeyEntry creates the AES key itself and stores it under the alias with keyPass.
    Key key = store.addKeyEntry("aes", keyPass);
    assertEquals("AES", key.getAlgorithm());
    assertArrayEquals(key.getEncoded(), store.getKeyEntry("aes", keyPass).getEncoded());
    // An alias that is not present gives null.
    assertNull(store.getKeyEntry("other", keyPass));
    // Opening a path that does not exist succeeds. The failure comes only when an entry is read.
    KeyStore missing = SecurityFactory.getKeyStore(dir.resolve("none").toString(), "BCFKS", storePass);
    assertThrows(NoSuchElementException.class, () -> missing.getKeyEntry("aes", keyPass));
  }

  @Test
  void protectDataWrapper() {
    ProtectDataWrapper wrapper = new ProtectDataWrapper();
    assertEquals("sécret", wrapper.decrypt(wrapper.encrypt("sécret")));
    // Empty input to encrypt and null input to decrypt are both rejected with
    // IllegalArgumentException.
    assertThrows(IllegalArgumentException.class, () -> wrapper.encrypt(""));
    assertThrows(IllegalArgumentException.class, () -> wrapper.decrypt(null));
  }

  @Test
  void pemKeysRandomStringsAndSecureString() throws Exception {
    KeyPair pair = SecurityFactory.getRSACrypto().generateRsaKeyPair();
    String publicPem = SecurityUtil.pemEncode(pair.getPublic());
    // The public key round-trips through PEM text. The private key is read back from PEM bytes.
    assertArrayEquals(pair.getPublic().getEncoded(), SecurityUtil.getPublicKeyFromPem(publicPem).getEncoded());
    RSAPrivateKey restored = (RSAPrivateKey) SecurityUtil.getPrivateKeyFromPem(
        SecurityUtil.pemEncode(pair.getPrivate()).getBytes(UTF_8));
    assertEquals(((RSAPrivateKey) pair.getPrivate()).getPrivateExponent(), restored.getPrivateExponent());
    assertTrue(SecurityUtil.isPublicKeyPemValid(publicPem));
    assertFalse(SecurityUtil.isPublicKeyPemValid("no pem"));

    String random = SecureRandomGenerator.randomString(500);
    assertEquals(500, random.length());
    // Each of the 500 chars lies between '0' (0x30) and '~' (0x7E).
    assertTrue(random.chars().allMatch(c -> c >= 0x30 && c <= 0x7E));

    char[] chars = "pässword".toCharArray();
    SecureString secure = new SecureString(chars);
    // The constructor wipes the caller's array, all 8 chars.
    assertArrayEquals(new char[8], chars);
    // access hands out the UTF-8 bytes, nine of them, because 'ä' takes two.
    secure.access(bytes -> assertArrayEquals("pässword".getBytes(UTF_8), bytes));
    secure.close();
    // After close the content is 8 NUL chars, so the stored chars were wiped as well.
    assertEquals("\0".repeat(8), secure.getInsecureString());
  }
}

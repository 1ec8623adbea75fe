/*
 * Generates RSA key pairs, encrypts and decrypts with RSA-OAEP (SHA-256), and converts RSA keys to
 * and from Base64-wrapped XML, using the BCFIPS provider that the constructor registers for cipher
 * and key-pair-generator lookups. Each encrypt or decrypt call builds a fresh cipher and passes
 * the data through doFinal. doFinal cuts input longer than one RSA block into fixed-size chunks
 * and joins the per-chunk results. keyToBase64 picks a serializer by key type, and both restore
 * methods go through extractKey, which accepts either the Base64 text or the raw XML.
 */
package com.velverex.core.security.impl;

import com.velverex.core.security.SecureString;
import com.velverex.core.security.api.RsaCrypto;
import com.velverex.core.security.exception.CommonSecurityException;
import com.velverex.core.security.exception.DecryptionException;
import com.velverex.core.security.exception.EncryptionException;
import com.velverex.core.security.util.ArrayUtils;
import com.velverex.core.security.util.XmlUtils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.bouncycastle.jcajce.provider.BouncyCastleFipsProvider;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The FIPS implementation of the RSA crypto. It's based on the {@code BCFIPS} JCE provider.
 */
public class FipsRsaCryptoImpl implements RsaCrypto {

  private static Logger log = LogManager.getLogger(FipsRsaCryptoImpl.class);

  /**
   * Maximum length for decryption data.
   */
  private static final int MAX_DECRYPTION_INPUT_LENGTH = 256;

  /**
   * Maximum plaintext block length for a 2048-bit key with OAEP SHA-256 padding.
   */
  private static final int MAX_ENCRYPTION_INPUT_LENGTH  = 190;

  /**
   * Registers BCFIPS, which the Cipher and KeyPairGenerator lookups below name explicitly.
   * Security.addProvider leaves an already installed provider in place, so building several
   * instances does not add it more than once.
   */
  public FipsRsaCryptoImpl() {
    Security.addProvider(new BouncyCastleFipsProvider());
  }

  @Override
  public KeyPair generateRsaKeyPair() {
    try {
      KeyPairGenerator keyGen = KeyPairGenerator.getInstance("RSA", "BCFIPS");
      // Any failure here, including a missing provider or an unavailable strong random source, is
      // rethrown as UnsupportedOperationException. KEY_PAIR_KEY_SIZE comes from the RsaCrypto
      // interface.
      keyGen.initialize(KEY_PAIR_KEY_SIZE, SecureRandom.getInstanceStrong());
      return keyGen.generateKeyPair();
    } catch(Exception ex) {
      throw new UnsupportedOperationException("Key generation failed", ex);
    }
  }

  @Override
  public byte[] encrypt(final byte[] input, final Key key) {
    try {
      // OAEP with SHA-256 needs 2*32+2 = 66 bytes of padding, so a 256-byte (2048-bit) modulus
      // carries at most 256-66 = 190 plaintext bytes per block.
      final Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPwithSHA-256andMGF1Padding",  "BCFIPS");
      cipher.init(Cipher.ENCRYPT_MODE, key);
      // With a 2048-bit key, a 400-byte input is cut into chunks of 190, 190 and 20 bytes, and
      // each chunk becomes one 256-byte block, giving 768 bytes in all.
      byte[] encrypted = doFinal(cipher, input, MAX_ENCRYPTION_INPUT_LENGTH);
      log.trace("encrypted: {}", new String(encrypted, StandardCharsets.UTF_8));
      return encrypted;
    } catch (final Exception ex) {
      // Every failure, including a chunk too long for a smaller key, is wrapped with its cause.
      throw new EncryptionException("Input data cannot be encrypted with the Key", ex);
    }
  }

  @Override
  public byte[] decrypt(final byte[] encrypted, final Key key) {
    try {
      final Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPwithSHA-256andMGF1Padding",  "BCFIPS");
      cipher.init(Cipher.DECRYPT_MODE, key);
      // Ciphertext is cut every 256 bytes, one block of a 2048-bit key, which matches the blocks
      // that encrypt joins together. The 768-byte example therefore decrypts as three blocks, and
      // their plaintexts are joined.
      return doFinal(cipher, encrypted, MAX_DECRYPTION_INPUT_LENGTH);
    } catch (final Exception ex) {
      throw new DecryptionException("Input data cannot be decrypted with the Key", ex);
    }
  }

  @Override
  public SecureString decryptToSecureString(final byte[] encrypted, final Key key) {
    try {
      final Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPwithSHA-256andMGF1Padding",  "BCFIPS");
      cipher.init(Cipher.DECRYPT_MODE, key);
      // Follows the same path as decrypt, but the plaintext bytes go to SecureString instead of
      // being returned.
      return new SecureString(doFinal(cipher, encrypted, MAX_DECRYPTION_INPUT_LENGTH));
    } catch (final Exception ex) {
      throw new DecryptionException("Input data cannot be decrypted with the Key", ex);
    }
  }

  @Override
  public String keyToBase64(Key key) {
    // Accepts any PrivateKey here, but serializePrivateKey casts to RSAPrivateKey. Public keys
    // must be RSAPublicKey, and a null key fails on getClass.
    if (PrivateKey.class.isAssignableFrom(key.getClass())) {
      return serializePrivateKey((PrivateKey)key);
    } else if (RSAPublicKey.class.isAssignableFrom(key.getClass())) {
      return serializePublicKey((RSAPublicKey)key);
    } else {
      throw new IllegalArgumentException("RSA Key type is not supported: " + key.getClass());
    }
  }

  /**
   * De-serializes {@code RSAPrivateKey} from XML document, time consuming operation.
   *
   * @param base64Key The key to de-serialize.
   * @return The RSA private key.
   */
  @Override
  public PrivateKey restorePrivateKeyFromBase64(String base64Key) {
    // The cast holds because extractKey builds a private key from Modulus and D when isPublicKey
    // is false.
    return (PrivateKey)extractKey(base64Key, false);
  }

  /**
   * De-serializes {@code RSAPublicKey} from XML document, time consuming operation.
   *
   * @param base64Key The key to de-serialize.
   * @return The RSA public key.
   */
  @Override
  public PublicKey restorePublicKeyFromBase64(String base64Key) {
    return (PublicKey)extractKey(base64Key, true);
  }

  /**
   * Writes only Modulus and D into the XML by string concatenation, then Base64-encodes the whole
   * text. toByteArray is two's-complement, so a modulus with its top bit set keeps a leading zero
   * sign byte (257 bytes for a 2048-bit key). extractKey reads the bytes as unsigned, so that byte
   * does not change the value.
   */
  private String serializePrivateKey(PrivateKey privateKey) {
    final Base64.Encoder encoder = Base64.getEncoder();

    final String modulus = encoder.encodeToString(((RSAPrivateKey)privateKey).getModulus().toByteArray());
    final String exponent = encoder.encodeToString(((RSAPrivateKey)privateKey).getPrivateExponent().toByteArray());

    final StringBuilder privateKeyContent = new StringBuilder("<RSAKeyValue>");
    privateKeyContent.append("<Modulus>").append(modulus).append("</Modulus>");
    privateKeyContent.append("<D>").append(exponent).append("</D>");
    privateKeyContent.append("</RSAKeyValue>");

    return new String(encoder.encode(privateKeyContent.toString().getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
  }

  /**
   * Builds the same RSAKeyValue shape through a DOM document, using Modulus and Exponent. Each
   * value is the Base64 of big-endian bytes, and the serialized XML is Base64-encoded again. Any
   * failure becomes IllegalArgumentException.
   */
  private String serializePublicKey(RSAPublicKey key) {
    try {
      final Document result = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
      final Element rsaKeyValue = result.createElement("RSAKeyValue");
      result.appendChild(rsaKeyValue);
      final Element modulus = result.createElement("Modulus");
      rsaKeyValue.appendChild(modulus);
      byte[] modulusBytes = key.getModulus().toByteArray();
      // toByteArray can prefix a zero sign byte when the modulus has its top bit set, so the bytes
      // pass through ArrayUtils.stripLeadingZeros before encoding.
      modulusBytes = ArrayUtils.stripLeadingZeros(modulusBytes);
      modulus.appendChild(result.createTextNode(new String(Base64.getEncoder().encode(modulusBytes), StandardCharsets.UTF_8)));
      final Element exponent = result.createElement("Exponent");
      rsaKeyValue.appendChild(exponent);
      // Common exponents need no sign byte: 65537 encodes as the three bytes 01 00 01.
      byte[] exponentBytes = key.getPublicExponent().toByteArray();
      exponent.appendChild(result.createTextNode(new String(Base64.getEncoder().encode(exponentBytes), StandardCharsets.UTF_8)));

      final Base64.Encoder encoder = Base64.getEncoder();
      return encoder.encodeToString(XmlUtils.documentToString(result).getBytes(StandardCharsets.UTF_8));
    } catch (final Exception ex) {
      throw new IllegalArgumentException("PublicKey cannot be serialized to string", ex);
    }
  }

  private Key extractKey(String base64KeyXml, boolean isPublicKey) {
    String xml = base64KeyXml;
    try {
      // Raw XML contains characters such as '<' that fall outside the Base64 alphabet. decode then
      // throws, and xml keeps the original text.
      xml = new String(Base64.getDecoder().decode(base64KeyXml), StandardCharsets.UTF_8);
    } catch (IllegalArgumentException ignore) {
      // it might be decoded already
    }
    final Document doc = XmlUtils.getDocument(xml);
    final String modulus = XmlUtils.getElementText("Modulus", doc);
    // The exponent element differs by key kind: Exponent for public keys, D for private ones.
    final String exponent = XmlUtils.getElementText(isPublicKey ? "Exponent" : "D", doc);

    byte[] modulusBytes = Base64.getDecoder().decode(modulus);
    byte[] exponentBytes = Base64.getDecoder().decode(exponent);

    // Signum 1 reads the bytes as an unsigned magnitude, so a leading zero byte, as private-key
    // serialization can write, gives the same number.
    final BigInteger modulusInt  = new BigInteger(1, modulusBytes);
    final BigInteger exponentInt = new BigInteger(1, exponentBytes);

    try {
      // No provider is named, so the first installed provider that supports RSA key factories does
      // the work.
      final KeyFactory factory = KeyFactory.getInstance("RSA");
      if (isPublicKey) {
        return factory.generatePublic(new RSAPublicKeySpec(modulusInt, exponentInt));
      } else {
        return factory.generatePrivate(new RSAPrivateKeySpec(modulusInt, exponentInt));
      }
    } catch (NoSuchAlgorithmException ex) {
      throw new UnsupportedOperationException("RSA Algorithm is not supported", ex);
    } catch (InvalidKeySpecException ex) {
      throw new CommonSecurityException("Key specification is not appropriate for the key factory to produce a " + (isPublicKey ? " public " : " private ") + " key", ex);
    } catch (Exception ex) {
      throw new IllegalArgumentException("RSA Key cannot be restored from " + base64KeyXml, ex);
    }
  }

  /**
   * Input no longer than chunkSize goes through a single doFinal. Longer input is cut at offsets
   * 0, chunkSize, 2*chunkSize and so on, with the last chunk taking the remainder. Each doFinal
   * returns the cipher to its initialized state, so the same cipher serves every chunk.
   */
  private byte[] doFinal(Cipher cipher, byte[] input, int chunkSize) throws BadPaddingException, IllegalBlockSizeException {
    if (input.length > chunkSize) {
      byte[] result = new byte[0];
      for (int i = 0; i < input.length; i += chunkSize) {
        byte[] chunk = Arrays.copyOfRange(input, i, Math.min(input.length, i + chunkSize));
        result = ArrayUtils.addAll(result, cipher.doFinal(chunk));
      }
      return result;
    } else {
      return cipher.doFinal(input);
    }
  }

}

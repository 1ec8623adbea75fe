/*
 * Encrypts bytes with AES in CBC mode with PKCS5 padding, returning Base64 text, and decrypts raw
 * cipher bytes back to UTF-8 text. Each call builds a fresh Cipher from the key and IV fixed at
 * construction.
 */
package com.velverex.core.security.impl;

import com.velverex.core.security.SecurityConstants;
import com.velverex.core.security.api.AesCrypto;
import com.velverex.core.security.exception.DecryptionException;
import com.velverex.core.security.exception.EncryptionException;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Security;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jcajce.provider.BouncyCastleFipsProvider;

/**
 * AES/CBC crypto based on the {@code BCFIPS} JCE provider.
 */
public class FipsAesCryptoImpl implements AesCrypto {

  private final SecretKeySpec sessionKey;
  private final IvParameterSpec initiationVector;

  public FipsAesCryptoImpl(byte[] sessionKey, byte[] initiationVector) {
    Security.addProvider(new BouncyCastleFipsProvider());
    // Sizes aren't checked here; a key other than 16, 24 or 32 bytes or an IV other than 16 bytes
    // fails at the first cipher init, wrapped in that call's exception.
    this.sessionKey = new SecretKeySpec(sessionKey, SecurityConstants.AES);
    this.initiationVector = new IvParameterSpec(initiationVector);
  }

  @Override
  public String encryptToBase64String(byte[] plainData) {
    try {
      // PKCS5 pads to the next 16-byte block: a 19-byte text becomes 32 bytes, or 44 Base64
      // characters.
      return Base64.getEncoder().encodeToString(getCipher(Cipher.ENCRYPT_MODE).doFinal(plainData));
    } catch (GeneralSecurityException ex) {
      throw new EncryptionException("Input data cannot be encrypted with the Key", ex);
    }
  }

  @Override
  public String decrypt(byte[] encryptedBytes) {
    try {
      // Takes raw cipher bytes, not Base64, so callers decode first; a wrong key or damaged data
      // usually fails the padding check.
      return new String(getCipher(Cipher.DECRYPT_MODE).doFinal(encryptedBytes), StandardCharsets.UTF_8);
    } catch (GeneralSecurityException ex) {
      throw new DecryptionException("Input data cannot be decrypted with the Key", ex);
    }
  }

  private Cipher getCipher(int mode) throws GeneralSecurityException {
    Cipher cipher = Cipher.getInstance(SecurityConstants.AES_CBC_PKCS5_PADDING, SecurityConstants.BC_PROVIDER);
    cipher.init(mode, sessionKey, initiationVector);
    return cipher;
  }
}

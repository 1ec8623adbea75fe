/*
 * Derives a 64-byte PBKDF2-HMAC-SHA512 hash from data and a salt, with the round count fixed at
 * construction; only the salted form works, while the unsalted one always throws.
 */
package com.velverex.core.security.impl;

import com.velverex.core.security.SecurityConstants;
import com.velverex.core.security.api.HashProvider;
import com.velverex.core.security.exception.CommonSecurityException;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Security;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import org.bouncycastle.jcajce.provider.BouncyCastleFipsProvider;

/**
 * PBKDF2WithHmacSHA512 hash provider based on the {@code BCFIPS} JCE provider.
 */
public class FipsRoundHashProviderImpl implements HashProvider {

  private static final int KEY_LENGTH_IN_BITS = 512;

  private final Integer numberOfRounds;

  public FipsRoundHashProviderImpl(Integer numberOfRounds) {
    Security.addProvider(new BouncyCastleFipsProvider());
    this.numberOfRounds = numberOfRounds;
  }

  @Override
  public byte[] generateHash(byte[] data, byte[] salt) {
    // Data is decoded as UTF-8 into the password chars; a null or empty salt or a round count
    // below one makes PBEKeySpec throw before the try, and a null count fails on unboxing.
    PBEKeySpec spec = new PBEKeySpec(new String(data, StandardCharsets.UTF_8).toCharArray(), salt,
        numberOfRounds, KEY_LENGTH_IN_BITS);
    try {
      SecretKeyFactory factory = SecretKeyFactory.getInstance(
          SecurityConstants.PBKDF2_HMAC_SHA512, SecurityConstants.BC_PROVIDER);
      return factory.generateSecret(spec).getEncoded();
    } catch (GeneralSecurityException ex) {
      throw new CommonSecurityException("Hash cannot be generated", ex);
    } finally {
      // Wipes the spec's copy of the password even when derivation fails.
      spec.clearPassword();
    }
  }

  @Override
  public byte[] generateHash(byte[] data) {
    throw new IllegalArgumentException("PBKDF2WithHmacSHA512 needs a salt: use generateHash(data, salt)");
  }
}

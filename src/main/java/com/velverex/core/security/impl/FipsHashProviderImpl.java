/*
 * Computes HMAC-SHA256 over bytes with a key fixed at construction, given either as raw bytes or
 * as a master key string turned into bytes by SecurityUtil. The salted form appends the salt to
 * the data before hashing.
 */
package com.velverex.core.security.impl;

import com.velverex.core.security.SecurityConstants;
import com.velverex.core.security.SecurityUtil;
import com.velverex.core.security.api.HashProvider;
import com.velverex.core.security.exception.CommonSecurityException;
import com.velverex.core.security.util.ArrayUtils;

import java.security.GeneralSecurityException;
import java.security.Security;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jcajce.provider.BouncyCastleFipsProvider;

/**
 * HMAC-SHA256 hash provider based on the {@code BCFIPS} JCE provider.
 */
public class FipsHashProviderImpl implements HashProvider {

  private final SecretKeySpec key;

  public FipsHashProviderImpl(String masterKey) {
    this(SecurityUtil.getBytesFromMasterKey(masterKey));
  }

  public FipsHashProviderImpl(byte[] key) {
    Security.addProvider(new BouncyCastleFipsProvider());
    this.key = new SecretKeySpec(key, SecurityConstants.HMAC_SHA256);
  }

  @Override
  public byte[] generateHash(byte[] data, byte[] salt) {
    // Data {1,2} with salt {3} is hashed as {1,2,3}, so data {1} with salt {2,3} gives the same
    // hash.
    return generateHash(ArrayUtils.addAll(data, salt));
  }

  @Override
  public byte[] generateHash(byte[] data) {
    try {
      // A new Mac per call, as Mac objects keep state and aren't thread-safe; the result is always
      // 32 bytes.
      Mac mac = Mac.getInstance(SecurityConstants.HMAC_SHA256, SecurityConstants.BC_PROVIDER);
      mac.init(key);
      return mac.doFinal(data);
    } catch (GeneralSecurityException ex) {
      throw new CommonSecurityException("Hash cannot be generated", ex);
    }
  }
}

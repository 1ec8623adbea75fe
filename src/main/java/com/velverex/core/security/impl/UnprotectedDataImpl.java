/*
 * Implements DataProtector as a pass-through: both methods return the given array itself,
 * unchanged.
 */
package com.velverex.core.security.impl;

import com.velverex.core.security.api.DataProtector;

public class UnprotectedDataImpl implements DataProtector {

  @Override
  public byte[] encrypt(byte[] toEncrypt) {
    return toEncrypt;
  }

  @Override
  public byte[] decrypt(byte[] toDecrypt) {
    return toDecrypt;
  }
}

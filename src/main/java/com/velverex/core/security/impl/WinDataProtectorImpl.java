/*
 * Protects and unprotects byte arrays through the Windows Data Protection API, using one WinDPAPI
 * instance that the constructor builds and both methods reuse. API failures are rethrown as
 * IllegalStateException.
 */
package com.velverex.core.security.impl;

import com.velverex.core.security.api.DataProtector;
import com.github.windpapi4j.InitializationFailedException;
import com.github.windpapi4j.WinAPICallFailedException;
import com.github.windpapi4j.WinDPAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * Data protector based on the Windows Data Protection API.
 */
public class WinDataProtectorImpl implements DataProtector {

  private WinDPAPI winDPAPI;

  public WinDataProtectorImpl(boolean userBasedEncryption) {
    List<WinDPAPI.CryptProtectFlag> flags = new ArrayList<>();
    // UI prompts are always forbidden, so a call fails instead of asking the user.
    flags.add(WinDPAPI.CryptProtectFlag.CRYPTPROTECT_UI_FORBIDDEN);
    // Without the local-machine flag, protected data is bound to the current Windows user. With
    // it, data is bound to the machine instead.
    if (!userBasedEncryption) {
      flags.add(WinDPAPI.CryptProtectFlag.CRYPTPROTECT_LOCAL_MACHINE);
    }

    try {
      winDPAPI = WinDPAPI.newInstance(flags.toArray(new WinDPAPI.CryptProtectFlag[0]));
    } catch (InitializationFailedException ex) {
      throw new IllegalStateException(ex);
    }
  }

  @Override
  public byte[] encrypt(byte[] toEncrypt) {
    try {
      return winDPAPI.protectData(toEncrypt);
    } catch (WinAPICallFailedException ex) {
      throw new IllegalStateException(ex);
    }
  }

  @Override
  public byte[] decrypt(byte[] toDecrypt) {
    try {
      return winDPAPI.unprotectData(toDecrypt);
    } catch (WinAPICallFailedException ex) {
      throw new IllegalStateException(ex);
    }
  }

}

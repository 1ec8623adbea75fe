package com.velverex.core.security.impl;

import com.velverex.core.security.api.KeyStore;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.Security;
import java.util.NoSuchElementException;
import java.util.Optional;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import org.bouncycastle.jcajce.provider.BouncyCastleFipsProvider;

/**
 * File based key store using the {@code BCFIPS} provider.
 */
public class KeyStoreImpl implements KeyStore  {

  private String keyStorePath;
  private String keyStoreType;
  private char[] keyStorePass;

  public KeyStoreImpl(String keyStorePath, String keyStoreType, char[] keyStorePass) {
    this.keyStorePath = keyStorePath;
    this.keyStoreType = keyStoreType;
    this.keyStorePass = keyStorePass;
    Security.addProvider(new BouncyCastleFipsProvider());
  }

  @Override
  public Key addKeyEntry(String keyAlias, char[] keyPass) {
    try {
      checkKeyStoreExists();
      final java.security.KeyStore keystore = java.security.KeyStore.getInstance(keyStoreType, "BCFIPS");
      try(InputStream is = new FileInputStream(keyStorePath)) {
        keystore.load(is, keyStorePass);

        // protect the entry with the key password
        java.security.KeyStore.ProtectionParameter protection =
            new java.security.KeyStore.PasswordProtection(keyPass);

        // generate key
        final SecretKey key = KeyGenerator.getInstance("AES", "BCFIPS").generateKey();

        // put key to storage
        java.security.KeyStore.SecretKeyEntry skEntry = new java.security.KeyStore.SecretKeyEntry(key);
        keystore.setEntry(keyAlias, skEntry, protection);

        // Save the keystore.
        try (FileOutputStream fs = new FileOutputStream(keyStorePath)) {
          keystore.store(fs, keyStorePass);
        }

        return key;
      }
    } catch (GeneralSecurityException | IOException e) {
      // keystore cannot be opened, keystore is not found or password is incorrect
      throw new IllegalArgumentException(e);
    }
  }

  @Override
  public Key getKeyEntry(String keyAlias, char[] keyPass) {
    try {
      checkKeyStoreExists();
      final java.security.KeyStore keystore = java.security.KeyStore.getInstance(keyStoreType, "BCFIPS");
      try(InputStream is = new FileInputStream(keyStorePath)) {
        keystore.load(is, keyStorePass);
        java.security.KeyStore.ProtectionParameter protection =
            new java.security.KeyStore.PasswordProtection(keyPass);
        return Optional.ofNullable(
                (java.security.KeyStore.SecretKeyEntry) keystore.getEntry(keyAlias, protection)
            ).map(java.security.KeyStore.SecretKeyEntry::getSecretKey)
            .orElse(null);
      }
    } catch (GeneralSecurityException | IOException e) {
      // keystore cannot be opened, keystore is not found or password is incorrect
      throw new IllegalArgumentException(e);
    }
  }

  /**
   * Checks whether the key store exists.
   * @throws NoSuchElementException if the key store is not found.
   */
  private void checkKeyStoreExists() {
    if (!Paths.get(keyStorePath).toFile().exists()) {
      throw new NoSuchElementException("Key store not found " + keyStorePath);
    }
  }

}

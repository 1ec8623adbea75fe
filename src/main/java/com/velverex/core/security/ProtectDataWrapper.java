/*
 * Wraps the DataProtector from SecurityFactory with string conversion: encrypt turns UTF-8 text
 * into Base64 ciphertext, and decrypt reverses both steps.
 */
package com.velverex.core.security;

import com.velverex.core.security.api.DataProtector;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class ProtectDataWrapper {

  private DataProtector dataProtector;

  public ProtectDataWrapper() {
    // The protector is fetched once, so every call on this instance uses the same one.
    this.dataProtector = this.getDataProtector();
  }


  public String encrypt(String input) {
    validateInput(input);
    return Base64.getEncoder().encodeToString(this.dataProtector.encrypt(input.getBytes(
            StandardCharsets.UTF_8)));
  }

  public String decrypt(String encrypted) {
    validateInput(encrypted);
    return new String(this.dataProtector.decrypt(Base64.getDecoder().decode(encrypted)),
            StandardCharsets.UTF_8);
  }

  private DataProtector getDataProtector() {
    return SecurityFactory.getDataProtector();
  }

  private void validateInput(String input) {
    // Null and empty input are rejected before any encoding, so "" never reaches the protector.
    if (null == input || input.isEmpty()) {
      throw new IllegalArgumentException("input can't be null or empty");
    }
  }
}

/*
 * Generates fresh random keys, then hashes the program argument (or a default text) with
 * HMAC-SHA256, encrypts it with AES and decrypts it back, and does the same with a new RSA key
 * pair, printing each result. Keys are random per run, so the hash and both ciphertexts change
 * every time while the decrypted text matches the input.
 */
import com.velverex.core.security.SecurityFactory;
import com.velverex.core.security.api.AesCrypto;
import com.velverex.core.security.api.RsaCrypto;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HexFormat;

/** Hashes a text, then round-trips it through AES and RSA with the security library. */
public class SecurityExample {

  public static void main(String[] args) {
    String text = args.length > 0 ? args[0] : "Hello, secure world";
    byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
    SecureRandom random = new SecureRandom();

    // 32 random bytes as the HMAC key; a new key each run gives a different hash for the same
    // text.
    byte[] hmacKey = new byte[32];
    random.nextBytes(hmacKey);
    byte[] hash = SecurityFactory.getSHA256Provider(hmacKey).generateHash(bytes);
    System.out.println("HMAC-SHA256:  " + HexFormat.of().formatHex(hash));

    byte[] aesKey = new byte[32];
    // 16 bytes, the AES block size that CBC needs for its IV.
    byte[] iv = new byte[16];
    random.nextBytes(aesKey);
    random.nextBytes(iv);
    AesCrypto aes = SecurityFactory.getAESCrypto(aesKey, iv);
    String aesCipherText = aes.encryptToBase64String(bytes);
    System.out.println("AES (Base64): " + aesCipherText);
    System.out.println("AES back:     " + aes.decrypt(Base64.getDecoder().decode(aesCipherText)));

    RsaCrypto rsa = SecurityFactory.getRSACrypto();
    KeyPair keyPair = rsa.generateRsaKeyPair();
    byte[] rsaCipherText = rsa.encrypt(bytes, keyPair.getPublic());
    System.out.println("RSA bytes:    " + rsaCipherText.length);
    System.out.println("RSA back:     " + new String(rsa.decrypt(rsaCipherText, keyPair.getPrivate()), StandardCharsets.UTF_8));
  }
}

/*
 * Declares deriving an ECKey from public points, and encrypting or decrypting with a key and IV.
 */
package com.velverex.core.security.api;

import java.security.Key;

public interface ECCrypto {

    ECKey generateSecretKey(ECPublicPoints publicPoints);

    byte[] encrypt(Key key, byte[] data, byte[] iv);

    byte[] decrypt(Key key, byte[] encryptedData, byte[] iv);

}

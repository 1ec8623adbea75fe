/*
 * Builds random strings from characters 0x30 through 0x7E inclusive, drawing from a SecureRandom
 * through SecureTextRandomProviderImpl; a new generator is made on each call.
 */
package com.velverex.core.security;

import org.apache.commons.text.RandomStringGenerator;

public class SecureRandomGenerator {

   public static String randomString( int length)
   {
       RandomStringGenerator securedPasswordGenerator = new RandomStringGenerator.Builder().usingRandom(new SecureTextRandomProviderImpl()).withinRange(0x30, 0X7E).build();
       return securedPasswordGenerator.generate(length);
   }


}

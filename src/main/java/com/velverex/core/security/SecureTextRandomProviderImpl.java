/*
 * Adapts one shared SecureRandom to the commons-text TextRandomProvider, returning values from 0
 * up to but excluding max.
 */
package com.velverex.core.security;

import java.security.SecureRandom;

import org.apache.commons.text.TextRandomProvider;

public class SecureTextRandomProviderImpl implements TextRandomProvider {

    private final static SecureRandom SECURE_RANDOM = new SecureRandom();

    @Override
    public int nextInt(final int max) {
        return SECURE_RANDOM.nextInt(max);
    }
}

/*
 * Holds the external environment given at construction; the final field means it can't be swapped
 * later.
 */
package com.velverex.bot.service;

public class GlobalSessionContext {

    private final ExternalEnvironment externalEnvironment;

    public GlobalSessionContext(ExternalEnvironment externalEnvironment) {
        this.externalEnvironment = externalEnvironment;
    }

    public ExternalEnvironment getExternalEnvironment() {
        return externalEnvironment;
    }
}

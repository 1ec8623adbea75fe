/*
 * Contract for opening, calling with text input, and closing external-language functions keyed by
 * UUID.
 */
package com.velverex.bot.service;

import java.util.UUID;

public interface ExternalEnvironment {

    void openFunction(UUID functionId, SupportedLanguage supportedLanguage);

    String callFunction(UUID functionId, String input);

    void closeFunction(UUID functionId);

    String getExecutionDirectory();
}

/*
 * Loads the message bundle once, when the class is first used, and fills its patterns with
 * MessageFormat.
 */
package com.velverex.vbscript.helper;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public final class Constants {

    public static final Messages MESSAGES = new Messages("com.velverex.vbscript.messages");

    public static final class Messages {

        private final ResourceBundle bundle;

        private Messages(String baseName) {
            this.bundle = ResourceBundle.getBundle(baseName);
        }

        /**
         * A missing key throws MissingResourceException; {0} in a pattern takes the first
         * argument.
         */
        public String getString(String key, Object... args) {
            return MessageFormat.format(bundle.getString(key), args);
        }
    }
}

/*
 * Unchecked failure of a bot command, carrying a message and optionally its cause.
 */
package com.velverex.botcommand.exception;

public class BotCommandException extends RuntimeException {

    public BotCommandException(String message) {
        super(message);
    }

    public BotCommandException(String message, Throwable cause) {
        super(message, cause);
    }
}

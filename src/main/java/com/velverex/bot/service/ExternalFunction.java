/*
 * Lifecycle of one external function: open, call with a text input, close.
 */
package com.velverex.bot.service;

public interface ExternalFunction {

    void open();

    String callFunction(String input);

    void close() throws Exception;
}

package com.velverex.synchronous.messenger;

/**
 * Sends a message and waits for its reply.
 */
public interface SynchronousMessenger {

    String send(String message);

    void close();
}

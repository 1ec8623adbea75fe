package com.velverex.synchronous.messenger;

public final class MessengerFactory {

    private MessengerFactory() {
    }

    /**
     * Provides a messenger that exchanges one line per message with the process.
     *
     * @param process - external language process reading requests from its standard input
     * @return messenger over the standard input and output of the process.
     */
    public static SynchronousMessenger getExternalLanguageMessenger(Process process) {
        return new ExternalLanguageMessenger(process);
    }
}

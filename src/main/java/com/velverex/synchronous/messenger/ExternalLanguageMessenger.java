package com.velverex.synchronous.messenger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Writes each message as one UTF-8 line to the standard input of the process and reads the reply line from its
 * standard output. The standard error of the process is collected so that a process that ends without replying can
 * be reported with its cause.
 */
class ExternalLanguageMessenger implements SynchronousMessenger {

    private static final Logger logger = LogManager.getLogger();

    private final BufferedWriter input;
    private final BufferedReader output;
    private final StringBuffer errors = new StringBuffer();
    private final Thread errorReader;

    ExternalLanguageMessenger(final Process process) {
        this.input = new BufferedWriter(new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8));
        this.output = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
        this.errorReader = new Thread(() -> readErrors(process), "external-process-stderr-" + process.pid());
        this.errorReader.setDaemon(true);
        this.errorReader.start();
    }

    @Override
    public synchronized String send(final String message) {
        final String reply;
        try {
            input.write(message);
            input.write('\n');
            input.flush();
            reply = output.readLine();
        } catch (IOException e) {
            throw new IllegalStateException(noReply(), e);
        }
        if (reply == null) {
            throw new IllegalStateException(noReply());
        }
        return reply;
    }

    @Override
    public void close() {
        try {
            input.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private String noReply() {
        try {
            // the process has gone: let the rest of its standard error arrive
            errorReader.join(5000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return "External process ended without replying. Standard error: " + errors;
    }

    private void readErrors(final Process process) {
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(process.getErrorStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                errors.append(line).append(System.lineSeparator());
            }
        } catch (IOException e) {
            logger.debug("Stopped reading the standard error of the external process", e);
        }
    }
}

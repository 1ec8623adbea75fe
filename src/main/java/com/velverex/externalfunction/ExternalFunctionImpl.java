/*
 * Wraps one external-language child process. open starts the prepared command and attaches a
 * synchronous messenger to the process. callFunction sends one input through the messenger and
 * returns its reply. close shuts the messenger, waits a second, and force-kills the process if it
 * is still running. open must come before callFunction and close, since both use the process and
 * messenger that open sets.
 */
package com.velverex.externalfunction;

import com.velverex.bot.service.ExternalFunction;
import com.velverex.synchronous.messenger.MessengerFactory;
import com.velverex.synchronous.messenger.SynchronousMessenger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

class ExternalFunctionImpl implements ExternalFunction {

  private static final Logger logger = LogManager.getLogger();

  /**
   * A reply equal to this text, ignoring case, is treated as a failure of the external code.
   */
  private final String BOT_ERROR = "bot error";

  private SynchronousMessenger messenger = null;
  private Process process;
  private String functionName;
  private String[] command;

  ExternalFunctionImpl(final String functionName, final String[] command) {
    this.functionName = functionName;
    this.command = command;
  }

  @Override
  public void open() {

    logger.info("opening function {}", functionName);
    try {
      ProcessBuilder builder = new ProcessBuilder(command);
      this.process = builder.start();

      // Liveness is checked right after start. A process that has already exited has its stderr
      // drained into the error log, but open still goes on to attach the messenger.
      if (this.process.isAlive()) {
        logger.info("External process successfully started");
      } else {
        try (InputStreamReader isError = new InputStreamReader(this.process.getErrorStream(),
            StandardCharsets.UTF_8);
            BufferedReader br = new BufferedReader(isError);) {
          String line;
          while ((line = br.readLine()) != null) {
            logger.error(line);
          }
        }
      }
    } catch (IOException ex) {
      //Log the exception
      logger.error("unable to start external function execution", ex);
      throw new RuntimeException(ex);
    }
    // Attached even when the process has already exited.
    messenger = MessengerFactory.getExternalLanguageMessenger(process);
  }

  @Override
  public String callFunction(final String input) {
    logger.info("Passing input to function {} for process:{}", functionName, this.process.pid());
    logger.trace("Function input {}", input);

    final String result = messenger.send(input);

    // For example, a reply of "BOT ERROR" throws, naming the executable from command[0], such as
    // python.
    if (result.equalsIgnoreCase(BOT_ERROR)) {
      throw new RuntimeException(
          String.format("Unexpected error running %s external language function", command[0]));
    }

    logger.info("Received output from function {} for process:{}", functionName, this.process.pid());
    logger.trace("Function output {}", result);
    return result;
  }

  @Override
  public void close() throws Exception {
    messenger.close();
    // Gives the process a fixed one-second grace period to exit on its own after the messenger
    // closes, before it is destroyed forcibly.
    Thread.sleep(1000);
    if (this.process.isAlive()) {
      this.process.destroyForcibly();
    }
    logger.info("Function {} run complete. Shutting down the external process.", functionName);
  }

  /**
   * Null until open has started the process; ExternalEnvironmentImpl.close relies on this to skip
   * functions that never started.
   */
  Process getProcess() {
    return process;
  }
}

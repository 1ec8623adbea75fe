/*
 * Checks that a method marked @Trace sees traceId and deploymentId in the log4j ThreadContext only
 * during its call. The values come from its deploymentId argument, and they are removed again
 * after a normal return and after a throw. A non-String argument leaves both keys unset.
 */
package com.velverex.bot.aspects;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.apache.logging.log4j.ThreadContext;
import org.junit.jupiter.api.Test;

/** The build weaves LogAspect into test code with ajc, so {@link #run} gets the advice. */
class LogAspectTest {

  /**
   * Reads both keys in a fixed order, so a null entry means the key is unset and a fully cleared
   * context equals new String[2].
   */
  private static String[] context() {
    return new String[] {ThreadContext.get("traceId"), ThreadContext.get("deploymentId")};
  }

  @Trace
  String[] run(Object deploymentId, boolean fail) {
    String[] context = context();
    // The message carries the values seen inside the call, so the caller can still check them
    // after the context is cleared.
    if (fail) {
      throw new IllegalStateException(String.join(",", context));
    }
    return context;
  }

  @Test
  void putsTraceAndDeploymentIdOnlyWhileTracedMethodRuns() {
    // With "bot_123" the traced call is expected to see traceId "123", the part after the
    // underscore, and the whole argument as deploymentId.
    assertArrayEquals(new String[] {"123", "bot_123"}, run("bot_123", false));
    assertArrayEquals(new String[2], context());

    IllegalStateException e = assertThrows(IllegalStateException.class, () -> run("bot_7", true));
    assertEquals("7,bot_7", e.getMessage());
    assertArrayEquals(new String[2], context());

    // An Integer argument leaves both keys unset even inside the traced method.
    assertArrayEquals(new String[2], run(123, false));
  }
}

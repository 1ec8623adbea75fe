/*
 * Wraps each method annotated with Trace. When the first argument is a non-null String, it is
 * treated as a deployment id, a trace id is derived from it through LogUtils.getTraceId, and both
 * are placed in the Log4j thread context for the length of the call. Any other call proceeds
 * unchanged. One instance is built when the class loads and is returned by aspectOf.
 */
package com.velverex.bot.aspects;

import com.velverex.bot.utils.LogUtils;

import org.apache.logging.log4j.CloseableThreadContext;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class LogAspect {
  private static final Logger logger = LogManager.getLogger();
  
  /**
   * Binds the matched method's Trace annotation to the parameter, so the advice below receives it.
   */
  @Pointcut("@annotation(trace)")
  public void callAt(Trace trace) {}
  @Around("callAt(trace)")
  public Object around(final ProceedingJoinPoint pjp, final Trace trace) throws Throwable {
    logger.trace("Trace aspect getting applied to:{}", pjp.getSignature().toLongString());
    final Object[] args = pjp.getArgs();
    // A method with no arguments, or whose first argument is null or not a String, runs with no
    // context added.
    if ((args == null) || (args.length < 1)) {
      return pjp.proceed();
    }
    Object firstArg = args[0];
    if (firstArg == null) {
      return pjp.proceed();
    }
    if (!(firstArg instanceof String)) {
      return pjp.proceed();
    }
    final String deploymentId = (String) firstArg;
    // This may be null; for example, "dep" has no underscore.
    final String traceId = LogUtils.getTraceId(deploymentId);
    CloseableThreadContext.Instance cthread = CloseableThreadContext.put("traceId", traceId).put("deploymentId", deploymentId);
    try {
      return pjp.proceed();
    } finally {
      // Closing restores the earlier thread-context values even if the call throws, so later
      // logging on this thread does not carry these ids.
      cthread.close();
    }
  }
  
  private static Throwable initFailureCause;
  static {
    try {
      postClinit();
    } catch (Throwable t) {
      // The failure is kept so aspectOf can report it as the cause when no instance exists.
      initFailureCause = t;
    }
  }
  
  public static LogAspect perSingletonInstance;
  
  @SuppressWarnings("all")
  public static LogAspect aspectOf() {
    if (LogAspect.perSingletonInstance == null) {
      throw new NoAspectBoundException("com.velverex.bot.aspects.LogAspect", initFailureCause);
    }
    return LogAspect.perSingletonInstance;
  }
  
  @SuppressWarnings("all")
  public static boolean hasAspect() {
    return LogAspect.perSingletonInstance != null;
  }
  
  private static void postClinit() {
    LogAspect.perSingletonInstance = new LogAspect();
  }
}

/*
 * Holds thread-context key names and derives trace ids from deployment ids.
 */
package com.velverex.bot.utils;

public class LogUtils {
  public static final String TRACE_ID = "traceId";
  public static final String DEPOLOYMENT_ID = "deploymentId";
  
  public static String getTraceId(final String deploymentId) {
    String traceId = null;
    int index;
    // Takes the text after the first underscore, so "dep_a_b" gives "a_b"; the result is null when
    // the underscore is missing or comes first.
    if (deploymentId != null && (index = deploymentId.indexOf("_")) > 0) {
      traceId = deploymentId.substring(index + 1);
    }
    return traceId;
  }
}

/*
 * Byte array helpers that return a new array and leave their inputs unchanged.
 */
package com.velverex.core.security.util;

import java.util.Arrays;

/**
 * Byte array helpers.
 */
public final class ArrayUtils {

  private ArrayUtils() {
  }

  public static byte[] stripLeadingZeros(byte[] array) {
    int start = 0;
    // For example, {0,0,5,0} gives {5,0}; an all-zero or empty array gives an empty one.
    while (start < array.length && array[start] == 0) {
      start++;
    }
    return Arrays.copyOfRange(array, start, array.length);
  }

  public static byte[] addAll(byte[] first, byte[] second) {
    byte[] result = Arrays.copyOf(first, first.length + second.length);
    System.arraycopy(second, 0, result, first.length, second.length);
    return result;
  }
}

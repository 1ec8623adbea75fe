package com.velverex.core.security;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.function.Consumer;

/**
 * <B>NOTE: It is up to the user to call <code>close()</code>. If it is forgotten then garbage collection would eventually call <code>finalize()</code> and the memory would be overwritten. However,
 * the user would no longer have access to it.</B>
 */
public class SecureString implements AutoCloseable {

				char[] charData;
				byte[] byteData;

				@Override
				protected void finalize() {
								close();
				}

				/**
				 * Overwrites the held data with zeros.
				 */
				@Override
				public void close() {
								// NOTE: close() can be called many times. When this happens, the memory
								// is already overwritten. Zeroing again is harmless.
								if (byteData != null) {
												overwrite(byteData);
								}
								if (charData != null) {
												overwrite(charData);
								}
				}

				/**
				 * Makes a deep copy of the supplied byte array and overwrites the original.
				 * 
				 * @param data
				 */
				public SecureString(byte[] data) {
								byteData = data.clone();
								overwrite(data);
				}

				/**
				 * Makes a deep copy of the supplied character array and overwrites the original.
				 * 
				 * @param data
				 */
				public SecureString(char[] data) {
								charData = data.clone();
								overwrite(data);
				}

				/**
				 * Passes a copy of the data as UTF-8 bytes to the consumer, converting from the char data first if needed. The copy is overwritten after the consumer returns.
				 * 
				 * @param consumer
				 */
				public void access(Consumer<byte[]> consumer) {
								if (byteData == null) {
												byteData = toBytes(charData);
								}
								// NOTE: Protect our instance data from change by calling party by
								// making a local copy.
								byte[] tempData = byteData.clone();
								try {
												consumer.accept(tempData);
								} finally {
												overwrite(tempData);
								}
				}

				/**
				 * Passes a copy of the data as chars to the consumer, decoding the byte data as UTF-8 first if needed. The copy is overwritten after the consumer returns.
				 * 
				 * @param consumer
				 */
				public void accessChars(Consumer<char[]> consumer) {
								if (charData == null) {
												charData = fromBytes(byteData);
								}
								// NOTE: Protect our instance data from change by calling party by
								// making a local copy.
								char[] tempData = charData.clone();
								try {
												consumer.accept(tempData);
								} finally {
												overwrite(tempData);
								}
				}

				/**
				 * <B>NOTE:</B> The returned String is immutable and cannot be overwritten by SecureString. This is the developer's responsibility.
				 * 
				 * @return the data as a String
				 */
				public String getInsecureString() {
								if (charData != null) {
												return String.valueOf(charData);
								}
								return new String(byteData, StandardCharsets.UTF_8);
				}

				private void overwrite(byte[] data) {
								Arrays.fill(data, (byte) 0);
				}

				private void overwrite(char[] data) {
								Arrays.fill(data, (char) 0);
				}

				/**
				 * Converts a byte array into a char array.
				 * 
				 * @param data
				 * @return
				 */
				private char[] fromBytes(byte data[]) {
								ByteBuffer bBuf = ByteBuffer.wrap(data);
								CharBuffer cBuf = StandardCharsets.UTF_8.decode(bBuf);
								char[] chars = new char[cBuf.length()];
								System.arraycopy(cBuf.array(), 0, chars, 0, cBuf.length());
								overwrite(cBuf.array());
								return chars;
				}

				private byte[] toBytes(char[] data) {
								CharBuffer cBuf = CharBuffer.wrap(data);
								ByteBuffer bBuf = StandardCharsets.UTF_8.encode(cBuf);
								int startIndex = bBuf.arrayOffset();
								int endIndex = startIndex + bBuf.remaining();
								int len = endIndex - startIndex;
								byte[] bytes = new byte[len];
								System.arraycopy(bBuf.array(), startIndex, bytes, 0, len);
								overwrite(bBuf.array());
								return bytes;
				}
}

/*
 * Common view of a bot command value; get returns the wrapped object.
 */
package com.velverex.botcommand.data;

public interface Value {

    Object get();
}

/*
 * Wraps one String; get returns it as given, and toString yields that text, or the word null when
 * there is none.
 */
package com.velverex.botcommand.data.impl;

import com.velverex.botcommand.data.Value;

public class StringValue implements Value {

    private final String value;

    public StringValue(String value) {
        this.value = value;
    }

    @Override
    public String get() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}

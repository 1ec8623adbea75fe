/*
 * Wraps one Number of any subtype; get returns it as given, and toString yields its text or null.
 */
package com.velverex.botcommand.data.impl;

import com.velverex.botcommand.data.Value;

public class NumberValue implements Value {

    private final Number value;

    public NumberValue(Number value) {
        this.value = value;
    }

    @Override
    public Number get() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}

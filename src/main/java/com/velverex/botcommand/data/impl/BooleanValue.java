/*
 * Wraps one Boolean; get returns it as given, possibly null, and toString yields its text or the
 * word null.
 */
package com.velverex.botcommand.data.impl;

import com.velverex.botcommand.data.Value;

public class BooleanValue implements Value {

    private final Boolean value;

    public BooleanValue(Boolean value) {
        this.value = value;
    }

    @Override
    public Boolean get() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}

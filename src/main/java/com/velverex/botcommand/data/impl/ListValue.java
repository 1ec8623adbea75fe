/*
 * Wraps a list of values; get returns the same list reference it was built with, and toString
 * prints it or null.
 */
package com.velverex.botcommand.data.impl;

import com.velverex.botcommand.data.Value;

import java.util.List;

public class ListValue implements Value {

    private final List<Value> value;

    public ListValue(List<Value> value) {
        this.value = value;
    }

    @Override
    public List<Value> get() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}

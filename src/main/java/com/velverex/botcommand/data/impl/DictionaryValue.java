/*
 * Wraps a map from names to values; get returns the same map reference it was built with, and
 * toString prints it or null.
 */
package com.velverex.botcommand.data.impl;

import com.velverex.botcommand.data.Value;

import java.util.Map;

public class DictionaryValue implements Value {

    private final Map<String, Value> value;

    public DictionaryValue(Map<String, Value> value) {
        this.value = value;
    }

    @Override
    public Map<String, Value> get() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}

/*
 * Reads one attribute as text through the value's toString, giving null for an absent key or a
 * null value.
 */
package com.velverex.vbscript.helper;

import com.velverex.botcommand.data.Value;

import java.util.Map;

public final class AttributeValueUtil {

    public static String getStringValue(Map<String, Value> attributes, String key) {
        Value value = attributes.get(key);
        return value != null ? value.toString() : null;
    }
}

package com.velverex.vbscript.helper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class EscapeUtil {

    private static final Pattern ESCAPED = Pattern.compile("%u([0-9a-fA-F]{4})|%([0-9a-fA-F]{2})");

    /**
     * Reverses VBScript's Escape: %uXXXX and %XX become the character with that code.
     */
    public static String unEscape(String text) {
        return ESCAPED.matcher(text).replaceAll(m -> {
            String hex = m.group(1) != null ? m.group(1) : m.group(2);
            return Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(hex, 16)));
        });
    }
}

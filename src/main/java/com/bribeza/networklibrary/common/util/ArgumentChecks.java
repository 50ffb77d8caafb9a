/*
 * Throws IllegalArgumentException with a String.format message when the condition is false.
 */
package com.bribeza.networklibrary.common.util;

public class ArgumentChecks {

    public static void checkArgument(boolean expression, String format, Object... args) {
        if (!expression) {
            throw new IllegalArgumentException(String.format(format, args));
        }
    }

}

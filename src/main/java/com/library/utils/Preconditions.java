/*
 * Returns the argument unchanged when it is not null, so a check can wrap an expression inline;
 * the second form puts the message on the exception.
 */
package com.library.utils;

/**
 * Argument checks: a null argument fails at once with a NullPointerException.
 */
public class Preconditions {
    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}

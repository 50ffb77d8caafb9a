// Firebase preconditions helper: null checks for constructor arguments.
package com.google.firebase.components;

/**
 * Static helper that cannot be instantiated: mink throws a NullPointerException with no message on
 * null and otherwise returns its argument, so a null fails at the call.
 */
public final class butcher_2 {

    private butcher_2() {
    }

    /**
     * Returns the reference unchanged, or throws NullPointerException when it is null.
     */
    public static <T> T mink(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}

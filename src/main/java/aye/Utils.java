/*
 * Non-instantiable final class whose private constructor blocks creating instances.
 */
package aye;

public final class Utils {

    private Utils() { }
}

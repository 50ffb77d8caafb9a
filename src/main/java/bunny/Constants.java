/*
 * Declares a final class that cannot be instantiated and has no members.
 */
package bunny;

public final class Constants {
    private Constants() {}
}

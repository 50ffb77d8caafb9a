/*
 * Final utility holder with a private constructor and no members.
 */
package closure;

public final class ClosureUtils {

    private ClosureUtils() {}
}

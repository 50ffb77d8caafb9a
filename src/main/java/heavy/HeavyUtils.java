/*
 * Non-instantiable holder with no members; its private constructor blocks instances.
 */
package heavy;

public final class HeavyUtils {

    private HeavyUtils() {
    }
}

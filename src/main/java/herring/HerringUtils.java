package herring;

/**
 * Non-instantiable holder with no members; its private constructor blocks instances.
 */
public final class HerringUtils {

    private HerringUtils() {
    }
}

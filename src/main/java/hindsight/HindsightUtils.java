package hindsight;

/**
 * Non-instantiable holder with no members; its private constructor blocks instances.
 */
public final class HindsightUtils {

    private HindsightUtils() {
    }
}

/*
 * Final class that declares only a private constructor, so it cannot be instantiated.
 */
package biology;

public final class Helpers {

    /**
     * Suppress instantiation.
     */
    private Helpers() {
    }
}

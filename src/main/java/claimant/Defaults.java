package claimant;

/** Not meant to be instantiated. */
public final class Defaults {
    /**
     * Private constructor so this final class cannot be instantiated at all.
     */
    private Defaults() {}
}

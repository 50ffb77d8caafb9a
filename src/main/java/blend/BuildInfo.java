package blend;

/**
 * Build time constants.
 */
public final class BuildInfo {

    /**
     * Whether the library was compiled in debug mode.
     */
    public static final boolean DEBUG = false;
    /**
     * The build type that was used to compile the library.
     */
    public static final String BUILD_TYPE = "release";
    /**
     * The package name of the library in a format suitable for use in user agent strings and other
     * situations where a identifier for the library is required.
     */
    public static final String LIBRARY_PACKAGE_NAME = "com.google.android.exoplayer2.core";

}

// Local-testing config of the fake split-install manager: a default error code and error codes per module.
package com.google.android.play.core.splitinstall.testing;

import java.util.Collections;
import java.util.Map;

/**
 * Subclasses supply both values through the abstract getters, and the shared default instance is
 * built once, at class load, by study_2 from null, an immutable empty map and null.
 */
abstract class blatant_2 {

    /** The config used when none is given: no default error code and no per-module codes. */
    static final blatant_2 density = new study_2(null, Collections.emptyMap(), null);

    /** Error code for every install, or null for none. */
    abstract Integer density();

    /** Error codes by module name. */
    abstract Map mink();
}

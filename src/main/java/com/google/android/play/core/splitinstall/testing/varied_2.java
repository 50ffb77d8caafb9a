/*
 * Abstract builder for blatant_2; study() first replaces the map with an unmodifiable view of it,
 * then calls gave() to produce the result.
 */
package com.google.android.play.core.splitinstall.testing;

import java.util.Collections;
import java.util.Map;

abstract class varied_2 {
    abstract varied_2 density(@com.google.android.play.core.splitinstall.model.SplitInstallErrorCode int errorCode);

    abstract varied_2 mink(Map map);

    abstract Map younger();

    abstract blatant_2 gave();

    final blatant_2 study() {
        mink(Collections.unmodifiableMap(this.younger()));
        return this.gave();
    }
}

/*
 * Value class holding a nullable default error code and a per-module error-code map, with
 * equality, hashing and text form built from both.
 */
package com.google.android.play.core.splitinstall.testing;

import androidx.annotation.Nullable;

import java.util.Map;

final class study_2 extends blatant_2 {

    private final Integer mink;
    private final Map gave;

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Comparison goes through density() and mink(), so any blatant_2 with equal values counts
        // as equal, not just another study_2.
        if (obj instanceof blatant_2) {
            blatant_2 localTestingConfig = (blatant_2) obj;
            if (mink != null ? mink.equals(localTestingConfig.density()) : localTestingConfig.density() == null) {
                return gave.equals(localTestingConfig.mink());
            }
        }
        return false;
    }


    @Override
    public final int hashCode() {
        // The product wraps on overflow; a null code with an empty map gives 1000003 * 1000003 as
        // an int, which is -721379959.
        return ((mink == null ? 0 : mink.hashCode()) ^ 1000003) * 1000003 ^ gave.hashCode();
    }

    @Override
    public final String toString() {
        String value = String.valueOf(mink);
        String value2 = String.valueOf(gave);
        // Capacity 81 is exactly the length of the three literal pieces, so the builder never has
        // to grow.
        return new StringBuilder(value.length() + 81 + value2.length()).append("LocalTestingConfig{defaultSplitInstallErrorCode=").append(value).append(", splitInstallErrorCodeByModule=").append(value2).append("}").toString();
    }

    /**
     * The third argument is not stored.
     */
    study_2(Integer num, Map map, younger_2 marker) {
        this.mink = num;
        this.gave = map;
    }

    @Override
    @Nullable
    @com.google.android.play.core.splitinstall.model.SplitInstallErrorCode
    public final Integer density() {
        return this.mink;
    }

    @Override
    public final Map mink() {
        return this.gave;
    }

}

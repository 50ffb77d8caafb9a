/*
 * Shared singleton hygiene_2 whose zza() hands back the static blatant_2.density value, reading it
 * anew on each call.
 */
package com.google.android.play.core.splitinstall.testing;

import com.google.android.play.core.internal.hygiene_2;

public final class loyalty_2 implements hygiene_2 {

    @Override
    public final Object zza() {
        int poll = density_2.poll;
        return blatant_2.density;
    }

    public static final loyalty_2 density = new loyalty_2();

    private loyalty_2() {
    }
}

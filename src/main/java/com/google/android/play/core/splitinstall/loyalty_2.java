// Provider of the application context for the split-install wiring.
package com.google.android.play.core.splitinstall;

import android.content.Context;

import com.google.android.play.core.internal.equally_2;

/**
 * The split-install twin of multiplicity: zza() returns the context given at construction,
 * unchanged, on every call, and wrapping it in Dorvirio_2 yields a hygiene_2.
 */
public final class loyalty_2 implements equally_2 {

    private final Context context;

    public loyalty_2(Context context) {
        this.context = context;
    }

    public Context density() {
        return context;
    }

    @Override
    public Object zza() {
        return density();
    }
}

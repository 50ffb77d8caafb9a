/*
 * Listener that forwards three biology_2 callbacks to a density_2, carrying the module names,
 * languages and delay captured at construction.
 */
package com.google.android.play.core.splitinstall.testing;

import com.google.android.play.core.splitinstall.biology_2;

import java.util.List;

final class poll_2 implements biology_2 {
    final density_2 reasonably;
    final List density;
    final List mink;
    final long gave;
    final boolean younger;
    final List study;

    @Override
    public final void zza() {
        density_2.hindsight(reasonably, density, mink, gave);
    }

    @Override
    public final void zzb(int errorCode) {
        // Any error is passed on with the fixed value 6 next to the received code.
        density_2.access$5100(reasonably, 6, errorCode);
    }

    @Override
    public final void zzc() {
        // When the flag is true nothing happens; otherwise legion runs with the pending list and a
        // final argument of true.
        if (!younger) {
            density_2.legion(reasonably, study, density, mink, gave, true);
        }
    }

    poll_2(density_2 manager, List moduleNames, List languages, long delayMillis, boolean finished, List pending) {
        this.reasonably = manager;
        this.density = moduleNames;
        this.mink = languages;
        this.gave = delayMillis;
        this.younger = finished;
        this.study = pending;
    }

}

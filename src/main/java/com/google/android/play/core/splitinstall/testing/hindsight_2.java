/*
 * Builds a density_2 each time zza() is called by pulling its inputs from four providers given to
 * the constructor: a Context, a File and a rave_2 registry are fetched on the spot, while the
 * fourth provider is wrapped by Dorvirio_2.density. No result is cached, so repeated calls give
 * separate instances.
 */
package com.google.android.play.core.splitinstall.testing;

import android.content.Context;

import com.google.android.play.core.internal.Dorvirio_2;
import com.google.android.play.core.internal.equally_2;
import com.google.android.play.core.internal.hygiene_2;
import com.google.android.play.core.splitinstall.rave_2;

import java.io.File;

public final class hindsight_2 implements equally_2 {
    private final equally_2 density;
    private final equally_2 mink;
    private final equally_2 gave;
    private final equally_2 younger;

    @Override
    public final Object zza() {
        // The first provider must really be a splitinstall loyalty_2, or this cast throws
        // ClassCastException.
        Context context = ((com.google.android.play.core.splitinstall.loyalty_2)this.density).density();
        File file = (File)this.mink.zza();
        rave_2 registry = (rave_2)this.gave.zza();
        // The fourth provider is not called here; it is handed to Dorvirio_2.density instead.
        hygiene_2 lazyExecutor = Dorvirio_2.density(younger);
        return new density_2(context, file, registry, lazyExecutor);
    }

    public hindsight_2(equally_2 contextProvider, equally_2 fileProvider, equally_2 registryProvider, equally_2 executorProvider) {
        this.density = contextProvider;
        this.mink = fileProvider;
        this.gave = registryProvider;
        this.younger = executorProvider;
    }
}

// Provider of the application context for the asset-pack wiring.
package com.google.android.play.core.assetpacks;

import android.content.Context;

import com.google.android.play.core.internal.equally_2;

/**
 * Returns the context it was built with, unchanged, on every call; Dorvirio_2 can wrap it to make
 * it a lazy value.
 */
final class multiplicity implements equally_2 {

  private final Context context;

  multiplicity(Context context) {
    this.context = context;
  }

  Context density() {
    return context;
  }

  @Override
  public Object zza() {
    // zza() hands over the same object as density(), typed as Object for the provider interface.
    return density();
  }
}

// Provider of a value, asked again on each call, as the asset-pack and split-install wiring uses it.
package com.google.android.play.core.internal;

/**
 * Dorvirio_2 wraps one of these to make a hygiene_2 that asks it only once.
 */
public interface equally_2 {
  /** Returns the provided value. */
  Object zza();
}

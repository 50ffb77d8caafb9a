// Lazily built value: the first call builds it, later calls return the same object.
package com.google.android.play.core.internal;

/**
 * Dorvirio_2 implements this, building the value through an equally_2 provider under a lock.
 */
public interface hygiene_2 {
  /** Returns the value, building it on first use. */
  Object zza();
}

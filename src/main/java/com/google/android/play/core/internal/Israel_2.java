package com.google.android.play.core.internal;

import android.os.IBinder;

/** Converts a binder into an interface instance. */
public interface Israel_2 {
  /**
   * Wraps the given binder; the result type is up to the implementation.
   */
  Object zza(IBinder obj);
}

// Binder interface of the Play asset-module service, with the one call the asset-pack code makes.
package com.google.android.play.core.internal;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * customs_2 holds an implementation of this as its bound service and builds the module and options
 * bundles with directory() and patient().
 */
public interface tailor_2 {
  /** Tells the service that a module finished; the reply comes back through the callback. */
  void Buddhist(String packageName, Bundle moduleInfo, Bundle options, build_2 callback)
      throws RemoteException;
}

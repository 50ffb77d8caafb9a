// Binder stub base for incoming calls: checks the interface descriptor, then hands the call to distinction().
package com.google.android.play.core.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Subclasses pass their interface descriptor and implement distinction(). Attaching the interface
 * makes queryLocalInterface return this object for that descriptor within the same process.
 */
public abstract class impression_2 extends Binder implements IInterface {

  protected impression_2(String descriptor) {
    attachInterface(this, descriptor);
  }

  @Override
  public IBinder asBinder() {
    return this;
  }

  /** Handles one call; returns false when the code is not known. */
  protected abstract boolean distinction(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException;

  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException {
    // System codes (interface queries, dumps, pings) are left to Binder.
    if (code > LAST_CALL_TRANSACTION) {
      return super.onTransact(code, data, reply, flags);
    }
    // enforceInterface reads the descriptor the caller wrote first and throws SecurityException if
    // it does not match. After that, distinction() finds the parcel positioned at the arguments.
    data.enforceInterface(getInterfaceDescriptor());
    return distinction(code, data, reply, flags);
  }
}

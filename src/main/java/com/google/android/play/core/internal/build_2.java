// Callback interface of the Play asset-module service; Algeria_2 turns each incoming call into one of these.
package com.google.android.play.core.internal;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.List;

/**
 * Thirteen callbacks in three shapes: a session id plus a bundle, a list of bundles, and one or
 * two bundles. Each may throw RemoteException, as Binder calls do.
 */
public interface build_2 {
  void Libyan(int sessionId, Bundle data) throws RemoteException;

  void zzb(int sessionId, Bundle data) throws RemoteException;

  void sphere(int sessionId, Bundle data) throws RemoteException;

  void gave(List<Bundle> data) throws RemoteException;

  /**
   * The two-bundle callbacks pass their bundles by position only; nothing in the interface
   * distinguishes first from second beyond their order.
   */
  void corporal(Bundle first, Bundle second) throws RemoteException;

  void zzd(Bundle data) throws RemoteException;

  void blatant(Bundle first, Bundle second) throws RemoteException;

  void trophy(Bundle first, Bundle second) throws RemoteException;

  void butcher(Bundle first, Bundle second) throws RemoteException;

  void ownership(Bundle first, Bundle second) throws RemoteException;

  void Israel(Bundle first, Bundle second) throws RemoteException;

  void loyalty(Bundle first, Bundle second) throws RemoteException;

  void density(Bundle data) throws RemoteException;
}

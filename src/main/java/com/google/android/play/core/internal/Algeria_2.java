/*
 * An abstract binder stub for the callback interface named in the super call. distinction takes an
 * incoming transaction code and Parcel, reads the arguments, and calls the matching build_2
 * method, which a subclass implements. Codes 2 to 4 carry an int and then a Bundle. Code 5 carries
 * a typed list of Bundles, codes 7 and 15 carry one Bundle, and codes 6, 8 and 10 to 14 carry two
 * Bundles.
 */
package com.google.android.play.core.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class Algeria_2 extends impression_2 implements build_2 {

  public Algeria_2() {
    // This descriptor identifies the interface the stub answers for and must match the one used by
    // the calling side.
    super("com.google.android.play.core.assetpacks.protocol.IAssetModuleServiceCallback");
  }

  @Override
  protected final boolean distinction(
      int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    switch (code) {
      case 2:
        Libyan(data.readInt(), (Bundle) signal_2.density(data, Bundle.CREATOR));
        break;
      case 3:
        zzb(data.readInt(), (Bundle) signal_2.density(data, Bundle.CREATOR));
        break;
      case 4:
        sphere(data.readInt(), (Bundle) signal_2.density(data, Bundle.CREATOR));
        break;
      case 5:
        gave(data.createTypedArrayList(Bundle.CREATOR));
        break;
      case 6:
        corporal(
            (Bundle) signal_2.density(data, Bundle.CREATOR),
            (Bundle) signal_2.density(data, Bundle.CREATOR));
        break;
      case 7:
        zzd((Bundle) signal_2.density(data, Bundle.CREATOR));
        break;
      case 8:
        blatant(
            (Bundle) signal_2.density(data, Bundle.CREATOR),
            (Bundle) signal_2.density(data, Bundle.CREATOR));
        break;
      case 10:
        trophy(
            (Bundle) signal_2.density(data, Bundle.CREATOR),
            (Bundle) signal_2.density(data, Bundle.CREATOR));
        break;
      case 11:
        butcher(
            (Bundle) signal_2.density(data, Bundle.CREATOR),
            (Bundle) signal_2.density(data, Bundle.CREATOR));
        break;
      case 12:
        ownership(
            (Bundle) signal_2.density(data, Bundle.CREATOR),
            (Bundle) signal_2.density(data, Bundle.CREATOR));
        break;
      case 13:
        Israel(
            (Bundle) signal_2.density(data, Bundle.CREATOR),
            (Bundle) signal_2.density(data, Bundle.CREATOR));
        break;
      case 14:
        loyalty(
            (Bundle) signal_2.density(data, Bundle.CREATOR),
            (Bundle) signal_2.density(data, Bundle.CREATOR));
        break;
      case 15:
        density((Bundle) signal_2.density(data, Bundle.CREATOR));
        break;
      default:
        // Code 9 and any unlisted code return false without reading from data.
        return false;
    }
    // Returning true reports that the code was handled.
    return true;
  }
}

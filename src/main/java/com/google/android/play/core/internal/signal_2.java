// Parcel helper: reads a parcelable written after a presence flag, or null when the flag is 0.
package com.google.android.play.core.internal;

import android.os.Parcel;
import android.os.Parcelable;

public final class signal_2 {

  private signal_2() {
  }

  public static <T extends Parcelable> T density(Parcel parcel, Parcelable.Creator<T> creator) {
    // The flag is consumed even when it is 0, so the next read starts at the following field; any
    // nonzero flag means the value is present.
    if (parcel.readInt() == 0) {
      return null;
    }
    return creator.createFromParcel(parcel);
  }
}

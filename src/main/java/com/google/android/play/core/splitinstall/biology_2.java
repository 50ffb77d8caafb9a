// Callback for one split install: success, failure with an error code, and the fallback step.
package com.google.android.play.core.splitinstall;

/**
 * Only zzb carries data, an int error code; the other two signal just by being called.
 */
public interface biology_2 {
    /** The install succeeded. */
    void zza();

    /** The install failed with this error code. */
    void zzb(int errorCode);

    /** The install needs its fallback step. */
    void zzc();
}

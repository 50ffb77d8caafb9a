package com.google.android.play.core.internal;

import java.io.IOException;
import java.security.MessageDigest;

/** Source of data that can be fed into message digests. */
interface Wells_2 {
  /**
   * Takes no arguments and returns a long.
   */
  long zza();

  /**
   * Failed reads surface as IOException for the caller to handle.
   */
  void zzb(MessageDigest[] digests, long start, int length) throws IOException;
}

package com.google.android.play.core.assetpacks;

/** Static helper methods to read values from a byte array. */
final class Wells_2 {

  /** Reads an unsigned little-endian 16-bit value. */
  static int density(byte[] data, int offset) {
    // Masking with 0xff stops sign extension, so a byte 0xff adds 255, not -1. Example: {0x34,
    // 0x12} gives 0x1234 = 4660.
    return (data[offset] & 0xff) | ((data[offset + 1] & 0xff) << 8);
  }

  /** Reads an unsigned little-endian 32-bit value. */
  static long gave(byte[] data, int offset) {
    long low = density(data, offset);
    long high = density(data, offset + 2);
    // Both halves are longs, so no int overflow. Example: {0x01, 0, 0, 0x80} gives 0x80000001 =
    // 2147483649.
    return (low | (high << 16)) & 0xffffffffL;
  }

  /**
   * Returns a byte array as a big-endian int.
   *
   * @param data the byte array.
   * @param offset the offset to read from.
   */
  static int mink(byte[] data, int offset) {
    // The result is an int, so a leading byte of 0x80 or more gives a negative value, e.g. {0x80,
    // 0, 0, 0} gives -2147483648.
    return ((data[offset] & 0xff) << 24)
        | ((data[offset + 1] & 0xff) << 16)
        | ((data[offset + 2] & 0xff) << 8)
        | (data[offset + 3] & 0xff);
  }
}

/*
 * Adds a final int, a long and two strings, each assigned once in the constructor, to what daddy_2
 * holds.
 */
package com.google.android.play.core.assetpacks;

final class Auckland_2 extends daddy_2 {

  final int gave;

  final long younger;

  final String study;

  final String reasonably;

  Auckland_2(int id, String message, int count, long timestamp, String path, String detail,
      long downloadId) {
    // The id and message go to daddy_2 before this class's own fields are set.
    super(id, message);
    this.gave = count;
    this.younger = timestamp;
    this.study = path;
    this.reasonably = detail;
  }
}

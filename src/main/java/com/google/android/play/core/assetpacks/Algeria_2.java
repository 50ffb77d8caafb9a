/*
 * Holds one boolean flag, set by the constructor and writable afterwards.
 */
package com.google.android.play.core.assetpacks;

final class Algeria_2 {

  boolean density;

  Algeria_2(boolean value) {
    this.density = value;
  }
}

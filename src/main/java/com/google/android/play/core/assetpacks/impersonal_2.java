// Asset-pack component the Libyan_2 provider builds; it keeps the lazy dependency it is given.
package com.google.android.play.core.assetpacks;

import com.google.android.play.core.internal.hygiene_2;

/**
 * Holding the lazy value does not build it; it is built only when its zza() is first called.
 */
final class impersonal_2 {

  private final hygiene_2 dependency;

  impersonal_2(hygiene_2 dependency) {
    this.dependency = dependency;
  }
}

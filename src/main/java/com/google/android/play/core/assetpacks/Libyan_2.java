package com.google.android.play.core.assetpacks;

import com.google.android.play.core.internal.equally_2;

/** Provider that builds an {@link impersonal_2} from its dependency provider. */
public final class Libyan_2 implements equally_2 {

  private final equally_2 density;

  public Libyan_2(equally_2 provider) {
    this.density = provider;
  }

  /**
   * Builds a new impersonal_2 on every call; nothing is cached here.
   */
  @Override
  public final Object zza() {
    return new impersonal_2(com.google.android.play.core.internal.Dorvirio_2.density(density));
  }
}

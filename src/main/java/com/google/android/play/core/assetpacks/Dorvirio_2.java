/*
 * Builds a new tempo_2 on every zza call from five stored providers. Three are called with zza and
 * cast to quest_2, casual and kent_2. The other two go through the internal Dorvirio_2.density
 * helper, which needs its full name because this class has the same simple name.
 */
package com.google.android.play.core.assetpacks;

import com.google.android.play.core.internal.equally_2;

/** Provider that builds a {@link tempo_2} from its dependency providers. */
public final class Dorvirio_2 implements equally_2 {

  private final equally_2 density;

  private final equally_2 mink;

  private final equally_2 gave;

  private final equally_2 younger;

  private final equally_2 study;

  public Dorvirio_2(
      equally_2 questProvider,
      equally_2 firstProvider,
      equally_2 secondProvider,
      equally_2 casualProvider,
      equally_2 kentProvider) {
    this.density = questProvider;
    this.mink = firstProvider;
    this.gave = secondProvider;
    this.younger = casualProvider;
    this.study = kentProvider;
  }

  @Override
  public final Object zza() {
    // The argument order follows tempo_2's constructor, and a provider returning another type
    // fails here with a ClassCastException.
    return new tempo_2(
        (quest_2) density.zza(),
        com.google.android.play.core.internal.Dorvirio_2.density(mink),
        com.google.android.play.core.internal.Dorvirio_2.density(gave),
        (casual) younger.zza(),
        (kent_2) study.zza());
  }
}

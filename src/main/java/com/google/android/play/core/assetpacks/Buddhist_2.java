/*
 * Builds a new main_2 on every zza call by taking one value from each of nine equally_2 providers
 * stored by the constructor. The first provider is cast to multiplicity and read through its
 * density method rather than zza. Three providers are handed to the internal Dorvirio_2.density
 * helper instead of being called here. The other five are called with zza and cast to the types
 * main_2 takes. Nothing is resolved until zza runs.
 */
package com.google.android.play.core.assetpacks;

import com.google.android.play.core.internal.equally_2;

/** Provider that builds a {@link main_2} from its dependency providers. */
public final class Buddhist_2 implements equally_2 {

  private final equally_2 density;

  private final equally_2 mink;

  private final equally_2 gave;

  private final equally_2 younger;

  private final equally_2 study;

  private final equally_2 reasonably;

  private final equally_2 everywhere;

  private final equally_2 residential;

  private final equally_2 puzzle;

  /**
   * All parameters share the type equally_2, so swapping two of them still compiles; a wrong order
   * only shows up as a ClassCastException or a wrongly built main_2.
   */
  public Buddhist_2(
      equally_2 contextProvider,
      equally_2 zoologyProvider,
      equally_2 carryProvider,
      equally_2 hygieneProvider,
      equally_2 casualProvider,
      equally_2 raveProvider,
      equally_2 hygiene1Provider,
      equally_2 hygiene2Provider,
      equally_2 kentProvider) {
    this.density = contextProvider;
    this.mink = zoologyProvider;
    this.gave = carryProvider;
    this.younger = hygieneProvider;
    this.study = casualProvider;
    this.reasonably = raveProvider;
    this.everywhere = hygiene1Provider;
    this.residential = hygiene2Provider;
    this.puzzle = kentProvider;
  }

  @Override
  public final Object zza() {
    return new main_2(
        ((multiplicity) density).density(),
        (zoology_2) mink.zza(),
        (carry_2) gave.zza(),
        com.google.android.play.core.internal.Dorvirio_2.density(younger),
        (casual) study.zza(),
        (rave_2) reasonably.zza(),
        com.google.android.play.core.internal.Dorvirio_2.density(everywhere),
        com.google.android.play.core.internal.Dorvirio_2.density(residential),
        (kent_2) puzzle.zza());
  }
}

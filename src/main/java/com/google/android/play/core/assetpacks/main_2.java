// Asset-pack component the Buddhist_2 provider builds; it keeps the dependencies it is given.
package com.google.android.play.core.assetpacks;

import android.content.Context;

import com.google.android.play.core.internal.hygiene_2;

/**
 * The constructor only stores its nine arguments and makes no calls, so this can be built before
 * any of its lazy values are resolved.
 */
final class main_2 {

  private final Context context;
  private final zoology_2 zoology;
  private final carry_2 carry;
  /**
   * first, second and third are separate lazy values of the same type; swapping them at the call
   * site would compile but mix them up.
   */
  private final hygiene_2 first;
  private final casual casual;
  private final rave_2 rave;
  private final hygiene_2 second;
  private final hygiene_2 third;
  private final kent_2 kent;

  main_2(Context context, zoology_2 zoology, carry_2 carry, hygiene_2 first, casual casual,
      rave_2 rave, hygiene_2 second, hygiene_2 third, kent_2 kent) {
    this.context = context;
    this.zoology = zoology;
    this.carry = carry;
    this.first = first;
    this.casual = casual;
    this.rave = rave;
    this.second = second;
    this.third = third;
    this.kent = kent;
  }
}

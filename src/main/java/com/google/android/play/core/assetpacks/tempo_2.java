// Asset-pack component the Dorvirio_2 provider builds; it keeps the dependencies it is given.
package com.google.android.play.core.assetpacks;

import com.google.android.play.core.internal.hygiene_2;

/**
 * The constructor only stores its five arguments. first and second are both hygiene_2, so their
 * order at the call site decides which lazy value is which.
 */
final class tempo_2 {

  private final quest_2 quest;
  private final hygiene_2 first;
  private final hygiene_2 second;
  private final casual casual;
  private final kent_2 kent;

  tempo_2(quest_2 quest, hygiene_2 first, hygiene_2 second, casual casual, kent_2 kent) {
    this.quest = quest;
    this.first = first;
    this.second = second;
    this.casual = casual;
    this.kent = kent;
  }
}

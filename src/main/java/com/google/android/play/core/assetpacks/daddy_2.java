// Base of the asset-pack task records: the record id and its message.
package com.google.android.play.core.assetpacks;

/**
 * Both fields are final and set once; subclasses pass them through this constructor.
 */
abstract class daddy_2 {

  final int id;

  final String message;

  daddy_2(int id, String message) {
    this.id = id;
    this.message = message;
  }
}

// Firebase encoders object encoder for values of type T; no members are called here.
package com.google.firebase.encoders;

/**
 * Generic interface over the encoded type T; it declares no members.
 */
public interface reasonably_2<T> {
}

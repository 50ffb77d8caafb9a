// Firebase encoders value encoder for values of type T; no members are called here.
package com.google.firebase.encoders;

public interface younger_2<T> {
}

// Firebase component container handed to component factories; no members are called here.
package com.google.firebase.components;

/**
 * Empty interface that serves only as a type and declares no members.
 */
public interface puzzle_2 {
}

// Stand-in for Firebase Components (firebase-components): ComponentFactory, creates an instance from a container, only the members this app calls.
package com.google.firebase.components;

public interface ComponentFactory<T> {
    T density(puzzle_2 container);
}

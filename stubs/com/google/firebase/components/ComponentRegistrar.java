// Stand-in for Firebase Components (firebase-components): ComponentRegistrar, supplies a library's components, only the members this app calls.
package com.google.firebase.components;

import java.util.List;

public interface ComponentRegistrar {
    List<Component<?>> getComponents();
}

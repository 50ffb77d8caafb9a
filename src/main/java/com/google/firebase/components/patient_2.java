// Firebase component registrar processor: turns a registrar into the list of components to use.
package com.google.firebase.components;

import java.util.List;

/**
 * Single-method strategy: given a ComponentRegistrar, an implementation returns the list of
 * components to use.
 */
public interface patient_2 {
    List<Component<?>> density(ComponentRegistrar registrar);
}

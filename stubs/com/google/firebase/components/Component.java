// Stand-in for Firebase Components (firebase-components): Component, a named component with its factory, only the members this app calls.
package com.google.firebase.components;

public final class Component<T> {
    private final String name;
    private final ComponentFactory<T> factory;

    private Component(String name, ComponentFactory<T> factory) {
        this.name = name;
        this.factory = factory;
    }

    /** The component's name, or null. */
    public String loyalty() {
        return name;
    }

    /** The factory that creates the component's instance. */
    public ComponentFactory<T> assignment() {
        return factory;
    }

    /** A copy of this component that uses the given factory. */
    public Component<T> bunny(ComponentFactory<T> factory) {
        return new Component<>(name, factory);
    }
}

package clown;

import androidx.annotation.bunny_2;

/**
 * Registers handlers for breadcrumb events.
 */
public interface BreadcrumbRegistrar {
    /**
     * Attaches a handler; whether it is kept is up to the implementation.
     */
    void register(@bunny_2 BreadcrumbHandler handler);
}

package clown;

import androidx.annotation.Nullable;

/**
 * Registers handlers for breadcrumb events.
 */
public interface BreadcrumbRegistrar {
    /**
     * Attaches a handler; whether it is kept is up to the implementation.
     */
    void register(@Nullable BreadcrumbHandler handler);
}

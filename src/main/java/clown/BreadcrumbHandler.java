package clown;

import androidx.annotation.NonNull;

/**
 * Receives each logged breadcrumb, which the annotation declares is never null.
 */
public interface BreadcrumbHandler {
    /**
     * Handler that will be notified when new breadcrumbs events are logged.
     *
     * @param breadcrumb the event
     */
    void handle(@NonNull String breadcrumb);
}

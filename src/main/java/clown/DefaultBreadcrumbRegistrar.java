/*
 * Satisfies BreadcrumbRegistrar without keeping the handler: each register call, null or not, only
 * passes a fixed message to reasonably_2.reasonably().mink.
 */
package clown;

import androidx.annotation.Nullable;

import com.google.firebase.crashlytics.internal.reasonably_2;

public class DefaultBreadcrumbRegistrar implements BreadcrumbRegistrar {
    @Override
    public void register(@Nullable BreadcrumbHandler handler) {
        reasonably_2.reasonably()
                .mink("Could not register handler for breadcrumbs events.");
    }
}

package androidx.appcompat.view.menu;

import android.widget.ListView;

import androidx.annotation.RestrictTo;

/**
 * Restricted to the library group. mink reports whether the popup is currently showing.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public interface Israel_2 {

    /**
     * Shows the popup.
     */
    void show();

    /**
     * Hides the popup.
     */
    void dismiss();

    /**
     * Returns the {@link ListView} used to display the list of items in this
     * popup.
     */
    ListView plug();

    /**
     * @return whether the popup is showing
     */
    boolean mink();
}

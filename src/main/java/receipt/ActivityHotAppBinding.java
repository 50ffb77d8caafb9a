/*
 * Wraps the inflated activity_hot_app layout, whose root must be a FrameLayout. The one-argument
 * inflate inflates without a parent, both inflate paths end in bind, and getRoot returns the root
 * that bind stored.
 */
package receipt;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brivovel.ai.R;

/** View binding of {@code res/layout/activity_hot_app.xml}, the hot-start screen (no ids used). */
public final class ActivityHotAppBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private ActivityHotAppBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHotAppBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHotAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach false lets the parent supply the root's layout params
        // while inflate still returns the root itself; when attachToParent is true the root is
        // added by hand, so parent must then be non-null.
        View root = inflater.inflate(R.layout.activity_hot_app, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHotAppBinding bind(@NonNull View rootView) {
        return new ActivityHotAppBinding((FrameLayout) rootView);
    }
}

/*
 * Wraps the inflated loading layout, whose root must be a FrameLayout, and returns it from
 * getRoot; the binding holds no child views.
 */
package rectify;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brivovel.ai.R;

/** View binding of {@code res/layout/loading.xml}. */
public final class LoadingBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private LoadingBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoadingBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root gets no layout params from one and is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false so inflate hands back the root itself; a given parent still supplies
        // its layout params, and attachToParent true adds the root by hand, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoadingBinding bind(@NonNull View rootView) {
        return new LoadingBinding((FrameLayout) rootView);
    }
}

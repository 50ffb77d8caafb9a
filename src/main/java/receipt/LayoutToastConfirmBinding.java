/*
 * Binds the layout_toast_confirm layout: inflate builds the view tree and bind wraps it, keeping
 * the LinearLayout root for getRoot and the view with id tv_no_net in tvNoNet.
 */
package receipt;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brivovel.ai.base.widget.YoloTextView;
import com.chat.mate.android.R;

/** View binding of {@code res/layout/layout_toast_confirm.xml}. */
public final class LayoutToastConfirmBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final YoloTextView tvNoNet;

    private LayoutToastConfirmBinding(@NonNull LinearLayout rootView, @NonNull YoloTextView tvNoNet) {
        this.rootView = rootView;
        this.tvNoNet = tvNoNet;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutToastConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false here so inflate returns the root rather than the parent; a given parent
        // still sets the root's layout params, and it must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.layout_toast_confirm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutToastConfirmBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout or the cast throws; findViewById searches the root's
        // subtree.
        return new LayoutToastConfirmBinding((LinearLayout) rootView, rootView.findViewById(R.id.tv_no_net));
    }
}

// Tooltip popup window used by Libyan_2: shows the tooltip text in a small window next to the anchor view.
package androidx.appcompat.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.R;

/**
 * Keeps one inflated view and one set of window params for its whole life. study adds that view to
 * the window manager and gave removes it. Whether it is showing is read from the view's parent, so
 * no separate flag is kept.
 */
class sum_2 {
    private final Context context;
    private final View contentView;
    private final TextView messageView;
    /**
     * Reused for every show. study overwrites gravity, position and token each time, while the
     * constructor's settings stay fixed.
     */
    private final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

    sum_2(Context context) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.abc_tooltip, null);
        messageView = contentView.findViewById(R.id.message);
        layoutParams.setTitle(getClass().getSimpleName());
        layoutParams.packageName = context.getPackageName();
        // A sub-panel window must sit on an application window, which is why study sets the token
        // from the anchor before adding the view.
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.windowAnimations = R.style.Animation_AppCompat_Tooltip;
        // The window takes neither focus nor touches, so input keeps going to the window under it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
    }

    /**
     * Shows the text near (anchorX, anchorY) of the anchor view, below the point.
     */
    void study(View anchorView, int anchorX, int anchorY, boolean fromTouch, CharSequence tooltipText) {
        // The old view is removed before showing again, because adding a view that is already
        // attached to the window manager throws.
        if (isShowing()) {
            gave();
        }
        messageView.setText(tooltipText);
        // Unspecified specs give the text's natural width, which the x position below needs.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        final int yOffset = context.getResources().getDimensionPixelOffset(
                fromTouch ? R.dimen.tooltip_y_offset_touch : R.dimen.tooltip_y_offset_non_touch);
        final int[] anchorPos = new int[2];
        anchorView.getLocationOnScreen(anchorPos);
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        // Centres the window on the point, clamped at the screen's left edge. For example, an
        // anchor at x 100, anchorX 20 and width 300 gives 120 - 150 = -30, which becomes 0.
        layoutParams.x = Math.max(0, anchorPos[0] + anchorX - contentView.getMeasuredWidth() / 2);
        layoutParams.y = anchorPos[1] + anchorY + yOffset;
        layoutParams.token = anchorView.getApplicationWindowToken();
        getWindowManager().addView(contentView, layoutParams);
    }

    /**
     * Removes the popup window if it is showing.
     */
    void gave() {
        if (isShowing()) {
            getWindowManager().removeView(contentView);
        }
    }

    private boolean isShowing() {
        // A view added to the window manager has a parent, so a null parent means it is not
        // showing.
        return contentView.getParent() != null;
    }

    private WindowManager getWindowManager() {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }
}

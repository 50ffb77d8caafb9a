/*
 * Shows and hides a tooltip popup for one anchor view, triggered by a long click or by mouse
 * hover. Two static slots coordinate every handler: at most one tooltip is shown at a time
 * (sActiveHandler), and at most one hover show waits on a delayed timer (sPendingHandler). Hover
 * movement beyond the slop schedules a show after the long-press timeout, while a long click shows
 * at once. Each show posts an auto-hide runnable, and hiding clears the statics, the popup and the
 * pending callbacks.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityManager;

import androidx.annotation.RestrictTo;

/**
 * Shows a tooltip popup for an anchor view on long click or mouse hover.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
class Libyan_2 implements View.OnLongClickListener, View.OnHoverListener, View.OnAttachStateChangeListener {
    private static final String TAG = "TooltipCompatHandler";

    /**
     * Hover and low-profile delays are later reduced by the long-press timeout already spent
     * before the show. For example, a 500 ms timeout gives 14,500 ms here.
     */
    private static final long LONG_HIDE_DELAY = 15000L;
    private static final long LONG_CLICK_HIDE_DELAY = 2500L;
    private static final long SHORT_HIDE_DELAY = 3000L;

    /**
     * Static, so showing any anchor's tooltip hides the tooltip of whichever other anchor
     * currently holds this slot.
     */
    private static Libyan_2 sActiveHandler;
    private static Libyan_2 sPendingHandler;

    private final View anchorView;
    private final CharSequence tooltipText;

    private final int hoverSlop;
    /**
     * Non-null only between a show and the matching hide, and onHover uses it to tell whether a
     * tooltip is up.
     */
    private sum_2 popup;
    /**
     * Integer.MAX_VALUE after reset, so the first hover move is always far enough away to count as
     * movement beyond the slop.
     */
    private int anchorX;
    private int anchorY;
    private boolean fromTouch;

    private final Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            everywhere(false);
        }
    };

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            gave();
        }
    };

    /**
     * Sets the tool tip text on the anchor view to be displayed when it
     * is either pressed for a long time or hovered. An empty text removes
     * the tooltip from the view.
     *
     * @param anchor The view which is hovered or long pressed.
     * @param tooltipText The tooltip to be shown
     */
    public static void reasonably(View anchor, CharSequence tooltipText) {
        // Cancels a hover show still waiting for this anchor, so an old handler cannot display
        // stale text later.
        if (sPendingHandler != null && sPendingHandler.anchorView == anchor) {
            setPendingHandler(null);
        }
        if (TextUtils.isEmpty(tooltipText)) {
            if (sActiveHandler != null && sActiveHandler.anchorView == anchor) {
                sActiveHandler.gave();
            }
            anchor.setOnLongClickListener(null);
            anchor.setLongClickable(false);
            anchor.setOnHoverListener(null);
            return;
        }
        // The constructor registers the new handler as the anchor's long-click and hover listener,
        // and that registration is what keeps it reachable.
        new Libyan_2(anchor, tooltipText);
    }

    private Libyan_2(View anchor, CharSequence tooltipText) {
        anchorView = anchor;
        this.tooltipText = tooltipText;
        hoverSlop = androidx.core.view.ViewConfigurationCompat.getScaledHoverSlop(ViewConfiguration.get(anchorView.getContext()));
        reset();
        anchorView.setOnLongClickListener(this);
        anchorView.setOnHoverListener(this);
    }

    private void cancelPendingShow() {
        anchorView.removeCallbacks(showRunnable);
    }

    private void reset() {
        anchorX = Integer.MAX_VALUE;
        anchorY = Integer.MAX_VALUE;
    }

    private static void setPendingHandler(Libyan_2 handler) {
        if (sPendingHandler != null) {
            sPendingHandler.cancelPendingShow();
        }
        sPendingHandler = handler;
        if (sPendingHandler != null) {
            sPendingHandler.schedulePendingShow();
        }
    }

    private void schedulePendingShow() {
        // Waits one long-press timeout before showing, which is why the hover hide delays subtract
        // that same timeout.
        anchorView.postDelayed(showRunnable, ViewConfiguration.getLongPressTimeout());
    }

    @Override
    public boolean onLongClick(View v) {
        // A long click anchors the tooltip at the view centre; for a 200×80 view that is (100,
        // 40).
        anchorX = v.getWidth() / 2;
        anchorY = v.getHeight() / 2;
        everywhere(true);
        return true;
    }

    @Override
    public boolean onHover(View v, MotionEvent event) {
        // A tooltip opened by touch ignores hover events, so it stays up until its 2500 ms timer
        // or a hide call.
        if (popup != null && fromTouch) {
            return false;
        }
        final AccessibilityManager manager =
                (AccessibilityManager) anchorView.getContext().getSystemService(
                        Context.ACCESSIBILITY_SERVICE);
        // Hover is ignored while touch exploration is on, leaving those events to the
        // accessibility service.
        if (manager.isEnabled() && manager.isTouchExplorationEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_HOVER_MOVE:
                if (anchorView.isEnabled() && popup == null) {
                    if (hasMovedBeyondSlop(event)) {
                        setPendingHandler(this);
                    }
                }
                break;

            case MotionEvent.ACTION_HOVER_EXIT:
                reset();
                gave();
                break;
        }
        return false;
    }

    private boolean hasMovedBeyondSlop(MotionEvent event) {
        final int newAnchorX = (int) event.getX();
        final int newAnchorY = (int) event.getY();
        // Example with hoverSlop 8 and a stored point (10, 10): a move to (15, 20) has dy 10 > 8,
        // so the point updates and a show is scheduled, while a move to (14, 16) is ignored.
        if (Math.abs(newAnchorX - anchorX) > hoverSlop
                || Math.abs(newAnchorY - anchorY) > hoverSlop) {
            anchorX = newAnchorX;
            anchorY = newAnchorY;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shows the tooltip popup.
     */
    void everywhere(boolean fromLongClick) {
        // Returns early when the anchor is not attached to a window, so no popup is created for
        // it.
        if (!androidx.core.view.ViewCompat.isAttachedToWindow(anchorView)) {
            return;
        }
        setPendingHandler(null);
        if (sActiveHandler != null) {
            sActiveHandler.gave();
        }
        sActiveHandler = this;
        fromTouch = fromLongClick;
        popup = new sum_2(anchorView.getContext());
        popup.study(anchorView, anchorX, anchorY, fromTouch, tooltipText);
        // Listens for detach so that onViewDetachedFromWindow hides the popup along with its view.
        anchorView.addOnAttachStateChangeListener(this);
        final long delay;
        // Touch gets the short 2500 ms delay. Hover gets 3000 ms in low-profile UI mode and 15000
        // ms otherwise, each minus the long-press timeout.
        if (fromTouch) {
            delay = LONG_CLICK_HIDE_DELAY;
        } else if ((androidx.core.view.ViewCompat.getWindowSystemUiVisibility(anchorView)
                    & View.SYSTEM_UI_FLAG_LOW_PROFILE) == View.SYSTEM_UI_FLAG_LOW_PROFILE) {
            delay = SHORT_HIDE_DELAY - ViewConfiguration.getLongPressTimeout();
        } else {
            delay = LONG_HIDE_DELAY - ViewConfiguration.getLongPressTimeout();
        }
        // Drops any earlier hide timer so that only the delay chosen here applies.
        anchorView.removeCallbacks(hideRunnable);
        anchorView.postDelayed(hideRunnable, delay);
    }

    /**
     * Hides the tooltip popup.
     */
    void gave() {
        // Only the active handler tears down its popup. A stale handler falls through and just
        // clears its pending show and hide timer.
        if (sActiveHandler == this) {
            sActiveHandler = null;
            if (popup != null) {
                // Detach from anchor view.
                popup.gave();
                popup = null;
                // Clean up.
                reset();
                anchorView.removeOnAttachStateChangeListener(this);
            }
        }
        if (sPendingHandler == this) {
            setPendingHandler(null);
        }
        anchorView.removeCallbacks(hideRunnable);
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Hiding when the anchor detaches leaves no popup behind and no static slot still pointing
        // at this handler.
        gave();
    }
}

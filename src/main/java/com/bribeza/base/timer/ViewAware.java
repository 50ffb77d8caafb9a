/*
 * Wraps a view in a weak reference, so holding the wrapper does not keep the view alive, and
 * supplies the key TimerManager uses to map views to timers.
 */
package com.bribeza.base.timer;

import android.view.View;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

class ViewAware {
    private static final String TAG = "ViewAware";
    protected Reference<View> viewRef;

    public ViewAware(View view) {
        if (view == null) {
            throw new IllegalArgumentException("view must not be null");
        }

        this.viewRef = new WeakReference<View>(view);
    }

    public int getViewId() {
        View view = viewRef.get();
        // Once the view has been collected, the key falls back to this wrapper's identity hash
        // code.
        return view == null ? super.hashCode() : view.getId();
    }

    public boolean isCleared() {
        return viewRef.get() == null;
    }

    public View getView() {
        return viewRef.get();
    }
}

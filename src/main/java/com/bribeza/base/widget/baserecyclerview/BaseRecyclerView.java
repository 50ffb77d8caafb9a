package com.bribeza.base.widget.baserecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bribeza.base.util.ThreadUtils;

public class BaseRecyclerView extends RecyclerView implements OnRecyclerViewScrollImpl.OnScrollCallback {

    private OnRecyclerViewScrollImpl scrollListener;

    private OnRecyclerViewScrollImpl.OnScrollCallback scrollCallback;

    private boolean listenerAttached;

    private int pendingPosition;
    private boolean scrollPending;

    public BaseRecyclerView(Context context) {
        this(context,null,0);
    }

    public BaseRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BaseRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRecyclerView();
    }

    private void initRecyclerView() {
        // The view's own size is not recalculated when adapter contents change.
        this.setHasFixedSize(true);

        // Every instance starts with a vertical LinearLayoutManager, so OnRecyclerViewScrollImpl
        // classifies it as LINEAR unless the manager is replaced before the first scroll.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        setLayoutManager(layoutManager);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (scrollCallback != null) {
            scrollCallback.onScrolled(recyclerView, dx, dy);
        }
    }

    @Override
    public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
        // Forwarding happens only after setScrollCallback has created a listener. After detaching,
        // scrollListener is null and state changes are dropped.
        if (scrollListener != null) {
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (scrollCallback != null) {
                        scrollCallback.onScrollStateChanged(recyclerView, newState);
                    }
                }
            }, 200L);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing scrollListener means a later setScrollCallback builds and registers a fresh
        // listener.
        if (listenerAttached) {
            removeOnScrollListener(scrollListener);
            scrollListener = null;
        }
        super.onDetachedFromWindow();
    }

    public BaseRecyclerView setScrollCallback(
            OnRecyclerViewScrollImpl.OnScrollCallback scrollCallback) {
        this.scrollCallback = scrollCallback;
        // An existing listener is removed before being added again, so repeated calls never
        // register it twice.
        if (scrollListener == null) {
            scrollListener = new OnRecyclerViewScrollImpl();
        } else {
            removeOnScrollListener(scrollListener);
        }
        addOnScrollListener(scrollListener);
        // The listener reports to this view, which relays to scrollCallback, so the callback can
        // be replaced without touching the listener.
        scrollListener.setCallback(this);
        listenerAttached = true;
        // Returns this for chaining.
        return this;
    }

    /**
     * Brings the item at position to the top edge. A position after the visible range takes two
     * passes: a fast scrollToPosition now, then an exact scroll once its layout is done.
     */
    public void scrollToPositionWithTop(final int position) {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView,
                                             int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                //Call this method again in callback.
                if (scrollPending) {
                    scrollPending = false;
                    scrollToPositionWithTop(pendingPosition);
                }
            }
        });

        int itemTop;
        int firstItemPos = getChildAdapterPosition(getChildAt(0));
        View child;
        int lastItemPos = getChildAdapterPosition(getChildAt((getChildCount() - 1)));
        if (position < firstItemPos) {
            // Item is before visible items. Scroll up to it.
            scrollToPosition(position);
        } else if (position <= lastItemPos) {
            // Item's already present. Scroll it to the top of the screen.
            int childIndex = position - firstItemPos;
            // Guards against a child index outside the currently laid-out children.
            if (childIndex >= 0 && childIndex < getChildCount()) {
                child = getChildAt(childIndex);
                itemTop = child.getTop();
                // Scrolling by the child's top offset moves it exactly to the top, e.g. top = 240
                // scrolls content up 240 px.
                scrollBy(0, itemTop);
            }
        } else {
            // Item is after visible items. Scroll down to it, to make it visible.
            // Do a quick scroll for performance, then recursively call this method again,
            // in callback. There, the first branch of the 'if' will be run, which will
            // be performant as after this quick scroll, the item will be present.
            scrollToPosition(position);
            // To keep track of what position to scroll to in callback.
            pendingPosition = position;
            // To be able to distinguish between this scrollToPosition() call in this function,
            // and other scrollToPosition() calls; so make sure recursive call is only run for
            // scrollToPosition() calls in this function.
            scrollPending = true;
            // The quick scroll is a jump with no scroll state change, so the exact pass is also
            // posted to run once the jump's layout is done.
            post(new Runnable() {
                @Override
                public void run() {
                    if (scrollPending) {
                        scrollPending = false;
                        scrollToPositionWithTop(pendingPosition);
                    }
                }
            });
        }
    }
}

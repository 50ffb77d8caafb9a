/*
 * Scroll listener that passes every scroll delta to a callback, but passes a state change only
 * when the list comes to rest near its end, as a load-more trigger would need. onScrolled records
 * the last visible adapter position for the current layout manager. onScrollStateChanged then
 * compares that stored value with the total item count, so its end check depends on an earlier
 * scroll having updated the value. The layout manager kind is detected on the first scroll and
 * then cached.
 */
package com.bribeza.base.widget.baserecyclerview;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class OnRecyclerViewScrollImpl extends RecyclerView.OnScrollListener {

    /**
     * Written only in onScrolled and 0 until the first scroll, so with two or fewer items the end
     * check can pass without any scroll.
     */
    private int lastVisiblePosition;
    private OnScrollCallback callback;
    private int scrollState = RecyclerView.SCROLL_STATE_IDLE;
    /**
     * Holds one slot per staggered span; it is allocated on first use and reused on later scrolls.
     */
    private int[] lastPositions;

    protected LAYOUT_MANAGER_TYPE layoutManagerType;

    public enum LAYOUT_MANAGER_TYPE {
        LINEAR,
        GRID,
        STAGGERED_GRID
    }

    /**
     * Expects a non-empty array and returns its largest value, e.g. {7, 9, 8} gives 9.
     */
    private int findMaxPosition(int[] positions) {
        int maxVal = positions[0];
        for (int poses : positions) {
            if (poses > maxVal) {
                maxVal = poses;
            }
        }
        return maxVal;
    }

    public interface OnScrollCallback {
        /**
         * 当前状态
         *
         * @param recyclerView List.
         * @param newState     State of the RecyclerView.
         */
        void onScrollStateChanged(RecyclerView recyclerView, int newState);

        /**
         * 滚动
         *
         * @param recyclerView List.
         * @param dx           The change in x.
         * @param dy           The change in y.
         */
        void onScrolled(RecyclerView recyclerView, int dx, int dy);
    }

    public void setCallback(OnScrollCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        scrollState = newState;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int visibleItemCount = layoutManager.getChildCount();
        // The callback runs only when the list is idle, at least one child is laid out, and the
        // last visible position is within two of the end. With 20 items, position 18 or 19
        // qualifies and 17 does not.
        int totalItemCount = layoutManager.getItemCount();
        //最后一个可见Item索引
        if ((visibleItemCount > 0
                && scrollState == RecyclerView.SCROLL_STATE_IDLE
                && lastVisiblePosition >= totalItemCount - 2)) {
            if (callback != null) {
                callback.onScrollStateChanged(recyclerView, newState);
            }
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (callback != null) {
            callback.onScrolled(recyclerView, dx, dy);
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The kind is detected on the first scroll and then reused. A layout manager outside these
        // three families throws a RuntimeException here.
        if (layoutManagerType == null) {
            if (layoutManager instanceof LinearLayoutManager) {
                layoutManagerType = LAYOUT_MANAGER_TYPE.LINEAR;
            } else if (layoutManager instanceof GridLayoutManager) {
                layoutManagerType = LAYOUT_MANAGER_TYPE.GRID;
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                layoutManagerType = LAYOUT_MANAGER_TYPE.STAGGERED_GRID;
            } else {
                throw new RuntimeException(
                        "Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
            }
        }

        switch (layoutManagerType) {
            case LINEAR:
                lastVisiblePosition = ((LinearLayoutManager) layoutManager)
                        .findLastVisibleItemPosition();
                break;
            case GRID:
                lastVisiblePosition = ((GridLayoutManager) layoutManager)
                        .findLastVisibleItemPosition();
                break;
            case STAGGERED_GRID:
                StaggeredGridLayoutManager staggeredGridLayoutManager =
                        (StaggeredGridLayoutManager) layoutManager;
                // The span count is read once, when the array is created.
                if (lastPositions == null) {
                    lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                }
                staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                // Spans fill independently, so the largest per-span last position is used; spans
                // ending at 40, 42 and 41 give 42.
                lastVisiblePosition = findMaxPosition(lastPositions);
                break;
            default:
                break;
        }
    }
}

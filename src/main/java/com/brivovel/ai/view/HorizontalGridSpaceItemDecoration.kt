/*
 * Insets grid items as if each run of spanCount consecutive positions forms one column: the first
 * column gets no left gap, and each item after the first in its column gets a top gap.
 */
package com.brivovel.ai.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class HorizontalGridSpaceItemDecoration(
    private val spanCount: Int,
    private val rowSpacing: Int,
    private val columnSpacing: Int
) : RecyclerView.ItemDecoration() {

    private fun handleItemColumnSpacing(outRect: Rect, parent: RecyclerView, childPos: Int) {
        parent.adapter?.apply {
            if (childPos in 0 until spanCount) {
                outRect.left = 0
            } else {
                outRect.left = columnSpacing
            }
        }
    }

    private fun handleItemRowSpacing(outRect: Rect, parent: RecyclerView, childPos: Int) {
        parent.adapter?.apply {
            if (childPos % spanCount != 0) {
                outRect.top = rowSpacing
            } else {
                outRect.top = 0
            }
        }
    }

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        // With spanCount 2, positions 0 and 1 get left 0 and positions 2 and 3 get columnSpacing;
        // positions 1 and 3 get top rowSpacing. Nothing is set while the adapter is null.
        val childPosition = parent.getChildAdapterPosition(view)
        handleItemColumnSpacing(outRect, parent, childPosition)
        handleItemRowSpacing(outRect, parent, childPosition)
    }
}

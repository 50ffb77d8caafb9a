/*
 * Offsets grid items by column and row, skipping the header at position 0 and, when the footer
 * adapter has items, the last item; other positions are shifted back past the header.
 */
package com.brivovel.ai.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpaceItemDecoration(
    private val spanCount: Int,
    private val rowSpacing: Int,
    private val columnSpacing: Int,
    private val excludeHeader: Boolean = false,
    private val footerAdapter: RecyclerView.Adapter<*>? = null,
) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        var position = parent.getChildAdapterPosition(view)

        // 如果header需要排除在Item之外，并且当前Item是header的话，直接跳过
        if (excludeHeader && position == 0) return

        // 获取Adapter
        val adapter = parent.adapter

        // 如果有footer
        if (!(footerAdapter == null || footerAdapter.itemCount <= 0) && adapter != null) {
            // 并且当前Item是footer的话，直接跳过
            if (position == adapter.itemCount - 1) return
        }

        // 如果有定义header，将Itme看作列表内的第一项
        if (excludeHeader) position -= 1


        // Each item gives up the same total width: 3 spans with 30px spacing give left/right
        // insets of 0/20, 10/10 and 20/0, leaving 30px between neighbours.
        val column = position % spanCount // item column
        outRect.left = column * columnSpacing / spanCount
        outRect.right = columnSpacing - (column + 1) * columnSpacing / spanCount
        // Only rows after the first get a top gap.
        if (position >= spanCount) {
            outRect.top = rowSpacing
        }
    }
}

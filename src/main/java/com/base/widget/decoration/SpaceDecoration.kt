/*
 * Sets spacing around items in a column grid, skipping a set number of leading header items and
 * counting columns from the first item after them. With includeEdge, the outer columns get
 * outSpacing on their outer side and inner gaps are split in half. Without it, spacing is spread
 * so every cell gets the same total horizontal offset.
 */
package com.base.widget.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 线性布局边界处平分  可设置RecyclerView HeaderView 数量
 */

class SpaceDecoration : RecyclerView.ItemDecoration {


    private var spanCount = 1

    //item间距（px）
    private var spacing = 0

    //head view 数量
    private var headCount = 0
    private var outSpacing = 0
    private var includeEdge = true

    /**
     * @param spanCount RecyclerView的列数
     * @param spacing   item间距（px）
     */
    constructor(spanCount: Int, spacing: Int, includeEdge: Boolean) {
        // headCount and outSpacing stay at 0, so no items are skipped and outer edges get no
        // horizontal space.
        this.spanCount = spanCount
        this.spacing = spacing
        this.includeEdge = includeEdge
    }

    /**
     * @param spanCount  RecyclerView的列数
     * @param spacing    item间距（px）
     * @param headCount  head View数量
     * @param outSpacing RecyclerView 左右两侧的间距
     */
    constructor(spanCount: Int, spacing: Int, headCount: Int, outSpacing: Int, includeEdge: Boolean) {
        this.spanCount = spanCount
        this.spacing = spacing
        this.headCount = headCount
        this.outSpacing = outSpacing
        this.includeEdge = includeEdge
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        var position = parent.getChildAdapterPosition(view)
        // Header items, and NO_POSITION (-1) for an unbound view, get no offsets from this
        // decoration.
        if (position < headCount) {
            return
        }
        position -= headCount
        val column = position % spanCount

        if (includeEdge) {
            // When spanCount is 1, column is always 0 and this branch wins, so the right side gets
            // half the spacing rather than outSpacing.
            if (column == 0) {
                outRect.left = outSpacing
                outRect.right = spacing shr 1
            } else if (column == spanCount - 1) {
                outRect.left = spacing shr 1
                outRect.right = outSpacing
            } else {
                outRect.left = spacing shr 1
                outRect.right = spacing shr 1
            }
            if (position < spanCount) {
                outRect.top = spacing
            }
            outRect.bottom = spacing
        } else {
            // With spanCount 3 and spacing 12, columns 0, 1 and 2 get left/right offsets of 0/8,
            // 4/4 and 8/0, so each gap between cells totals 12.
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            if (position >= spanCount) {
                outRect.top = spacing
            }
        }
    }
}

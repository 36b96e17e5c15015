/*
 * Adds 8dp of space before every item except the first in a RecyclerView.
 */
package com.solleria.app.utils

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

// おすすめユーザーの横並び一覧の間隔 (8dp)
class RecommendItemOffset(context: Context?) : RecyclerView.ItemDecoration() {

    /**
     * Converted to pixels once: density 3 gives 24px, and a null context uses density 1, so 8px.
     */
    private val offset = ((context?.resources?.displayMetrics?.density ?: 1f) * 8).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Position 0, and NO_POSITION (-1), get no left offset, so space appears only between
        // items.
        if (parent.getChildAdapterPosition(view) > 0) outRect.left = offset
    }
}

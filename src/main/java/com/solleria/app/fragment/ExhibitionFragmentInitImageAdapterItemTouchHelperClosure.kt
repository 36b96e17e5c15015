/*
 * Lets the user drag photo slots in any direction, with swiping turned off, and moves the matching
 * path in the shared listImgFullPath as the drag goes. onMove records through the fragment's
 * statics where the drag began and where it is now. clearView ends the drag by refreshing the
 * whole list and the submit button.
 */
package com.solleria.app.fragment

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.solleria.app.activities.ExhibitionActivity
import java.util.Collections

// 写真の並べ替え (ドラッグ): 出品リクエストの画像リストを入れ替える
class ExhibitionFragmentInitImageAdapterItemTouchHelperClosure(private val fragment: ExhibitionFragment) :
    ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or ItemTouchHelper.END, 0) {

    override fun onMove(rv: RecyclerView, source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val list = ExhibitionActivity.productRequest?.listImgFullPath ?: return false
        val fromPos = source.adapterPosition
        val toPos = target.adapterPosition
        if (fromPos < 0 || toPos < 0 || fromPos >= list.size || toPos >= list.size) {
            return false
        }
        // Only the first step of a drag sets this, since clearView resets it to -1.
        if (ExhibitionFragment.getFirstFromPos(fragment) == -1) {
            ExhibitionFragment.setFirstFromPos(fragment, fromPos)
        }
        ExhibitionFragment.setLastToPos(fragment, toPos)
        // Adjacent swaps move one element and keep the rest in order: [A,B,C,D] moved from 0 to 2
        // becomes [B,A,C,D], then [B,C,A,D].
        if (fromPos < toPos) {
            for (i in fromPos until toPos) Collections.swap(list, i, i + 1)
        } else {
            for (i in fromPos downTo toPos + 1) Collections.swap(list, i, i - 1)
        }
        rv.adapter?.notifyItemMoved(fromPos, toPos)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // The refresh runs only if a move happened during this drag.
        if (ExhibitionFragment.getFirstFromPos(fragment) != -1) {
            ExhibitionFragment.setFirstFromPos(fragment, -1)
            recyclerView.adapter?.notifyDataSetChanged()
            fragment.updateSubmitButtonState()
        }
    }

}

/*
 * Drag-to-reorder support for the thumbnail list. During a drag, onMove only animates the adapter
 * and records the first source position and the latest target on the fragment. The photo list
 * itself is reordered once, when onSelectedChanged sees the drag end. fromPosition is then reset
 * to -1 so the next drag starts fresh. Positions below headerCount and positions at or past the
 * list size are never moved, and left swipes only redraw the adapter.
 */
package com.solleria.app.fragment

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections

class Camera2BasicFragmentInitViewItemTouchHelperClosure(private val fragment: Camera2BasicFragment) : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or ItemTouchHelper.END, ItemTouchHelper.LEFT) {
    override fun onSwiped(
        viewHolder: RecyclerView.ViewHolder, direction: Int
    ) {
        fragment.cameraAdapter.notifyDataSetChanged()
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        // Action state 0 is idle, meaning the dragged item was released; a fromPosition of -1
        // means no drag is pending.
        if (fragment.fromPosition != -1 && actionState == 0) {
            if (fragment.photoList == null) {
                return
            }
            val size = fragment.photoList!!.size
            if (fragment.fromPosition > fragment.headerCount - 1 && fragment.toPosition > fragment.headerCount - 1 && fragment.fromPosition != fragment.toPosition && fragment.fromPosition < size && fragment.toPosition < size
            ) {
                // Apply the dragged move to the list one neighbour swap at a time.
                if (fragment.fromPosition < fragment.toPosition) {
                    // Moving from 2 to 5 swaps (2,3), (3,4) and (4,5), which carries the photo to
                    // index 5 and shifts the ones in between back by one.
                    var index = fragment.fromPosition
                    val steps = fragment.toPosition - fragment.fromPosition
                    for (step in 0 until steps) {
                        val next = index + 1
                        Collections.swap(fragment.photoList, index, next)
                        index = next
                    }
                } else {
                    var index = fragment.fromPosition
                    val steps = fragment.fromPosition - fragment.toPosition
                    for (step in 0 until steps) {
                        val previous = index - 1
                        Collections.swap(fragment.photoList, index, previous)
                        index = previous
                    }
                }
            }
            fragment.cameraAdapter.notifyItemRangeChanged(0, 10)
            fragment.fromPosition = -1
        }
    }

    override fun onMove(rv: RecyclerView, source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        if (fragment.photoList == null) {
            return false
        }
        val fromPos = source.adapterPosition
        // Only the first onMove of a drag sets fromPosition, so it keeps the original start while
        // toPosition follows the latest target.
        if (fragment.fromPosition == -1) {
            fragment.fromPosition = fromPos
        }
        fragment.toPosition = target.adapterPosition
        val size = fragment.photoList!!.size
        if (fromPos <= fragment.headerCount - 1 || fragment.toPosition <= fragment.headerCount - 1 || fromPos >= size || fragment.toPosition >= size) {
            return false
        }
        fragment.cameraAdapter.notifyItemMoved(fromPos, fragment.toPosition)
        return true
    }
}

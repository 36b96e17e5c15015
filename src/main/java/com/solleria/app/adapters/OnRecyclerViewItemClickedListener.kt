package com.solleria.app.adapters

/** Called by list adapters when the row at [position] is tapped. */
fun interface OnRecyclerViewItemClickedListener {
    fun onItemClicked(position: Int)
}

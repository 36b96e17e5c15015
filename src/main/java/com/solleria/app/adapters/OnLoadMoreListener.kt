package com.solleria.app.adapters

/** Called by list adapters when their last row is bound, to load the next page. */
fun interface OnLoadMoreListener {
    fun onLoadMore()
}

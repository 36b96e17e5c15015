/*
 * Sort-list listener: only onSortItemSelected must be implemented, the others do nothing by
 * default.
 */
package com.solleria.app.customviews

interface ISortItemSelect {

    fun onSortItemSelected(position: Int, name: String)
    fun onSortViewClosed() {}
    fun onReset() {}
}

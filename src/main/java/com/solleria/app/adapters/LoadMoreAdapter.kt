/*
 * Abstract ArrayAdapter base that holds an OnLoadMoreListener for subclasses and mirrors
 * ArrayAdapter's constructors with nullable parameters.
 */
package com.solleria.app.adapters

import android.content.Context
import android.widget.ArrayAdapter

abstract class LoadMoreAdapter<T> : ArrayAdapter<T> {

    var onLoadMoreAdapterListener: OnLoadMoreListener? = null

    /**
     * Each constructor uses !!, so a null context, array or list throws NullPointerException here
     * rather than inside ArrayAdapter.
     */
    constructor(context: Context?, resource: Int) : super(context!!, resource)
    constructor(context: Context?, resource: Int, textViewResourceId: Int) : super(context!!, resource, textViewResourceId)
    constructor(context: Context?, resource: Int, objects: Array<T>?) : super(context!!, resource, objects!!)
    constructor(context: Context?, resource: Int, textViewResourceId: Int, objects: Array<T>?) : super(context!!, resource, textViewResourceId, objects!!)
    constructor(context: Context?, resource: Int, list: List<T>?) : super(context!!, resource, list!!)
    constructor(context: Context?, resource: Int, textViewResourceId: Int, list: List<T>?) : super(context!!, resource, textViewResourceId, list!!)
}

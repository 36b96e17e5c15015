/*
 * A ViewModel that keeps one untyped list alive across configuration changes.
 */
package com.solleria.app.utils

import androidx.lifecycle.ViewModel

class ArrayHolder : ViewModel() {

    val arrayList: ArrayList<*> = ArrayList<Any>()

}

/*
 * Starts a product search from the keyboard action on a search field.
 */
package com.solleria.app.customviews

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.solleria.app.fragment.SearchProductListFragment

// 検索欄のキーボードの検索/決定 (imeAction) で商品を検索する。imeAction は EditorInfo.IME_ACTION_*
class EditorActionHandler(private val fragment: SearchProductListFragment, private val imeAction: Int) :
    TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Acts on the configured action, the search action or an Enter key event. Returning false
        // leaves every other action to the default handling.
        if (actionId != imeAction && actionId != EditorInfo.IME_ACTION_SEARCH && event?.keyCode != KeyEvent.KEYCODE_ENTER) return false
        fragment.searchProducts()
        return true
    }
}

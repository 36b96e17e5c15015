/*
 * Hides the soft keyboard as soon as the user starts dragging the RecyclerView this listener is
 * attached to, using the list's window token.
 */
package com.solleria.app.fragment

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.RecyclerView

// 写真一覧をドラッグしたらソフトキーボードを閉じる
class ExhibitionFragmentInitImageAdapterClosure : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            // The cast result may be null, in which case nothing is hidden.
            val imm = recyclerView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.hideSoftInputFromWindow(recyclerView.windowToken, 0)
        }
    }

}

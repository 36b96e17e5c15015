/*
 * A text view that only forwards its constructors to AppCompatTextView and defines the callback
 * that ExhibitionGuideTextShowClosure uses to pass out the URL for a tapped keyword.
 */
package com.solleria.app.customviews

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

/**
 * 解説ページ用文章テキストビュー
 */
class ExhibitionGuideText : AppCompatTextView {

    constructor(context: Context) : super(context)

    constructor(context: Context, atts: AttributeSet?) : super(context, atts)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    /**
     * 文中のテキストがタップされた時の処理Callback
     */
    interface ExhibitionGuideTextCallback {
        /**
         * @param url タップされたテキストに対応するURL
         */
        fun onUrlSelected(url: String)
    }
}

/*
 * A clickable span that, when tapped, picks a URL by comparing its selectedText with the first
 * three entries of items, then passes that URL to the optional callback.
 */
package com.solleria.app.customviews

import android.text.style.ClickableSpan
import android.view.View

import com.solleria.app.R
import com.solleria.app.common.DMOApplication

/**
 * 解説ページのキーワードがタップされた時に対応するURLをCallbackへ通知するSpan
 */
class ExhibitionGuideTextShowClosure(val selectedText: String, val items: ArrayList<String>, val textView:ExhibitionGuideText, val callback: ExhibitionGuideText.ExhibitionGuideTextCallback?) :
    ClickableSpan() {
    override fun onClick(view: View) {
        // items[0] is always read, so an empty list throws; text matching items[0] also logs a
        // tracking event, while text matching none of the three gets the same URL without
        // tracking.
        val url = if(selectedText == items[0]) {
            //出品ガイドキーワードタップログをトラッキング
            DMOApplication.instance.trackRepro(textView.context.getString(R.string.repro_exhibition_guide_keyword))
            "https://www.auction.example/na/"
        } else if (selectedText == items[1]){
            "https://www.auction.example/na/na_a.html"
        } else if (selectedText == items[2]){
            "https://www.auction.example/na/na.html"
        } else {
            "https://www.auction.example/na/"
        }

        // With a null callback, a tap has no effect other than any tracking above.
        callback?.onUrlSelected(url)
    }
}

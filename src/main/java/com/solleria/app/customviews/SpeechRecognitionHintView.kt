/*
 * Fills the given root view with up to five speech-search hints, laid out by screen orientation:
 * portrait adds one inflated row per hint, while landscape fills the five text slots of a single
 * inflated layout. The rows go into rootView, not into this LinearLayout.
 */
package com.solleria.app.customviews

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.solleria.app.R

@SuppressLint("ViewConstructor")
class SpeechRecognitionHintView(
    context: Context?,
    hintList: ArrayList<String>,
    rootView: ViewGroup
) : LinearLayout(context) {
    init {
        val inflater = LayoutInflater.from(context)

        // Trims the caller's list in place to five entries; e.g. seven hints lose indices 5 and 6,
        // while exactly five hints stay unchanged.
        if (hintList.size > 4) {
            hintList.subList(5, hintList.size).clear()
        }

        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {

            for (i in hintList.indices) {
                val view =
                    inflater.inflate(R.layout.layout_speech_recognition_search_hint, null)
                val textItem1 =
                    view.findViewById<TextView>(R.id.layout_speech_recognition_search_text_item1)!!
                textItem1.text = hintList[i]
                rootView.addView(view)

                // The last row drops its bottom margin so the list ends flush.
                if (i == hintList.size - 1) {
                    val params = textItem1.layoutParams as MarginLayoutParams
                    params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, 0)
                }
            }
        } else {
            val view =
                inflater.inflate(R.layout.layout_speech_recognition_search_hint, null)
            val textViews = arrayOf(
                view.findViewById<TextView>(R.id.layout_speech_recognition_search_hint_text_item1)!!,
                view.findViewById<TextView>(R.id.layout_speech_recognition_search_hint_text_item2)!!,
                view.findViewById<TextView>(R.id.layout_speech_recognition_search_hint_text_item3)!!,
                view.findViewById<TextView>(R.id.layout_speech_recognition_search_hint_text_item4)!!,
                view.findViewById<TextView>(R.id.layout_speech_recognition_search_hint_text_item5)!!
            )
            // Empty hints hide their slot; slots past the end of the list keep the layout's own
            // text.
            for (i in hintList.indices) {
                if (hintList[i].isNotEmpty()) {
                    textViews[i].text = hintList[i]
                } else {
                    textViews[i].visibility = GONE
                }
            }
            rootView.addView(view)
        }
    }
}

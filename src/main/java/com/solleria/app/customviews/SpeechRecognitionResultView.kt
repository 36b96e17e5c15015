/*
 * Builds the speech-search result list into the given root view from one recognition response.
 * When the response carries a sort, flag, price or artist condition, a header is added first,
 * showing the matched sort label and a one-line summary of the conditions. Then up to five result
 * rows are added, each with an enter button whose id and tag identify the item for the shared
 * click listener. A footer follows when any row exists.
 */
package com.solleria.app.customviews

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.solleria.app.R
import com.solleria.app.entities.SpeechRecognitionResponse

@SuppressLint("ViewConstructor")
class SpeechRecognitionResultView(
    context: Context,
    response: SpeechRecognitionResponse,
    rootView: ViewGroup,
    clickListener: View.OnClickListener?
) : LinearLayout(context) {
    init {
        val inflater = LayoutInflater.from(context)
        // The header is added only if at least one of these fields differs from its default.
        if (response.sf == 1 ||
            response.ic != 0 || response.cp1 != 0 || response.cp2 != 0 ||
            response.o > 0 || response.at != null
        ) {
            val view =
                inflater.inflate(R.layout.layout_speech_recognition_result_header, null)
            if (response.o > 0) {
                val sortText =
                    view.findViewById<TextView>(R.id.layout_speech_recognition_result_sort_text)!!
                val inputSort = response.o
                var hit = false
                // Looks up the sort whose number equals o; an unmatched value falls back to the
                // text of sort0 instead of leaving the label blank.
                for (sort in SpeechRecognitionResponse.SortOption.values()) {
                    if (SpeechRecognitionResponse.SortOption.numOf(sort) == inputSort) {
                        sortText.text = SpeechRecognitionResponse.SortOption.textOf(sort)
                        hit = true
                        break
                    }
                }
                if (!hit) {
                    sortText.text = SpeechRecognitionResponse.SortOption.textOf(SpeechRecognitionResponse.SortOption.sort0)
                }
            } else {
                view.findViewById<View>(R.id.layout_speech_recognition_result_sort_layout)!!.visibility =
                    GONE
            }

            // The summary joins its parts in a fixed order: top-image setting, special factor,
            // price range, then artist type, with no separators added here.
            val buffer = StringBuilder()
            if (response.ic == 1) {
                buffer.append(context.getString(R.string.searchcon_exclusivly_on_top_image))
            } else if (response.ic == 2) {
                buffer.append(context.getString(R.string.searchcon_also_on_top_image))
            }
            if (response.sf == 1) {
                buffer.append(context.getString(R.string.searchcon_with_special_factor))
            }
            if (response.cp1 != 0 && response.cp2 != 0) {
                // A range needs cp1 no greater than cp2; e.g. cp1 1000 and cp2 5000 append 1000,
                // the first range text, 5000 and the second, while cp1 5000 and cp2 1000 append
                // nothing.
                if (response.cp1 <= response.cp2) {
                    buffer.append(response.cp1)
                    buffer.append(context.getString(R.string.speech_recognition_result_price_range_1))
                    buffer.append(response.cp2)
                    buffer.append(context.getString(R.string.speech_recognition_result_price_range_2))
                }
            } else if (response.cp1 != 0 && response.cp2 == 0) {
                // A single bound shows with only its own range text.
                buffer.append(response.cp1)
                buffer.append(context.getString(R.string.speech_recognition_result_price_range_1))
            } else if (response.cp1 == 0 && response.cp2 != 0) {
                buffer.append(response.cp2)
                buffer.append(context.getString(R.string.speech_recognition_result_price_range_2))
            }
            if (response.at != null) {
                // Artist values other than these four add nothing.
                when (response.at) {
                    "all" -> buffer.append(
                        context.getString(
                            R.string.searchcon_artist_all
                        )
                    )
                    "no" -> buffer.append(
                        context.getString(
                            R.string.searchcon_artist_non_commercial
                        )
                    )
                    "so" -> buffer.append(
                        context.getString(
                            R.string.searchcon_artist_commercial
                        )
                    )
                    "ima" -> buffer.append(
                        context.getString(
                            R.string.searchcon_artist_free
                        )
                    )
                }
            }
            val condition = buffer.toString()
            // An empty summary hides the whole condition title row instead of showing a blank one.
            if (condition.isNotEmpty()) {
                val searchConText =
                    view.findViewById<TextView>(R.id.layout_speech_recognition_result_searchcondition_title_text)!!
                searchConText.text = buffer.toString()
            } else {
                view.findViewById<View>(R.id.layout_speech_recognition_result_searchcondition_title_layout)!!.visibility =
                    GONE
            }
            rootView.addView(view)
        }

        // searchList must be non-null; it is trimmed in place to five entries, so the response
        // itself loses the rest.
        if (response.searchList!!.size > 4) {
            response.searchList!!.subList(5, response.searchList!!.size).clear()
        }

        // Button ids start at 1 and rise by one per row, so the first result's button has id 1,
        // and its tag holds the item itself.
        var v = 1

        for (item in response.searchList!!) {
            val speechRecognitionResultItem = inflater.inflate(
                R.layout.layout_speech_recognition_result_item,
                null
            )
            (speechRecognitionResultItem.findViewById<View>(
                R.id.layout_speech_recognition_result_name_text
            )!! as TextView).text = item.categName

            // Rows without a q value hide the subtitle.
            val subtitleText =
                speechRecognitionResultItem.findViewById<TextView>(R.id.layout_speech_recognition_result_subtitle_text)!!
            if (!item.q.isNullOrEmpty()) {
                subtitleText.text = item.q
            } else {
                subtitleText.visibility = GONE
            }
            (speechRecognitionResultItem.findViewById<View>(
                R.id.layout_speech_recognition_result_save_num_text
            )!! as TextView).text = item.itemCount.toString() + context.getString(R.string.search_result_saves)
            speechRecognitionResultItem.findViewById<View>(R.id.layout_speech_recognition_result_enter_button)!!
                .setOnClickListener(clickListener)
            speechRecognitionResultItem.findViewById<View>(R.id.layout_speech_recognition_result_enter_button)!!.tag =
                item
            speechRecognitionResultItem.findViewById<View>(R.id.layout_speech_recognition_result_enter_button)!!.id = v
            rootView.addView(speechRecognitionResultItem)
            v++
        }

        // The footer appears only when at least one row was added.
        if (response.searchList!!.size > 0) {
            val searchConditionElement =
                inflater.inflate(R.layout.view_speech_recognition_result_footer, null)
            rootView.addView(searchConditionElement)
        }
    }
}

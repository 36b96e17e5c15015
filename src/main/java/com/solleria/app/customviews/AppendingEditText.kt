/*
 * Numeric input field that keeps a unit suffix taken from Type at the end of its text, caps the
 * number of digits and reformats what is typed. Constructors that receive attributes read the Type
 * and then call setData, which installs the hint, a length filter and the click, focus and text
 * listeners. On every edit, afterTextChanged detaches itself, trims text around the suffix,
 * rebuilds the value through formatInput and StringUtil.formatPrice, restores the caret and
 * reattaches.
 */
package com.solleria.app.customviews

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText
import com.solleria.app.R
import com.solleria.app.utils.StringUtil

class AppendingEditText : AppCompatEditText {
    /**
     * Each entry pairs a suffix and hint with two caps: limit bounds the whole text including
     * suffix and separators, and realLimit bounds the digits kept by formatInput.
     */
    enum class Type(
        val id: Int,
        val appendText: String,
        val placeHolder: String,
        val limit: Int,
        val realLimit: Int
    ) {
        YEN(0, "円", "円", 10, 7),
        CC(1, "cc", "5桁以内 CC", 8, 5),
        YEN_OPTIONAL(2, "円", "円", 10, 7),
        NUM_OF_UNIT(3, "個", "個", 7, 4);

        companion object {
            /**
             * Used when the id read from XML matches no entry.
             */
            val DEFAULT = YEN
        }
    }

    private lateinit var type: Type

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        loadAttributes(context, attrs)
        setData()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        loadAttributes(context, attrs)
        setData()
    }

    private fun loadAttributes(context: Context, attrs: AttributeSet) {
        // Reads the integer at index 0 of attrIdsPrimary, defaulting to 0, so a missing attribute
        // gives YEN; for example, id 3 gives NUM_OF_UNIT and id 9 falls back to DEFAULT.
        val a = context.getTheme().obtainStyledAttributes(
            attrs, R.styleable.attrIdsPrimary, DEFAULT_INDEX, DEFAULT_INDEX
        )
        val foundType: Type
        try {
            val id = a.getInteger(DEFAULT_INDEX, DEFAULT_INDEX)
            foundType = Type.values().firstOrNull { it.id == id } ?: Type.DEFAULT
        } finally {
            // Recycled in finally, so the typed array is returned even if reading throws.
            a.recycle()
        }
        type = foundType
    }

    /**
     * Must run after loadAttributes, because every step here reads type.
     */
    private fun setData() {
        hint = type.placeHolder
        inputType = InputType.TYPE_CLASS_NUMBER
        val filterArray = arrayOfNulls<InputFilter>(1)
        // Counts every character, so commas and the suffix count toward limit.
        filterArray[0] = InputFilter.LengthFilter(type.limit)
        filters = filterArray
        imeOptions = EditorInfo.IME_FLAG_NO_FULLSCREEN or EditorInfo.IME_ACTION_DONE
        setSingleLine()
        setOnClickListener { moveCursorBeforeSuffix(text!!.toString()) }
        // Fires on gaining and on losing focus; text that lacks the suffix, such as an empty
        // field, is replaced by the suffix alone.
        setOnFocusChangeListener { _: View?, _: Boolean ->
            if (TextUtils.isEmpty(text.toString()) || !text.toString().contains(type.appendText)) {
                setText(type.appendText)
            }
        }
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // Keeps the suffix at the end of the input and reformats the number in front of it.
            override fun afterTextChanged(s: Editable) {
                // The deletions and setText below would re-enter this watcher, so it stays
                // detached until it is re-added at the end.
                removeTextChangedListener(this)
                val textCurrent = s.toString()
                val containsCurrent = textCurrent.contains(type.appendText)
                // Suffix missing, e.g. one character of a two-character suffix was erased: with
                // CC, "12c" contains 'c' at index 2, so "12c" becomes "12" with the caret at 2.
                if (!containsCurrent) {
                    if (s.length == 1) setSelection(1)
                    if (type.appendText.length == 2) {
                        if (s.toString().contains(type.appendText[0].toString())) {
                            val index = s.toString().indexOf(
                                type.appendText[0], 0
                            )
                            s.delete(index, s.length)
                            setSelection(index)
                        }
                    }
                } else {
                    // Drops anything typed after the suffix, e.g. "12cc3" becomes "12cc"; a caret
                    // left at the very end is moved in front of the suffix.
                    val index = s.toString().indexOf(type.appendText, 0)
                    s.delete(index + type.appendText.length, s.length)
                    if (selectionStart == selectionEnd && selectionStart == s.length &&
                        s.length >= type.appendText.length
                    ) {
                        setSelection(s.length - type.appendText.length)
                    }
                }
                // Length once the suffix is moved to the end; a lone one-character suffix (length
                // 1) is left as is, while a lone "cc" is still reformatted.
                val sLengthCurrent = (s.toString().replace(type.appendText, "") +
                        type.appendText).length
                val startSelectionCurrent = selectionStart
                if (sLengthCurrent > 1) {
                    val textResult = formatInput(
                        this@AppendingEditText,
                        s.toString().replace(type.appendText, "") + type.appendText
                    )
                    setText(textResult)
                    // Shifts the caret by the change in length, so it stays beside the same
                    // digits; clamped at 0.
                    var positionCurrent =
                        startSelectionCurrent + (textResult.length - sLengthCurrent)
                    if (positionCurrent < 0) {
                        positionCurrent = 0
                    }
                    setSelection(positionCurrent)
                    moveCursorBeforeSuffix(textResult)
                }
                addTextChangedListener(this)
            }
        })
    }

    /**
     * Steps the caret back over a suffix directly before it, or else over a comma directly before
     * it.
     */
    private fun moveCursorBeforeSuffix(text: String) {
        if (selectionStart > 0 && text.substring(0, selectionStart).endsWith(type.appendText)) {
            setSelection(selectionStart - type.appendText.length)
        } else if (selectionStart > 0 && text.substring(selectionStart - 1, selectionStart) == ",") {
            setSelection(selectionStart - 1)
        }

    }

    companion object {
        private const val DEFAULT_INDEX = 0

        /**
         * Strips commas and the suffix, keeps only the first realLimit characters, and returns the
         * suffix alone when nothing remains; for example, YEN with "12345678円" keeps "1234567"
         * before formatting.
         */
        fun formatInput(appendingEditText: AppendingEditText, value: String): String {
            var rawValueReplaced = value.replace(",", "")
            rawValueReplaced = rawValueReplaced.replace(
                appendingEditText.type.appendText, ""
            )
            if (rawValueReplaced.length > appendingEditText.type.realLimit) {
                rawValueReplaced = rawValueReplaced.substring(0, appendingEditText.type.realLimit)
            }
            if (rawValueReplaced.isEmpty()) {
                return appendingEditText.type.appendText
            }
            return StringUtil.formatPrice(rawValueReplaced) +
                    appendingEditText.type.appendText
        }
    }
}

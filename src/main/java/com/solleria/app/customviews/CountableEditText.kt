/*
 * Compound view that inflates an edit field with a label, a remaining-character counter and a
 * template button, and configures them from one of two TextType presets read from a styleable
 * integer. Every constructor inflates the binding, then reads the attributes into textType, then
 * calls setData, because setData needs both. The text watcher is attached only while the field has
 * focus. On each focused edit it recolours the counter, copies the text into
 * ExhibitionActivity.productRequest, clears two ExhibitionFragment flags and reports
 * empty/non-empty transitions. Gaining focus also sends a label string to HasFocusChangeListener.
 */
package com.solleria.app.customviews

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnFocusChangeListener
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.solleria.app.R
import com.solleria.app.activities.ExhibitionActivity
import com.solleria.app.common.DMOApplication
import com.solleria.app.databinding.CountebleEditTextBinding
import com.solleria.app.fragment.ExhibitionFragment
import com.solleria.app.utils.InputFilterUtil

class CountableEditText : RelativeLayout {

    companion object {
        const val INITIAL_VALUE = 0
    }

    /**
     * Built in setData and attached or detached by the focus listener, so the same instance is
     * added and removed on each focus cycle.
     */
    private lateinit var textWatcher: TextWatcher
    /**
     * Nullable; it is only called when the field gains focus, with a string chosen by textType.
     */
    private var hasFocusChangeListener: HasFocusChangeListener? = null

    interface HasFocusChangeListener {
        fun onLabelChanged(title: String)
    }

    fun setHasFocusChangeListener(hasFocusChangeListener: HasFocusChangeListener?) {
        this.hasFocusChangeListener = hasFocusChangeListener
    }

    /**
     * Each preset supplies the styleable id, the label shown in errorText, the hint, the counter
     * limit and the single-line mode. Its strings are resolved through DMOApplication.instance
     * when the enum is first used, so that instance must already exist by then.
     */
    enum class TextType(var id: Int, var title: String, var placeHolder: String, var limit: Int, var isSingleLine: Boolean) {
        PRODUCT_NAME(
            id = 0,
            title = DMOApplication.instance.getString(R.string.exhibit_name_label),
            placeHolder = DMOApplication.instance.getString(R.string.exhibit_name_placeholder),
            limit = 65,
            isSingleLine = true
        ),
        PRODUCT_DESCRIPTION(
            id = 1,
            title = DMOApplication.instance.getString(R.string.exhibit_text_label),
            placeHolder = DMOApplication.instance.getString(R.string.exhibit_text_placeholder),
            limit = 1000,
            isSingleLine = false
        );

        companion object {
            // Falls back to PRODUCT_NAME when no type has the given id
            fun fromId(id: Int): TextType = values().find { it.id == id } ?: PRODUCT_NAME
        }
    }

    /**
     * Holds the last value passed to updateTextEmpty, which is s.isNotEmpty() from the watcher, so
     * true means the field has text.
     */
    private var isTextEmpty = false
    private var isTextEmptyListener: IsTextEmptyListener? = null

    interface IsTextEmptyListener {
        fun onTextEmptyChanged()
    }

    fun setNotifyEmptyStatusListener(isTextEmptyListener: IsTextEmptyListener?) {
        this.isTextEmptyListener = isTextEmptyListener
    }

    /**
     * Sets the text and refreshes the counter directly, because the watcher may be detached while
     * the field is unfocused. For PRODUCT_NAME (limit 65), 70 characters show -5 in the invalid
     * colour, and exactly 65 characters show 0 in the normal colour.
     */
    fun setText(text: String) {
        binding.editText.setText(text)

        // Writes the stored state directly, so no onTextEmptyChanged call is made from here.
        isTextEmpty = text.isNotEmpty()
        val limitCount = textType.limit - text.length
        if (limitCount >= 0) {
            binding.counterText.setTextColor(ContextCompat.getColor(context, R.color.text_black_holder_color))
        } else {
            binding.counterText.setTextColor(ContextCompat.getColor(context, R.color.text_invalid_color))
        }
        binding.counterText.text = "$limitCount"

    }

    /**
     * Assigned only by readAttributes; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var textType: TextType

    /**
     * Exposes the template button so callers can attach their own handlers to it.
     */
    fun getTemplateBtn(): ImageView {
        return binding.templateBtn
    }

    private lateinit var binding: CountebleEditTextBinding

    constructor(context: Context) : super(context) {
        // Inflates the layout with this view as parent, so the inflated children belong to this
        // RelativeLayout.
        binding = CountebleEditTextBinding.inflate(LayoutInflater.from(context), this)
        readAttributes(context, null)
        setData()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = CountebleEditTextBinding.inflate(LayoutInflater.from(context), this)
        readAttributes(context, attrs)
        setData()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        binding = CountebleEditTextBinding.inflate(LayoutInflater.from(context), this)
        readAttributes(context, attrs)
        setData()
    }

    /**
     * Reads index 0 of attrIdsSecondary as an integer, defaulting to 0, which gives PRODUCT_NAME.
     * The one-argument constructor passes null attrs and so gets that default. A value of 1 maps
     * to PRODUCT_DESCRIPTION, and any unknown value such as 7 falls back through fromId. The
     * TypedArray is recycled in finally even if reading throws.
     */
    fun readAttributes(context: Context, attrs: AttributeSet?) {
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.attrIdsSecondary, 0, 0)
        try {
            val type = a.getInteger(0, 0)

            textType = TextType.fromId(type)
        } finally {
            a.recycle()
        }
    }

    @SuppressLint("SetTextI18n", "UseCompatLoadingForDrawables")
    fun setData() {
        binding.errorText.text = textType.title
        binding.editText.hint = textType.placeHolder
        binding.editText.isSingleLine = textType.isSingleLine
        val limit = textType.limit
        binding.editText.filters = arrayOf<InputFilter>(InputFilterUtil.InputFilterNoEmotion())
        // At construction the field is normally empty, so the counter starts at the full limit,
        // for example 1000 for PRODUCT_DESCRIPTION.
        val limitCount = limit - binding.editText.text.toString().length
        if (limitCount >= 0) {
            binding.counterText.setTextColor(ContextCompat.getColor(context, R.color.text_black_holder_color))
        } else {
            binding.counterText.setTextColor(ContextCompat.getColor(context, R.color.text_invalid_color))
        }
        binding.counterText.text = "$limitCount"

        // The name field gets a Done action key; the description field leaves the action
        // unspecified. Both turn off the fullscreen editor.
        if (textType == TextType.PRODUCT_NAME) {
            binding.editText.imeOptions = EditorInfo.IME_ACTION_DONE or EditorInfo.IME_FLAG_NO_FULLSCREEN
        } else {
            binding.editText.imeOptions = EditorInfo.IME_ACTION_UNSPECIFIED or EditorInfo.IME_FLAG_NO_FULLSCREEN
        }

        textWatcher = object : TextWatcher {

            private var isFirst = true
            private var fixStr: StringBuilder? = null

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                if (isFirst) {
                    isFirst = false
                    fixStr = StringBuilder(s)
                }
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // The counter uses limit captured from setData. Typing 12 characters into a
            // description gives 1000 - 12 = 988 in the normal colour.
            override fun afterTextChanged(s: Editable) {
                val limitCount = limit - s.length

                if (limitCount >= 0) {
                    binding.counterText.setTextColor(ContextCompat.getColor(context, R.color.text_black_holder_color))
                } else {
                    binding.counterText.setTextColor(ContextCompat.getColor(context, R.color.text_invalid_color))
                }

                fixStr = StringBuilder(s)
                binding.counterText.text = "$limitCount"

                // productRequest is nullable, so nothing is stored when it is null.
                when (textType) {
                    TextType.PRODUCT_NAME   -> ExhibitionActivity.productRequest?.title = s.toString()
                    TextType.PRODUCT_DESCRIPTION -> ExhibitionActivity.productRequest?.comment = s.toString()
                }
                // Every edit sets both ExhibitionFragment flags to false, whatever the text is.
                ExhibitionFragment.setLocalSave(false)
                ExhibitionFragment.setClear(false)
                updateTextEmpty(s.isNotEmpty())
            }
        }
        // The watcher is added on focus gain and removed on focus loss. This keeps it from being
        // added twice across focus cycles and limits updates to edits made while the field is
        // focused.
        binding.editText.onFocusChangeListener = OnFocusChangeListener { _: View?, hasFocus: Boolean ->
            if (hasFocus){
                binding.editText.addTextChangedListener(textWatcher)
                if (textType == TextType.PRODUCT_NAME){
                    hasFocusChangeListener?.onLabelChanged(context.getString(R.string.product_name))
                }else{
                    hasFocusChangeListener?.onLabelChanged(context.getString(R.string.exhibition_description))
                }
            } else {

                binding.editText.removeTextChangedListener(textWatcher)
            }
        }

        // Only IME_ACTION_NEXT hides the soft keyboard and consumes the event; any other action
        // returns false so the default handling runs.
        binding.editText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(windowToken, 0)
                true   // consume.
            } else {
                false  // pass on to other listeners.
            }
        }

    }

    /**
     * Notifies only on a change of state. Typing the first character flips false to true and calls
     * the listener, while the second character makes no call.
     */
    private fun updateTextEmpty(textEmpty: Boolean) {
        if (isTextEmpty == textEmpty) return
        isTextEmpty = textEmpty
        isTextEmptyListener?.onTextEmptyChanged()
    }
}

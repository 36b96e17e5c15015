/*
 * A search box for the action bar that fetches keyword suggestions as the user types and turns
 * either a typed query or a tapped suggestion into a SearchConditionObject for the host fragment.
 * setDefault must run first: it binds the fragment, the suggestion ListView and the history view,
 * and installs the focus, text, item-click and editor-action handlers. Typing or gaining focus
 * calls requestSuggest, which posts a tagged Volley request. Results come back as sticky
 * SuggestResponseEvent posts on EventBus, which onEvent turns into list contents.
 * setSuggestVisible toggles between the suggestion list and the history view.
 */
package com.solleria.app.customviews

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView.OnItemClickListener
import android.widget.ListView
import androidx.appcompat.widget.AppCompatEditText
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.solleria.app.R
import com.solleria.app.adapters.SuggestListAdapter
import com.solleria.app.apis.GsonRequest
import com.solleria.app.apis.SaspSuggestApi
import com.solleria.app.common.ApiEventBase
import com.solleria.app.common.DMOApplication
import com.solleria.app.entities.SaspSuggestResponse
import com.solleria.app.entities.SearchConditionObject
import com.solleria.app.entities.leafs.Category
import com.solleria.app.entities.leafs.SuggestList
import com.solleria.app.fragment.DMOBaseFragment
import com.solleria.app.fragment.SearchMainFragment
import com.solleria.app.utils.StringUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class ActionbarEditText : AppCompatEditText {
    /**
     * Always taken from the fragment given to setDefault by a hard cast, so that fragment must
     * implement EditTextActionListener.
     */
    private var actionListener: EditTextActionListener? = null
    /**
     * Set only when the fragment also implements EditTextFocusListener, so it can stay null.
     */
    private var focusListener: EditTextFocusListener? = null
    private lateinit var baseFragment: DMOBaseFragment
    private lateinit var suggestListView: ListView
    /**
     * Last response that reached the list adapter; handleSuggestClick maps a clicked row position
     * back to an item of this response.
     */
    private lateinit var suggestResponse: SaspSuggestResponse
    /**
     * Text seen on the previous afterTextChanged while suggestions were enabled, used to skip
     * sending an identical request twice.
     */
    private var topSearchString = ""

    interface EditTextActionListener {
        fun onSearch(input: SearchConditionObject)
        fun onSuggestVisibilityChanged(visible: Boolean)
    }

    interface EditTextFocusListener {
        fun onFocusChanged(hasFocus: Boolean)
    }

    /**
     * View shown in place of the suggestion list when suggestions are hidden; null if the layout
     * has no such view.
     */
    private var historyContent: View? = null

    /**
     * Keeps the suggestion list and the history view mutually exclusive, one visible and the other
     * gone. The listener is told first, even when nothing changes. It throws if called before
     * setDefault has set suggestListView.
     */
    fun setSuggestVisible(visible: Boolean) {
        actionListener?.onSuggestVisibilityChanged(visible)
        if (visible) {
            suggestListView.visibility = View.VISIBLE
            historyContent?.apply {
                visibility = View.GONE
                invalidate()
            }
        } else {
            suggestListView.visibility = View.GONE
            historyContent?.apply {
                visibility = View.VISIBLE
                invalidate()
            }
        }
    }

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
    }

    /**
     * request suggest via SASP/suggest api
     */
    fun requestSuggest(keyword: String) {
        // Unfocused fields send no request, so text set while the field is inactive never opens
        // the suggestion list.
        if (!isFocused) return
        SaspSuggestApi()
        val saspSuggestResponseListener: Response.Listener<SaspSuggestResponse> =
            SuggestResponseListener(this)
        val saspSuggestResponseErrorListener: Response.ErrorListener =
            SuggestResponseListener(this)
        var queryString = ""
        // For keyword "shoes" the body becomes q=shoes&type=1&cid=80&count=10&c_count=3.
        queryString = "q=$keyword"
        queryString = queryString + "&type=1"
        queryString = queryString + "&cid=80"
        queryString = queryString + "&count=10"
        queryString = queryString + "&c_count=3"

        // Dropping any pending request with the same tag means Volley will not deliver its
        // response, so only the newest keyword can fill the list.
        DMOApplication.instance.requestQueue?.cancelAll("SASP_SUGGEST_API_TAG")
        val stringRequest = GsonRequest(
            Request.Method.POST,
            "https://www.app.example/ServiceApi/V2/_saspSuggest",
            SaspSuggestResponse::class.java,
            saspSuggestResponseListener,
            saspSuggestResponseErrorListener,
            queryString
        )
        stringRequest.setTag("SASP_SUGGEST_API_TAG")
        // Uses a not-null assertion here, so a missing request queue throws instead of being
        // skipped like the cancel above.
        DMOApplication.instance.requestQueue!!.add(stringRequest)
    }

    /**
     * Sticky delivery on the main thread lets a response posted before registration still arrive
     * and update views safely.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: SuggestResponseEvent) {
        // Identifier 1 carries a response to display; identifier 2 only hides the list; other
        // values are ignored apart from removing the event.
        if (event.identifier == 1) {
            suggestResponse = event.response!!
            // The list is updated only when the fragment's handleResponse returns false for this
            // response.
            if (!baseFragment.handleResponse(suggestResponse, false)) {
                if (DMOApplication.instance.suggestFlg == 1) {
                    val text = text
                    if (text != null) {
                        // With an empty field the current visibility is left as it is, since
                        // clearing the text already hid the list in afterTextChanged.
                        if (text.length > 0) {
                            val context = context
                            val adapter = SuggestListAdapter(context)
                            val suggestList = suggestResponse.suggestList
                            // A null or empty suggestion list hides the list instead of showing an
                            // empty one.
                            if (suggestList != null && suggestList.size > 0) {
                                adapter.setSuggestList(suggestList)
                                suggestListView.adapter = adapter
                                setSuggestVisible(true)
                            } else {
                                setSuggestVisible(false)
                            }
                        }
                    }
                } else {
                    // Any value other than 1 is reset to 0 here and the list is hidden.
                    DMOApplication.instance.suggestFlg = 0
                    setSuggestVisible(false)
                }
            }
        } else if (event.identifier == 2) {
            setSuggestVisible(false)
        }
        // Removing the sticky event stops the same response from being delivered again after a
        // later register call.
        EventBus.getDefault().removeStickyEvent(event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back moves focus to the parent instead of leaving the screen. The focus handler then
        // hides the suggestions and the keyboard, and returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val parent = getParent() as View
            parent.setFocusable(true)
            parent.setFocusableInTouchMode(true)
            parent.requestFocus()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration is tied to the window lifetime, and the unregister below pairs with it so a
        // detached view receives no events.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Call this before the field can gain focus or receive text, since the handlers and
     * setSuggestVisible use the lateinit fields it assigns. The type argument only controls the
     * focus tracking below.
     */
    fun setDefault(baseFragment: DMOBaseFragment, view: View, type: String) {
        this.baseFragment = baseFragment
        actionListener = baseFragment as EditTextActionListener
        if (baseFragment is EditTextFocusListener) {
            focusListener = baseFragment as EditTextFocusListener
        }
        suggestListView = view.findViewById<View>(R.id.suggest_list_view) as ListView
        historyContent = view.findViewById(com.facebook.R.id.content)

        // suggest request when focused
        setOnFocusChangeListener { v, hasFocus ->
            focusListener?.onFocusChanged(hasFocus)
            // Gaining focus with text re-requests suggestions for the current text; gaining it
            // with an empty field hides the list.
            if (hasFocus) {
                if (text!!.length > 0) {
                    requestSuggest(text.toString())
                } else {
                    setSuggestVisible(false)
                }
                if (baseFragment is SearchMainFragment) {
                    val searchMainFragment = baseFragment as SearchMainFragment
                    // Focus tracking is sent only for an empty field on a SearchMainFragment set
                    // up with type "SEARCH_TOP".
                    if (text!!.length == 0 && "SEARCH_TOP" == type) {
                        searchMainFragment.requireContext()
                        DMOApplication.instance.trackRepro(
                            searchMainFragment.getString(
                                R.string.search_top_focus_reapeat
                            )
                        )
                    }
                }
            } else {
                // Losing focus hides the list and closes the keyboard for this window.
                setSuggestVisible(false)
                // hide keyboard
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }

        // suggest request when text changed
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Changes made while unfocused are ignored, and so is every change while
                // suggestFlg is not 1, which leaves topSearchString untouched.
                if (!isFocused) return
                if (DMOApplication.instance.suggestFlg == 1) {
                    if (s.length > 0) {
                        // do not call suggest api when equal string with before request
                        if (s.toString() != topSearchString) {
                            requestSuggest(s.toString())
                        }
                    } else {
                        setSuggestVisible(false)
                    }
                    topSearchString = s.toString()
                }
            }
        })

        // handler for item click
        suggestListView.onItemClickListener =
            OnItemClickListener { parent, itemView, position, id -> handleSuggestClick(position) }

        // handler for keyboard 'search' button push
        setOnEditorActionListener { textView, actionId, event ->
            if (actionId == DEFAULT_ACTION || actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                // The limit is the byte count from StringUtil.getByteLength, not the character
                // count, so multibyte text reaches 255 with fewer characters.
                val length = StringUtil.getByteLength(text.toString())
                if (length <= 255) {
                    if (!TextUtils.isEmpty(text.toString())) {
                        // create condition object
                        val condition = SearchConditionObject()
                        try {
                            // The query is URL-encoded as UTF-8 before it goes into the condition;
                            // handleSuggestClick does the same for suggestions.
                            condition.inputSearch = URLEncoder.encode(text.toString(), "UTF-8")
                        } catch (e: UnsupportedEncodingException) {
                            e.printStackTrace()
                        }
                        if (baseFragment is SearchMainFragment && textView != null) {
                            val searchMainFragment = baseFragment as SearchMainFragment
                            if (searchMainFragment.getTrackingLabel() == "SEARCH_KEYWORD") {
                                searchMainFragment.requireContext()
                                DMOApplication.instance.trackRepro(
                                    textView.context.getString(
                                        R.string.search_top_search_repeat
                                    )
                                )
                            }
                        }

                        // start search
                        actionListener?.onSearch(condition)
                    }
                    // True consumes the action even when the text is empty and no search starts.
                    true
                } else {
                    // Too-long input shows an alert, and returning false leaves the action to
                    // default handling.
                    baseFragment.showSimpleAlertDialog(
                        this@ActionbarEditText.context.getString(R.string.dialog_input_too_long_title),
                        this@ActionbarEditText.context.getString(R.string.dialog_input_too_long_message),
                        this@ActionbarEditText.context.getString(R.string.dialog_ok)
                    )
                    false
                }
            } else {
                // Other IME actions, such as next, are not handled here.
                false
            }
        }
    }


    //////////////////////////////////////////////////////////////////
    /////////////////////////// inner class  /////////////////////////
    //////////////////////////////////////////////////////////////////
    inner class SuggestResponseEvent
        : ApiEventBase<SaspSuggestResponse?> {
        // success
        constructor(response: SaspSuggestResponse) : super(response) {}

        // error
        constructor(error: VolleyError) : super(error) {}
    }

    companion object {
        /**
         * Same value as EditorInfo.IME_ACTION_UNSPECIFIED, so actions reported without a specific
         * IME action id also start a search.
         */
        const val DEFAULT_ACTION = 0
    }

    /**
     * Builds a search from the clicked row of the last response, and also records every row's
     * trackId as the shown range.
     */
    fun handleSuggestClick(position: Int) {
        // check suggest data
        val list = suggestResponse.suggestList
        if (list != null) {
            // An out-of-range position or a null list does nothing, and this check also guarantees
            // the list is not empty for the trailing-comma trim.
            if (list.size > position) {
                // create condition object
                val condition = SearchConditionObject()
                val category = Category()
                try {
                    condition.inputSearch = URLEncoder.encode(
                        list[position].suggest, "UTF-8"
                    )
                } catch (e: UnsupportedEncodingException) {
                    // UTF-8 is always supported
                }
                // A category is attached only for a positive categId, and then categName is
                // asserted non-null.
                if (list[position].categId > 0) {
                    category.categoryId = list[position].categId
                    category.updateCategoryName(list[position].categName!!)
                    condition.category = category
                }
                condition.trackId = list[position].trackId
                // With trackIds 11, 12 and 13 this builds "11,12,13," and the substring drops the
                // last comma, giving "11,12,13".
                var sbSuggestId = StringBuilder()
                for (suggest: SuggestList in list) {
                    sbSuggestId.append(suggest.trackId).append(",")
                }
                var suggestId = sbSuggestId.toString()
                suggestId = suggestId.substring(0, suggestId.length - 1)
                condition.trackRange = suggestId

                // start search
                actionListener?.onSearch(condition)
                baseFragment.requireContext()
                // Suggestion-tap tracking is sent after onSearch has been called.
                DMOApplication.instance.trackRepro(
                    getContext().getString(
                        R.string.search_keyword_suggest
                    )
                )
            }
        }
    }
}

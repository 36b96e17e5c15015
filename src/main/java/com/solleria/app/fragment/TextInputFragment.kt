/*
 * Lets the user enter text for one listed item, chosen by ARG_MODE: either added to its
 * description or used to edit its title and description. Arguments give the item, mode, starting
 * text and title, and the starting text is posted to the main looper as a FragmentTask. Submitting
 * sends a form POST to the endpoint of the current mode. The two static response methods dismiss
 * the progress dialog, check the answer, and on success report RESULT_OK to the target fragment
 * with its request code and close.
 */
package com.solleria.app.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.android.volley.Request
import com.solleria.app.R
import com.solleria.app.apis.GsonRequest
import com.solleria.app.common.DMOApplication
import com.solleria.app.databinding.FragmentProductTextInputBinding
import com.solleria.app.entities.AddItemCommentResponse
import com.solleria.app.entities.EditItemTitleCommentResponse
import java.net.URLEncoder

/**
 * 出品中の商品への文字入力画面: 説明の追記 (ARG_MODE = MODE_ADD_COMMENT) か、タイトル/説明の編集 (MODE_EDIT_TITLE_COMMENT).
 * 送信に成功したら requestCode で呼び出し元へ知らせて閉じる.
 */
class TextInputFragment : DMOBaseFragment() {

    private var _binding: FragmentProductTextInputBinding? = null
    private val binding get() = _binding!!
    private var itemId = 0
    /**
     * Mode falls back to adding a comment when the argument is missing.
     */
    private var mode = MODE_ADD_COMMENT
    private var initialText: String? = null
    private var title: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            itemId = args.getInt("ARG_ITEM_ID")
            mode = args.getInt("ARG_MODE", MODE_ADD_COMMENT)
            initialText = args.getString("ARG_TEXT")
            title = args.getString("ARG_TITLE")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentProductTextInputBinding.inflate(inflater, container)
        _binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleText.text = title
        binding.detailHeader.titleText.text = title
        binding.cancelButton.setOnClickListener { removeFragmentFromStack() }
        binding.confirmButton.setOnClickListener { submit() }
        if (initialText != null) {
            // Posted rather than applied at once, so it runs on a later main-thread turn;
            // applyTextIfEmpty then leaves any text already in the field alone.
            Handler(Looper.getMainLooper()).post(FragmentTask(this, initialText!!, FragmentTask.COMMAND_APPLY_TEXT))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /** 入力欄が空のときだけ文字を入れる (回転などで入力中の文字を消さない) */
    fun applyTextIfEmpty(text: String) {
        val binding = _binding ?: return
        if (TextUtils.isEmpty(binding.inputEdit.text)) {
            binding.inputEdit.setText(text)
            // The cursor is put at the end of the inserted text.
            binding.inputEdit.setSelection(text.length)
        }
    }

    private fun submit() {
        if (!isClickAllowed()) {
            return
        }
        val text = binding.inputEdit.text.toString()
        // Blank or whitespace-only input sends nothing, while non-blank text is sent untrimmed.
        if (TextUtils.isEmpty(text.trim())) {
            return
        }
        showProgressDialog()
        // Values are URL-encoded as form text, so a comment of a b for item 7 starts
        // item_id=7&comment=a+b; a missing crumb key is sent as an empty value.
        val body = "item_id=" + itemId + "&comment=" + URLEncoder.encode(text, "UTF-8") +
            "&crumb=" + URLEncoder.encode(DMOApplication.instance.crumbKey ?: "", "UTF-8")
        // Each branch uses one callback object for both success and error, built with a different
        // number per mode.
        val request: Request<*> = if (mode == MODE_ADD_COMMENT) {
            val callback = TextInputCallback(this, 0)
            GsonRequest(Request.Method.POST, URL_ADD_ITEM_COMMENT, AddItemCommentResponse::class.java,
                { r -> callback.onResponse(r) }, callback, body)
        } else {
            val callback = TextInputCallback(this, 1)
            GsonRequest(Request.Method.POST, URL_EDIT_ITEM_TITLE_COMMENT, EditItemTitleCommentResponse::class.java,
                { r -> callback.onResponse(r) }, callback, body + "&title=" + URLEncoder.encode(title ?: "", "UTF-8"))
        }
        DMOApplication.enqueueRequest(request)
    }

    private fun finishWithResult() {
        // Reports with whatever request code the target set; no data is sent back.
        targetFragment?.onActivityResult(targetRequestCode, android.app.Activity.RESULT_OK, null)
        removeFragmentFromStack()
    }

    companion object {
        const val MODE_ADD_COMMENT = 0
        const val MODE_EDIT_TITLE_COMMENT = 1
        private const val URL_ADD_ITEM_COMMENT = "https://www.auction.example/ServiceApi/V2/_addItemComment"
        private const val URL_EDIT_ITEM_TITLE_COMMENT = "https://www.auction.example/ServiceApi/V2/_editItemTitleComment"

        @JvmStatic
        fun onAddItemCommentResponse(fragment: TextInputFragment, response: AddItemCommentResponse) {
            fragment.dismissProgressDialog()
            // Stops if the fragment has left or handleResponseError returns true; the dialog is
            // dismissed first in every case.
            if (!fragment.isAdded || fragment.handleResponseError(response, 0)) {
                return
            }
            fragment.finishWithResult()
        }

        @JvmStatic
        fun onEditItemTitleCommentResponse(fragment: TextInputFragment, response: EditItemTitleCommentResponse) {
            fragment.dismissProgressDialog()
            // Same steps as for an added comment, applied to the edit answer.
            if (!fragment.isAdded || fragment.handleResponseError(response, 0)) {
                return
            }
            fragment.finishWithResult()
        }
    }
}

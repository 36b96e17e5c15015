/*
 * Builds an AlertDialog where the user enters a search keyword and picks an hour for
 * notifications. It then passes both to a parent fragment that implements CallbackListener. The
 * hour starts at the restored value or the current hour of day, and an HourPickerDialogFragment
 * shown as a child reports changes through onHourSelected. The keyword is held URL-encoded in
 * searchKeyword: it is decoded into the text field when the dialog is shown and re-encoded on
 * every edit. Both the keyword and the hour are written in onSaveInstanceState, so a recreated
 * dialog restores them.
 */
package com.solleria.app.dialog

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.solleria.app.R
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.Calendar

/**
 * 検索条件を保存フラグメント
 */
@SuppressLint("UseRequireInsteadOfGet")
class SaveSearchConditionDialogFragment : DMOBaseDialogFragment(), View.OnClickListener,
    HourPickerDialogFragment.OnClickListener {

    /**
     * -1 means no hour has been chosen yet. onCreateDialog replaces it with the current hour
     * before the dialog is shown.
     */
    private var alertTime: Int = -1
    private lateinit var editText: EditText
    private lateinit var dialogView: View
    private var searchKeyword: String? = null
    private var listener: CallbackListener? = null

    companion object {
        private val TAG: String = SaveSearchConditionDialogFragment::class.java.name
        private const val ALERT_TIME = "ALERT_TIME"

        fun getTag() = TAG
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Without an activity there is nothing to inflate against, so the plain base dialog is
        // returned and the views here stay uninitialised.
        val activity = activity ?: return super.onCreateDialog(savedInstanceState)

        // Saved state takes priority over the arguments, so edits made before recreation are not
        // replaced by the original keyword.
        if (savedInstanceState != null) {
            searchKeyword = savedInstanceState.getString("SEARCH_KEYWORD")
            alertTime = savedInstanceState.getInt(ALERT_TIME)
        } else {
            searchKeyword = arguments?.getString("SEARCH_KEYWORD")
        }

        val inflater = activity.layoutInflater

        dialogView = inflater.inflate(R.layout.dialog_save_search_condition, null)
        editText = dialogView.findViewById<EditText>(R.id.save_search_et)!!

        // The notify button reports the raw field text, not the encoded searchKeyword, together
        // with the current alertTime.
        val builder = AlertDialog.Builder(activity).apply {
            setView(this@SaveSearchConditionDialogFragment.dialogView)
                .setPositiveButton(getString(R.string.notify)) { _, _ ->
                    listener?.onSearchConditionSaved(alertTime, editText.text.toString())
                }
                .setNegativeButton(getString(R.string.cancel)) { dialog, _ -> dialog.dismiss() }
        }

        dialogView.findViewById<View>(R.id.alert_time)!!.setOnClickListener(this)

        // For example, opening the dialog at 14:30 gives HOUR_OF_DAY 14, so the label reads 14,
        // then the start text, then 15, then the end text.
        if (alertTime == -1) {
            val now = Calendar.getInstance()
            setAlertTime(now.get(Calendar.HOUR_OF_DAY))
        } else {
            setAlertTime(alertTime)
        }

        val dialog = builder.create()
        // AlertDialog buttons exist only once the dialog is shown, so the setup that touches them
        // waits for the show listener.
        dialog.setOnShowListener {
            initDialog(dialog)
        }
        return dialog
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only the parent fragment is checked. If it does not implement CallbackListener, the
        // listener stays null and notify just closes the dialog.
        parentFragment.let { parent ->
            if (parent is CallbackListener) {
                listener = parent
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(ALERT_TIME, alertTime)
        outState.putString("SEARCH_KEYWORD", searchKeyword)
    }

    override fun onHourSelected(hour: Int) {
        setAlertTime(hour)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.alert_time -> {
                val dialogFragment = HourPickerDialogFragment()
                dialogFragment.show(childFragmentManager, TAG)
            }
        }
    }

    /**
     * This writes into dialogView, so calling it before onCreateDialog has inflated the view
     * throws. The range wraps at no point: hour 23 is shown as 23 to 24.
     */
    fun setAlertTime(time: Int) {
        alertTime = time
        dialogView.findViewById<TextView>(R.id.alert_time)!!.text =
            alertTime.toString() + getString(R.string.save_search_alert_start) + (alertTime + 1) + getString(
                R.string.save_search_alert_end
            )

    }

    interface CallbackListener {

        fun onSearchConditionSaved(alertTime: Int, keyword: String)

    }

    /** On show: bold buttons, enable "notify" only with a keyword, prefill the decoded keyword */
    fun initDialog(dialog: AlertDialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(null, Typeface.BOLD)
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTypeface(null, Typeface.BOLD)
        // The watcher is attached before the prefill below, so setting the decoded text also runs
        // afterTextChanged. That sets the notify button state and re-encodes the keyword.
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = !TextUtils.isEmpty(editable)
                // URLEncoder turns spaces into '+'. For example, "red bag" is stored as "red+bag",
                // and the decode below turns it back.
                searchKeyword = URLEncoder.encode(editable.toString(), "UTF-8")
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // Do nothing
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Do nothing
            }
        })
        try {
            editText.setText(URLDecoder.decode(searchKeyword, "UTF-8"))
        } catch (e: UnsupportedEncodingException) {
            // 入力欄は空のまま
        }
    }
}

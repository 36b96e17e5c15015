/*
 * Shows a dialog with an optional title, a message and up to three stacked buttons, whose texts
 * arrive as fragment arguments read in onAttach. A host listener is resolved in onAttach from the
 * target fragment, the parent fragment or the activity, and a second listener can be set from
 * outside with setAttachAlertListener. Each button click and the dismiss go to the resolved
 * listener first and then to the attached one. show adds the fragment through its own transaction
 * after setting two private DialogFragment flags by reflection. Dismissing also clears the showing
 * flags kept by DMOBaseFragment and DMOBaseDialogFragment.
 */
package com.solleria.app.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.solleria.app.R
import com.solleria.app.fragment.DMOBaseFragment

@SuppressLint("UseRequireInsteadOfGet")
class AlertVerticalDialogFragment : DialogFragment() {
    private var title: String? = null
    private var message: String? = null
    private var buttonTop: String? = null
    private var buttonMiddle: String? = null
    private var buttonBottom: String? = null
    /**
     * Resolved in onAttach; stays null when the chosen host does not implement the interface.
     */
    private var onAlertDialogActionListener: OnAlertVerticalDialogActionListener? = null
    private var onAlertDialogActionBackListener: OnAlertDialogActionBackListener? = null
    /**
     * Set only through setAttachAlertListener and notified after onAlertDialogActionListener, so
     * both can receive the same event.
     */
    private var attachAlertListener: OnAlertVerticalDialogActionListener? = null
    
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Arguments are read on attach, so they must be set before the fragment is added; a
        // missing key leaves the field null, and the matching view is then left untouched in
        // onViewCreated.
        title = arguments?.getString("ARGS_TITLE", null)
        message = arguments?.getString("ARGS_MESSAGE", null)
        buttonTop = arguments?.getString("ARGS_TOP", null)
        buttonMiddle = arguments?.getString("ARGS_MIDDLE", null)
        buttonBottom = arguments?.getString("ARGS_BOTTOM", null)
        // Only one host is tried: if a target fragment exists but does not implement the listener,
        // the ClassCastException is swallowed and neither the parent fragment nor the activity is
        // consulted.
        if (targetFragment != null) {
            try {
                onAlertDialogActionListener = targetFragment as OnAlertVerticalDialogActionListener?
            } catch (ignored: ClassCastException) { }
        } else if (parentFragment != null) {
            try {
                onAlertDialogActionListener = parentFragment as OnAlertVerticalDialogActionListener?
            } catch (ignored: ClassCastException) { }
        } else {
            // as? yields null instead of throwing when the activity does not implement the
            // listener.
            onAlertDialogActionListener = activity as? OnAlertVerticalDialogActionListener
        }
    }
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_dialog_vertical, container, false)
    }
    
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Sets the same private flags that DialogFragment.show sets before it commits; if
            // either field is absent, the reflection error is rethrown unchecked, so show fails
            // instead of adding the fragment.
            val md = DialogFragment::class.java.getDeclaredField("mDismissed")
            md.isAccessible = true
            md.set(this, false)
            val ms = DialogFragment::class.java.getDeclaredField("mShownByMe")
            ms.isAccessible = true
            ms.set(this, true)
        } catch (e: NoSuchFieldException) {
            throw RuntimeException(e)
        } catch (e: IllegalAccessException) {
            throw RuntimeException(e)
        } catch (e: IllegalArgumentException) {
            throw RuntimeException(e)
        }
        val ft = manager.beginTransaction()
        ft.add(this, tag)
        // commit is asynchronous, so the dialog appears once the manager runs pending
        // transactions, and it throws if called after the host state was saved.
        ft.commit()
    }
    
    override fun onStart() {
        super.onStart()
        // Returning false leaves the key unconsumed, so the dialog's default back handling still
        // runs; the key action is not checked, so both key-down and key-up reach handleBackKey.
        dialog!!.setOnKeyListener { _, keyCode, _ ->
            handleBackKey(keyCode)
            false
        }
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        val tvContent = view.findViewById<TextView>(R.id.tv_content)
        val btnTop = view.findViewById<TextView>(R.id.btn_top)
        val btnMiddle = view.findViewById<TextView>(R.id.btn_middle)
        val btnBottom = view.findViewById<TextView>(R.id.btn_bottom)
        
        // The title is made visible only when non-empty; otherwise its visibility from the layout
        // is kept.
        if (tvTitle != null && !TextUtils.isEmpty(title)) {
            tvTitle.visibility = View.VISIBLE
            tvTitle.text = title
        }
        if (tvContent != null && !TextUtils.isEmpty(message)) {
            tvContent.text = message
        }
        // An empty label keeps the button's layout text and attaches no click listener here.
        if (btnTop != null && !TextUtils.isEmpty(buttonTop)) {
            btnTop.text = buttonTop
            btnTop.setOnClickListener { handleTopButtonClick() }
        }
        if (btnMiddle != null && !TextUtils.isEmpty(buttonMiddle)) {
            btnMiddle.text = buttonMiddle
            btnMiddle.setOnClickListener { handleMiddleButtonClick() }
        }
        if (btnBottom != null && !TextUtils.isEmpty(buttonBottom)) {
            btnBottom.text = buttonBottom
            btnBottom.setOnClickListener { handleBottomButtonClick() }
        }
    }
    
    fun setAttachAlertListener(attachAlertListener: OnAlertVerticalDialogActionListener?) {
        this.attachAlertListener = attachAlertListener
    }
    
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // These static flags are cleared on every dismiss, whichever way the dialog was closed.
        DMOBaseFragment.resetAlertDialogShowing()
        DMOBaseDialogFragment.resetAlertDialogShowed()
        if (onAlertDialogActionListener != null) {
            onAlertDialogActionListener?.onDismissed(this)
        }
        if (attachAlertListener != null) {
            attachAlertListener?.onDismissed(this)
        }
    }
    
    /**
     * Notifies the host listener and then the attached one; nothing here dismisses the dialog, so
     * closing is left to the listeners.
     */
    fun handleTopButtonClick() {
        if (onAlertDialogActionListener != null) {
            onAlertDialogActionListener?.onTopButtonClicked(this)
        }
        if (attachAlertListener != null) {
            attachAlertListener?.onTopButtonClicked(this)
        }
    }
    
    fun handleMiddleButtonClick() {
        if (onAlertDialogActionListener != null) {
            onAlertDialogActionListener?.onMiddleButtonClicked(this)
        }
        if (attachAlertListener != null) {
            attachAlertListener?.onMiddleButtonClicked(this)
        }
    }
    
    fun handleBottomButtonClick() {
        if (onAlertDialogActionListener != null) {
            onAlertDialogActionListener?.onBottomButtonClicked(this)
        }
        if (attachAlertListener != null) {
            attachAlertListener?.onBottomButtonClicked(this)
        }
    }
    
    fun handleBackKey(keyCode: Int) {
        when (keyCode) {
            // Only the back key is acted on; any other key code has no effect.
            KeyEvent.KEYCODE_BACK -> if (onAlertDialogActionBackListener != null) {
                onAlertDialogActionBackListener?.onBackPressed()
            }
        }
    }
    
    interface OnAlertVerticalDialogActionListener {
        fun onTopButtonClicked(dialog: AlertVerticalDialogFragment)
        fun onMiddleButtonClicked(dialog: AlertVerticalDialogFragment)
        fun onBottomButtonClicked(dialog: AlertVerticalDialogFragment)
        fun onDismissed(dialog: AlertVerticalDialogFragment)
    }
    
    interface OnAlertDialogActionBackListener {
        fun onBackPressed()
    }
    
    companion object {
        /**
         * Fully qualified class name, usable as the fragment tag.
         */
        val TAG: String = AlertVerticalDialogFragment::class.java.name
    }
}

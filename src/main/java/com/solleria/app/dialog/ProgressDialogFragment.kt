/*
 * Shows a non-cancelable progress dialog with an image loaded through ImageUtil, optionally with a
 * title taken from the ARGS_TEXT argument. Showing first removes any earlier instance stored under
 * the class-name tag. Dismissing clears the progress flags on DMOBaseFragment and
 * DMOBaseDialogFragment.
 */
package com.solleria.app.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.solleria.app.R
import com.solleria.app.fragment.DMOBaseFragment
import com.solleria.app.utils.ImageUtil

@SuppressLint("UseRequireInsteadOfGet")
class ProgressDialogFragment : DialogFragment() {
    /**
     * Holds whichever dialog onCreateDialog finally built, so that onResume can dismiss it.
     */
    private var pDialog: Dialog? = null

    private var isDismiss = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        pDialog = Dialog(activity!!, R.style.Base_Theme_AppCompat_Dialog)
        pDialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        pDialog!!.setContentView(R.layout.progress_dialog)
        // A non-empty title replaces the plain dialog built above with one that uses the custom
        // layout and its title view.
        arguments?.let {
            val title = it.getString(ARGS_TEXT, "")!!
            if (title.isNotEmpty()) {
                pDialog = Dialog(activity!!, R.style.Base_Theme_AppCompat_DialogWhenLarge)
                pDialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
                pDialog!!.setContentView(R.layout.progress_dialog_custom)
                val dialogTitle: TextView = pDialog!!.findViewById(R.id.dialog_title)!!
                dialogTitle.text = title
            }
        }
        pDialog!!.setCancelable(false)
        ImageUtil().loadResourceImage(
            pDialog!!.context,
            pDialog!!.findViewById<ImageView>(R.id.splash_progress)!!
        )
        // The back key is consumed so the progress dialog stays open
        pDialog!!.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
        return pDialog!!
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Finds an earlier instance only if callers used the class name as the tag.
        val fragment = manager.findFragmentByTag(ProgressDialogFragment::class.java.name)
        if (fragment != null) {
            val fragmentTransaction = manager.beginTransaction()
            fragmentTransaction.remove(fragment)
            fragmentTransaction.commit()
        }
        super.show(manager, tag)
    }

    /**
     * Once onDismiss has run, any dialog still held is dismissed again when the fragment resumes.
     */
    override fun onResume() {
        super.onResume()
        if (isDismiss) {
            pDialog?.dismiss()
        }
    }

    /**
     * Clears the shared showing flags before the base dismissal, then records the dismissal for
     * onResume.
     */
    override fun onDismiss(dialog: DialogInterface) {
        DMOBaseFragment.resetProgressDialogShowing()
        DMOBaseDialogFragment.setProgressDialogShowed(false)
        super.onDismiss(dialog)
        isDismiss = true
    }

    companion object {
        private const val ARGS_TEXT = "ARGS_TEXT"
    }
}

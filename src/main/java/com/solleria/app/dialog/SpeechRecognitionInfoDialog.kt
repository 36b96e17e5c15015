/*
 * Shows an untitled dialog with the speech_recognition_info layout. In landscape it is 60% of the
 * screen width; otherwise it spans the full width. Its height wraps its content in both cases.
 */
package com.solleria.app.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import com.solleria.app.R

@SuppressLint("UseRequireInsteadOfGet")
class SpeechRecognitionInfoDialog : DMOBaseDialogFragment() {

    companion object {
        private val TAG = SpeechRecognitionInfoDialog::class.java.name

        fun getTag() = TAG
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The base dialog built by the superclass is discarded, and a plain Dialog is created in
        // its place. `context!!` requires the fragment to be attached.
        super.onCreateDialog(savedInstanceState)
        val baseDialog = Dialog(context!!)
        baseDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        baseDialog.setContentView(R.layout.speech_recognition_info)
        // 画面の向きに合わせてダイアログの幅を調整
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横画面
            val windowParams = baseDialog.window!!.attributes
            // For example, a screen 2400px wide gives a dialog 1440px wide.
            windowParams.width = (resources.displayMetrics.widthPixels * 0.6).toInt()
            windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            baseDialog.window!!.attributes = windowParams
        }else{
            // 縦画面
            baseDialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
        return baseDialog
    }
}

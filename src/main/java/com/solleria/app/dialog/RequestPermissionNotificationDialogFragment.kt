/*
 * Shows a full-screen dialog asking the user to turn on notifications. onBaseDialogCreated looks
 * up the buttons, and bindKeyListener needs those fields already filled or its !! throws. The top
 * area and close button dismiss the dialog, and the settings button opens this app's system
 * details page.
 */
package com.solleria.app.dialog

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import com.solleria.app.R

class RequestPermissionNotificationDialogFragment: DMOBaseDialogFragment(), View.OnClickListener {

    private var btnClose: RelativeLayout? = null
    private var btnSettingNotice: Button? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        showBaseDialog(R.layout.fragment_dialog_request_permission_notification, R.style.DialogFragmentSlideUp, false)
        // Both dimensions are set to MATCH_PARENT so the dialog covers the whole screen before
        // insets are applied.
        baseDialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        applyWindowInsets()
        return baseDialog
    }

    override fun onBaseDialogCreated() {
        btnClose = baseDialog.findViewById(R.id.rl_request_permission_notice_close)!!
        btnSettingNotice = baseDialog.findViewById(R.id.btn_setting_notice)!!
    }

    override fun bindKeyListener() {
        super.bindKeyListener()
        btnClose!!.setOnClickListener(this)
        btnSettingNotice!!.setOnClickListener(this)
        baseDialog.findViewById<View>(R.id.rl_request_permission_notice_top)!!.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.rl_request_permission_notice_top, R.id.rl_request_permission_notice_close -> dismissBaseDialog()
            R.id.btn_setting_notice -> {
                // The "package:" URI makes the settings screen open this app's detail page; the
                // dialog stays open underneath.
                val uri = Uri.parse("package:com.solleria.app")
                this.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri))
            }
        }
    }

    companion object
}

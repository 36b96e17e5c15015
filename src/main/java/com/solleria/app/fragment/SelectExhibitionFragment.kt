/*
 * Builds a dialog whose header images, title, body text, paired buttons and underlined form link
 * are filled or hidden from Repro remote-config values read once, when the dialog is created. Any
 * value that is switched off or empty falls back to the layout's own text or to bundled images.
 * Clicks on the OK, form and link controls tell a MainActivity host which choice was made (false
 * for OK, true for form or link), then call dismissBaseDialog and record a Repro event. The close
 * button only calls dismissBaseDialog.
 */
package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import com.solleria.app.R
import com.solleria.app.activities.MainActivity
import com.solleria.app.common.DMOApplication
import com.solleria.app.common.GlideLoader
import com.solleria.app.dialog.DMOBaseDialogFragment
import io.repro.android.Repro

/**
 * 展示Fragment
 *
 */
@SuppressLint("UseRequireInsteadOfGet")
class SelectExhibitionFragment : DMOBaseDialogFragment(), View.OnClickListener {

    /**
     * {@inheritDoc}
     * {@linkplain DialogFragment#onCreateDialog}
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // activity!! throws if the fragment is not attached. The new dialog is also assigned to
        // the inherited baseDialog field.
        val dialog = Dialog(activity!!).also { baseDialog = it }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_select_exhibition)
        // The transparent window background replaces the default dialog frame, and the layout
        // below gives the dialog full width with content height.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The !! calls throw at creation if the layout lacks any of these views.
        dialog.findViewById<View>(R.id.btn_close)!!.setOnClickListener(this)
        dialog.findViewById<View>(R.id.btn_ok)!!.setOnClickListener(this)
        dialog.findViewById<View>(R.id.btn_form)!!.setOnClickListener(this)
        val config = Repro.getRemoteConfig()
        // リモートコンフィグ展開
        val btn1Status = config[getString(R.string.config_select_exhibition_btn_onoff)].asString() ?: ""
        // Only the exact, case-sensitive string "ON" enables the dialog's remote content. A
        // missing key becomes "" and counts as off.
        val isShow = btn1Status == "ON"
        val linkStatus = config[getString(R.string.config_select_exhibition_link_onoff)].asString() ?: ""
        val isShowLink = linkStatus == "ON"
        val title = config[getString(R.string.config_select_exhibition_txt_title)].asString() ?: ""
        val text1 = config[getString(R.string.config_select_exhibition_txt_text1)].asString() ?: ""
        // "ON" selects the bundled default text, "OFF" hides the button
        var btnText1 = config[getString(R.string.config_select_exhibition_txt_btn1)].asString() ?: ""
        // "ON" picks the bundled default label and "OFF" clears it. Any other value is used as the
        // label itself.
        if (btnText1 == "ON") {
            btnText1 = getString(R.string.select_exhibition_btn1)
        }
        if (btnText1 == "OFF") {
            btnText1 = ""
        }
        var btnText2 = config[getString(R.string.config_select_exhibition_txt_btn2)].asString() ?: ""
        if (btnText2 == "ON") {
            btnText2 = getString(R.string.select_exhibition_btn2)
        }
        if (btnText2 == "OFF") {
            btnText2 = ""
        }
        val image1 = config[getString(R.string.config_select_exhibition_image_img1)].asString() ?: ""
        val image2 = config[getString(R.string.config_select_exhibition_image_img2)].asString() ?: ""
        // 表示
        val imageViewImage1: ImageView = dialog.findViewById<ImageView>(R.id.iv_select_exhibition_head)!!
        // The remote image loads only when the master switch is on and a URL is set. Otherwise a
        // bundled mipmap is set as the background.
        if (isShow && !TextUtils.isEmpty(image1)) {
            GlideLoader.loadImage(context, image1, imageViewImage1)
        } else {
            imageViewImage1.setBackgroundResource(R.mipmap.default_release_item_header)
        }
        val imageViewImage2: ImageView = dialog.findViewById<ImageView>(R.id.iv_select_exhibition_item)!!
        if (isShow && !TextUtils.isEmpty(image2)) {
            GlideLoader.loadImage(context, image2, imageViewImage2)
        } else {
            imageViewImage2.setBackgroundResource(R.mipmap.image_select_exhibition_item)
        }
        val titleView: TextView = dialog.findViewById<TextView>(R.id.tv_select_exhibition_title)!!
        // The title and the text below only override the layout's text. If the value is off or
        // empty, the layout text stays as it is.
        if (isShow && !TextUtils.isEmpty(title)) {
            titleView.text = title
        }
        val text1View: TextView = dialog.findViewById<TextView>(R.id.tv_select_exhibition_text_one)!!
        if (isShow && !TextUtils.isEmpty(text1)) {
            text1View.text = text1
        }
        val btn1View: TextView = dialog.findViewById<TextView>(R.id.tv_select_exhibition_btn_one)!!
        // The two buttons are shown or hidden together: both need non-empty text. For example,
        // btn1 "ON" with btn2 "OFF" leaves btnText2 empty, so both views become GONE.
        if (isShow && !TextUtils.isEmpty(btnText1) && !TextUtils.isEmpty(btnText2)) {
            btn1View.visibility = View.VISIBLE
            // The literal two-character sequence yen sign plus "n" becomes a line break, so "A¥nB"
            // shows as two lines.
            var newText = btnText1.replace("\u00a5n", "\n")
            btn1View.text = newText
        } else {
            btn1View.visibility = View.GONE
        }
        val btn2View: TextView = dialog.findViewById<TextView>(R.id.tv_select_exhibition_btn_two)!!
        if (isShow && !TextUtils.isEmpty(btnText2) && !TextUtils.isEmpty(btnText1)) {
            btn2View.visibility = View.VISIBLE
            var newText = btnText2.replace("\u00a5n", "\n")
            btn2View.text = newText
        } else {
            btn2View.visibility = View.GONE
        }
        val linkView: TextView = dialog.findViewById<TextView>(R.id.tv_select_exhibition_link)!!
        // The link needs both the master switch and its own link switch to be "ON".
        if (isShow && isShowLink) {
            val txt = getString(R.string.select_exhibition_form)
            val spannableString = SpannableString(txt)
            val underlineSpan = UnderlineSpan()
            // The underline covers the whole string, from 0 to its length.
            spannableString.setSpan(underlineSpan, 0, txt.length, 0)
            linkView.visibility = View.VISIBLE
            linkView.text = spannableString
            // The link uses this fragment's onClick, where it shares a branch with btn_form.
            linkView.setOnClickListener(this)
        } else {
            linkView.visibility = View.GONE
        }
        return dialog
    }

    /**
     * {@inheritDoc}
     * {@linkplain android.view.View.OnClickListener#onClick}
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_ok -> {
                // With any other host, the click only dismisses the dialog and records the event.
                if (activity is MainActivity) {
                    (activity as MainActivity).onSelectExhibition(false)
                }
                dismissBaseDialog()
                DMOApplication.instance.trackRepro(getString(R.string.config_mypage_btn_select_exhibition))
            }
            R.id.btn_close -> {
                dismissBaseDialog()
            }
            // The form button and the link both pass true to onSelectExhibition. They differ only
            // in the tracking key recorded below.
            R.id.btn_form, R.id.tv_select_exhibition_link -> {
                if (activity is MainActivity) {
                    (activity as MainActivity).onSelectExhibition(true)
                }
                dismissBaseDialog()
                // The link records its own config key, while the form button records the
                // reservation key.
                if (view.id == R.id.tv_select_exhibition_link) {
                    DMOApplication.instance.trackRepro(getString(R.string.config_select_exhibition_txt_link))
                } else {
                    DMOApplication.instance.trackRepro(getString(R.string.config_mypage_btn_reservation))
                }
            }
        }
    }

    companion object

}

/*
 * Shows the outcome of a realtime bid in a full-screen dialog: the winning user's name and icon,
 * the bid price, and the reserve and realtime bid counts, all read from the fragment arguments.
 * onCreate obtains the view model and hands it the back listener, onCreateDialog builds the dialog
 * from its layout, onBaseDialogCreated finds the back button and bindKeyListener wires it, and
 * onActivityCreated fills in the views. Both the back key and the back button dismiss the dialog
 * and then notify the listener held by the view model, which outlives recreation of the fragment.
 */
package com.solleria.app.dialog

import android.app.Dialog
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.solleria.app.R
import com.solleria.app.common.DMOApplication
import com.solleria.app.common.GlideLoader
import com.solleria.app.fragment.RealTimeBidFragment
import com.solleria.app.model.HitPriceDialogViewModel

/**
 * リアルタイム入札結果表示ダイアログクラス
 */
class RealTimeBidResultFragmentDialogFragment : DMOBaseDialogFragment() {

    companion object{
        val TAG = RealTimeBidResultFragmentDialogFragment::class.simpleName
    }
    /**
     * Called with the hosting activity after the dialog has been dismissed by the back key or the
     * back button.
     */
    interface OnBackBtnResultListener{
        fun onBackBtnResult(activity: FragmentActivity)
    }

    /* 変数宣言 */
    private var userIconUrl = ""
    private var userName = ""
    /**
     * Bundle.getInt returns 0 for a missing key, so the price and both counts show 0 when they
     * were not passed.
     */
    private var bidPrice = 0
    private var reserveBidNum = 0
    private var realtimeBidNum = 0
    private var backBtn: RelativeLayout? = null
    /* 変数宣言 end */

    /* 共通項目 */
    private var backListener: OnBackBtnResultListener? = null
    /**
     * Keeps the back listener across recreation; the backListener field above is not saved and is
     * null after a restore.
     */
    private lateinit var viewModel : HitPriceDialogViewModel
    /* 共通項目 end */

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // bundleから値を取得する

        arguments?.let{
            val RES_CODE = "ARGS_USER_ICON"
            userIconUrl = it.getString(RES_CODE, "")
            userName = it.getString("ARGS_USER_NAME","")
            bidPrice = it.getInt("ARGS_BID_PRICE")
            reserveBidNum = it.getInt("ARGS_RESERVE_BID_NUM")
            realtimeBidNum = it.getInt("ARGS_REALTIME_BID_NUM")
        }

        // An empty name is treated as no winner: the user row is hidden and the price reads "--"
        // instead of bidPrice.
        if (userName.isEmpty()) {
            baseDialog.findViewById<TextView>(R.id.popup_btn)!!.text = getString(R.string.realtime_bid_unhit_first)
            baseDialog.findViewById<TextView>(R.id.txtUserName)!!.isVisible = false
            baseDialog.findViewById<View>(R.id.userContainer)!!.isVisible = false
            baseDialog.findViewById<View>(R.id.bidLabel1)!!.isVisible = false
            baseDialog.findViewById<TextView>(R.id.blueContent)!!.text = getString(R.string.realtime_bid_success, "--")
        } else {
            baseDialog.findViewById<TextView>(R.id.popup_btn)!!.text = getString(R.string.realtime_bid_success_first)
            baseDialog.findViewById<TextView>(R.id.blueContent)!!.text = getString(R.string.realtime_bid_success, bidPrice.toString())
        }

        // The icon is loaded only for a non-empty URL, so the layout's default image stays
        // otherwise.
        if (userIconUrl.length > 0){
            GlideLoader.loadImage(baseDialog.findViewById<ImageView>(R.id.userIcon)!!.context, userIconUrl, baseDialog.findViewById<ImageView>(R.id.userIcon)!!)
        }
        val popUpIcon = baseDialog.findViewById<ImageView>(R.id.popUpIcon)!!.context.getDrawable(R.drawable.popup_icon)
        // The drawable is wrapped so the blue SRC_IN tint can be applied; if getDrawable returns
        // null, the icon keeps its layout image.
        val popUpDrawable = if (popUpIcon != null)  DrawableCompat.wrap(popUpIcon) else null
        popUpDrawable?.setTint(ContextCompat.getColor(baseDialog.findViewById<ImageView>(R.id.popUpIcon)!!.context, R.color.blue_8_primary))
        popUpDrawable?.setTintMode(PorterDuff.Mode.SRC_IN)
        popUpDrawable?.let { baseDialog.findViewById<ImageView>(R.id.popUpIcon)!!.setImageDrawable(it) }
        baseDialog.findViewById<TextView>(R.id.txtUserName)!!.text = userName
        // Both counts use the same format string, so only their position in the layout tells them
        // apart.
        baseDialog.findViewById<TextView>(R.id.black_content)!!.text = getString(R.string.realtime_bid_count, reserveBidNum)
        baseDialog.findViewById<TextView>(R.id.grayContent)!!.text = getString(R.string.realtime_bid_count, realtimeBidNum)

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        showBaseDialog(R.layout.realtime_bid_bid_result, R.style.FullWidthDialog, false)
        // Runs on the window of the dialog that showBaseDialog has just built, so it has to follow
        // that call.
        baseDialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val application = DMOApplication.instance
        requireContext()
        application.trackRepro(getString(R.string.bid_dialog_repro_score))
        applyWindowInsets()
        return baseDialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(HitPriceDialogViewModel::class.java)
        // On a restore, backListener is null, and assigning it would erase the listener the view
        // model already keeps.
        if(savedInstanceState != null) return
        viewModel.resultBackListener = backListener
    }

    override fun onBaseDialogCreated() {
        backBtn = baseDialog.findViewById<RelativeLayout>(R.id.btnJump)!!
    }

    /**
     * Dismisses and notifies the listener before returning false.
     */
    override fun shouldInterceptBackKey(): Boolean {
        dismissBaseDialog()
        viewModel.resultBackListener?.onBackBtnResult(requireActivity())
        return false
    }

    override fun bindKeyListener() {
        super.bindKeyListener()
        backBtn!!.setOnClickListener {
            dismissBaseDialog()
            // Without a listener, the click only dismisses the dialog.
            if(viewModel.resultBackListener == null) return@setOnClickListener
            viewModel.resultBackListener?.onBackBtnResult(requireActivity())
        }


    }

    /**
     * Has effect only when called before onCreate, because onCreate copies the field into the view
     * model once.
     */
    fun setBackListener(listener: RealTimeBidFragment){
        backListener = listener
    }
}

/*
 * Shows a full-screen confirmation for a reserve bid, with the item image, name, price and coin
 * amount taken from the fragment arguments. The views are looked up in onBaseDialogCreated and
 * then wired in bindKeyListener. They are filled in onActivityCreated, so the lookups must have
 * run before that point, or the `!!` accesses throw. Confirming notifies the listener registered
 * through setOnShowReserveBidListener and then dismisses. The close areas and the back text only
 * dismiss.
 */
package com.solleria.app.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.solleria.app.R
import com.solleria.app.common.DMOApplication
import com.solleria.app.common.GlideLoader

@SuppressLint("UseRequireInsteadOfGet")
class ReserveBidConfirmDialogFragment : DMOBaseDialogFragment(), View.OnClickListener {

    interface OnShowReserveBidListener {
        fun onReserveBidConfirmed()
    }

    companion object

    private var mOnShowReserveBidListener: OnShowReserveBidListener? = null

    private var itemId: Int = 0
    private var itemImageUrl: String? = null
    private var itemName: String? = null
    private var reserveBidPrice: Int = 0
    private var reserveBidCoin: Int = 0

    /**
     * 予約落札可能ダイアログを閉じる
     */
    private var btnReserveBidConfirmClose: RelativeLayout? = null

    /**
     * 商品画像
     */
    private var ivItemImage: ImageView? = null

    /**
     * 商品名
     */
    private var tvItemName: TextView? = null

    /**
     * 事後引き落とし合計金額の文言
     */
    private var tvReserveBidPrice: TextView? = null

    /**
     * コインの文言
     */
    private var tvReserveBidCoin: TextView? = null

    /**
     * 予約落札を行う
     */
    private var btnReserveBid: Button? = null

    /**
     * 前画面に戻る
     */
    private var tvReserveBidInputBack: TextView? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A missing arguments bundle gives 0 or an empty string. A present bundle without one of
        // these keys also yields 0 from getInt, so a price of 0 can mean "not passed".
        itemId = arguments?.getInt("ARGS_ITEM_ID") ?: 0
        itemImageUrl = arguments?.getString("ARGS_ITEM_IMAGE", "") ?: ""
        itemName = arguments?.getString("ARGS_ITEM_NAME", "") ?: ""
        reserveBidPrice = arguments?.getInt("ARGS_BID_PRICE") ?: 0
        reserveBidCoin = arguments?.getInt("ARGS_BID_COIN") ?: 0

        GlideLoader.loadImage(context, itemImageUrl, ivItemImage)
        tvItemName!!.text = itemName
        // The price and coin values are inserted as format arguments into the reserve_bid_price
        // and reserve_bid_input_coin string resources.
        tvReserveBidPrice!!.text = getString(R.string.reserve_bid_price, reserveBidPrice)
        tvReserveBidCoin!!.text = getString(R.string.reserve_bid_input_coin, reserveBidCoin)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        showBaseDialog(R.layout.dialog_reserve_bid_confirm, R.style.DialogDefaultTheme, isWrapContent = true)
        // The window is stretched to fill the screen in both directions after the base dialog is
        // set up, whatever the wrap-content flag passed just above.
        baseDialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        applyWindowInsets()
        return baseDialog
    }

    override fun onBaseDialogCreated() {
        // Each lookup is forced with `!!`, so a layout lacking any of these ids fails here, at
        // creation, rather than on first use.
        btnReserveBidConfirmClose = baseDialog.findViewById(R.id.btn_reserve_bid_confirm_close)!!
        ivItemImage = baseDialog.findViewById(R.id.iv_reserve_bid_confirm_image)!!
        tvItemName = baseDialog.findViewById(R.id.tv_reserve_bid_confirm_item_name)!!
        tvReserveBidPrice = baseDialog.findViewById(R.id.tv_reserve_bid_confirm_price)!!
        tvReserveBidCoin = baseDialog.findViewById(R.id.tv_reserve_bid_confirm_coin)!!
        btnReserveBid = baseDialog.findViewById(R.id.btn_reserve_bid_confirm)!!
        tvReserveBidInputBack = baseDialog.findViewById(R.id.tv_reserve_bid_confirm_dialog_back)!!
    }

    override fun bindKeyListener() {
        super.bindKeyListener()
        btnReserveBidConfirmClose!!.setOnClickListener(this)
        // The confirm button uses its own lambda rather than onClick, so the
        // DMOApplication.isClickAllowed gate does not apply to it. With no listener set, it only
        // dismisses.
        btnReserveBid!!.setOnClickListener {
            mOnShowReserveBidListener?.onReserveBidConfirmed()
            dismissBaseDialog()
        }
        tvReserveBidInputBack!!.setOnClickListener(this)
        // This outer close area is looked up directly and sent to the same onClick as the close
        // button and the back text.
        baseDialog.findViewById<View>(R.id.rl_reserve_bid_confirm_close)!!.setOnClickListener(this)
    }

    /**
     * 画面クリックのイベント
     *
     * @param view View
     */
    override fun onClick(view: View) {
        // Clicks arriving while isClickAllowed returns false are dropped, and the dialog stays
        // open.
        if (!DMOApplication.isClickAllowed()) return
        when (view.id) {
            R.id.rl_reserve_bid_confirm_close,
            R.id.btn_reserve_bid_confirm_close,
            R.id.tv_reserve_bid_confirm_dialog_back -> dismissBaseDialog()
        }
    }

    /**
     * Passing null clears the listener, after which confirming only closes the dialog.
     */
    fun setOnShowReserveBidListener(listener: OnShowReserveBidListener?) {
        mOnShowReserveBidListener = listener
    }

    /**
     * Gives callers the same effect as tapping the confirm button: notify first, then dismiss.
     */
    fun confirmReserveBid() {
        mOnShowReserveBidListener?.onReserveBidConfirmed()
        dismissBaseDialog()
    }
}

/*
 * Shows a full-screen dialog asking the user to confirm either a bid or a buy-now on an auction
 * item, and reports the user's choice to a caller-supplied listener. onCreateDialog builds the
 * window. onBaseDialogCreated looks up the views, and bindData fills them from a
 * BiddingItemResponse, so bindData depends on those lookups having already run. bindData picks bid
 * or buy-now wording from overUpperPrice and adds event fee notes, link spans and a member-status
 * panel for event items. Taps are wired in bindKeyListener and forwarded through
 * OnBiddingConfirmListener, which must be set with setOnBiddingConfirmListener or every button
 * except close does nothing.
 */
package com.solleria.app.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.ViewCompat

import com.solleria.app.R
import com.solleria.app.common.DMOApplication
import com.solleria.app.common.LoginManager
import com.solleria.app.entities.BiddingItemResponse
import com.solleria.app.utils.StringUtil
import com.solleria.app.utils.ViewUtil
import app.dispatch2.PaddingInsetsListener

/**
 * Suppresses the lint warning raised by arguments!! in bindData.
 */
@SuppressLint("UseRequireInsteadOfGet")
class BidConfirmationDialogFragment : DMOBaseDialogFragment(), View.OnClickListener {
    private var tvTitle: TextView? = null
    private var tvProductName: TextView? = null
    private var tvPrice: TextView? = null
    private var tvSubDes: TextView? = null
    private var tvDes: TextView? = null
    private var btnClose: ImageButton? = null
    private var iconClose: ImageButton? = null
    private var btnBidding: Button? = null
    private var btnIntroduce: Button? = null
    private var btnBidCheck: Button? = null
    private var completeButton: FrameLayout? = null
    private var BidAttention: LinearLayout? = null
    private var AttentionNomalItem: LinearLayout? = null
    private var AttentionBidBelowConfirm: TextView? = null
    private var HideAttentionBidBelowConfirm: LinearLayout? = null
    private var bidConfirmAttention: LinearLayout? = null
    private var bidConfirmAttentionEngate: LinearLayout? = null
    private var linkFreeMember: TextView? = null
    private var linkPaidMember: TextView? = null
    private var linkCheckStatus: TextView? = null
    private var linkCheckPoint: TextView? = null
    private var tvBidHandlingRate: TextView? = null
    /**
     * Item being confirmed; bindData and onClick read it, and onDestroy clears it.
     */
    internal var biddingItem : BiddingItemResponse? = null
    /**
     * Every click handler and onDismiss check this for null, so callbacks only fire after
     * setOnBiddingConfirmListener has been called.
     */
    private var onBiddingConfirmListener: OnBiddingConfirmListener? = null
    private var evtAuctionFeeAttention: LinearLayout? = null
    private var evtAuctionMemberStatus: TextView? = null
    private var evtAuctionFeeAttentionMessage: TextView? = null

    /**
     * onClose receives the dialog itself so the listener can dismiss or animate it; the close
     * button does not dismiss the dialog on its own.
     */
    interface OnBiddingConfirmListener {
        fun onConfirm()
        fun onCancel()
        fun onBid(price : String)
        fun onClose(dialog: Dialog?)
    }

    /**
     * Every view field used here is dereferenced with !!, so this throws if the lookups in
     * onBaseDialogCreated have not run.
     */
    override fun bindData(savedInstanceState: Bundle?) {
        super.bindData(savedInstanceState)
        // On first creation the item comes from the fragment arguments under "ARG_DATA"; after
        // recreation it is read from the saved state under the same key.
        if (savedInstanceState == null) {
            val args = arguments!!
            biddingItem =  args.getSerializable("ARG_DATA") as BiddingItemResponse?
        } else {
            biddingItem = savedInstanceState.getSerializable("ARG_DATA") as BiddingItemResponse?
        }
        // With no item, none of the views are filled and the layout keeps its default text and
        // visibility.
        if (biddingItem != null) {
            tvProductName!!.text = biddingItem!!.itemTitle
            btnClose!!.setVisibility(View.VISIBLE)
            // Enlarges the close button's hit area by 50 so it is easier to tap.
            ViewUtil.expandTouchArea(baseDialog!!.findViewById<View>(R.id.btn_close) as ImageView, 50)
            iconClose!!.setVisibility(View.GONE)
            completeButton!!.setVisibility(View.GONE)
            evtAuctionFeeAttention!!.setVisibility(View.GONE)
            // overUpperPrice == 1 switches the dialog to buy-now mode, which shows upperPrice and
            // hides the bid notes; otherwise it stays in bid mode and shows bidPrice.
            if (biddingItem!!.overUpperPrice == 1) {
                tvTitle!!.text = getString(R.string.TITLE_DIALOG_COFIRM_BID)
                tvSubDes!!.text = getString(R.string.TITLE_PRODUCT_BUYNOW)
                btnBidding!!.text = getText(R.string.BTN_BUYNOW)
                AttentionBidBelowConfirm!!.text = getString(R.string.noteBidBelowConfirm)
                linkCheckPoint!!.text = getText(R.string.linkCheckPoint)
                HideAttentionBidBelowConfirm!!.visibility = View.GONE
                tvDes!!.text = getString(R.string.noteBidBelowConfirm)
                BidAttention!!.visibility = View.GONE
                if (!TextUtils.isEmpty(biddingItem!!.upperPrice.toString())) {
                    tvPrice!!.text = StringUtil.formatPrice(biddingItem!!.upperPrice.toString())
                }
                // Records which confirmation screen was shown; onClick records the matching submit
                // event.
                DMOApplication.instance.trackRepro(getString(R.string.REPRO_VIEWCLICK_BUYNOWREQUEST))
            } else {
                tvTitle!!.text = getString(R.string.TITLE_DIALOG_COFIRM_BID1)
                tvSubDes!!.text = getString(R.string.TITLE_PRODUCT_BID)
                btnBidding!!.text = getText(R.string.BTN_BID)
                if (!TextUtils.isEmpty(biddingItem!!.bidPrice.toString())) {
                    tvPrice!!.text = StringUtil.formatPrice(biddingItem!!.bidPrice.toString())
                }
                DMOApplication.instance.trackRepro(getString(R.string.REPRO_VIEWCLICK_SUBMITBIDREQUEST))
            }
            // Event items replace the button text set above and hide the normal-item note; only
            // free-bid-fee items get the links and member panel.
            if (biddingItem!!.evtFlg == 1 || biddingItem!!.isEvtFreeBidFee == 1) {
                AttentionNomalItem!!.visibility = View.GONE
                if (biddingItem!!.overUpperPrice == 1) {
                    btnBidding!!.text = getText(R.string.evt_btn_buy_now)
                } else {
                    btnBidding!!.text = getText(R.string.evt_btn_bid)
                }
                if (biddingItem!!.isEvtFreeBidFee == 1) {
                    bidConfirmAttentionEngate!!.visibility = View.VISIBLE
                    btnBidding!!.background = resources.getDrawable(R.drawable.bg_btn_red)

                    // 52 and 56 are character offsets into the resource string; if the string is
                    // shorter than the end offset, setSpan throws IndexOutOfBoundsException.
                    context?.let { linkFreeMember?.let { it1 ->
                        setBluelink(it, FREE_MEMBER_URL,
                            it1, getString(R.string.evt_bid_link_free_member), 52, 56)
                    } }
                    // The handling rate is formatted into the text ahead of the link, so the link
                    // offsets move with its length.
                    val bidHandlingRate = biddingItem!!.freeBidHandlingRate.toString()
                    // Link offsets shift with the length of the formatted handling rate
                    val linkPaidMemberStart = 43 + bidHandlingRate.length
                    // For example, a rate string "5" gives the span 44 to 48, and "10" gives 45 to
                    // 49.
                    val linkPaidMemberEnd = 47 + bidHandlingRate.length
                    context?.let { linkPaidMember?.let { it1 ->
                        setBluelink(it, PAID_MEMBER_URL,
                            it1, String.format(getString(R.string.evt_bid_link_paid_member), bidHandlingRate), linkPaidMemberStart, linkPaidMemberEnd)
                    } }
                    context?.let { linkCheckStatus?.let { it1 ->
                        setBluelink(it, CHECK_STATUS_URL,
                            it1, getString(R.string.evt_bid_link_check_status), 18, 21)
                    } }
                    tvBidHandlingRate?.text = String.format(getString(R.string.evt_description_bid), bidHandlingRate)

                    // Only logged-in users see the member-status panel: AVAIL_ST 2 gets the
                    // free-member text, 0 gets the paid-member text with a registration link, and
                    // any other value hides the panel.
                    if (LoginManager.hasSessionCookie()) {
                        when (biddingItem?.AVAIL_ST) {
                            2 -> {
                                evtAuctionFeeAttention!!.visibility = View.VISIBLE
                                evtAuctionMemberStatus!!.text = getString(R.string.titleFreeMember)
                                evtAuctionMemberStatus!!.setBackgroundResource(R.drawable.green_round_corner)
                                evtAuctionFeeAttentionMessage!!.text = getString(R.string.evt_bid_description_free_member)
                            }
                            0 -> {
                                evtAuctionFeeAttention!!.visibility = View.VISIBLE
                                evtAuctionMemberStatus!!.text = getString(R.string.titlePaidMember)
                                evtAuctionMemberStatus!!.setBackgroundResource(R.drawable.orange_round_corner)

                                val freeBidFeeLogin = String.format(
                                    getString(R.string.evt_bid_description_fee_login),
                                    bidHandlingRate
                                )
                                // For example, rate "10" gives link offsets 51 to 54 within the
                                // formatted message.
                                val bidFeeStart = 49 + bidHandlingRate.length
                                val bidFeeEnd = 52 + bidHandlingRate.length
                                // Without an attached activity, the panel is shown but the message
                                // text is not replaced.
                                activity?.let {
                                    val registerFeeMemberLinkSpan = BidConfirmationDialogFragmentSetRegisterFeeMemberLinkClickableSpanClosure(this, it)
                                    // When the link reaches the very end of the message, a space
                                    // is appended so that some text follows the inclusive span and
                                    // the link does not extend to the end of the view.
                                    if (bidFeeEnd == freeBidFeeLogin.length) {
                                        "$freeBidFeeLogin ".apply {
                                            SpannableString(this).let {
                                                it.setSpan(
                                                    registerFeeMemberLinkSpan,
                                                    bidFeeStart,
                                                    bidFeeEnd,
                                                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                                                )
                                                evtAuctionFeeAttentionMessage!!.text = it
                                                evtAuctionFeeAttentionMessage!!.movementMethod =
                                                    LinkMovementMethod.getInstance()
                                            }
                                        }
                                    } else {
                                        SpannableString(freeBidFeeLogin).let {
                                            it.setSpan(
                                                registerFeeMemberLinkSpan,
                                                bidFeeStart,
                                                bidFeeEnd,
                                                Spannable.SPAN_INCLUSIVE_INCLUSIVE
                                            )
                                            evtAuctionFeeAttentionMessage!!.text = it
                                            evtAuctionFeeAttentionMessage!!.movementMethod =
                                                LinkMovementMethod.getInstance()
                                        }
                                    }
                                }
                            }
                            else -> {
                                evtAuctionFeeAttention!!.visibility = View.GONE
                            }
                        }
                    } else {
                        evtAuctionFeeAttention!!.visibility = View.GONE
                    }
                } else {
                    // Event items without the free bid fee show only the general confirmation
                    // note.
                    bidConfirmAttention!!.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Uses the gray-outside theme and stretches the window to full screen; the inset listener
     * turns system-bar insets into padding on the decor view.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        showBaseDialog(R.layout.fragment_dialog_bid_confirmation, R.style.ThemeGrayOutsideDialog, false)
        baseDialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        ViewCompat.setOnApplyWindowInsetsListener(
            baseDialog!!.window!!.decorView,
            PaddingInsetsListener(this, 2)
        )
        return baseDialog!!
    }

    /**
     * Drops the item and the listener once the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        biddingItem = null
        onBiddingConfirmListener = null
    }

    /**
     * Clears the view references when the view is torn down.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        tvTitle = null
        tvSubDes = null
        tvProductName = null
        tvPrice = null
        btnBidding = null
        BidAttention = null
        AttentionNomalItem = null
        AttentionBidBelowConfirm = null
        HideAttentionBidBelowConfirm = null
        bidConfirmAttention = null
        bidConfirmAttentionEngate = null
        linkFreeMember = null
        linkPaidMember = null
        linkCheckStatus = null
        linkCheckPoint = null
        tvDes = null
        evtAuctionFeeAttention = null
        evtAuctionMemberStatus = null
        evtAuctionFeeAttentionMessage = null
    }

    /**
     * Looks up every view that bindData and bindKeyListener dereference, then records the screen
     * name for analytics.
     */
    override fun onBaseDialogCreated() {
        tvTitle = baseDialog!!.findViewById(R.id.tv_title)
        tvProductName = baseDialog!!.findViewById(R.id.tv_product_name)
        tvPrice = baseDialog!!.findViewById(R.id.tv_price)
        tvSubDes = baseDialog!!.findViewById(R.id.tv_sub_des)
        btnClose = baseDialog!!.findViewById(R.id.btn_close)
        completeButton = baseDialog!!.findViewById(R.id.completeButton)
        iconClose = baseDialog!!.findViewById(R.id.iconClose)
        BidAttention = baseDialog!!.findViewById(R.id.llayBidAttention)
        AttentionNomalItem = baseDialog!!.findViewById(R.id.AttentionNomalItem)
        AttentionBidBelowConfirm = baseDialog!!.findViewById(R.id.AttentionBidBelowConfirm)
        HideAttentionBidBelowConfirm = baseDialog!!.findViewById(R.id.HideAttentionBidBelowConfirm)
        btnBidding = baseDialog!!.findViewById(R.id.btn_bidding)
        tvDes = baseDialog!!.findViewById(R.id.tvdes)
        bidConfirmAttention = baseDialog!!.findViewById(R.id.llayBidConfirmAttention)
        bidConfirmAttentionEngate = baseDialog!!.findViewById(R.id.llayBidConfirmAttentionEngate)
        linkFreeMember = baseDialog!!.findViewById(R.id.linkFreeMember)
        linkPaidMember = baseDialog!!.findViewById(R.id.linkPaidMember)
        linkCheckStatus = baseDialog!!.findViewById(R.id.linkCheckStatus)
        linkCheckPoint = baseDialog!!.findViewById(R.id.linkCheckPoint)
        tvBidHandlingRate = baseDialog!!.findViewById(R.id.tvBidHandlingRate)
        evtAuctionFeeAttention = baseDialog!!.findViewById(R.id.evtAuctionFeeAttention)
        evtAuctionMemberStatus = baseDialog!!.findViewById(R.id.evtAuctionMemberStatus)
        evtAuctionFeeAttentionMessage = baseDialog!!.findViewById(R.id.evtAuctionFeeAttentionMessage)

        DMOApplication.setScreenName(
            "A-06-4-\u5165\u672d\u30fb\u843d\u672d"
        )
    }

    /**
     * Cancel and confirm are looked up with ?. so a layout without them is tolerated, while close
     * and bid use !! and must exist.
     */
    override fun bindKeyListener() {
        super.bindKeyListener()
        btnClose!!.setOnClickListener(this)
        btnBidding!!.setOnClickListener(this)
        baseDialog!!.findViewById<View>(R.id.btnCancel)?.setOnClickListener(this)
        baseDialog!!.findViewById<View>(R.id.btnConfirm)?.setOnClickListener(this)
    }

    /**
     * Cancel, confirm and bid notify the listener and then dismiss; close notifies the listener
     * without dismissing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnCancel -> {
                if (onBiddingConfirmListener != null) {
                    biddingItem!!.USER_ID
                    onBiddingConfirmListener!!.onCancel()
                    dismissBaseDialog()
                }
            }

            R.id.btnConfirm -> {
                if (onBiddingConfirmListener != null) {
                    onBiddingConfirmListener!!.onConfirm()
                    dismissBaseDialog()
                }
            }

            R.id.btn_bidding -> {
                if (biddingItem != null) {
                    if (biddingItem!!.overUpperPrice == 1) {
                        DMOApplication.instance.trackRepro(getString(R.string.REPRO_VIEWCLICK_SUBMITBUYNOW))
                    } else {
                        DMOApplication.instance.trackRepro(getString(R.string.REPRO_VIEWCLICK_SUBMITBID))
                    }
                }
                if (onBiddingConfirmListener != null) {
                    // Strips the formatting from the displayed price, so text "12,000円" is passed
                    // as "12000"; the value comes from the view, not from the item.
                    onBiddingConfirmListener!!.onBid(tvPrice!!.text.toString().replace(",","").replace("円",""))
                    dismissBaseDialog()
                }
            }

            R.id.btn_close -> {
                // Sets the exit animation before the listener gets the dialog, so a dismissal done
                // in onClose uses it.
                baseDialog!!.window!!.attributes.windowAnimations = R.style.BidConfirmationDialogAnimation
                if (onBiddingConfirmListener != null) {
                    onBiddingConfirmListener!!.onClose(baseDialog)
                }
            }
        }
    }

    /**
     * Every dismissal, including those triggered by the buttons above, reports onClose to the
     * listener.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (onBiddingConfirmListener != null) {
            onBiddingConfirmListener!!.onClose(baseDialog)
        }
    }

    /**
     * Makes the characters from start to end of spannableText a clickable link that opens url, and
     * enables link taps on the TextView; start and end must lie within the text or setSpan throws.
     */
    fun setBluelink(context: Context, url: String, tv: TextView, spannableText: String?, start: Int, end: Int) {
        val bluelinkClickableSpan = BluelinkClickableSpan(context, url, this)
        val spannableString = SpannableString(spannableText)
        spannableString.setSpan(bluelinkClickableSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        tv.text = spannableString
        tv.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Passing null turns off all callbacks.
     */
    fun setOnBiddingConfirmListener(onBiddingConfirmListener: OnBiddingConfirmListener?) {
        this.onBiddingConfirmListener = onBiddingConfirmListener
    }

    /**
     * URLs opened in WebViewActivity by the link spans that bindData creates.
     */
    companion object {
        private const val FREE_MEMBER_URL = "https://www.auction.example/_glossary_s?line=91#3"
        private const val PAID_MEMBER_URL = "https://www.auction.example/_glossary_s?line=97#3"
        private const val CHECK_STATUS_URL = "https://help.auction.example/hc/ja/articles/23378624734233"
        var TAG = BidConfirmationDialogFragment::class.java.getName()
    }
}

/*
 * A full-screen dialog that shows a bidding item's title and current price with an editable next
 * price, then passes the user's choice to an optional OnBidErrorListener. onBaseDialogCreated
 * finds the views and bindData fills them, so bindData relies on that lookup having run first. The
 * typed price survives recreation as digits saved under ARG_BID_NUM. On confirm the price is
 * compared with the current price, and the dialog always dismisses itself after either button.
 */
package com.solleria.app.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.solleria.app.R
import com.solleria.app.common.DMOApplication
import com.solleria.app.entities.BiddingItemResponse
import com.solleria.app.utils.NumberTextWatcher
import com.solleria.app.utils.StringUtil

@SuppressLint("UseRequireInsteadOfGet")
class BidErrorDialogFragment : DMOBaseDialogFragment(), View.OnClickListener {
    private var onBidErrorListener: OnBidErrorListener? = null
    /**
     * Read from "ARG_DATA"; the many !! reads assume it is present once bindData has run.
     */
    private var biddingItem: BiddingItemResponse? = null
    private var tvBidConformationTitle: TextView? = null
    private var tvProductName: TextView? = null
    private var tvCurrentPrice: TextView? = null
    private var etNextPrice: EditText? = null
    private var btnBid: Button? = null
    private var btnProductDesc: Button? = null
    /**
     * When true the next-price field is disabled, like a fixed-price item.
     */
    private var isDisable = false

    /**
     * With no saved state the item and the DISABLE flag come from the arguments, and the field is
     * prefilled with nextPrice. After a restore they come from the saved bundle, and the field
     * gets the comma-free text saved under ARG_BID_NUM, reformatted by formatPrice.
     */
    override fun bindData(bundle: Bundle?) {
        super.bindData(bundle)
        if (bundle == null) {
            biddingItem = if (arguments == null) null else requireArguments().getSerializable("ARG_DATA") as BiddingItemResponse?
            isDisable = if (arguments == null) false else requireArguments().getBoolean("DISABLE")
            if (!TextUtils.isEmpty(biddingItem!!.nextPrice.toString())) {
                etNextPrice!!.setText(StringUtil.formatPrice(biddingItem!!.nextPrice.toString()))
            }
        } else {
            biddingItem = bundle.getSerializable("ARG_DATA") as BiddingItemResponse?
            isDisable = bundle.getBoolean("DISABLE")
            val bidNum = bundle.getString("ARG_BID_NUM")
            if (!TextUtils.isEmpty(bidNum)) {
                etNextPrice!!.setText(StringUtil.formatPrice(bidNum.toString()))
            }
        }
        tvProductName!!.text = biddingItem!!.itemTitle
        if (!TextUtils.isEmpty(biddingItem!!.currentPrice.toString())) {
            tvCurrentPrice!!.text = StringUtil.formatPrice(biddingItem!!.currentPrice.toString())
        }

        // Both branches have the same effect: the field is locked when isCbc or isKotei is
        // positive or DISABLE was passed.
        if (biddingItem!!.isCbc > 0) {
            etNextPrice!!.isEnabled = false
        } else if (biddingItem!!.isKotei > 0 || isDisable) {
            etNextPrice!!.isEnabled = false
        }

        // Only a TooHighPrice result replaces the title, using the first error_list entry, so that
        // list must then be non-empty.
        if (biddingItem != null && !TextUtils.isEmpty(biddingItem!!.result)) {
            if ("TooHighPrice" == biddingItem!!.result) {
                tvBidConformationTitle!!.text = biddingItem!!.error_list!![0].errorMessage
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        showBaseDialog(R.layout.dialog_bid_error, R.style.AppTheme_AlertDialogTransparent, false)
        baseDialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return baseDialog
    }

    override fun onDestroy() {
        super.onDestroy()
        biddingItem = null
        // Cleared so the destroyed fragment keeps no reference to the caller's listener or item.
        onBidErrorListener = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Commas are stripped so the value restores as plain digits, e.g. "12,000" is saved as
        // "12000".
        outState.putString("ARG_BID_NUM", etNextPrice!!.text.toString().replace("," ,""))
    }

    override fun onBaseDialogCreated() {
        tvBidConformationTitle = baseDialog.findViewById(R.id.tvBidConformationTitle)
        tvProductName = baseDialog.findViewById(R.id.tvProductName)
        tvCurrentPrice = baseDialog.findViewById(R.id.tvCurrentPrice)
        etNextPrice = baseDialog.findViewById(R.id.etNextPrice)
        btnBid = baseDialog.findViewById(R.id.btnYes)
        btnProductDesc = baseDialog.findViewById(R.id.btnProductDesc)

        // onClick and onSaveInstanceState strip commas from this field's text before using it.
        etNextPrice!!.addTextChangedListener(NumberTextWatcher(etNextPrice!!))
        context
        DMOApplication.setScreenName("A-06-5-\u5165\u672d\u7af6\u308a\u8ca0\u3051\u30a8\u30e9\u30fc")
    }

    override fun bindKeyListener() {
        super.bindKeyListener()
        btnBid!!.setOnClickListener(this)
        btnProductDesc!!.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnYes -> {
                try {
                    // For example "12,500" parses to 12500. If that is at least currentPrice,
                    // equal included, the comma-free text goes to onBidPriceValid; otherwise
                    // onPriceTooLow receives currentPrice. Empty or non-numeric text throws and is
                    // caught below.
                    val priceChange = etNextPrice!!.text.toString().replace(",", "").toLong()
                    if (priceChange >= biddingItem!!.currentPrice) {
                        onBidErrorListener?.onBidPriceValid(etNextPrice!!.text.toString().replace(",",""))
                    } else {
                        onBidErrorListener?.onPriceTooLow(biddingItem!!.currentPrice.toLong())
                    }
                } catch (ex: Exception) {
                    // After this alert, execution still reaches the dismiss below.
                    showAlertDialogWithoutTitle(null, getString(R.string.msg_error_price), getString(R.string.ok))
                    ex.message
                }

                dismissBaseDialog()
            }
            R.id.btnProductDesc -> {
                onBidErrorListener?.onProductDetailClick()
                dismissBaseDialog()
            }
        }
    }

    /**
     * Callbacks for the two buttons; with no listener set, either button only dismisses the
     * dialog.
     */
    interface OnBidErrorListener {
        fun onProductDetailClick()
        fun onPriceTooLow(current:Long)
        fun onBidPriceValid(price:String?)
    }

    fun setOnBidErrorListener(onBidErrorListener: OnBidErrorListener?) {
        this.onBidErrorListener = onBidErrorListener
    }

    companion object {
        val TAG = BidErrorDialogFragment::class.java.name
    }
}

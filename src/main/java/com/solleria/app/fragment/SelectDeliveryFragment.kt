/*
 * Shows the delivery methods available for the product request held statically on
 * ExhibitionActivity, lets the user pick some, and returns the choice to the target fragment. The
 * free-shipping flag, checkbox state, selected-method query and default-delivery flag come from
 * the arguments on first creation and from the saved bundle after that. onViewCreated builds a
 * DeliveryAdapter from that state and stores it on the view model. Tapping the subtitle calls
 * buildSelectedQuery, which also refreshes isHaveStar, and then either returns the result with
 * request code 1000 or shows an alert dialog. Link taps open web page fragments one level deeper.
 */
package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.solleria.app.R
import com.solleria.app.activities.ExhibitionActivity
import com.solleria.app.adapters.DeliveryAdapter
import com.solleria.app.common.DMOApplication
import com.solleria.app.customviews.ViewUtils2
import com.solleria.app.dialog.AlertDialogFragment
import com.solleria.app.model.SelectDeliveryFragmentViewModel
import com.solleria.app.utils.ViewUtil
import com.solleria.app.databinding.FragmentSelectDeliveryBinding

@SuppressLint("UseRequireInsteadOfGet")
class SelectDeliveryFragment : DMOBaseFragment(), View.OnClickListener {
    /**
     * Non-null only between onCreateView and onDestroyView; every !! access below relies on the
     * view existing.
     */
    private var _binding: FragmentSelectDeliveryBinding? = null
    private lateinit var viewModel: SelectDeliveryFragmentViewModel
    private var isFreeShip = false
    private var isCheck = false
    private var currentS: String = ""
    /**
     * Written only by buildSelectedQuery, so it is current only right after that method runs.
     */
    private var isHaveStar = false
    private var isDefaultDelivery = false


    /**
     * Forwards link taps from the adapter's rows to openWebPage.
     */
    private val onClickItemListener = object : OnClickItemListener {
        override fun onLinkClick(linkUrl: String) {
            openWebPage(linkUrl)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(SelectDeliveryFragmentViewModel::class.java)
        if (savedInstanceState == null) {
            // With no product request this returns early, leaving every flag false and currentS
            // empty; otherwise mbpayFlag is reset to 0 on each fresh creation.
            val productRequest = ExhibitionActivity.productRequest ?: return
            productRequest.mbpayFlag = 0
            this.isFreeShip = arguments?.getBoolean("ARG_IS_FREE_SHIP", false) ?: false
            this.isCheck = arguments?.getBoolean("ARG_IS_CHECK", false) ?: false
            this.currentS = arguments?.getString("ARG_S", "") ?: ""
            this.isDefaultDelivery = arguments?.getBoolean("ARG_IS_DEFAULT_DELIVERY", false) ?: false
        } else {
            // These values come from onSaveInstanceState, where the query is rebuilt from the
            // adapter's current choices, so a restore keeps the user's unsubmitted selection
            // rather than the original argument.
            this.isFreeShip = savedInstanceState.getBoolean(ARG_SAVE_IS_FREE_SHIP)
            this.isCheck = savedInstanceState.getBoolean(ARG_SAVE_IS_CHECK)
            this.currentS = savedInstanceState.getString(ARG_SAVE_CURRENT_S) ?: ""
            this.isDefaultDelivery = savedInstanceState.getBoolean(ARG_SAVE_IS_DEFAULT_DELIVERY)
        }

    }

    override fun isFullScreen(): Boolean {
        return true.also { removeFragmentFromStack() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentSelectDeliveryBinding.inflate(inflater, container!!)
        return _binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(ARG_SAVE_IS_FREE_SHIP, isFreeShip)
        outState.putBoolean(ARG_SAVE_IS_CHECK, isCheck)
        outState.putString(ARG_SAVE_CURRENT_S, buildSelectedQuery())
        // Read from the adapter rather than the field, so any change the adapter holds is what
        // gets saved.
        outState.putBoolean(ARG_SAVE_IS_DEFAULT_DELIVERY, viewModel.deliveryAdapter.isDefaultDelivery)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity?.let {
            // A new adapter replaces the view model's previous one each time the view is created,
            // seeded with the saved query string and default flag.
            viewModel.deliveryAdapter = DeliveryAdapter(
                it,
                ExhibitionActivity.productRequest!!.allAvlShipList,
                currentS,
                isDefaultDelivery,
                onClickItemListener)
            _binding!!.deliveryList.adapter = viewModel.deliveryAdapter
            _binding!!.header.titleView.text = getString(R.string.delivery_title)
            ViewUtil.expandTouchArea(_binding!!.header.backButton, 50)
            ViewUtil.expandTouchArea(_binding!!.header.subtitleView, 50)
        }
        _binding!!.header.backButton.setOnClickListener(this)
        _binding!!.header.subtitleView.setOnClickListener(this)
        _binding!!.tvLabel.setOnClickListener(this)
        _binding!!.submitLayout.setOnClickListener(this)


        // Free shipping hides the option row and forces the checkbox off, overriding the restored
        // isCheck.
        _binding!!.icCheck.isChecked = isCheck
        if (isFreeShip) {
            _binding!!.optionLayout.visibility = View.GONE
            _binding!!.icCheck.isChecked = false
        } else {
            _binding!!.optionLayout.visibility = View.VISIBLE
        }

        DMOApplication.setScreenName("A-03-14-\u767a\u9001\u65b9\u6cd5\u5909\u66f4")
    }

    override fun onClick(v: View) {
        if (v.id == _binding!!.header.backButton.id) {
            removeFragmentFromStack()
        } else if (v.id == _binding!!.header.subtitleView.id) {
            // Must run before the condition below, because it is what sets isHaveStar for the
            // current selection.
            val result = buildSelectedQuery()
            // The selection is returned only under free shipping or when a method with shipType 1
            // is among the choices; any other case shows the popup and stays on this screen.
            if (isFreeShip || isHaveStar) {
                val delivery = Intent()
                delivery.putExtra("ARG_S", result)
                delivery.putExtra("ARG_IS_CHECK", _binding!!.icCheck.isChecked)
                // The default-delivery flag is always sent as false when returning a selection.
                delivery.putExtra("ARG_IS_DEFAULT_DELIVERY", false)
                targetFragment?.onActivityResult(1000, Activity.RESULT_OK, delivery)
                removeFragmentFromStack()
            } else {
                val context = activity ?: return
                val title = getString(R.string.delivery_popup_title)
                val text = getString(R.string.delivery_popup_text)
                val okMessage = getString(R.string.delivery_ok)
                val args = Bundle().apply {
                    putString("ARGS_TITLE", title)
                    putString("ARGS_MESSAGE", text)
                    putString("ARGS_POSITIVE", okMessage)
                }
                val dialogFragment = AlertDialogFragment.newInstance(args, null)
                // Request code 1 lets this fragment identify results coming from the dialog.
                dialogFragment.setTargetFragment(this, 1)
                dialogFragment.show(context.supportFragmentManager, AlertDialogFragment.tag)
            }
        } else if (v.id == _binding!!.tvLabel.id) {
            openWebPage("https://help.auction.example/hc/ja/articles/900006502903")
        } else if (v.id == _binding!!.submitLayout.id) {
            openWebPage("https://help.auction.example/hc/ja/articles/4595899968793")
        }
    }

    // Joins the checked delivery methods as "id=1&id=1" and notes whether a starred one is among them.
    fun buildSelectedQuery(): String {
        var result = ""
        // Reset first so that deselecting the only starred method clears the flag.
        isHaveStar = false
        if (ExhibitionActivity.productRequest != null && ExhibitionActivity.productRequest!!.allAvlShipList != null) {
            for (i in 0 until ExhibitionActivity.productRequest!!.allAvlShipList.size) {
                // choose is indexed in the same order as allAvlShipList, and a value of 1 marks a
                // checked row.
                if (viewModel.deliveryAdapter.choose[i] == 1) {
                    val item = ExhibitionActivity.productRequest!!.allAvlShipList[i]
                    if(item.shipType==1){
                        isHaveStar = true
                    }
                    // The first match gets no separator. For example, with rows 1 and 3 checked
                    // and ship ids "a" and "c", the result is "a=1" and then "a=1&c=1".
                    result = if ("" == result) {
                        item.shipId + "=1"
                    } else {
                        result + "&" + item.shipId + "=1"
                    }
                }
            }
        }
        // Returns an empty string when nothing is checked or no product request exists.
        return result
    }

    interface OnClickItemListener {
        fun onLinkClick(linkUrl: String)
    }

    fun openWebPage(linkUrl: String) {
        val f = ViewUtils2.createWebViewFragment("ARG_URL", linkUrl, WebViewFragment)
        // One level deeper than this fragment, so the web view stacks above it.
        f.setFragmentLevel(getFragmentLevel() + 1)
        DMOBaseFragment.showFragment(activity!!.supportFragmentManager, f)
    }

    companion object {
        const val DEFAULT_POSITION = 0
        /**
         * Saved-state keys are kept separate from the argument keys read on first creation.
         */
        private const val ARG_SAVE_IS_FREE_SHIP = "ARG_SAVE_IS_FREE_SHIP"
        private const val ARG_SAVE_IS_CHECK = "ARG_SAVE_IS_CHECK"
        private const val ARG_SAVE_CURRENT_S = "ARG_SAVE_CURRENT_S"
        private const val ARG_SAVE_IS_DEFAULT_DELIVERY = "ARG_SAVE_IS_DEFAULT_DELIVERY"
    }
}

/*
 * Shows the result of a reserve bid, with an optional remote-config banner and a notice shown when
 * app notifications are off. onCreate reads the banner image and link URLs from remote config and
 * tracks the view. onCreateView and onViewCreated inflate the binding, set up the header and wire
 * the click handlers. onActivityCreated runs after that: it reads the arguments, fills the labels
 * through updateView and may show a stamp dialog. One onClick sends each tap, by view id, to the
 * next screen, the push-setting request or a web page.
 */
package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.NotificationManagerCompat
import com.android.volley.Request
import com.android.volley.Response
import com.solleria.app.R
import com.solleria.app.apis.GetCoinSettingPushApi
import com.solleria.app.apis.GsonRequest
import com.solleria.app.common.DMOApplication
import com.solleria.app.common.GlideLoader
import com.solleria.app.customviews.ViewUtils2
import com.solleria.app.databinding.FragmentReserveBidResultBinding
import com.solleria.app.dialog.RequestPermissionNotificationDialogFragment
import com.solleria.app.entities.BiddingPreokuReservResponse
import com.solleria.app.entities.GetCoinSettingPush
import com.solleria.app.utils.StringUtil
import io.repro.android.Repro

@SuppressLint("UseRequireInsteadOfGet")
class ReserveBidResultFragment : DMOBaseFragment(), View.OnClickListener {
    private var _binding: FragmentReserveBidResultBinding? = null
    // Only valid between onCreateView and onDestroyView
    private val binding get() = _binding!!
    /**
     * Defaults to 0 when the argument is absent; the confirm button passes it on as
     * PREOKU_ITEM_ID.
     */
    private var itemId: Int = 0
    private var reserveBidResult: BiddingPreokuReservResponse? = null
    /**
     * An empty string means no banner, and onViewCreated then hides the logo image.
     */
    private var reservedBidCompleteViewImageUrl: String = ""
    private var reservedBidCompleteViewLinkUrl: String = ""

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Arguments are read here rather than in onCreate, after onViewCreated, so updateView can
        // already touch the binding.
        itemId = arguments?.getInt("ARGS_ITEM_ID")  ?: 0
        // If the argument is missing, this stays null, and each field updateView reads through it
        // becomes null.
        reserveBidResult = arguments?.getSerializable("ARG_RESPONSE") as BiddingPreokuReservResponse?
        updateView()

        val ctx = context!!
        // This is checked each time the activity is created, so the notice is hidden once the user
        // has enabled notifications.
        if (! NotificationManagerCompat.from(ctx).areNotificationsEnabled()) { binding.itemSettingNotice.root.visibility = View.VISIBLE
            binding.itemSettingNotice.button.setOnClickListener(this)
        } else { binding.itemSettingNotice.root.visibility = View.GONE }
        // The stamp dialog appears only when a response was passed in.
        reserveBidResult?.let { showStampDialog(it.completeStamp, it.completeDayStamp,
                                                it.getStamp) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rpConf = Repro.getRemoteConfig()
        // asString() may yield null; the elvis operator turns that into an empty string so later
        // emptiness checks see one value.
        reservedBidCompleteViewImageUrl = rpConf.get(getString(R.string.reserved_bid_complete_view_image_url)).asString() ?: ""
        reservedBidCompleteViewLinkUrl = rpConf.get(getString(R.string.reserved_bid_complete_view_link_url)).asString() ?: ""
        // The event records both URLs even when they are empty.
        DMOApplication.instance.trackReproWithProperties(getString(R.string.reserved_bid_complete_view), linkedMapOf(
            getString(R.string.reserved_bid_complete_view_image_url) to reservedBidCompleteViewImageUrl,
            getString(R.string.reserved_bid_complete_view_link_url) to reservedBidCompleteViewLinkUrl))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View {
        _binding = FragmentReserveBidResultBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, any binding access fails on the non-null assertion, so view work must stay
        // between onCreateView and here.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.materialHeader.titleView.text = getString(R.string.page_header_title_reserve_bid_complete)
        binding.materialHeader.backButton.visibility = View.GONE
        binding.materialHeader.subtitleView.visibility = View.GONE
        binding.materialHeader.shareButton.setImageResource(R.mipmap.icon_help)
        binding.materialHeader.shareButton.contentDescription = getString(R.string.reserve_bid_result_help)
        binding.materialHeader.shareButton.setOnClickListener(this)
        binding.confirmButton.setOnClickListener(this)
        binding.contentLayout.setOnClickListener(this)
        // The URLs are set in onCreate, which runs before this. The logo gets a click listener
        // only when both the image URL and the link URL are non-empty. An image with no link is
        // shown but does nothing when tapped.
        if (!StringUtil.isEmpty(reservedBidCompleteViewImageUrl)) { binding.logoImage.visibility = View.VISIBLE
            GlideLoader.loadImage(context, reservedBidCompleteViewImageUrl,
                binding.logoImage)
            if (!StringUtil.isEmpty(reservedBidCompleteViewLinkUrl)) { binding.logoImage.setOnClickListener(this)
            }
        } else { binding.logoImage.visibility = View.GONE }

        DMOApplication.setScreenName("A-07-2-\u4e88\u7d04\u5165\u672d\u5b8c\u4e86")
        DMOApplication.instance.trackRepro(getString(R.string.reserved_bid_complete))
    }

    override fun onClick(v: View) {
        // Taps refused by the inherited isClickAllowed are dropped before any branch runs.
        if (!isClickAllowed()) {
            return
        }
        val id = v.id
        // Branches are tried in order against the view ids, and the first match wins.
        when (id) {
            binding.confirmButton.id -> {
                val args = Bundle()
                args.putInt("PREOKU_ITEM_ID", itemId)
                val fragment = RealTimeBidFragment()
                fragment.arguments = args
                // The next screen is placed one level deeper than this fragment.
                fragment.setFragmentLevel(getFragmentLevel() + 1)
                showFragment(activity!!.supportFragmentManager, fragment)
            }
            binding.itemSettingNotice.button.id -> {

                // A POST goes on the application's Volley queue, and CoinSettingResponseHandler
                // receives both the success and the error callbacks. The permission dialog is
                // shown at once, without waiting for the response.
                showProgressDialog()
                GetCoinSettingPushApi()
                val gson = GsonRequest(
                    Request.Method.POST,
                    "https://www.auction.example/ServiceApi/V2/_getCoinSettingPush",
                    GetCoinSettingPush::class.java,
                    CoinSettingResponseHandler(this) as Response.Listener<GetCoinSettingPush>,
                    CoinSettingResponseHandler(this),
                    "")
                DMOApplication.instance.requestQueue!!.add(gson)
                val dialog = RequestPermissionNotificationDialogFragment()
                val args = Bundle()
                dialog.arguments = args
                dialog.show(activity!!.supportFragmentManager,
                    RequestPermissionNotificationDialogFragment::class.java.name)
            }
            // A tap on the content area opens the same help page as the header help button, with
            // the URL passed through convertDlpoUrl.
            binding.contentLayout.id -> {
                if (id == binding.materialHeader.shareButton.id) {
                    DMOApplication.instance.trackRepro(getString(R.string.reserved_bid_complete_tap_help_button))
                }
                val args = Bundle()
                args.putString("ARG_URL", convertDlpoUrl("https://www.auction.example/_hitprice_top"))
                val fragment = WebViewFragment.newInstance(args)
                showFragment(fragmentManager, fragment)
            }
            binding.materialHeader.shareButton.id -> {
                // Only the header button records the help-tap event before it opens the page.
                DMOApplication.instance.trackRepro(getString(R.string.reserved_bid_complete_tap_help_button))
                val args = Bundle()
                args.putString("ARG_URL", convertDlpoUrl("https://www.auction.example/_hitprice_top"))
                val fragment = WebViewFragment.newInstance(args)
                showFragment(fragmentManager, fragment)
            }
            binding.logoImage.id -> {
                val url = reservedBidCompleteViewLinkUrl
                // The link goes to openExternalUrl first. Only if that returns false and the
                // fragment is still attached does it open in an in-app web view one level deeper.
                if (!openExternalUrl(url) && activity != null) {
                    val fragment = ViewUtils2.createWebViewFragment("ARG_URL", url,
                        WebViewFragment)
                    fragment.setFragmentLevel(getFragmentLevel() + 1)
                    showFragment(activity!!.supportFragmentManager, fragment)
                }

            }

        }
    }

    /**
     * Every value is read through the nullable response, so a missing response gives nulls here
     * instead of an exception.
     */
    private fun updateView() {
        val reserveBidAmount = reserveBidResult?.reserveBidAmount
        val useCoin = reserveBidResult?.useCoin
        val reserveBidDate = reserveBidResult?.reserveBidDate
        val preokuSt = reserveBidResult?.preokuSt
        val realtimeStartDate = reserveBidResult?.realtimeStartDate
        val realtimeEndDate = reserveBidResult?.realtimeEndDate
        binding.textDescription.text = getString(R.string.preoku_note_reserve_bid_complete, reserveBidAmount)
        binding.statusText.text = getString(R.string.use_coin_status, useCoin)
        binding.rightsText.text = reserveBidDate
        // Example: preokuSt 0 shows preparing and 1 shows ongoing. Any other value, null included,
        // falls to finished.
        when (preokuSt) {
            0 -> { binding.value.text = getString(R.string.reserve_bid_preparing)
            }
            1 -> { binding.value.text = getString(R.string.reserve_bid_ongoing)
            }
            else -> {
                binding.value.text = getString(R.string.reserve_bid_finished)
            }
        }
        // The real-time start date is written to amountText and the end date to dateText.
        binding.amountText.text = getString(R.string.realtime_start_date, realtimeStartDate)
        binding.dateText.text = getString(R.string.realtime_end_date, realtimeEndDate)
    }

    companion object
}

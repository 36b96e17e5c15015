/*
 * Fetches the push config with a POST carrying the crumb key, fills fifteen switches from it and
 * then shows the settings container, which stays hidden until that point. The switches list, the
 * checked list in showPushConfig, the title array and the indexes in setStatus all follow the same
 * order, so each switch writes back to the kind it was filled from. Changes go straight into the
 * held PushConfigResponse, and onPause sends it to the server only when its isUpdated flag is set.
 * The companion handlers receive the load result and the load error.
 */
package com.solleria.app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import com.android.volley.Request
import com.solleria.app.R
import com.solleria.app.apis.GsonRequest
import com.solleria.app.common.DMOApplication
import com.solleria.app.databinding.CommonSwitchViewBinding
import com.solleria.app.databinding.FragmentNotificationSettingsBinding
import com.solleria.app.entities.BaseResponse
import com.solleria.app.entities.PushConfigResponse

/**
 * Push notification settings (My Page settings, scheme tab "pushSetting").
 * Loads the user's push config from the server, shows one switch per kind and sends the changed config back.
 */
class NotificationSettingsFragment : DMOBaseFragment(), View.OnClickListener {
    private var _binding: FragmentNotificationSettingsBinding? = null
    /**
     * Throws once onDestroyView has cleared _binding, so it may be used only while the view
     * exists.
     */
    private val binding get() = _binding!!
    /**
     * Set once the config has loaded; until then onPause sends nothing.
     */
    private var pushConfig: PushConfigResponse? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentNotificationSettingsBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.headerBinding.titleText.text = getString(R.string.notification_settings_title)
        binding.headerBinding.topLayout.setOnClickListener(this)
        // Hidden until showPushConfig has filled the switches.
        binding.settingsContainer.visibility = View.GONE
        loadPushConfig()
    }

    override fun onClick(v: View) {
        if (v.id == binding.headerBinding.topLayout.id) {
            removeFragmentFromStack()
        }
    }

    override fun onPause() {
        super.onPause()
        sendPushConfig()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun loadPushConfig() {
        showProgressDialog()
        // A single listener object serves as both the success callback and the error callback.
        val listener = NotificationSettingsListener(this)
        val request = GsonRequest(
            Request.Method.POST, URL_GET_PUSH_CONFIG, PushConfigResponse::class.java,
            listener, listener, "crumb_key=" + DMOApplication.instance.crumbKey
        )
        DMOApplication.enqueueRequest(request)
    }

    /** The switches in the order of the kinds they set. */
    private fun switches(): List<CommonSwitchViewBinding> = listOf(
        binding.switchPush, binding.switchEmail, binding.switchSms, binding.switchMarketing,
        binding.switchSound, binding.switchVibration, binding.switchBadge, binding.switchPreview,
        binding.switchLockScreen, binding.switchAutoUpdate, binding.switchNews, binding.switchEvent,
        binding.switchReminder, binding.switchPromotion, binding.switchWeekly
    )

    private fun showPushConfig(config: PushConfigResponse) {
        pushConfig = config
        val checked = listOf(
            config.isStatusBid, config.isStatusMyBoard, config.isStatusOtherBoard, config.isStatusQuestion,
            config.isStatusExhtAlert, config.isStatusEndAlert, config.isStatusWatch, config.isStatusPriceUpd,
            config.isStatusKeyAlert, config.isStatusTran, config.isStatusWatchAdd, config.isStatusWatchBid,
            config.isStatusPriceDown, config.isStatusBlindAuctionEnd, config.isStatusBlindAuctionAnnounce
        )
        val titles = resources.getStringArray(R.array.notification_settings_kinds)
        // Example: the fourth switch (switchMarketing, index 3) gets title 3 and the value of
        // isStatusQuestion, and toggling it calls setStatusQuestion.
        switches().forEachIndexed { index, switchView ->
            switchView.switchTitle.text = titles[index]
            // The listener is removed before isChecked is set, so filling the switch does not run
            // setStatus; a new listener is attached afterwards.
            switchView.switchButton.setOnCheckedChangeListener(null)
            switchView.switchButton.isChecked = checked[index]
            switchView.switchButton.setOnCheckedChangeListener { _: CompoundButton, isChecked: Boolean ->
                setStatus(config, index, if (isChecked) 1 else 0)
            }
        }
        // the board kinds only exist for users with the board turned on
        if (config.statusBoardFlg != 1) {
            // The switches at index 1 and 2 carry the MyBoard and OtherBoard kinds.
            binding.switchEmail.root.visibility = View.GONE
            binding.switchSms.root.visibility = View.GONE
        }
        // This switch is not in the switches list and is always hidden.
        binding.switchDaily.root.visibility = View.GONE
        binding.settingsContainer.visibility = View.VISIBLE
    }

    /**
     * status is 1 for on and 0 for off; index 14 and any higher index fall to the else branch.
     */
    private fun setStatus(config: PushConfigResponse, index: Int, status: Int) {
        when (index) {
            0 -> config.setStatusBid(status)
            1 -> config.setStatusMyBoard(status)
            2 -> config.setStatusOtherBoard(status)
            3 -> config.setStatusQuestion(status)
            4 -> config.setStatusExhtAlert(status)
            5 -> config.setStatusEndAlert(status)
            6 -> config.setStatusWatch(status)
            7 -> config.setStatusPriceUpd(status)
            8 -> config.setStatusKeyAlert(status)
            9 -> config.setStatusTran(status)
            10 -> config.setStatusWatchAdd(status)
            11 -> config.setStatusWatchBid(status)
            12 -> config.setStatusPriceDown(status)
            13 -> config.setStatusBlindAuctionEnd(status)
            else -> config.setStatusBlindAuctionAnnounce(status)
        }
    }

    /** Sends the config back once something was changed. */
    private fun sendPushConfig() {
        val config = pushConfig ?: return
        if (!config.isUpdated) return
        // The flag is cleared before sending, so a later pause sends again only after a new
        // change.
        config.setUpdated(false)
        // The form-encoded body lists the current value of every kind, not only the changed ones,
        // plus the crumb key.
        val body = "status_bid=" + config.statusBid +
                "&status_my_board_alert=" + config.statusMyBoard +
                "&status_other_board_alert=" + config.statusOtherBoard +
                "&status_question=" + config.statusQuestion +
                "&status_exht_alert=" + config.statusExhtAlert +
                "&status_end_alert=" + config.statusEndAlert +
                "&status_watch=" + config.statusWatch +
                "&status_price_upd=" + config.statusPriceUpd +
                "&status_key_alert=" + config.statusKeyAlert +
                "&status_tran=" + config.statusTran +
                "&status_watch_add=" + config.statusWatchAdd +
                "&status_watch_bid=" + config.statusWatchBid +
                "&status_price_down=" + config.statusPriceDown +
                "&status_blind_auction_end=" + config.statusBlindAuctionEnd +
                "&status_blind_auction_announce=" + config.statusBlindAuctionAnnounce +
                "&crumb_key=" + DMOApplication.instance.crumbKey
        // The reply only goes through showErrorDialogs; the held config is not refreshed from it.
        val request = GsonRequest(
            Request.Method.POST, URL_SET_PUSH_CONFIG, BaseResponse::class.java,
            { response: BaseResponse -> showErrorDialogs(response) }, { error -> onNetworkError(error) }, body
        )
        DMOApplication.enqueueRequest(request)
    }

    companion object {
        private const val URL_GET_PUSH_CONFIG = "https://www.auction.example/ServiceApi/V2/_getPushConfig"
        private const val URL_SET_PUSH_CONFIG = "https://www.auction.example/ServiceApi/V2/_setPushConfig"

        @JvmStatic
        fun onPushConfigLoaded(fragment: NotificationSettingsFragment, response: PushConfigResponse) {
            // The dialog is dismissed before the checks, so it closes even if the fragment has
            // left or its view was destroyed.
            fragment.dismissProgressDialog()
            if (!fragment.isAdded || fragment._binding == null) return
            // When showErrorDialogs returns true, the switches stay unfilled and hidden.
            if (fragment.showErrorDialogs(response)) return
            fragment.showPushConfig(response)
        }

        @JvmStatic
        fun onPushConfigError(fragment: NotificationSettingsFragment) {
            fragment.dismissProgressDialog()
            if (!fragment.isAdded) return
            // Passes null because this handler does not receive the error object itself.
            fragment.onNetworkError(null)
        }
    }
}

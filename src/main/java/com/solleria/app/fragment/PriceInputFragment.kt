/*
 * A full-screen fragment for editing an exhibition's price settings: start price, optional unit
 * price, quantity, auto re-exhibit count, and an end date and hour. It reads and compares against
 * the shared ExhibitionActivity.productRequest. Picker dialogs write their choices back through
 * listener fields, and onCreate re-attaches those listeners after recreation. The back path runs
 * checkAndConfirm, which either closes at once or asks through a dialog. The save path runs
 * validateInputs and then setResultAndReturn, which hands the values to the target fragment.
 * onViewCreated must build listDate and listHour before onActivityCreated, checkAndConfirm or the
 * pickers read them, and remote config values decide whether a switch or tabs drive the unit-price
 * rows.
 */
package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import android.widget.RadioGroup
import android.widget.TextView
import com.solleria.app.R
import com.solleria.app.activities.ExhibitionActivity
import com.solleria.app.common.DMOApplication
import com.solleria.app.common.LoginManager
import com.solleria.app.customviews.AppendingEditText
import com.solleria.app.databinding.FragmentPriceInputBinding
import com.solleria.app.dialog.AlertDialogFragment
import com.solleria.app.dialog.ProductSelectTime
import com.solleria.app.dialog.ProductSelectTransactionDialog
import com.solleria.app.entities.leafs.ProductRequest
import com.solleria.app.entities.leafs.RetryInit
import com.solleria.app.utils.StringUtil
import com.solleria.app.utils.Validator
import com.solleria.app.utils.ViewUtil
import io.repro.android.Repro
import java.util.Calendar

@SuppressLint("UseRequireInsteadOfGet")
class PriceInputFragment : DMOBaseFragment(), View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Five date strings for 3 to 7 days ahead, filled in onViewCreated; a position in this list
     * plus 3 is the period stored in productRequest.
     */
    private lateinit var listDate: ArrayList<String>
    /**
     * Hour labels from the select_hour array; both pickers and the saved-hour lookup index into
     * it.
     */
    private lateinit var listHour: ArrayList<String>

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
     * window, so onSaveInstanceState checks this field first.
     */
    private var _binding: FragmentPriceInputBinding? = null

    private val binding: FragmentPriceInputBinding get() = _binding!!
    private var textDate: String = ""
    private var textHour: String = ""
    /**
     * Hour number parsed from the start of textHour up to the 時 marker; it is compared with
     * productRequest.hour and sent back as ARG_INDEX_HOUR.
     */
    private var indexHour: Int = 0
    /**
     * Holds the opposite of the switch's checked state: true means the unit-price rows are shown,
     * and the value sent back as the choice flag is !isSwitchChecked.
     */
    private var isSwitchChecked: Boolean = true
    /**
     * Cached quantity text that is written to saved state and read back on restore.
     */
    private var priceInputNumOfUnitBody: String = ""
    /**
     * Cached re-exhibit count text, kept in step with titleText by the transaction picker and by
     * saved state.
     */
    private var priceInputAutoReExhibitBody: String = ""
    /**
     * Allowed re-exhibit counts, taken from arguments on first creation and from saved state
     * afterwards; the count picker won't open when this is null or empty.
     */
    private var retryInitList: ArrayList<RetryInit>? = null
    /**
     * These four values come from remote config in onActivityCreated; missing values become empty
     * strings.
     */
    private var meritMessage: String = ""
    private var selectType: String = ""
    private var linkText: String = ""
    private var linkUrl: String = ""

    companion object {
        private const val ALERT_DIALOG_A008_20 = "ALERT_DIALOG_A008_20"
        private const val ARG_SWITCH_IS_CHECKED = "ARG_SWITCH_IS_CHECKED"
        private const val ARG_AUTO_NUMBER = "ARG_AUTO_NUMBER"
        private const val ARG_TEXT_UNIT = "ARG_TEXT_UNIT"
        private const val ARG_TEXT_DATE = "ARG_TEXT_DATE"
        private const val ARG_TEXT_HOUR = "ARG_TEXT_HOUR"

        // Strips commas, keeps at most 7 digits and formats the result
        @JvmStatic
        fun formatPriceText(value: String?): String {
            if (!value.isNullOrEmpty()) {
                var digits = value.replace(",", "")
                // For example, "12,345,678" loses its commas to become "12345678", is cut to
                // "1234567", and is then passed to StringUtil.formatPrice.
                if (digits.length > 7) {
                    digits = digits.substring(0, 7)
                }
                return StringUtil.formatPrice(digits)
            }
            // Null or empty input yields an empty string without calling StringUtil.
            return ""
        }
    }

    override fun isFullScreen() = true.apply {
        this@PriceInputFragment.checkAndConfirm()
    }

    /**
     * Builds the default end time, three days ahead at the current hour, and overwrites textDate,
     * textHour and indexHour as a side effect.
     */
    private fun createDefaultDateTime(): String {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DATE, 3)
        // dateString(3) matches listDate[0], so the default date sits at period 3.
        textDate = StringUtil.dateString(3)
        val hour = calendar[Calendar.HOUR_OF_DAY]
        // Hour 5 uses its own label; any other hour h is shown as h plus the hour label, a tilde,
        // then h+1 plus the hour label.
        val texHour: String = if (hour == 5) {
            getString(R.string.label_00_05)
        } else {
            hour.toString() + getString(R.string.label_hour) + "~" + (hour + 1) + getString(R.string.label_hour)
        }
        textHour = texHour
        // Only the digits before the first 時 are parsed, so a text starting "14時" sets indexHour
        // to 14.
        if (textHour.isNotEmpty() && textHour.indexOf("時") != 0) {
            val s = textHour.substring(0, textHour.indexOf("時"))
            indexHour = s.toInt()
        }
        return "$textDate $textHour"
    }

    private val switchCheckedChangeListener =
        CompoundButton.OnCheckedChangeListener { compoundButton, _ ->
            updateSwitchState(compoundButton.isChecked)
        }

    private fun checkAndConfirm() {
        var changed = false
        // The switch counts as changed when the choice flag sent back (!isSwitchChecked) differs
        // from the request's isChoicePrice.
        if (!isSwitchChecked != ExhibitionActivity.productRequest!!.isChoicePrice) {
            changed = true
        }
        // createDefaultDateTime overwrites the user's date and hour, so they are saved here and
        // restored right after, leaving only the default string for the comparison below.
        val savedDate = textDate
        val savedHour = textHour
        val savedIndexHour = indexHour
        val defaultDateTime = createDefaultDateTime()
        textDate = savedDate
        textHour = savedHour
        indexHour = savedIndexHour
        // Close directly when nothing was entered and the defaults are still shown
        if (ExhibitionActivity.productRequest!!.price == ProductRequest.notChoice
            && !changed && TextUtils.isEmpty(binding.inputEditThree.text)
            && TextUtils.equals(binding.inputEditTwo.text, getString(R.string.label_price_input_num_of_unit_body))
            && TextUtils.isEmpty(binding.inputEditOne.text)
            && TextUtils.equals(binding.countText.text, defaultDateTime)
            && TextUtils.equals(binding.titleText.text, getString(R.string.label_price_input_auto_re_exhibit_body))
        ) {
            removeFragmentFromStack()
            return
        }
        // The YEN suffix and commas are removed before parsing, so "1,500" plus the suffix
        // compares as 1500; an empty field always counts as changed.
        val valueThree = binding.inputEditThree.text.toString().replace(",", "")
            .replace(AppendingEditText.Type.YEN.appendText, "")
        val priceChanged = if (!TextUtils.isEmpty(valueThree)) {
            ExhibitionActivity.productRequest!!.price != valueThree.toInt()
        } else true
        val valueOne = binding.inputEditOne.text.toString().replace(",", "")
            .replace(AppendingEditText.Type.YEN_OPTIONAL.appendText, "")
        val unitPriceChanged = if (!TextUtils.isEmpty(valueOne)) {
            ExhibitionActivity.productRequest!!.unitPrice != valueOne.toInt()
        } else true
        // The period is stored as days from today; the date list starts at day 3
        val timeChanged = if (ExhibitionActivity.productRequest!!.hour == indexHour && ExhibitionActivity.productRequest!!.period == listDate.indexOf(
                textDate
            ) + 3
        ) {
            false
        } else true
        val itemNum = binding.inputEditTwo.text.toString().replace(",", "")
            .replace(AppendingEditText.Type.NUM_OF_UNIT.appendText, "")
        val itemNumChanged = if (!TextUtils.isEmpty(itemNum)) {
            ExhibitionActivity.productRequest!!.itemNum != itemNum.toInt()
        } else true
        // The re-exhibit count is shown with a 回 suffix, which is removed before comparing it with
        // the request.
        val retryInit = binding.titleText.text.toString().replace("回", "")
        val retryInitChanged = if (!TextUtils.isEmpty(retryInit)) {
            ExhibitionActivity.productRequest!!.retryInit != retryInit.toInt()
        } else true
        // When every field matches the request, the screen closes without asking.
        if (!changed && !priceChanged && !unitPriceChanged && !timeChanged && !itemNumChanged && !retryInitChanged) {
            removeFragmentFromStack()
            return
        }
        // The dialog offers three buttons, handled by mOnAlertDialogActionListenerA008_20; its tag
        // lets onCreate reattach the listener after recreation.
        val bundle = Bundle()
        bundle.putString("ARGS_TITLE", resources.getString(R.string.msg_alert_return_exhibit))
        bundle.putString("ARGS_MESSAGE", resources.getString(R.string.msg_confirm_data))
        bundle.putString("ARGS_POSITIVE", resources.getString(R.string.label_continue))
        bundle.putString("ARGS_NEGATIVE", resources.getString(R.string.btn_not_save))
        bundle.putString("ARGS_NEUTRAL", resources.getString(R.string.btn_save))
        val alertDialogFragment = AlertDialogFragment.newInstance(
            bundle,
            mOnAlertDialogActionListenerA008_20
        )
        alertDialogFragment.setTargetFragment(this, 1)
        alertDialogFragment.show(activity!!.supportFragmentManager, ALERT_DIALOG_A008_20)
    }

    /**
     * Returns values to the target fragment: the prices lose only their currency suffix, not their
     * commas, and the quantity and count texts go back exactly as displayed.
     */
    private fun setResultAndReturn() {
        val intent = Intent()
        intent.putExtra(
            "ARG_ED_START",
            binding.inputEditThree.text.toString().replace(AppendingEditText.Type.YEN.appendText, "")
        )
        intent.putExtra(
            "ARG_ED_NOW",
            binding.inputEditOne.text.toString().replace(AppendingEditText.Type.YEN_OPTIONAL.appendText, "")
        )
        intent.putExtra("ARG_TV_NUMBER", binding.inputEditTwo.text.toString())
        intent.putExtra("ARG_TV_AUTO_NUMBER", binding.titleText.text.toString())
        intent.putExtra("ARG_INDEX_HOUR", indexHour)
        // This is the position in listDate (0 to 4), not the period; the receiver must add 3 to
        // get days ahead.
        intent.putExtra("ARG_TEXT_DATE_RESULT", listDate.indexOf(textDate))
        intent.putExtra("ARG_SWITCH_CHOICE", !isSwitchChecked)
        // The target's onActivityResult is called directly with request code 1600, so a missing
        // target fragment throws here.
        targetFragment!!.onActivityResult(1600, Activity.RESULT_OK, intent)
    }

    /**
     * An unchecked switch shows the unit-price, count and divider rows with the auction hint and
     * sets isSwitchChecked to true; a checked switch hides them and sets it to false.
     */
    private fun updateSwitchState(isChecked: Boolean) {
        if (!isChecked) {
            binding.priceLayout.visibility = View.VISIBLE
            binding.countLayout.visibility = View.VISIBLE
            binding.inputLayoutOne.visibility = View.VISIBLE
            binding.dividerLower.visibility = View.VISIBLE
            binding.dividerBottom.visibility = View.VISIBLE
            val fix = resources.getString(R.string.msg_help_text_auction)
            binding.hintText.text = fix
            isSwitchChecked = true
        } else {
            binding.priceLayout.visibility = View.GONE
            binding.countLayout.visibility = View.GONE
            binding.inputLayoutOne.visibility = View.GONE
            binding.dividerLower.visibility = View.GONE
            binding.dividerBottom.visibility = View.GONE
            val kakutei = resources.getString(R.string.msg_price_input_kakutei)
            binding.hintText.text = kakutei
            isSwitchChecked = false
        }
    }

    private val mOnDialogPickerSelectTransactionListener1: ProductSelectTransactionDialog.OnDialogPickerSelectTransactionListener =
        object : ProductSelectTransactionDialog.OnDialogPickerSelectTransactionListener {
            // The picker returns the chosen display text such as a number plus 回; it updates both
            // the cache and the visible label.
            override fun onTransactionSelected(value: String) {
                priceInputAutoReExhibitBody = value
                binding.titleText.text = value
            }
        }

    private val mOnDialogPickerSelectTimeListener: ProductSelectTime.OnDialogPickerSelectTimeListener =
        object : ProductSelectTime.OnDialogPickerSelectTimeListener {
            // The picker returns positions: pickerDate 0 selects the date three days ahead, and
            // pickerHour indexes listHour directly.
            override fun onTimeSelected(pickerDate: Int, pickerHour: Int) {
                textHour = listHour[pickerHour]
                textDate = listDate[pickerDate]
                binding.countText.text =
                    "$textDate $textHour"
                val indexHourSelect = textHour.substring(0, textHour.indexOf("時"))
                indexHour = indexHourSelect.toInt()
            }
        }
    private val mOnAlertDialogActionListenerA008_20: AlertDialogFragment.OnAlertDialogActionListener =
        object : AlertDialogFragment.OnAlertDialogActionListener {
            override fun onDialogDismissed(dialog: AlertDialogFragment) {}
            // Closes without sending any result.
            override fun onPositive(dialog: AlertDialogFragment) {
                removeFragmentFromStack()
            }

            // Only dismisses the dialog and leaves the screen open for more editing.
            override fun onNegative(dialog: AlertDialogFragment) {}

            // Sends the result and closes only when validation passes; otherwise validateInputs
            // shows an error dialog and the screen stays.
            override fun onNeutral(dialog: AlertDialogFragment) {
                if (validateInputs()) {
                    setResultAndReturn()
                    removeFragmentFromStack()
                }
            }
        }

    /**
     * Lays out the remote-config-driven parts: the merit message, either the switch or the tabs,
     * and the help link; dividers start hidden and are switched on case by case.
     */
    private fun updateMeritAndLinkUi(switchIsChecked: Boolean) {
        binding.dividerEnd.visibility = View.GONE
        binding.dividerTop.visibility = View.GONE
        if (meritMessage.isNotEmpty()) {
            binding.labelText.apply {
                visibility = View.VISIBLE
                // Each ¥n sequence in the configured text becomes a line break.
                text = meritMessage.replace("¥n", "\n")
            }
            if (selectType.isEmpty() || selectType == "TOGGLE") {
                binding.dividerEnd.visibility = View.VISIBLE
            }
            binding.dividerTop.visibility = View.VISIBLE
        } else {
            binding.labelText.visibility = View.GONE
        }
        // An empty selectType or "TOGGLE" uses the switch, "TAB" uses the tab row, and any other
        // value changes neither control.
        if (selectType.isNotEmpty() && selectType != "TOGGLE") {
            if (selectType == "TAB") {
                binding.inputLayoutThree.visibility = View.GONE
                binding.bottomLayout.visibility = View.VISIBLE
                binding.dividerTop.visibility = View.VISIBLE
                binding.tabBinding.secondTab.
                text = resources.getString(R.string.label_limit_tab)
                binding.tabBinding.firstTab.text =
                    resources.getString(R.string.label_no_limit_tab)
                // The first tab stands for the checked switch state, matching onCheckedChanged,
                // where first_radio calls updateSwitchState(true).
                if (switchIsChecked) {
                    binding.tabBinding.firstTab.isChecked = true
                } else {
                    binding.tabBinding.secondTab.isChecked = true
                }
            }
        } else {
            binding.inputLayoutThree.visibility = View.VISIBLE
            binding.bottomLayout.visibility = View.GONE
            binding.switchView.switchButton.isChecked = switchIsChecked
            // Setting isChecked fires the switch listener only if the value changes, so
            // updateSwitchState is called directly to apply the rows and isSwitchChecked in every
            // case.
            updateSwitchState(binding.switchView.switchButton.isChecked)
        }
        // The link is shown only when both text and URL are set; dividerMiddle and unitText both
        // open it in onClick.
        if (linkText.isNotEmpty() && linkUrl.isNotEmpty()) {
            binding.dividerMiddle.visibility = View.VISIBLE
            binding.dividerMiddle.setOnClickListener(this)
            binding.unitText.apply {
                visibility = View.VISIBLE
                text = linkText
                setOnClickListener(this@PriceInputFragment)
            }
            if (selectType.isEmpty() || selectType == "TOGGLE") {
                binding.dividerEnd.visibility = View.VISIBLE
            }
            // Runs last, so when a link exists it hides dividerTop even after the merit or tab
            // branches showed it.
            binding.dividerTop.visibility = View.GONE
        } else {
            binding.dividerMiddle.visibility = View.GONE
            binding.unitText.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without an activity, neither the dialog listeners nor retryInitList are restored.
        val activity = activity ?: return
        // Finds picker and alert dialogs that outlived a recreation by the same tags used to show
        // them, and points them at this instance's listeners.
        val pickerTransaction = activity.supportFragmentManager.findFragmentByTag(
            ProductSelectTransactionDialog::class.java.name + 1
        ) as ProductSelectTransactionDialog?
        pickerTransaction?.onDialogPicker = mOnDialogPickerSelectTransactionListener1
        val time =
            activity.supportFragmentManager.findFragmentByTag(ProductSelectTime::class.java.name) as ProductSelectTime?
        time?.onDialogPicker = mOnDialogPickerSelectTimeListener
        val a008_20 =
            activity.supportFragmentManager.findFragmentByTag(ALERT_DIALOG_A008_20) as AlertDialogFragment?
        a008_20?.setOnActionListener(mOnAlertDialogActionListenerA008_20)
        if (savedInstanceState == null) {
            arguments?.let {
                retryInitList = it.getParcelableArrayList("ARG_RETRY_INIT_ARRAY")
            }
        } else {
            retryInitList = savedInstanceState.getParcelableArrayList("ARG_RETRY_INIT_ARRAY")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPriceInputBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun validateInputs(): Boolean {
        // Returns false without any dialog when the fragment is detached.
        if (!isAdded || activity == null) return false
        val valueOne = binding.inputEditOne.text.toString()
            .replace(",", "").replace(AppendingEditText.Type.YEN_OPTIONAL.appendText, "")
        val startNumber = binding.inputEditThree.text.toString()
            .replace(",", "").replace(AppendingEditText.Type.YEN.appendText, "")
        var errorMessage: String? = ""
        // The unit price is checked only while its rows are shown (isSwitchChecked); the start
        // price is always checked.
        if (isSwitchChecked && Validator.isInvalid(valueOne)) {
            errorMessage = resources.getString(R.string.msg_valid_start_price)
        } else if (Validator.isInvalid(startNumber)) {
            errorMessage = resources.getString(R.string.msg_valid_start_price)
        } else {
            if (isSwitchChecked && !TextUtils.isEmpty(valueOne)
                && TextUtils.isDigitsOnly(valueOne) && !TextUtils.isEmpty(startNumber)
                && TextUtils.isDigitsOnly(startNumber)
            ) {
                // A start price above the unit price fails: start 5000 with unit 3000 gives
                // msg_valid_start_price_two.
                if (startNumber.toInt() > valueOne.toInt()) {
                    errorMessage = resources.getString(R.string.msg_valid_start_price_two)
                }
            }
        }
        // Quantity is checked only when the prices passed, so at most one message is shown.
        if (TextUtils.isEmpty(errorMessage)) {
            val valueTwo = binding.inputEditTwo.text.toString()
                .replace(",", "").replace(AppendingEditText.Type.NUM_OF_UNIT.appendText, "")
            if (!TextUtils.isEmpty(valueTwo)) {
                if (Validator.isInvalid(valueTwo)) {
                    errorMessage = resources.getString(R.string.msg_valid_quantity_body)
                } else {
                    // An empty quantity fails, and so does any value above 1000: 1000 passes, 1001
                    // fails.
                    if (TextUtils.isDigitsOnly(valueTwo) && valueTwo
                            .toInt() > 1000
                    ) errorMessage =
                        resources.getString(R.string.msg_valid_quantity_body_two)
                }
            } else {
                errorMessage = resources.getString(R.string.msg_valid_quantity_body)
            }
        }
        // The error dialog has no action listener; the user only dismisses it, and the method
        // reports failure.
        if (!TextUtils.isEmpty(errorMessage)) {
            val activity = activity ?: return false
            val bundle = Bundle()
            bundle.putString(
                "ARGS_TITLE",
                resources.getString(R.string.label_title_dialog_valid_edittext)
            )
            bundle.putString("ARGS_MESSAGE", errorMessage)
            bundle.putString(
                "ARGS_POSITIVE",
                resources.getString(R.string.label_button_ok)
            )
            val dialogFragment = AlertDialogFragment.newInstance(
                bundle, null
            )
            dialogFragment.show(
                activity.supportFragmentManager,
                AlertDialogFragment.tag
            )
            return false
        }
        return true
    }

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        // Remote config values are read on every creation, including restores, because
        // updateMeritAndLinkUi needs them in both branches.
        val firebaseRemoteConfig = Repro.getRemoteConfig()
        meritMessage = firebaseRemoteConfig[getString(R.string.VEHICLE_CHANGE_MESSAGE)].asString() ?: ""
        selectType = firebaseRemoteConfig[getString(R.string.VEHICLE_NORMAL_ELITE)].asString() ?: ""
        linkText = firebaseRemoteConfig[getString(R.string.VEHICLE_TEXT)].asString() ?: ""
        linkUrl = firebaseRemoteConfig[getString(R.string.VEHICLE_URL)].asString() ?: ""
        // Both listeners are attached before updateMeritAndLinkUi sets the switch or tabs in code,
        // so those changes go through updateSwitchState.
        binding.switchView.switchButton.setOnCheckedChangeListener(switchCheckedChangeListener)
        binding.tabBinding.tabGroup.setOnCheckedChangeListener(this)
        // On first creation, defaults are written first and then overwritten by any values already
        // chosen in productRequest.
        if (bundle == null) {
            priceInputAutoReExhibitBody = getString(R.string.label_price_input_auto_re_exhibit_body)
            binding.titleText.text = priceInputAutoReExhibitBody
            priceInputNumOfUnitBody = getString(R.string.label_price_input_num_of_unit_body)
            binding.inputEditTwo.setText(priceInputNumOfUnitBody)
            binding.countText.text = createDefaultDateTime()
            // With no productRequest, only the defaults above are shown and updateMeritAndLinkUi
            // is not called.
            ExhibitionActivity.productRequest?.let { productRequest ->
                updateMeritAndLinkUi(switchIsChecked = productRequest.isChoicePrice)
                if (productRequest.price != ProductRequest.notChoice) {
                    val price = formatPriceText(productRequest.price.toString())
                    binding.inputEditThree.setText(price)
                }
                if (productRequest.unitPrice != ProductRequest.notChoice) {
                    val unitPrice = formatPriceText(productRequest.unitPrice.toString())
                    binding.inputEditOne.setText(unitPrice)
                }
                if (productRequest.itemNum != ProductRequest.notChoice) {
                    priceInputNumOfUnitBody = productRequest.itemNum.toString() + "個"
                    val itemNum = productRequest.itemNum.toString()
                    binding.inputEditTwo.setText(itemNum)
                } else {
                    priceInputNumOfUnitBody = getString(R.string.label_price_input_num_of_unit_body)
                    binding.inputEditTwo.setText(priceInputNumOfUnitBody)
                }
                if (productRequest.retryInit != ProductRequest.notChoice) {
                    priceInputAutoReExhibitBody = productRequest.retryInit.toString() + "回"
                    binding.titleText.text = priceInputAutoReExhibitBody
                } else {
                    val userId = LoginManager.getUserId()
                    // Without a request value, the count falls back to a per-user preference keyed
                    // by user id, or 3 if none is stored.
                    priceInputAutoReExhibitBody = DMOApplication.instance.sharePreferenceHelper!!.getInt(
                        "KEY_RETRY_INIT_" + userId, 3
                    ).toString() + "回"
                    binding.titleText.text = priceInputAutoReExhibitBody
                }
                if (productRequest.hour != ProductRequest.notChoice && productRequest.period != ProductRequest.notChoice) {
                    // Converts the stored hour into a listHour position: hours above 5 shift down
                    // by one, so hour 8 maps to index 7 while hour 3 stays at 3.
                    var index =
                        if (productRequest.hour > 5) productRequest.hour - 1 else productRequest.hour
                    textHour = listHour[index]
                    // period is days from today, as produced by dateString.
                    textDate = StringUtil.dateString(productRequest.period)
                    binding.countText.text = "$textDate $textHour"
                    val s = textHour.substring(0, textHour.indexOf("時"))
                    indexHour = s.toInt()
                } else {
                    binding.countText.text = createDefaultDateTime()
                }
            }
        } else {
            // Restore path: the strings written by onSaveInstanceState are read with !!, so they
            // must always be saved together.
            textHour = bundle.getString(ARG_TEXT_HOUR)!!
            textDate = bundle.getString(ARG_TEXT_DATE)!!
            binding.countText.text = "$textDate $textHour"
            val s = textHour.substring(0, textHour.indexOf("時"))
            indexHour = s.toInt()
            priceInputNumOfUnitBody = bundle.getString(ARG_TEXT_UNIT)!!
            binding.inputEditTwo.setText(priceInputNumOfUnitBody)
            priceInputAutoReExhibitBody = bundle.getString(ARG_AUTO_NUMBER)!!
            binding.titleText.text = priceInputAutoReExhibitBody
            isSwitchChecked = bundle.getBoolean(ARG_SWITCH_IS_CHECKED)
            // The switch is set to the opposite of the restored flag; updateSwitchState then
            // recomputes the same isSwitchChecked, so a saved false gives a checked switch and
            // false again.
            updateMeritAndLinkUi(switchIsChecked = !isSwitchChecked)
        }
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard from all three inputs so it doesn't stay open over the next screen.
        val imm =
            activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm?.hideSoftInputFromWindow(binding.inputEditThree.windowToken, 0)
        imm?.hideSoftInputFromWindow(binding.inputEditOne.windowToken, 0)
        imm?.hideSoftInputFromWindow(binding.inputEditTwo.windowToken, 0)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(ARG_TEXT_DATE, textDate)
        outState.putString(ARG_TEXT_HOUR, textHour)
        // The view may already be destroyed here, in which case the last cached texts are saved
        // instead.
        if (_binding != null) {
            priceInputNumOfUnitBody = binding.inputEditTwo.text.toString()
            priceInputAutoReExhibitBody = binding.titleText.text.toString()
        }
        outState.putString(ARG_TEXT_UNIT, priceInputNumOfUnitBody)
        outState.putString(ARG_AUTO_NUMBER, priceInputAutoReExhibitBody)
        outState.putBoolean(ARG_SWITCH_IS_CHECKED, isSwitchChecked)
        // The retry list is saved so onCreate can restore it, since picker input depends on it.
        outState.putParcelableArrayList("ARG_RETRY_INIT_ARRAY", retryInitList)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.header.titleView.text = getString(R.string.msg_price_input_kakutei)
        ViewUtil.expandTouchArea(binding.header.backButton, 50)
        ViewUtil.expandTouchArea(binding.header.subtitleView, 50)
        // A positive mtBody hides the quantity row.
        if (ExhibitionActivity.productRequest!!.mtBody > 0) {
            binding.inputLayoutTwo.visibility = View.GONE
        }
        binding.header.backButton.setOnClickListener(this)
        binding.header.subtitleView.setOnClickListener(this)
        binding.priceLayout.setOnClickListener(this)
        binding.countLayout.setOnClickListener(this)
        // Hides the keyboard on any touch in the scroll area; returning false lets the scroll
        // still handle the touch.
        binding.scrollContent.setOnTouchListener { _, _ ->
            val imm = ViewUtil.getInputMethodManager(activity)
            imm?.hideSoftInputFromWindow(binding.inputEditOne.windowToken, 0)
            imm?.hideSoftInputFromWindow(binding.inputEditTwo.windowToken, 0)
            imm?.hideSoftInputFromWindow(binding.inputEditThree.windowToken, 0)
            false
        }
        // Hides the keyboard on any editor action and returns false so the default action still
        // runs.
        val actionHandler = TextView.OnEditorActionListener { textView, _, _ ->
            val imm = ViewUtil.getInputMethodManager(activity)
            imm?.hideSoftInputFromWindow(textView.windowToken, 0)
            false
        }
        binding.inputEditOne.setOnEditorActionListener(actionHandler)
        binding.inputEditThree.setOnEditorActionListener(actionHandler)
        binding.inputEditTwo.setOnEditorActionListener(actionHandler)
        // Gives five entries for 3 to 7 days ahead; position + 3 is the period used by
        // checkAndConfirm.
        listDate = ArrayList()
        for (i in 3..7)
            listDate.add(StringUtil.dateString(i))
        listHour = ArrayList(listOf(*resources.getStringArray(R.array.select_hour)))
        DMOApplication.setScreenName("A-03-12-価格入力画面")
    }

    /**
     * Tab selections feed updateSwitchState just as the switch does, so the first tab hides the
     * unit-price rows.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            R.id.first_radio -> {
                updateSwitchState(true)
            }
            R.id.second_radio -> {
                updateSwitchState(false)
            }
        }
    }

    override fun onClick(view: View) {
        // Each click first passes the base class isClickAllowed check; when it refuses, the click
        // does nothing.
        if (!isClickAllowed()) return
        if (view.id == binding.priceLayout.id) {
            val fm = fragmentManager ?: return
            // With no allowed counts, the re-exhibit picker doesn't open.
            if (retryInitList.isNullOrEmpty()) return
            val texts = ArrayList<String>()
            for (retryInit in retryInitList!!) {
                texts.add(retryInit.retryInit.toString() + "回")
            }
            val bundle = Bundle()
            bundle.putSerializable(
                "ARG_DATA",
                texts
            )
            // The current label is passed as ARG_INDEX, presumably for the picker to preselect the
            // matching "回" entry.
            val index = binding.titleText.text.toString()
            bundle.putString("ARG_INDEX", index)
            val transactionPicker =
                ProductSelectTransactionDialog()
            transactionPicker.arguments = bundle
            transactionPicker.onDialogPicker = mOnDialogPickerSelectTransactionListener1
            transactionPicker.show(
                fm,
                ProductSelectTransactionDialog::class.java.name + 1
            )
        } else if (view.id == binding.countLayout.id) {
            val fm = fragmentManager ?: return
            val bundle = Bundle()
            bundle.putSerializable(
                "ARG_DATA_DATE",
                this@PriceInputFragment.listDate
            )
            bundle.putSerializable(
                "ARG_DATA_HOUR",
                this@PriceInputFragment.listHour
            )
            // The current date and hour texts are passed, presumably for the time picker to
            // preselect them.
            bundle.putString("ARG_INDEX_DATE", textDate)
            bundle.putString("ARG_INDEX_HOUR", textHour)
            val timePicker = ProductSelectTime()
            timePicker.arguments = bundle
            timePicker.onDialogPicker = mOnDialogPickerSelectTimeListener
            timePicker.show(fm, ProductSelectTime::class.java.name)
        } else if (view.id == binding.header.backButton.id) {
            // Back goes through the same change check as the full-screen path.
            checkAndConfirm()
        } else if (view.id == binding.header.subtitleView.id) {
            // The header subtitle saves directly: validate, send the result, then close.
            if (validateInputs()) {
                setResultAndReturn()
                removeFragmentFromStack()
            }
        } else if (view.id == binding.dividerMiddle.id || view.id == binding.unitText.id) {
            val webViewBundle = Bundle()
            webViewBundle.putString("ARG_URL", linkUrl)
            val webViewNews = WebViewFragment()
            webViewNews.arguments = webViewBundle
            // The web view is opened one fragment level deeper than this screen.
            webViewNews.setFragmentLevel(getFragmentLevel() + 1)
            showFragment(activity!!.supportFragmentManager, webViewNews)
        }
    }
}

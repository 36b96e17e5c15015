/*
 * Registers a new member from an email address, a password, a birth date and a sex, then chains
 * the server calls that finish setting up the account. The form enables submit only when all four
 * are filled, and submit checks the password length and email format before posting _registUser.
 * Each companion handler continues the chain only if the fragment is still attached and the answer
 * has no errors: sign-up logs in with the same credentials, login registers the device, and device
 * registration asks for the paid-member details. The chain ends in the completion dialog. The
 * birth date is the only form value kept in saved state; the free period and issued points from
 * the sign-up answer are held for the dialog.
 */
package com.solleria.app.fragment

import android.app.Activity
import android.app.DatePickerDialog
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.solleria.app.R
import com.solleria.app.apis.CanKakinAndroidApi
import com.solleria.app.apis.GsonRequest
import com.solleria.app.apis.LoginApi
import com.solleria.app.apis.RegistDeviceInfoApi
import com.solleria.app.apis.SignUpApi
import com.solleria.app.common.DMOApplication
import com.solleria.app.common.LoginManager
import com.solleria.app.databinding.FragmentSignUpBinding
import com.solleria.app.dialog.RegistrationCompleteDialogFragment
import com.solleria.app.entities.BaseResponse
import com.solleria.app.entities.LoginResponse
import com.solleria.app.entities.PaidDetailResponse
import com.solleria.app.entities.RegistDeviceInfoResponse
import com.solleria.app.entities.SignUpResponse
import com.solleria.app.utils.Validator
import java.util.Calendar

/**
 * メールアドレスでの新規会員登録。
 * _registUser で登録 → _login でログイン → RegistDeviceInfoApi で端末情報を登録 → _canKakinAndroid で有料会員の案内を取得 → RegistrationCompleteDialogFragment。
 */
class SignUpFragment : DMOBaseFragment(), View.OnClickListener {

    /**
     * Null outside the view's lifetime; the binding getter throws then, so late callbacks read
     * _binding or first check isAdded.
     */
    private var _binding: FragmentSignUpBinding? = null
    val binding: FragmentSignUpBinding
        get() = _binding!!

    /**
     * 0 means no date chosen yet, and the month is 1-based.
     */
    private var birthYear = 0
    private var birthMonth = 0
    private var birthDay = 0
    /**
     * Copied from the sign-up answer and passed on to the completion dialog.
     */
    private var freePeriod = 0
    private var issuePt = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSignUpBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.header.containerLayout.setOnClickListener(this)
        binding.selectorContainer.setOnClickListener(this)
        binding.submitButton.setOnClickListener(this)
        binding.primaryInput.onFocusChangeListener = SignUpFocusListener(this, 0)
        binding.primaryInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateSubmitButtonState()
            }
        })
        binding.secondaryInput.onFocusChangeListener = SignUpFocusListener(this, 1)
        binding.secondaryInput.addTextChangedListener(SignUpFragmentSetListenerClosure2(this))
        binding.checkBox.setOnCheckedChangeListener { _, isChecked ->
            binding.secondaryInput.inputType = InputType.TYPE_CLASS_TEXT or
                    if (isChecked) InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD else InputType.TYPE_TEXT_VARIATION_PASSWORD
            // Moves the cursor back to the end of the text after the input type changes.
            binding.secondaryInput.setSelection(binding.secondaryInput.text.length)
        }
        binding.radioGroup.setOnCheckedChangeListener { _, _ -> updateSubmitButtonState() }
        // Only the birth date is restored here; a saved year of 0 leaves the labels empty.
        if (savedInstanceState != null) {
            setBirthDate(
                savedInstanceState.getInt("EXTRA_BIRTH_YEAR"),
                savedInstanceState.getInt("EXTRA_BIRTH_MONTH"),
                savedInstanceState.getInt("EXTRA_BIRTH_DAY")
            )
        }
        // Sets the initial enabled state, off for an empty form.
        updateSubmitButtonState()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("EXTRA_BIRTH_YEAR", birthYear)
        outState.putInt("EXTRA_BIRTH_MONTH", birthMonth)
        outState.putInt("EXTRA_BIRTH_DAY", birthDay)
    }

    override fun onClick(v: View) {
        if (!isClickAllowed() || activity == null) return
        when (v.id) {
            binding.header.containerLayout.id -> activity!!.finish()
            binding.selectorContainer.id -> {
                val calendar = Calendar.getInstance()
                DatePickerDialog(
                    requireContext(),
                    { _, year, month, day -> setBirthDate(year, month + 1, day) },
                    if (birthYear > 0) birthYear else calendar.get(Calendar.YEAR) - 20,
                    if (birthMonth > 0) birthMonth - 1 else 0,
                    if (birthDay > 0) birthDay else 1
                ).show()
            }
            binding.submitButton.id -> submit()
        }
    }

    fun setBirthDate(year: Int, month: Int, day: Int) {
        birthYear = year
        birthMonth = month
        birthDay = day
        // The labels change only for a real year, so restoring an empty state leaves them blank.
        if (year > 0) {
            binding.firstValueText.text = year.toString()
            binding.secondValueText.text = month.toString()
            binding.thirdValueText.text = day.toString()
        }
        updateSubmitButtonState()
    }

    /** 選択中の性別 (ラジオボタンの並び順, 未選択は -1) */
    fun selectedSex(): Int {
        val group = binding.radioGroup
        // Returns -1 when no button is checked; otherwise it returns the child index, which counts
        // every child of the group.
        val checked = group.findViewById<View>(group.checkedRadioButtonId) ?: return -1
        return group.indexOfChild(checked)
    }

    fun updateSubmitButtonState() {
        val binding = _binding ?: return
        binding.submitButton.isEnabled = !TextUtils.isEmpty(binding.primaryInput.text.toString())
                && !TextUtils.isEmpty(binding.secondaryInput.text.toString())
                && birthYear > 0 && selectedSex() >= 0
    }

    fun submit() {
        val mail = binding.primaryInput.text.toString().trim()
        val password = binding.secondaryInput.text.toString()
        var errorStr = ""
        // Valid passwords are 6 to 16 characters long.
        if (password.length < 6 || password.length > 16) {
            errorStr = getString(R.string.authentication_screen_error_wrong_password_length)
        }
        // Checked after the password, so it overwrites that message; only one error is shown, with
        // the email error winning.
        if (!Validator.isValidEmail(mail)) {
            errorStr = getString(R.string.authentication_screen_error_wrong_email)
        }
        if (!TextUtils.isEmpty(errorStr)) {
            showSimpleAlertDialog(null, errorStr, getString(R.string.confirm_yes))
            return
        }
        // The mail-receiving choice comes from the fragment arguments, and defaults to 0 when
        // absent.
        val receiveMail = arguments?.getInt("ARGS_RECEIVE_EMAIL", 0) ?: 0
        val params = SignUpApi.buildSignUpParams(
            "mail", mail, password, birthYear, birthMonth, birthDay, selectedSex(), receiveMail, null, null, ""
        )
        // Shown before the request is queued; each handler in the chain dismisses it when it shows
        // an error or the final dialog.
        showProgressDialog()
        val request = GsonRequest(
            Request.Method.POST, URL_REGIST_USER, SignUpResponse::class.java,
            Response.Listener<SignUpResponse> { response -> handleSignUpResponse(this, mail, password, response) },
            SignUpCallback(this, 0), params
        )
        DMOApplication.enqueueRequest(request)
    }

    /** 登録・ログイン・端末登録の各応答に含まれるエラーをまとめて表示する。エラーがあれば true */
    fun showResponseErrors(response: BaseResponse): Boolean {
        val errors = response.error_list
        // A missing or empty list counts as success and leaves the progress dialog up for the next
        // step.
        if (errors.isNullOrEmpty()) return false
        dismissProgressDialog()
        showSimpleAlertDialog(
            getString(R.string.message_dialog_notice_title),
            errors.joinToString("\n") { it.errorMessage ?: "" },
            getString(R.string.confirm_yes)
        )
        return true
    }

    fun showRegistrationComplete(paidDetail: PaidDetailResponse?) {
        dismissProgressDialog()
        val activity = activity ?: return
        val args = Bundle()
        args.putInt("ARGS_REGIST_COMPLETE_FREE_PERIOD", freePeriod)
        args.putInt("ARGS_REGIST_COMPLETE_ISSUE_POINT", issuePt)
        // Without paid details, as on the error path, the dialog gets no pay keys.
        if (paidDetail != null) {
            args.putInt("ARGS_REGIST_COMPLETE_ANDROID_PAY_FREE", paidDetail.isAndroidPayFree)
            args.putInt("ARGS_REGIST_COMPLETE_AU_PRICE", paidDetail.APPAPI_ANDROID_AMOUNT)
        }
        args.putBoolean("ARGS_REGIST_COMPLETE_STAY", arguments?.getBoolean("ARG_JUST_STAY", false) ?: false)
        // RESULT_OK is set before the dialog opens, so the calling screen sees success even if the
        // user leaves from the dialog.
        activity.setResult(Activity.RESULT_OK)
        val dialog = RegistrationCompleteDialogFragment()
        dialog.arguments = args
        dialog.show(activity.supportFragmentManager, RegistrationCompleteDialogFragment::class.java.name)
    }

    companion object {
        const val URL_REGIST_USER = "https://www.auction.example/ServiceApi/V2/_registUser"

        @JvmStatic
        fun handleSignUpResponse(fragment: SignUpFragment, mail: String, password: String, response: SignUpResponse?) {
            // A late answer for a detached fragment, or a null answer, stops the chain.
            if (!fragment.isAdded || fragment.activity == null || response == null) return
            // Maintenance mode is checked before the error list and ends the chain with the
            // maintenance dialog.
            if (response.MAINTAIN_FLAG == 1) {
                fragment.dismissProgressDialog()
                fragment.showMaintenanceDialog(response)
                return
            }
            if (fragment.showResponseErrors(response)) return
            fragment.freePeriod = response.freePeriod
            fragment.issuePt = response.issuePt
            // Logs in with the same mail and password that were just registered.
            LoginApi.requestLogin(
                LoginApi.buildLoginParams(mail, password, "mail"),
                Response.Listener<LoginResponse> { login -> handleLoginResponse(fragment, login) },
                SignUpCallback(fragment, 0)
            )
        }

        @JvmStatic
        fun handleLoginResponse(fragment: SignUpFragment, response: LoginResponse?) {
            if (!fragment.isAdded || fragment.activity == null || response == null) return
            if (fragment.showResponseErrors(response)) return
            // Cookies are synced before the device call, which then sends the crumb key and
            // Android id.
            LoginManager.syncCookies()
            val body = RegistDeviceInfoApi.buildRequestBody(
                DMOApplication.instance.crumbKey,
                DMOApplication.instance.encodedAndroidId,
                LoginManager.updateReproSend(response.sendRepro)
            )
            RegistDeviceInfoApi.registDeviceInfo(
                body,
                Response.Listener<RegistDeviceInfoResponse> { CanKakinAndroidApi.request(SignUpCallback(fragment, 1), SignUpCallback(fragment, 2)) },
                SignUpCallback(fragment, 2)
            )
        }

        @JvmStatic
        fun handlePaidDetailResponse(fragment: SignUpFragment, response: PaidDetailResponse?) {
            if (!fragment.isAdded || fragment.activity == null) return
            // A null answer skips the error check and still shows the completion dialog without
            // paid details.
            if (response != null && fragment.showResponseErrors(response)) return
            fragment.showRegistrationComplete(response)
        }

        /** 端末登録の失敗は登録そのものを妨げない: 通信エラーを示したうえで完了画面へ進む */
        @JvmStatic
        fun handleVolleyError(fragment: SignUpFragment, error: VolleyError?) {
            if (!fragment.isAdded || fragment.activity == null) return
            // The network error is shown first, then the completion dialog opens without paid
            // details.
            fragment.onNetworkError(error)
            fragment.showRegistrationComplete(null)
        }

        @JvmStatic
        fun onUsernameFocusChanged(fragment: SignUpFragment, v: View, hasFocus: Boolean) {
            val binding = fragment._binding ?: return
            // The underline is highlighted while the field has focus.
            binding.primaryInputLine.isSelected = hasFocus
            if (!hasFocus) {
                val mail = (v as EditText).text.toString().trim()
                // On leaving the field, the hint appears only for non-empty text that fails the
                // email check.
                binding.firstLabel.visibility =
                    if (mail.isEmpty() || Validator.isValidEmail(mail)) View.GONE else View.VISIBLE
            }
        }

        @JvmStatic
        fun onPasswordFocusChanged(fragment: SignUpFragment, v: View, hasFocus: Boolean) {
            val binding = fragment._binding ?: return
            binding.secondaryInputLine.isSelected = hasFocus
            if (!hasFocus) {
                val length = (v as EditText).text.length
                binding.secondLabel.visibility =
                    if (length == 0 || length in 6..16) View.GONE else View.VISIBLE
            }
        }
    }
}

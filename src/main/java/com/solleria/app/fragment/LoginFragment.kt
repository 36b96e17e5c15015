/*
 * Runs the login screen: the e-mail/password form is checked locally and sent through LoginApi,
 * Google sign-in and the Facebook login button return through onActivityResult, and the Apple
 * option first fetches its configuration and then opens the Apple authorization page in
 * WebViewActivity. Mail and Google logins go through performLogin to handleLoginResponse, which
 * handles maintenance, turns server error codes into dialogs and, on success, either loads user
 * data or reports straight to the OnLoginExitListener before registering device info. The host
 * activity becomes that listener in onAttach and is released in onDetach, while the view binding
 * exists only between onCreateView and onDestroyView, so most callbacks check isAdded and activity
 * first. Error dialogs carry tagged listeners that onCreate re-attaches after the fragment is
 * recreated.
 */
package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.KeyListener
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import com.android.volley.Response
import com.facebook.CallbackManager
import com.google.android.gms.auth.api.Auth
import com.solleria.app.R
import com.solleria.app.activities.DMOBaseActivity
import com.solleria.app.activities.LoginActivity
import com.solleria.app.activities.WebViewActivity
import com.solleria.app.apis.GetAppleIdConfApi
import com.solleria.app.apis.GsonRequest
import com.solleria.app.apis.LoginApi
import com.solleria.app.apis.RegistDeviceInfoApi
import com.solleria.app.common.AuIdHelper
import com.solleria.app.common.DMOApplication
import com.solleria.app.common.DMOSharedPreferenceHelper
import com.solleria.app.common.LoginManager
import com.solleria.app.customviews.ViewUtils2.createWebViewFragment
import com.solleria.app.databinding.FragmentLoginBinding
import com.solleria.app.dialog.AlertDialogFragment
import com.solleria.app.entities.Error
import com.solleria.app.entities.GetAppleIDConfResponse
import com.solleria.app.entities.LoginResponse
import com.solleria.app.utils.InputFilterUtil
import com.solleria.app.utils.Validator
import com.solleria.app.utils.ViewUtil
import io.repro.android.Repro
import java.io.UnsupportedEncodingException

/**
 * One instance handles clicks for every button, checked-state changes of the show-password toggle
 * and text changes of the username field.
 */
@SuppressLint("UseRequireInsteadOfGet")
class LoginFragment : DMOBaseFragment(), View.OnClickListener, CompoundButton.OnCheckedChangeListener, TextWatcher {

	/**
	 * Read from arguments in onAttach, defaulting to 1, and passed to AuIdHelper.buildAuIdUrl when
	 * the divider is tapped.
	 */
	private var auId: Int = 0
	private var searchCondition: String? = null
	/**
	 * Set only when the host activity implements the interface, so every call site null-checks it.
	 */
	internal var onLoginExitListener: OnLoginExitListener? = null
	/**
	 * When true, onResume skips the session-cookie check, and the value is forwarded to the web
	 * view opened from the divider.
	 */
	private var isLoginExpire: Boolean = false
	/**
	 * Non-null only from onCreateView until onDestroyView; the many `!!` uses throw if reached
	 * outside that window.
	 */
	private var _binding: FragmentLoginBinding? = null

	/**
	 * Created in onViewCreated, which runs before onActivityCreated registers the Facebook
	 * callback on it; onActivityResult forwards every result to it.
	 */
	private var callbackManager: CallbackManager? = null

	private var keyListener: KeyListener? = null
	private var isChoseOther: Boolean = false
	/**
	 * Holds the last non-empty length seen by beforeTextChanged on the username field.
	 */
	private var previousLength: Int = 0
	/**
	 * Restored from the EXTRA_DIALOG flag, which onSaveInstanceState always writes as true, so it
	 * is true after any recreation.
	 */
	private var onConfigChanged: Boolean = false

	/**
	 * Listener for the dialog tagged EXTRA_TAG_ERROR_FB_GP; its negative button asks the host to
	 * retry the login.
	 */
	private val alertErrorFbOrGp = object : AlertDialogFragment.OnAlertDialogActionListener {
		override fun onPositive(dialog: AlertDialogFragment) {}
		override fun onNegative(dialog: AlertDialogFragment) {
			if (isAdded && activity != null && onLoginExitListener != null) {
				onLoginExitListener!!.onLoginRetry()
			}
		}

		override fun onNeutral(dialog: AlertDialogFragment) {}
		override fun onDialogDismissed(dialog: AlertDialogFragment) {}
	}

	/**
	 * Listener for the dialog tagged EXTRA_TAG_ERROR_6; its negative button cancels the login.
	 */
	private val alertError6 = object : AlertDialogFragment.OnAlertDialogActionListener {
		override fun onPositive(dialog: AlertDialogFragment) {}
		override fun onNegative(dialog: AlertDialogFragment) {
			if (isAdded && activity != null && onLoginExitListener != null) {
				onLoginExitListener!!.onLoginCancel()
			}
		}

		override fun onNeutral(dialog: AlertDialogFragment) {}
		override fun onDialogDismissed(dialog: AlertDialogFragment) {}
	}

	/**
	 * Listener for the dialog tagged EXTRA_TAG_ERROR_RE_MAIL; its negative button opens a fixed
	 * page in a web view.
	 */
	private val alertErrorReMail = object : AlertDialogFragment.OnAlertDialogActionListener {
		override fun onPositive(dialog: AlertDialogFragment) {}
		override fun onNegative(dialog: AlertDialogFragment) {
			if (isAdded && activity != null) {
				var fragment: WebViewFragment?
				try {
					val args = Bundle()
					args.putString("ARG_URL", "https://www.marketplace.example/")
					fragment = WebViewFragment.newInstance(args)
				} catch (e: Exception) {
					e.printStackTrace()
					fragment = null
				}

				// The web view is stacked one level deeper than this fragment.
				fragment!!.setFragmentLevel(getFragmentLevel() + 1)
				showFragment(fragmentManager, fragment)
			}
		}

		override fun onNeutral(dialog: AlertDialogFragment) {}
		override fun onDialogDismissed(dialog: AlertDialogFragment) {}
	}

	/**
	 * Returns true in every case, so the back press is always consumed here; only a LoginActivity
	 * host is told to cancel.
	 */
	override fun onBackPressed(): Boolean {
		if (isAdded && activity != null) {
			if (activity is LoginActivity && onLoginExitListener != null) {
				onLoginExitListener!!.onLoginCancel()
			}
		}
		return true
	}

	// Re-attaches the action listener to an error dialog restored after recreation
	fun restoreErrorDialogListener(tag: String) {
		// Looks the dialog up by the same "tag_suffix" form showErrorDialog uses; an unknown
		// suffix or a missing dialog leaves everything unchanged.
		val fm = activity!!.supportFragmentManager
		val fragment = fm.findFragmentByTag(AlertDialogFragment.tag + "_" + tag) as AlertDialogFragment?
		if (fragment != null) {
			when (tag) {
				"EXTRA_TAG_ERROR_FB_GP" -> fragment.setOnActionListener(alertErrorFbOrGp)
				"EXTRA_TAG_ERROR_6" -> fragment.setOnActionListener(alertError6)
				"EXTRA_TAG_ERROR_RE_MAIL" -> fragment.setOnActionListener(alertErrorReMail)
			}
		}
	}

	/**
	 * Receives the push-registration result that loadUserData starts. On success the inbox count
	 * is the sum of the two notice counts, for example 3 + 2 gives 5; on failure the host still
	 * gets onLoginSuccess, with 0 and no error.
	 */
	override fun onLoginResponse(response: LoginResponse?, isLogin: Boolean) {
		if (isAdded && activity != null) {
			if (isLogin && response != null) {
				if (onLoginExitListener != null)
					onLoginExitListener!!.onLoginSuccess(
						response.NOTICE_NUM + response.NOTICE_RECEIVE_NUM,
						mergeErrorMessages(response)
					)
			} else {
				if (onLoginExitListener != null) {
					onLoginExitListener!!.onLoginSuccess(0, null)
				}
			}
		}
	}

	/**
	 * The dialog is shown under AlertDialogFragment.tag plus "_" plus the given tag, which is the
	 * name restoreErrorDialogListener later searches for.
	 */
	fun showErrorDialog(listener: AlertDialogFragment.OnAlertDialogActionListener?, tag: String, message: String?, positive: String) {
		val title = getString(R.string.message_dialog_notice_title)
		val args = Bundle()
		args.putString("ARGS_TITLE", title)
		args.putString("ARGS_MESSAGE", message)
		args.putString("ARGS_POSITIVE", positive)
		val fragment = AlertDialogFragment.newInstance(args, listener)
		fragment.setTargetFragment(this, 1)
		fragment.show(activity!!.supportFragmentManager, AlertDialogFragment.tag + "_" + tag)
	}

	/**
	 * Does nothing unless the host is a DMOBaseActivity with a Google API client; request code
	 * 1005 is the one onActivityResult matches.
	 */
	fun startGoogleSignIn() {
		if (activity != null && activity is DMOBaseActivity) {
			if ((activity as DMOBaseActivity).googleApiClient != null) {
				val client = (activity as DMOBaseActivity).googleApiClient!!
				startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(client), 1005, null)
			}
		}
	}

	/**
	 * Restores typed text from saved state and wires listeners; it relies on onViewCreated having
	 * already created callbackManager.
	 */
	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		if (savedInstanceState != null) {
			if (!TextUtils.isEmpty(savedInstanceState.getString(EXTRA_USERNAME))) {
				_binding!!.userName.setText(savedInstanceState.getString(EXTRA_USERNAME))
			}
			val password = savedInstanceState.getString(EXTRA_PASSWORD)
			_binding!!.tvPassword.setText(password)
			onConfigChanged = savedInstanceState.getBoolean("EXTRA_DIALOG", false)
		}
		_binding!!.btnLogin.setOnClickListener(this)
		_binding!!.rember.setOnCheckedChangeListener(this)
		_binding!!.userName.addTextChangedListener(this)
		// The permission array is spread into varargs, asking for public_profile and email.
		_binding!!.btnFacebook.setPermissions(*FACEBOOK_PERMISSIONS)
		_binding!!.btnFacebook.registerCallback(callbackManager!!, LoginFragmentSetListenerClosure(this))
		_binding!!.tvPassword.addTextChangedListener(LoginFragmentSetListenerClosure2(this))
		// Sets the login button from any restored text, since restoring text before the watchers
		// were attached did not trigger them.
		updateLoginButtonState()
		if (activity != null && activity is DMOBaseActivity) {
			if ((activity as DMOBaseActivity).googleSignInOptions != null) {
				_binding!!.btnGoogleSign.setSize(0)
				val options = (activity as DMOBaseActivity).googleSignInOptions!!
				_binding!!.btnGoogleSign.setScopes(options.scopeArray)
			}
		}
	}

	/**
	 * Facebook always gets the result first. Google (1005) needs non-null data, and Apple (1006)
	 * shows a failure message only when resultCode is 1.
	 */
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		if (callbackManager != null) {
			callbackManager!!.onActivityResult(requestCode, resultCode, data)
		}
		// Google sign-in result
		if (requestCode == 1005 && data != null) {
			val result = Auth.GoogleSignInApi.getSignInResultFromIntent(data)
			if (result!!.isSuccess) {
				val acct = result.signInAccount
				if (acct != null && acct.email != null && acct.idToken != null) {
					val username = acct.email
					val googleToken = acct.idToken
					// The Google e-mail is sent as the username and the ID token in the password
					// slot, with signup type "google".
					performLogin(username!!, googleToken!!, "google")
				}
			}
		// Sign in with Apple result
		} else if ((requestCode == 1006) && (resultCode == 1)) {
			showSimpleAlertDialog(getString(R.string.message_dialog_notice_title), getString(R.string.login_screen_failure), getString(R.string.confirm_yes))
		}
		// Cleared after every result, whatever the request code, ending the Apple flow flag set in
		// handleAppleIdConfResponse.
		siwaFlg = false
	}

	override fun onAttach(context: Activity) {
		super.onAttach(context)
		if (context is OnLoginExitListener) {
			onLoginExitListener = context
		}
		// Missing arguments give auId 1, no expiry and no search condition.
		auId = if (arguments != null) arguments!!.getInt("ARGS_LOGIN_AU_ID", 1) else 1
		isLoginExpire = if (arguments != null) arguments!!.getBoolean("ARGS_LOGIN_EXPIRE", false) else false
		searchCondition = if (arguments != null) arguments!!.getString("ARGS_LOGIN_AU_ID_SEARCH_CONDITION", null) else null
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		if (savedInstanceState != null) {
			// Gives dialogs that the fragment manager restored after recreation this instance's
			// listeners again, one per known tag.
			restoreErrorDialogListener("EXTRA_TAG_ERROR_FB_GP")
			restoreErrorDialogListener("EXTRA_TAG_ERROR_6")
			restoreErrorDialogListener("EXTRA_TAG_ERROR_RE_MAIL")
		}
	}

	override fun onCreateView(
			inflater: LayoutInflater, container: ViewGroup?,
			savedInstanceState: Bundle?
	): View {
		_binding = FragmentLoginBinding.inflate(inflater, container)
		return _binding!!.root
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Drops the binding so the destroyed view hierarchy is not kept alive by the fragment.
		_binding = null
	}

	override fun onDetach() {
		super.onDetach()
		onLoginExitListener = null
	}

	/**
	 * An expired login stays on the form. If a session cookie already exists, user data is loaded
	 * behind a progress dialog; the Boolean from checkLoginStatus is not used here.
	 */
	override fun onResume() {
		super.onResume()
		if (isLoginExpire) {
			return
		}

		if (activity != null) {
			if (LoginManager.hasSessionCookie()) {
				showProgressDialog()
				loadUserData(activity)
			}
		}
		checkLoginStatus()
	}

	/**
	 * The typed username and password are kept only while the binding exists; the dialog flag is
	 * written every time.
	 */
	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		if (_binding != null) {
			outState.putString(EXTRA_USERNAME, _binding!!.userName.getText().toString())
			outState.putString(EXTRA_PASSWORD, _binding!!.tvPassword.getText().toString())
		}
		outState.putBoolean("EXTRA_DIALOG", true)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		// Must run before onActivityCreated, which registers the Facebook callback on this
		// manager.
		callbackManager = CallbackManager.Factory.create()
		_binding!!.accountDivider.setOnClickListener(this)
		_binding!!.includeHeader.containerLayout.setOnClickListener(this)
		_binding!!.btnGoRegister.setOnClickListener(this)
		_binding!!.forgotTextLine.setOnClickListener(this)
		_binding!!.divider.setOnClickListener(this)
		_binding!!.logoImage.setOnClickListener(this)
		_binding!!.textLogin.setOnClickListener(this)
		_binding!!.btnGoogle.setOnClickListener(this)
		_binding!!.accountLine.setOnClickListener(this)
		_binding!!.btnGoogleSign.setOnClickListener(this)
		ViewUtil.expandTouchArea(_binding!!.rember, 50)
		_binding!!.userName.setFilters(arrayOf<InputFilter>(InputFilterUtil.InputFilterUsername()))
		_binding!!.tvPassword.setFilters(arrayOf<InputFilter>(InputFilterUtil.InputFilterPassword()))

		// Keeps the username field's original key listener for later use.
		keyListener = _binding!!.userName.getKeyListener()
		isChoseOther = false
		previousLength = 0
		if (_binding!!.forgotText != null) {
			val textStr = getString(R.string.forgot_text_you_title)
			val hyperlinkStr = getString(R.string.forgot_text_you_title_hyperlink)
			// If the link text is missing from the sentence, index is -1 and the plain text stays.
			// For a sentence "Forgot your password? Tap here" and link "Tap here", the span covers
			// 22 to 30.
			val index = textStr.indexOf(hyperlinkStr)
			val lastIndex = index + hyperlinkStr.length
			if (index >= 0) {
				val ssb = SpannableStringBuilder(textStr)
				ssb.setSpan(
					LoginFragmentInitViewsClosure1x1x1(this, _binding!!.forgotText), index, lastIndex,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE
				)
				_binding!!.forgotText.setText(ssb)
				// Without LinkMovementMethod the clickable span would not respond to taps.
				_binding!!.forgotText.setMovementMethod(LinkMovementMethod.getInstance())
			}
		}
		// Opens the keyboard after 500 ms; showKeyboard rechecks the binding and attachment
		// because the view may be gone by then.
		Handler().postDelayed(Runnable { showKeyboard() }, 500)
		val app = DMOApplication.instance
		requireContext()
		app.trackRepro(getString(R.string.m_00037))
	}

	/**
	 * Empty text is ignored, so previousLength keeps the last non-empty length.
	 */
	override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
		if (!TextUtils.isEmpty(s.toString())) {
			previousLength = s.length
		}
	}

	override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
	}

	/**
	 * Only the username field uses this watcher; the password field has its own watcher, set in
	 * onActivityCreated.
	 */
	override fun afterTextChanged(s: Editable) {
		updateLoginButtonState()
	}

	/**
	 * Changing the input type moves the cursor, so it is put back at the end of any non-empty
	 * password.
	 */
	override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
		if (isChecked) {
			_binding!!.tvPassword.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
		} else {
			_binding!!.tvPassword.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
		}
		val passwordStr = _binding!!.tvPassword.getText().toString()
		if (!TextUtils.isEmpty(passwordStr)) {
			_binding!!.tvPassword.setSelection(passwordStr.length)
		}
	}

	/**
	 * Branches are matched by view id in order; a click that isClickAllowed rejects does nothing.
	 */
	override fun onClick(v: View) {
		if (!isClickAllowed()) {
			return
		}
		var fragment: WebViewFragment? = null

		val viewId = v.getId()
		if (viewId == _binding!!.btnLogin.getId()) {
			val username = _binding!!.userName.getText().toString()
			val password = _binding!!.tvPassword.getText().toString()
			if (isAdded && activity != null) {
				var errorStr = ""
				// Lengths 6 to 20 pass, so 5 fails and 20 passes. The e-mail check runs second and
				// overwrites the message, so when both fail only the e-mail error is shown.
				if (password.length < 6 || password.length > 20) {
					errorStr = getString(R.string.authentication_screen_error_wrong_password_length)
				}
				if (!Validator.isValidEmail(username)) {
					errorStr = getString(R.string.authentication_screen_error_wrong_email)
				}
				if (!TextUtils.isEmpty(errorStr)) {
					val title = getString(R.string.confirm_yes)

					val args = Bundle()
					args.putString("ARGS_MESSAGE", errorStr)
					args.putString("ARGS_POSITIVE", title)
					// This validation dialog has no title, no listener and the plain tag, so it is
					// not one that onCreate restores.
					val fragmentAlertDialog = AlertDialogFragment.newInstance(args, null)
					fragmentAlertDialog.setTargetFragment(this, 1)
					fragmentAlertDialog.show(activity!!.supportFragmentManager, AlertDialogFragment.tag)
				} else {
					performLogin(username, password, "mail")
				}
			}
		} else if (viewId == _binding!!.accountDivider.getId()) {
			// The divider forwards the tap to the Facebook login button, then hides the keyboard.
			_binding!!.btnFacebook.performClick()
			val imm = v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
			imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS)
		} else if (viewId == _binding!!.divider.getId()) {
			try {
				val args = Bundle()
				args.putString("ARG_URL", AuIdHelper.buildAuIdUrl(auId))
				args.putBoolean("ARG_ISLOGIN_EXPIRE", isLoginExpire)
				fragment = WebViewFragment.newInstance(args)
			} catch (exe: UnsupportedEncodingException) {
				exe.printStackTrace()
			}

			if (fragment != null) {
				fragment.setFragmentLevel(getFragmentLevel() + 1)
				fragment.setAlwaysLock()
				fragment.setAuLogin()
				showFragment(fragmentManager, fragment)
			}
			val imm = v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
			imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS)
		} else if (viewId == _binding!!.includeHeader.containerLayout.getId()) {
			if (isAdded && activity != null) {
				if (onLoginExitListener != null) {
					onLoginExitListener!!.onLoginRetry()
				}
			}
		} else if (viewId == _binding!!.btnGoRegister.getId() || viewId == _binding!!.forgotTextLine.getId()) {
			if (isAdded && activity != null) {
				if (activity is LoginActivity) {
					if (onLoginExitListener != null) {
						onLoginExitListener!!.onLoginCancel()
					}
				}
			}
		} else if (viewId == _binding!!.logoImage.getId() || viewId == _binding!!.textLogin.getId()) {
			if (isAdded && activity != null) {
				val fragment2 = createWebViewFragment("ARG_URL", "https://www.marketplace.example/_re_pcp1", WebViewFragment.Companion)
				fragment2.setFragmentLevel(getFragmentLevel() + 1)
				showFragment(activity!!.supportFragmentManager, fragment2)
				val imm = v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
				imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS)
			}
		} else if (viewId == _binding!!.btnGoogle.getId()) {
			startGoogleSignIn()
		} else if (viewId == _binding!!.btnGoogleSign.getId()) {
			startGoogleSignIn()
		} else if (viewId == _binding!!.accountLine.getId()) {
			// The progress dialog stays up until handleAppleIdConfResponse or the error listener
			// dismisses it.
			showProgressDialog()
			GetAppleIdConfApi()

			val responseClass = GetAppleIDConfResponse::class.java
			// The crumb key comes from shared preferences, with an empty default when none is
			// stored.
			val params = "crumb_key=" + DMOSharedPreferenceHelper(DMOApplication.instance).getString("CRUMB_KEY_PREF", "")
			val listener = Response.Listener<GetAppleIDConfResponse> { response -> handleAppleIdConfResponse(this, response) }
			// A network error only closes the progress dialog and shows no message.
			val errorListener = Response.ErrorListener { dismissProgressDialog() }
			val request = GsonRequest(1, "https://www.marketplace.example/ServiceApi/V2/_getAppleIDConf", responseClass, listener, errorListener, params)
			DMOApplication.instance.requestQueue!!.add(request)
			val app = DMOApplication.instance
			requireContext()
			app.trackRepro(getString(R.string.m_00038))

		}
	}

	/**
	 * The button is enabled only when both fields are non-empty.
	 */
	fun updateLoginButtonState() {
		var enable = !TextUtils.isEmpty(_binding!!.userName.getText().toString())
		val hasPassword = !TextUtils.isEmpty(_binding!!.tvPassword.getText().toString())
		if (enable && hasPassword) {
			enable = true
		} else {
			enable = false
		}
		_binding!!.btnLogin.setEnabled(enable)
	}

	fun performLogin(username: String, password: String, signupType: String) {
		// The progress dialog opened here is closed by handleLoginResponse or later in the
		// loadUserData path; request errors go to LoginVolleyListener.
		showProgressDialog()
		val params = LoginApi.buildLoginParams(username, password, signupType)
		LoginApi.requestLogin(
			params,
			Response.Listener<LoginResponse> { response -> handleLoginResponse(this, response) },
			LoginVolleyListener(this, 1)
		)
	}

	/** ログイン済み (セッション Cookie あり) かどうか */
	fun checkLoginStatus(): Boolean {
		return LoginManager.hasSessionCookie()
	}

	/** ログイン後の利用者情報の読み込み: プッシュ端末登録の結果が onLoginResponse() に届く */
	fun loadUserData(context: Context?) {
		registerTokenReceiver(context)
	}

	/** ログイン結果の保存: Cookie を同期し、端末情報 (crumb_key, device_id, send_repro) を登録する */
	fun saveLoginInfo(crumbKey: String?, sendRepro: String) {
		LoginManager.syncCookies()
		val app = DMOApplication.instance
		// A null crumb key from the response falls back to the application's stored crumb key.
		val body = RegistDeviceInfoApi.buildRequestBody(crumbKey ?: app.crumbKey, app.encodedAndroidId, sendRepro)
		// Both listeners are empty, so the registration result is ignored.
		RegistDeviceInfoApi.registDeviceInfo(body, Response.Listener { }, Response.ErrorListener { })
	}

	fun showKeyboard() {
		// Returns quietly if the view is already destroyed or the fragment is detached when the
		// delayed call runs.
		val binding = _binding ?: return
		if (!isAdded || activity == null) return
		binding.userName.requestFocus()
		val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
		imm.showSoftInput(binding.userName, InputMethodManager.SHOW_IMPLICIT)
	}

	/**
	 * Implemented by the host activity; onLoginSuccess carries the inbox count and the merged
	 * error messages or null.
	 */
	interface OnLoginExitListener {
		fun onLoginSuccess(inboxCount: Int, errorMessage: Error?)

		fun onLoginCancel()

		fun onLoginRetry()
	}

	companion object {
		private const val EXTRA_PASSWORD = "EXTRA_PASSWORD"
		private const val EXTRA_USERNAME = "EXTRA_USERNAME"
		internal val FACEBOOK_PERMISSIONS = arrayOf("public_profile", "email")

		// Set while the Sign in with Apple web flow is running
		internal var siwaFlg: Boolean = false

		@JvmStatic
		fun handleLoginResponse(fragment: LoginFragment, response: LoginResponse?) {
			if (fragment.isAdded && fragment.activity != null && response != null) {
				if (response.MAINTAIN_FLAG == 1) { //システムメンテナンス中
					// メンテ中にはログインせず
					if (!LoginManager.hasSessionCookie()) {
						// Login state is cleared only when no session cookie exists.
						fragment.clearLoginState()
					}
					fragment.dismissProgressDialog()
					fragment.showMaintenanceDialog(response)
				} else {

					if (fragment.isAdded && fragment.activity != null && !fragment.activity!!.isFinishing) {
						// Each known error code shows its own tagged dialog and marks the list
						// handled; unknown codes hit continue. For [ErrX, Err6] only the Err6
						// dialog appears; for [ErrX, ErrY] one combined dialog lists both messages
						// on separate lines.
						if (response.error_list != null && response.error_list!!.isNotEmpty()) {
							fragment.dismissProgressDialog()
							var handled = false
							for (error in response.error_list!!) {
								val errorCode = error.errorCode
								if (errorCode.equals("ErrLoginMail", ignoreCase = true)) {
									fragment.showErrorDialog(null, "", error.errorMessage, fragment.getString(R.string.confirm_yes))
								} else if (errorCode.equals("ErrLoginFacebook", ignoreCase = true) || errorCode.equals("ErrLoginGooglePlus", ignoreCase = true)) {
									fragment.showErrorDialog(LoginFragmentHandleLoginErrorListClosure(fragment), "EXTRA_TAG_ERROR_FB_GP", error.errorMessage, fragment.getString(R.string.login_button_other_way))
								} else if (errorCode.equals("Err6", ignoreCase = true)) {
									fragment.showErrorDialog(LoginFragmentHandleLoginErrorListClosure2(fragment), "EXTRA_TAG_ERROR_6", error.errorMessage, fragment.getString(R.string.confirm_yes))
								} else if (errorCode.equals("ErrRemailPC", ignoreCase = true) || errorCode.equals("ErrRemailMB", ignoreCase = true)) {
									fragment.showErrorDialog(LoginFragmentHandleLoginErrorListClosure3(fragment), "EXTRA_TAG_ERROR_RE_MAIL", error.errorMessage, fragment.getString(R.string.confirm_yes))
								} else {
									continue
								}
								handled = true
							}

							if (response.error_list != null && response.error_list!!.isNotEmpty()) {
								// Any error also logs the Facebook SDK session out, so the next
								// Facebook attempt starts fresh.
								com.facebook.login.LoginManager.getInstance().logOut()

								if (!handled) run {
									var messageE = ""
									for (i in response.error_list!!.indices) {
										messageE += (if (i == 0) "" else "\n") + response.error_list!![i].errorMessage
									}

									val title = fragment.getString(R.string.message_dialog_notice_title)
									val positive = fragment.getString(R.string.confirm_yes)

									val args = Bundle()
									args.putString("ARGS_TITLE", title)
									args.putString("ARGS_MESSAGE", messageE)
									args.putString("ARGS_POSITIVE", positive)

									val fragmentAlertDialog = AlertDialogFragment.newInstance(args, null)
									fragmentAlertDialog.setTargetFragment(fragment, 1)
									fragmentAlertDialog.show(fragment.activity!!.supportFragmentManager, AlertDialogFragment.tag)
								}
							}
							fragment.dismissProgressDialog()
							if (!LoginManager.hasSessionCookie()) {
								fragment.clearLoginState()
							}
							// The return keeps an error response away from the success handling
							// below.
							return
						}
					}

					// With a session cookie, user data is loaded and the host hears later through
					// onLoginResponse; without one, the host is told at once with the summed
					// notice count and no error.
					if (fragment.checkLoginStatus()) {
						fragment.loadUserData(fragment.activity)
					} else {
						fragment.dismissProgressDialog()
						if (fragment.isAdded && fragment.activity != null) {
							if (fragment.onLoginExitListener != null) {
								fragment.onLoginExitListener!!.onLoginSuccess(
									response.NOTICE_NUM + response.NOTICE_RECEIVE_NUM,
									null
								)
							}
						}
					}

					if (LoginManager.hasSessionCookie()) {
						// Device info and the Repro IS_LOGIN profile are written only when a
						// session cookie exists.
						fragment.saveLoginInfo(response.crumb_key, LoginManager.updateReproSend(response.sendRepro))
						Repro.setIntUserProfile("IS_LOGIN", 1)
					}
				}
			}
		}

		@JvmStatic
		fun handleAppleIdConfResponse(fragment: LoginFragment, response: GetAppleIDConfResponse) {
			if (!fragment.isAdded || fragment.activity == null) return
			if (response.MAINTAIN_FLAG == 1) {
				// もしこのとき、セッションキーを持っていなかった場合は強制的にログアウトする
				if (!LoginManager.hasSessionCookie()) {
					fragment.clearLoginState()
				}
				fragment.dismissProgressDialog()
				fragment.showMaintenanceDialog(response)
			} else if (response.error_list != null && response.error_list!!.isNotEmpty()) {
				fragment.dismissProgressDialog()
				var messages = ""
				for (i in response.error_list!!.indices) {
					val error = response.error_list!![i]

					// Only errors with a non-empty code contribute their message, and messages
					// after the first index are joined with newlines.
					if (!TextUtils.isEmpty(error.errorCode)) {
						if (i != 0) messages += "\n"
						messages += error.errorMessage
					}
				}
				//show Dialog
				fragment.showSimpleAlertDialog(
					fragment.getString(R.string.message_dialog_notice_title),
					messages,
					fragment.getString(R.string.confirm_yes)
				)
			} else {
				fragment.dismissProgressDialog()

				// Marks the Apple flow as running until onActivityResult clears it.
				siwaFlg = true
				val responseType = "code id_token"
				val responseMode = "form_post"

				// Setting url Apple oAuth2
				val url = Uri.parse("https://appleid.apple.com/auth/authorize").buildUpon()
					.appendQueryParameter(fragment.getString(R.string.apple_param_response_type), responseType)
					.appendQueryParameter(fragment.getString(R.string.apple_param_client_id), response.clientId)
					.appendQueryParameter(fragment.getString(R.string.apple_param_redirect_uri), response.redirectURI)
					.appendQueryParameter(fragment.getString(R.string.apple_param_state), response.state)
					.appendQueryParameter(fragment.getString(R.string.apple_param_response_mode), responseMode)
					.appendQueryParameter(fragment.getString(R.string.apple_param_scope), response.scope ?: "")
					.build()
				val oAuth2Intent = Intent(fragment.activity, WebViewActivity::class.java)
				oAuth2Intent.putExtra("ARG_URL", url.toString())
				// Request code 1006 is the one onActivityResult checks for the Apple result.
				fragment.startActivityForResult(oAuth2Intent, 1006, null)
			}
		}
	}
}

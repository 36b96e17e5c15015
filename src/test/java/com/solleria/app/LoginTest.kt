/*
 * Drives the app's login, sign-up, logout and social sign-in screens under Robolectric against the
 * test server of ServerTestBase. It checks what each flow leaves behind: the session cookie, the
 * user id and nickname in the shared preferences, the dialogs shown and the activities started.
 * Private helpers start MainActivity, switch to the My Page tab, look up the registration dialog
 * by its class-name tag, and fill and submit the login form, and the tests chain them. Where one
 * activity starts another for a result, the test launches the target itself from the recorded
 * intent and hands its result back with receiveResult, because Robolectric only records started
 * activities and does not run them.
 */
package com.solleria.app

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.widget.EditText
import android.widget.ImageView
import com.solleria.app.activities.LoginActivity
import com.solleria.app.activities.MainActivity
import com.solleria.app.activities.SignUpActivity
import com.solleria.app.activities.WebViewActivity
import com.solleria.app.common.DMOApplication
import com.solleria.app.common.LoginManager
import com.solleria.app.dialog.AlertDialogFragment
import com.solleria.app.dialog.NewRegistrationDialogFragment
import com.solleria.app.dialog.RegistrationCompleteDialogFragment
import com.solleria.app.fragment.MyPageFragment
import com.solleria.app.fragment.MyPageSettingsFragment
import com.solleria.app.fragment.TopViewCategChildFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LoginTest : ServerTestBase() {

    /**
     * Waits until the content area holds the top category fragment, so later bottom navigation
     * selections reach a fully created main screen. The controller is returned, not only the
     * activity, so a caller can pause, stop and resume main around another activity.
     */
    private fun startMain(): ActivityController<MainActivity> {
        val controller = launchController(MainActivity::class.java)
        idleUntil { controller.get().supportFragmentManager.findFragmentById(R.id.content) is TopViewCategChildFragment }
        return controller
    }

    /** The registration dialog MainActivity shows a logged-out user for a member action. */
    private fun registrationDialog(main: MainActivity): NewRegistrationDialogFragment? =
        main.supportFragmentManager.findFragmentByTag(NewRegistrationDialogFragment::class.java.name) as NewRegistrationDialogFragment?

    private fun openMyPage(main: MainActivity) {
        // Setting selectedItemId goes through the same listener as a tap on the item. A logged-out
        // user then gets the registration dialog, and a logged-in one gets MyPageFragment, as the
        // tests below expect.
        main.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottomNavigation)!!
            .selectedItemId = R.id.bottom_navigation_mypage
    }

    /**
     * With the default null intent the login screen opens on its own. Passing the intent
     * MainActivity recorded launches it the way main asked for it.
     */
    private fun submitLogIn(mail: String, password: String, intent: Intent? = null): LoginActivity {
        val activity = launch(LoginActivity::class.java, intent)
        // Both fields are filled only once the layout exists and before the click, so the login
        // check reads both values.
        idleUntil { activity.findViewById<View>(R.id.btnLogin) != null }
        activity.findViewById<EditText>(R.id.userName)!!.setText(mail)
        activity.findViewById<EditText>(R.id.tvPassword)!!.setText(password)
        activity.findViewById<View>(R.id.btnLogin)!!.performClick()
        return activity
    }

    // ---- log in ----

    @Test
    fun logInFromTheMyPagePromptStoresTheSessionAndMyPageLoads() {
        val controller = startMain()
        val main = controller.get()
        openMyPage(main)
        idleUntil { registrationDialog(main)?.view != null }
        // Dropping earlier starts makes the nextStartedActivityForResult call below return the
        // intent from this tap.
        shadowOf(main).clearNextStartedActivities()
        tap(registrationDialog(main)!!.requireView(), "会員の方はログイン")
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(LoginActivity::class.java.name, started.intent.component!!.className)
        // Main is paused and stopped as if the login screen covered it, so it can be started and
        // resumed again once the result is delivered.
        controller.pause().stop()

        val login = submitLogIn("taro@mail.example", "taro1234", started.intent)
        idleUntil { login.isFinishing }
        // RESULT_OK is the code main receives later. The session cookie must be set by then.
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        assertTrue(LoginManager.hasSessionCookie())
        val prefs = DMOApplication.instance.sharePreferenceHelper
        // The expected id 1001 and the nickname are the values the test server holds for this
        // account. A crumb must also have been stored.
        assertEquals(1001, prefs.getInt("KEY_USER_ID", 0))
        assertEquals("たろう商店", prefs.getString("KEY_NICK_NAME", null))
        assertFalse(prefs.getString("CRUMB_KEY_PREF", "").isNullOrEmpty())
        // receiveResult delivers the login activity's result intent to main as the system would.
        // Main is then restarted, and the dialog is expected to close.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(login).resultIntent)
        controller.start().resume()
        idleUntil { registrationDialog(main) == null }

        // Selecting My Page again must now show MyPageFragment and no dialog, which shows main
        // reads the new session.
        openMyPage(main)
        idleUntil { main.supportFragmentManager.findFragmentById(R.id.content) is MyPageFragment }
        assertNull(registrationDialog(main))
    }

    @Test
    fun theLoginLinkOpensTheLoginScreen() {
        // A VIEW intent with the app's scheme and s=login must make MainActivity start
        // LoginActivity. peekNextStartedActivity checks this without consuming the record.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("mbokscheme://?s=login"))
        val main = launch(MainActivity::class.java, link)
        idleUntil { shadowOf(main).peekNextStartedActivity()?.component?.className == LoginActivity::class.java.name }
    }

    @Test
    fun aWrongPasswordShowsTheServersErrorAndStaysLoggedOut() {
        val activity = submitLogIn("taro@mail.example", "wrong-password")
        idleUntil { shownAlertMessage(activity) != null }
        // The alert shows the server's error text, and exactly one alert fragment exists, so the
        // failure is reported once only.
        assertEquals("メールアドレスまたはパスワードが正しくありません。", shownAlertMessage(activity))
        assertEquals(1, activity.supportFragmentManager.fragments.count { it is AlertDialogFragment })
        assertFalse(LoginManager.hasSessionCookie())
        // The login screen stays open so the user can try again.
        assertFalse(activity.isFinishing)
    }

    @Test
    fun anEmptyMailAddressIsRefusedBeforeAnyRequest() {
        // An empty mail address fails the app's own check, so the alert holds the app's string
        // resource, not a server message.
        val activity = submitLogIn("", "taro1234")
        idleUntil { shownAlertMessage(activity) != null }
        assertEquals(activity.getString(R.string.authentication_screen_error_wrong_email), shownAlertMessage(activity))
        assertFalse(LoginManager.hasSessionCookie())
    }

    @Test
    fun signInWithAppleEndsInTheAppsFailureAlert() {
        val login = launch(LoginActivity::class.java)
        idleUntil { login.findViewById<View>(R.id.account_line) != null }
        // The view with id account_line starts the Apple web sign-in. The test only checks that it
        // opens WebViewActivity on Apple's authorize URL.
        login.findViewById<View>(R.id.account_line)!!.performClick()
        idleUntil { shadowOf(login).peekNextStartedActivityForResult() != null }
        val apple = shadowOf(login).nextStartedActivityForResult
        assertEquals(WebViewActivity::class.java.name, apple.intent.component!!.className)
        assertTrue(apple.intent.getStringExtra("ARG_URL")!!.startsWith("https://appleid.apple.com/auth/authorize?"))
        // The web flow answers "no Apple ID" (apple=noid): WebViewActivity finishes with RESULT_FIRST_USER
        shadowOf(login).receiveResult(apple.intent, Activity.RESULT_FIRST_USER, null)
        // A RESULT_FIRST_USER answer must end in the app's generic failure string, with no cookie
        // set.
        idleUntil { shownAlertMessage(login) != null }
        assertEquals(login.getString(R.string.login_screen_failure), shownAlertMessage(login))
        assertFalse(LoginManager.hasSessionCookie())
    }

    // ---- register ----

    /** Opens the sign-up form as a guest does: マイページ, then the registration dialog's メールアドレスで登録. */
    private fun openSignUp(): SignUpActivity {
        val main = startMain().get()
        openMyPage(main)
        idleUntil { registrationDialog(main)?.view != null }
        // Clears earlier starts so the next record is the one from the registration dialog's tap.
        shadowOf(main).clearNextStartedActivities()
        tap(registrationDialog(main)!!.requireView(), "メールアドレスで登録")
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(SignUpActivity::class.java.name, started.intent.component!!.className)

        // The sign-up form is launched from the intent main recorded, then the test waits for its
        // first input.
        val signUp = launch(SignUpActivity::class.java, started.intent)
        idleUntil { signUp.findViewById<View>(R.id.primaryInput) != null }
        return signUp
    }

    @Test
    fun theSignUpFormsBackArrowClosesIt() {
        val signUp = openSignUp()
        // The back control is found by its label. Its first child must be an ImageView with a
        // drawable, so the arrow is drawn and not only labelled.
        val back = shownLabelled(signUp.window.decorView, "戻る") as ViewGroup
        assertNotNull((back.getChildAt(0) as ImageView).drawable) // drawn as ←
        tap(signUp.window.decorView, "戻る")
        assertTrue(signUp.isFinishing)
    }

    @Test
    fun registerByMailShowsTheCompletionAndTheNewUserCanLogIn() {
        val signUp = openSignUp()
        // Mail, password, the second radio button and a birth date together fill every field the
        // form needs, so the submit button turns on.
        signUp.findViewById<EditText>(R.id.primaryInput)!!.setText("hanayo@mail.example")
        signUp.findViewById<EditText>(R.id.secondaryInput)!!.setText("hanayo99")
        signUp.findViewById<View>(R.id.secondRadioButton)!!.performClick()
        signUp.findViewById<View>(R.id.selectorContainer)!!.performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(1988, 2, 17) }.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
        // Idling lets the date dialog's listener write the chosen date into the selector.
        shadowOf(Looper.getMainLooper()).idle()
        // updateDate takes a zero-based month, so month 2 shows as 3. The selector holds 1988, 3
        // and 17, each followed by its unit.
        assertEquals(listOf("1988", "年", "3", "月", "17", "日"), visibleTexts(signUp.findViewById(R.id.selectorContainer)!!))
        assertTrue(signUp.findViewById<View>(R.id.submitButton_06de)!!.isEnabled)
        Thread.sleep(1100) // the form takes one click a second
        signUp.findViewById<View>(R.id.submitButton_06de)!!.performClick()
        idleUntil {
            signUp.supportFragmentManager.findFragmentByTag(RegistrationCompleteDialogFragment::class.java.name) != null
        }
        // The form sets RESULT_OK when the completion dialog appears and stores the new user's id,
        // which must not be the default 0.
        assertEquals(Activity.RESULT_OK, shadowOf(signUp).resultCode)
        val prefs = DMOApplication.instance.sharePreferenceHelper
        val newUserId = prefs.getInt("KEY_USER_ID", 0)
        assertNotEquals(0, newUserId)

        // Clearing the cookies and the stored id logs the user out locally, so the following login
        // must get both from the server. Matching ids show the account was created there.
        CookieManager.getInstance().removeAllCookies(null)
        prefs.remove("KEY_USER_ID")
        val login = submitLogIn("hanayo@mail.example", "hanayo99")
        idleUntil { login.isFinishing }
        assertTrue(LoginManager.hasSessionCookie())
        assertEquals(newUserId, prefs.getInt("KEY_USER_ID", 0))
    }

    @Test
    fun theSignUpFormCanBeSentWhenTheMailAddressIsTypedLast() {
        val signUp = openSignUp()
        signUp.findViewById<EditText>(R.id.secondaryInput)!!.setText("hanayo99")
        signUp.findViewById<View>(R.id.secondRadioButton)!!.performClick()
        signUp.findViewById<View>(R.id.selectorContainer)!!.performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(1988, 2, 17) }.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // With the mail address still empty the button stays off, even though every other field is
        // filled.
        assertFalse(signUp.findViewById<View>(R.id.submitButton_06de)!!.isEnabled)
        signUp.findViewById<EditText>(R.id.primaryInput)!!.setText("hanayo@mail.example")
        // setText on the mail field alone turns the button on, so enabling is checked on each
        // field's change and not only on the last field edited before.
        assertTrue(signUp.findViewById<View>(R.id.submitButton_06de)!!.isEnabled)
    }

    @Test
    fun theRegistrationDialogShowsEachChoiceOnceAndClosesByItsCross() {
        val main = startMain().get()
        openMyPage(main)
        idleUntil { registrationDialog(main)?.view != null }
        val texts = visibleTexts(registrationDialog(main)!!.requireView())
        // Each of the four choices appears exactly once among the visible texts. The library
        // sign-in views with these ids must stay hidden.
        listOf("メールアドレスで登録", "Googleで登録", "Facebookで登録", "会員の方はログイン").forEach { assertEquals(it, 1, texts.count { t -> t == it }) }
        listOf(R.id.google_sign_in_button, R.id.facebook_login_button).forEach { assertFalse(registrationDialog(main)!!.requireView().findViewById<View>(it)!!.isShown) }
        tap(registrationDialog(main)!!.requireView(), "閉じる")
        idleUntil { registrationDialog(main) == null }
    }

    // ---- log out ----

    @Test
    fun logOutFromMyPageSettingsEndsTheSession() {
        // Logs in through the form first and waits for it to finish, so the cookie and user id
        // exist before main starts.
        submitLogIn("test@mail.example", "test1234").let { login -> idleUntil { login.isFinishing } }
        val main = startMain().get()
        openMyPage(main)
        idleUntil { main.supportFragmentManager.findFragmentById(R.id.content) is MyPageFragment }
        tap(main.supportFragmentManager.findFragmentById(R.id.content)!!.requireView(), "設定")
        idleUntil { main.supportFragmentManager.findFragmentById(R.id.content) is MyPageSettingsFragment }
        tap(main.supportFragmentManager.findFragmentById(R.id.content)!!.requireView(), "ログアウト")
        // Logout must clear the cookie and return the stored user id to the default 0. My Page
        // then prompts with the registration dialog again.
        idleUntil { !LoginManager.hasSessionCookie() }
        assertEquals(0, DMOApplication.instance.sharePreferenceHelper.getInt("KEY_USER_ID", 0))

        openMyPage(main)
        idleUntil { registrationDialog(main) != null }
    }

    // ---- Google and Facebook ----

    @Test
    fun googleAndFacebookChoicesEndInTheAppsOwnHandling() {
        val main = startMain().get()
        openMyPage(main)
        idleUntil { registrationDialog(main)?.view != null }
        val dialog = registrationDialog(main)!!
        shadowOf(main).clearNextStartedActivities()

        // No Google Play services under Robolectric: the app makes no Google client, so no sign-in starts
        tap(dialog.requireView(), "Googleで登録")
        // Idling a full second gives any delayed start time to be recorded before the test checks
        // that none happened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertNull(shadowOf(main).nextStartedActivity)

        // Facebook's login screen comes back cancelled
        tap(dialog.requireView(), "Facebookで登録")
        // The Facebook library's activity is started for a result. Answering RESULT_CANCELED must
        // leave the user logged out with the registration dialog still open.
        val facebook = shadowOf(main).nextStartedActivityForResult
        assertEquals(com.facebook.FacebookActivity::class.java.name, facebook.intent.component!!.className)
        shadowOf(main).receiveResult(facebook.intent, Activity.RESULT_CANCELED, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(LoginManager.hasSessionCookie())
        assertNotNull(registrationDialog(main))
    }
}

/*
 * Drives each way into paid membership under Robolectric against the test server until the app
 * shows its own alert for missing Google Play services. The ways in are My Page's row, the kakin
 * deep link, the completion dialog after registering by mail, the paid detail screen and the
 * settings' receipt resend. canKakin calls CanKakinAndroidApi directly, so the tests can compare
 * what a screen shows with the server's own answer. openPaidDetail turns that answer into the
 * extras PaidDetailActivity is started with. The last tests call the billing listeners directly
 * with IabResult values to reach error paths that billing cannot produce without Google Play.
 */
package com.solleria.app

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.CookieManager
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.Purchase
import com.solleria.app.activities.MainActivity
import com.solleria.app.activities.PaidDetailActivity
import com.solleria.app.activities.PaidDetailPurchaseFinishedListener
import com.solleria.app.activities.PaidDetailQueryPurchaseListener
import com.solleria.app.activities.SignUpActivity
import com.solleria.app.apis.CanKakinAndroidApi
import com.solleria.app.dialog.NewRegistrationDialogFragment
import com.solleria.app.dialog.RegistrationCompleteDialogFragment
import com.solleria.app.entities.PaidDetailResponse
import com.solleria.app.fragment.MyPageFragment
import com.solleria.app.fragment.MyPageSettingsFragment
import com.solleria.app.fragment.TopViewCategChildFragment
import com.solleria.app.fragment.WebViewFragment
import com.solleria.app.inapbilling.IabResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar

/**
 * Paid membership with no Google Play under Robolectric: each way in asks the server (_canKakinAndroid), then the app
 * checks for Google Play services before it queries billing, and shows its own message for their absence.
 */
@RunWith(RobolectricTestRunner::class)
class PaidMembershipTest : ServerTestBase() {


    private fun startMain(): MainActivity {
        // Unlike the helper in the notification tests, this one waits with idleUntil's default
        // limit.
        val main = launch(MainActivity::class.java)
        idleUntil { main.supportFragmentManager.findFragmentById(R.id.content) is TopViewCategChildFragment }
        return main
    }

    private fun openMyPage(main: MainActivity) {
        // Looked up by id rather than through the activity's own property.
        main.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottomNavigation)!!
            .selectedItemId = R.id.bottom_navigation_mypage
        idleUntil { (main.supportFragmentManager.findFragmentById(R.id.content) as? MyPageFragment)?.view != null }
    }

    private fun awaitPlayServicesMessage(activity: FragmentActivity) {
        // Waits for any alert first, so a wrong message fails on the assertion with both texts
        // rather than on a timeout.
        idleUntil { shownAlertMessage(activity) != null }
        assertEquals(activity.getString(R.string.message_error_google_play_services), shownAlertMessage(activity))
    }

    /** The server's answer to CanKakinAndroidApi for the user logged in. */
    private fun canKakin(): PaidDetailResponse {
        // The success callback fills answer; an error answer throws AssertionError from inside the
        // error callback.
        var answer: PaidDetailResponse? = null
        CanKakinAndroidApi.request({ answer = it }, { throw AssertionError(it) })
        // The request completes asynchronously, so the looper is run until the callback has filled
        // answer.
        idleUntil { answer != null }
        return answer!!
    }

    /**
     * PaidDetailActivity started by MainActivity as request 900 with the server's answer, as the app's sku listeners do.
     * The trial period and the offer would come from billing, which is not there: the test gives them.
     */
    private fun openPaidDetail(response: PaidDetailResponse): PaidDetailActivity {
        val main = startMain()
        // Under Robolectric, startActivityForResult only records the request; the recorded intent
        // is then launched by hand.
        main.startActivityForResult(Intent(main, PaidDetailActivity::class.java)
            .putExtra("ARG_KAKIN_ST", response.KAKIN_ST).putExtra("ARG_ANDROID_PAY_FREE", response.isAndroidPayFree)
            .putExtra("ARG_APP_PRICE", response.APPAPI_ANDROID_AMOUNT).putExtra("ARG_PAY_FREE_BASE_DATE", response.payFreeBaseDate)
            .putExtra("ARG_FREE_TRIAL_PERIOD", "P30D").putExtra("ARG_OFFER_ID", "free-trial"), 900)
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(900, started.requestCode)
        val paid = launch(PaidDetailActivity::class.java, started.intent)
        // Runs the work PaidDetailActivity posted while starting, so its texts are filled before
        // the test reads them.
        shadowOf(Looper.getMainLooper()).idle()
        return paid
    }

    // ---- the ways into the flow ----

    @Test
    fun thePaidRegistrationRowOfMyPageEndsInTheAppsMessage() {
        logIn("test@mail.example", "test1234")
        val main = startMain()
        openMyPage(main)
        idleUntil { main.findViewById<View>(R.id.layoutHistory)!!.tag != null } // My Page's answer has named the row's page
        // tap finds the view showing this text within the My Page fragment's view.
        tap(main.supportFragmentManager.findFragmentById(R.id.content)!!.requireView(), "有料会員登録")
        awaitPlayServicesMessage(main)
    }

    @Test
    fun theKakinLinkEndsInTheAppsMessage() {
        logIn("test@mail.example", "test1234")
        // Launching MainActivity with the s=kakin deep link is itself a way into the flow, with no
        // tap needed.
        val main = launch(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("mbokscheme://?s=kakin")))
        awaitPlayServicesMessage(main)
    }

    @Test
    fun theCompletionAfterRegisteringByMailShowsTheServersPriceAndTrialAndItsOfferEndsInTheAppsMessage() {
        val main = startMain()
        openMyPageForRegistration(main)
        // The registration dialog asked MainActivity to start SignUpActivity; the test launches it
        // from the recorded intent.
        val signUp = launch(SignUpActivity::class.java, shadowOf(main).nextStartedActivityForResult.intent)
        idleUntil { signUp.findViewById<View>(R.id.primaryInput) != null }
        signUp.findViewById<EditText>(R.id.primaryInput)!!.setText("kaori@mail.example")
        signUp.findViewById<EditText>(R.id.secondaryInput)!!.setText("kaori123")
        // Picks the second option, opens the date picker and confirms the date it offers, so the
        // form has every field it needs.
        signUp.findViewById<View>(R.id.secondRadioButton)!!.performClick()
        signUp.findViewById<View>(R.id.selectorContainer)!!.performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(1100) // the form takes one click a second
        signUp.findViewById<View>(R.id.submitButton_06de)!!.performClick()
        idleUntil {
            (signUp.supportFragmentManager.findFragmentByTag(RegistrationCompleteDialogFragment::class.java.name)
                as RegistrationCompleteDialogFragment?)?.view != null
        }
        val dialog = signUp.supportFragmentManager.findFragmentByTag(RegistrationCompleteDialogFragment::class.java.name)!!
        // Called after the sign-up, so it answers for the user just registered rather than for a
        // logged-out session.
        val offer = canKakin() // the new user's price and trial, as the server answers them
        assertEquals(1, offer.isAndroidPayFree)
        // The dialog shows the server's APPAPI_ANDROID_AMOUNT as is.
        assertEquals(offer.APPAPI_ANDROID_AMOUNT.toString(), dialog.view!!.findViewById<TextView>(R.id.txt_app_price)!!.text.toString())
        assertEquals(View.VISIBLE, dialog.view!!.findViewById<View>(R.id.free_trial_title)!!.visibility)
        // Reads where each view sits on screen so that two views can be checked for overlap.
        val rect = { id: Int -> android.graphics.Rect().also { dialog.view!!.findViewById<View>(id)!!.getGlobalVisibleRect(it) } }
        assertFalse(android.graphics.Rect.intersects(rect(R.id.txt_app_price), rect(R.id.registration_complete_start))) // the price is not under the button
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the dialog takes one click every half second
        tap(dialog.view!!, "無料体験を始める")
        awaitPlayServicesMessage(signUp)
    }

    private fun openMyPageForRegistration(main: MainActivity) {
        main.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottomNavigation)!!
            .selectedItemId = R.id.bottom_navigation_mypage
        val tag = NewRegistrationDialogFragment::class.java.name
        idleUntil { main.supportFragmentManager.findFragmentByTag(tag)?.view != null }
        shadowOf(main).clearNextStartedActivities()
        main.supportFragmentManager.findFragmentByTag(tag)!!.view!!.findViewById<View>(R.id.next_button)!!.performClick()
    }

    @Test
    fun thePaidDetailScreenShowsTheServersPlanAndItsPurchaseButtonEndsInTheAppsMessage() {
        logIn("test@mail.example", "test1234")
        // The answer is read once and reused, so the screen and the expected texts come from the
        // same server data.
        val answer = canKakin()
        assertEquals(1, answer.isAndroidPayFree)
        val paid = openPaidDetail(answer)
        assertEquals("有料会員（月額508円）", paid.findViewById<TextView>(R.id.paidName)!!.text.toString())
        assertEquals("初月無料！2か月目以降は月額508円", paid.findViewById<TextView>(R.id.alertTitleText)!!.text.toString())
        // payFreeBaseDate is in seconds, hence the factor of 1000; adding 29 days gives the 30th
        // day counting the base day itself, which is the date the screen shows.
        val trialEnd = Calendar.getInstance().apply { timeInMillis = answer.payFreeBaseDate * 1000L; add(Calendar.DATE, 29) }
        assertEquals(SimpleDateFormat("M月d日").format(trialEnd.time), paid.findViewById<TextView>(R.id.ttlPrice)!!.text.toString())

        paid.findViewById<View>(R.id.payButton)!!.performClick()
        awaitPlayServicesMessage(paid)
        // After the alert the purchase button is enabled again, so the user can try once more.
        assertTrue(paid.findViewById<View>(R.id.payButton)!!.isEnabled)
        // Pressing the toolbar's navigation button finishes the screen with RESULT_CANCELED, which
        // MainActivity receives for request 900.
        paid.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)!!.navigationView().performClick()
        assertTrue(paid.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(paid).resultCode)
    }

    /**
     * Takes the toolbar's first ImageButton child as its navigation button; first throws if there
     * is none.
     */
    private fun androidx.appcompat.widget.Toolbar.navigationView(): View =
        (0 until childCount).map { getChildAt(it) }.first { it is android.widget.ImageButton }

    @Test
    fun theReceiptRetryOfAPaidMembersSettingsEndsInTheAppsMessage() {
        // The membership is set on the server before logging in, so the login session already sees
        // a paid member.
        server.makePaid("jiro@mail.example")
        logIn("jiro@mail.example", "jiro1234")
        val main = startMain()
        openMyPage(main)
        idleUntil { main.findViewById<android.widget.TextView>(R.id.nameText)!!.text.toString() == "じろう" } // My Page's answer, which settings are opened with
        tap(main.supportFragmentManager.findFragmentById(R.id.content)!!.requireView(), "設定")
        idleUntil { main.supportFragmentManager.findFragmentById(R.id.content) is MyPageSettingsFragment }
        // The section only shows for paid members, which makePaid has made this user.
        assertTrue(main.findViewById<View>(R.id.section1)!!.isShown) // the paid members' section
        tap(main.supportFragmentManager.findFragmentById(R.id.content)!!.requireView(), "購入情報の再送信")
        awaitPlayServicesMessage(main)

        // cancelling the membership is a site page, opened with DLPO's tracking parameter
        main.supportFragmentManager.fragments.forEach { (it as? androidx.fragment.app.DialogFragment)?.dismissNow() }
        tap(main.supportFragmentManager.findFragmentById(R.id.content)!!.requireView(), "有料会員の解約")
        idleUntil { main.supportFragmentManager.findFragmentById(R.id.content) is WebViewFragment }
        val url = main.supportFragmentManager.findFragmentById(R.id.content)!!.requireArguments().getString("ARG_URL")!!
        // The URL is passed as the assertion's message, so a failure shows the address actually
        // opened.
        assertTrue(url, url.startsWith("https://www.market.example/_pc_kaiyaku?_dlxud="))
    }

    // ---- what the server and billing answer ----

    @Test
    fun aPaidMemberHasNothingToRegisterAndAFormerMemberGetsNoTrial() {
        server.makePaid("taro@mail.example")
        logIn("taro@mail.example", "taro1234")
        val main = launch(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("mbokscheme://?s=kakin")))
        idleUntil { shownAlertMessage(main) != null }
        assertEquals("すでに有料会員に登録されています。", shownAlertMessage(main))

        // Clearing cookies ends the first user's session before the second logs in.
        CookieManager.getInstance().removeAllCookies(null)
        logIn("hanako@mail.example", "hanako1234")
        val answer = canKakin()
        // KAKIN_ST is 1, there is no free trial and the base date is 0 for this user.
        assertEquals(listOf(1, 0, 0), listOf(answer.KAKIN_ST, answer.isAndroidPayFree, answer.payFreeBaseDate))
        val paid = openPaidDetail(answer)
        // With no trial the trial title line is gone.
        assertEquals(View.GONE, paid.findViewById<View>(R.id.alertTitleText)!!.visibility)
        assertEquals(paid.getString(R.string.application_detail_name), paid.findViewById<TextView>(R.id.paidBank)!!.text.toString())
    }

    @Test
    fun billingFailuresAndAReceiptNoStoreSignedShowTheAppsErrors() {
        logIn("test@mail.example", "test1234")
        val paid = openPaidDetail(canKakin())
        // billing answers the purchase with "billing unavailable": the app reports it (_noticeLog) and says so
        PaidDetailPurchaseFinishedListener(paid).onPurchaseFinished(IabResult(3, "Billing service unavailable on device."), null)
        idleUntil { shownAlertMessage(paid) != null }
        assertEquals(paid.getString(R.string.pf_message), shownAlertMessage(paid))
        // Closing every dialog clears the first alert, so the next wait sees only the alert for
        // the receipt.
        paid.supportFragmentManager.fragments.forEach { (it as? androidx.fragment.app.DialogFragment)?.dismissNow() }

        // a receipt that no store signed: _sendPurchase refuses it, the screen stays and asks to retry later
        val receipt = """{"orderId":"GPA.0000","productId":"kakin","purchaseToken":"token-1","purchaseState":0,"acknowledged":true}"""
        // The query listener gets a result of 0 together with the receipt, so the app goes on to
        // send the receipt to the server.
        PaidDetailQueryPurchaseListener(paid).onQueryPurchaseFinished(IabResult(0, "OK"), Purchase(receipt, ""))
        idleUntil { shownAlertMessage(paid) != null }
        assertEquals(paid.getString(R.string.retry_message), shownAlertMessage(paid))
        // The screen stays open after the refusal, so the user can retry.
        assertFalse(paid.isFinishing)
        // The refused receipt has not made the user paid: the server still offers the free trial.
        assertEquals(1, canKakin().isAndroidPayFree) // still unpaid
    }
}

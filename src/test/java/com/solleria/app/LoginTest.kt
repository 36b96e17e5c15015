package com.solleria.app

import android.view.View
import android.widget.EditText
import com.solleria.app.activities.LoginActivity
import com.solleria.app.common.DMOApplication
import com.solleria.app.common.LoginManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginTest : ServerTestBase() {

    private fun logIn(mail: String, password: String): LoginActivity {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        idleUntil { activity.findViewById<View>(R.id.btnLogin) != null }
        activity.findViewById<EditText>(R.id.userName)!!.setText(mail)
        activity.findViewById<EditText>(R.id.tvPassword)!!.setText(password)
        activity.findViewById<View>(R.id.btnLogin)!!.performClick()
        return activity
    }

    @Test
    fun logInWithAKnownMailAddressStoresTheSession() {
        logIn("taro@mail.example", "taro1234")
        idleUntil { LoginManager.hasSessionCookie() }
        assertEquals(1001, DMOApplication.instance.sharePreferenceHelper.getInt("KEY_USER_ID", 0))
    }

    @Test
    fun aWrongPasswordShowsTheServersErrorAndStaysLoggedOut() {
        val activity = logIn("taro@mail.example", "wrong-password")
        idleUntil { shownAlertMessage(activity) != null }
        assertFalse(LoginManager.hasSessionCookie())
    }

    @Test
    fun anEmptyMailAddressIsRefusedBeforeAnyRequest() {
        val activity = logIn("", "taro1234")
        idleUntil { shownAlertMessage(activity) != null }
        assertEquals(activity.getString(R.string.authentication_screen_error_wrong_email), shownAlertMessage(activity))
        assertFalse(LoginManager.hasSessionCookie())
    }
}

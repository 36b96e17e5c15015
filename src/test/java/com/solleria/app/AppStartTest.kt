/*
 * Checks the cold start under Robolectric: the splash screen must start MainActivity and finish
 * itself. MainActivity, launched with that same intent, must then show the bottom navigation on
 * its home tab.
 */
package com.solleria.app

import android.os.Looper
import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.solleria.app.activities.MainActivity
import com.solleria.app.activities.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppStartTest : ServerTestBase() {

    @Test
    fun splashLeadsToMainActivityWithTheTopTabSelected() {
        val splash = launch(SplashActivity::class.java)
        // Advances the main looper by two seconds of virtual time, so tasks the splash screen
        // posted with a delay get to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)

        // Uses the intent the splash screen started, so MainActivity sees the same action and
        // extras.
        val main = launch(MainActivity::class.java, next)
        shadowOf(Looper.getMainLooper()).idle()
        val navigation = main.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!
        assertEquals(View.VISIBLE, navigation.visibility)
        assertEquals(R.id.bottom_navigation_home, navigation.selectedItemId)
        // The activity's own index must agree with the selected navigation item.
        assertEquals(0, main.currentIndex)
    }
}

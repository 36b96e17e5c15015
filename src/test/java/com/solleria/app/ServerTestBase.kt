package com.solleria.app

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.solleria.app.common.DMOApplication
import com.solleria.stub.server.AuctionServer
import org.junit.After
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Starts the stand-in auction server (from its seed) for a test class, and lets the app's requests finish. */
abstract class ServerTestBase {

    private val launched = mutableListOf<ActivityController<*>>()

    /** Starts [activity] as the system would; it is destroyed after the test, so it hears no later test's events. */
    protected fun <T : Activity> launchController(activity: Class<T>, intent: Intent? = null): ActivityController<T> =
        Robolectric.buildActivity(activity, intent).also { launched += it }.setup()

    protected fun <T : Activity> launch(activity: Class<T>, intent: Intent? = null): T = launchController(activity, intent).get()

    /** Robolectric starts each test's clock anew, while the app's double-click guard keeps the last click of the test before. */
    @Before
    fun forgetEarlierClicks() {
        // Half of Long.MIN_VALUE, not Long.MIN_VALUE itself: any non-negative clock minus this
        // value stays below Long.MAX_VALUE. For example, 1_000 − (−4_611_686_018_427_387_904) is
        // still positive, while subtracting Long.MIN_VALUE would wrap to a negative gap.
        DMOApplication::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, Long.MIN_VALUE / 2)
    }

    @After
    fun destroyActivities() {
        // An activity the test already destroyed is skipped; the others go through their teardown
        // callbacks.
        launched.forEach { if (!it.get().isDestroyed) it.destroy() }
        // Runs the work that teardown posted, so it cannot land in the next test.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Logs in through LoginActivity as a user does, and waits until it closes. */
    protected fun logIn(mail: String, password: String) {
        val login = launch(com.solleria.app.activities.LoginActivity::class.java)
        // The layout may be set only after the first frames, so the fields are looked up once the
        // button exists.
        idleUntil { login.findViewById<android.view.View>(R.id.btnLogin) != null }
        login.findViewById<android.widget.EditText>(R.id.userName)!!.setText(mail)
        login.findViewById<android.widget.EditText>(R.id.tvPassword)!!.setText(password)
        // Cleared again right before the click, since an earlier tap in the same test also set the
        // guard.
        forgetEarlierClicks()
        login.findViewById<android.view.View>(R.id.btnLogin)!!.performClick()
        // Login goes through the server, hence the longer wait; the test ends once the activity is
        // finishing, not yet destroyed.
        idleUntil(60_000) { login.isFinishing }
    }

    /**
     * Taps the shown view labelled [label] under [root] as a user would: it is scrolled into view, must have a size and lie
     * on the screen, and the tap goes to it or to its nearest clickable parent (a list's row to its list), which must be enabled.
     * A control that its label only stands beside (a row's switch) is found from the label by [control].
     */
    protected fun tap(root: android.view.View, label: String, control: (android.view.View) -> android.view.View = { it }) {
        // [control] is applied to the labelled view, so every later check is about the control,
        // not its label.
        val view = control(shownLabelled(root, label) ?: throw AssertionError("no shown view labelled 「$label」; shown: ${visibleTexts(root)}"))
        // A view that a late answer has not yet laid out, or has pushed away, is scrolled to again after the next frame.
        val end = System.currentTimeMillis() + 3_000
        while (true) {
            // immediate = true scrolls every scrolling parent at once rather than animating.
            view.requestRectangleOnScreen(android.graphics.Rect(0, 0, view.width, view.height), true)
            shadowOf(Looper.getMainLooper()).idle()
            if (view.width > 0 && view.height > 0 && view.getGlobalVisibleRect(android.graphics.Rect())) break
            check(System.currentTimeMillis() < end) { "「$label」 has no size or is off the screen" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        val at = android.graphics.Rect().also { view.getGlobalVisibleRect(it) }
        // A touch at the view's visible centre must reach the view itself or a view on its line of
        // parents or children; anything else means an overlay would take the tap.
        val touched = touchedAt(root, at.centerX(), at.centerY())
        check(touched != null && (touched.isAncestorOf(view) || view.isAncestorOf(touched))) { "「$label」 lies under $touched, which takes its taps" }
        forgetEarlierClicks()
        var target = view
        while (true) {
            val parent = target.parent
            // A list row gets no click of its own: the list reports the item click with the row's
            // position and id.
            if (parent is android.widget.AdapterView<*>) {
                val position = parent.getPositionForView(target)
                parent.performItemClick(target, position, parent.getItemIdAtPosition(position))
                break
            }
            // The walk stops at the first clickable view, or at the top view when no parent is
            // clickable.
            if (target.isClickable || parent !is android.view.View) {
                check(target.isEnabled) { "「$label」 is disabled: a tap does nothing" }
                target.performClick()
                break
            }
            target = parent
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Runs the main looper until [done] holds: Volley answers on background threads and delivers on the main looper. */
    protected fun idleUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        val looper = shadowOf(Looper.getMainLooper())
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for the app" }
            // idleFor advances the looper's clock by 100 ms, and the short real sleep lets
            // Volley's threads post their answers; the timeout counts wall-clock time.
            looper.idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        // Delivers whatever the awaited change posted.
        looper.idle()
    }

    companion object {
        lateinit var server: AuctionServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // One server per test class, so its state carries over between the tests of that
            // class.
            server = AuctionServer.start()
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server.stop()
        }
    }
}

/** The shown clickable view that a touch at ([x], [y]) on the screen reaches first under [view]: children drawn later, or higher, first. */
fun touchedAt(view: android.view.View, x: Int, y: Int): android.view.View? {
    val rect = android.graphics.Rect()
    if (!view.isShown || !view.getGlobalVisibleRect(rect) || !rect.contains(x, y)) return null
    (view as? android.view.ViewGroup)?.let { g ->
        (0 until g.childCount).map { g.getChildAt(it) }.sortedBy { it.z }.asReversed().forEach { child -> touchedAt(child, x, y)?.let { return it } }
    }
    // A view that is not clickable returns null, and the search goes on to the next child or back
    // up to a clickable parent.
    return view.takeIf { it.isClickable || it.isLongClickable }
}

/**
 * A view counts as its own ancestor.
 */
fun android.view.View.isAncestorOf(other: android.view.View): Boolean =
    other === this || (other.parent as? android.view.View)?.let { isAncestorOf(it) } == true

/** The texts of the visible TextViews under [view]. */
fun visibleTexts(view: android.view.View): List<String> = when {
    !view.isShown -> emptyList()
    view is android.widget.TextView -> listOf(view.text.toString())
    view is android.view.ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
    else -> emptyList()
}

/** The first shown view under [view] whose text (or, for an icon, content description) is [label]. */
fun shownLabelled(view: android.view.View, label: String): android.view.View? = when {
    !view.isShown -> null
    (view as? android.widget.TextView)?.text?.toString()?.trim() == label || view.contentDescription?.toString() == label -> view
    view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { shownLabelled(view.getChildAt(it), label) }
    else -> null
}

/** The message of the alert dialog the activity shows, if any. */
fun shownAlertMessage(activity: androidx.fragment.app.FragmentActivity): String? =
    activity.supportFragmentManager.fragments.filterIsInstance<com.solleria.app.dialog.AlertDialogFragment>()
        .firstOrNull()?.arguments?.getString("ARGS_MESSAGE")

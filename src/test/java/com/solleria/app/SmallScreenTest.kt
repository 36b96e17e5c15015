/*
 * Drives the app by touch on a 360×740 dp screen, from the splash through the tabs, search, login,
 * My Page rows, an item's bid dialog and the listing screen, checking each screen's layout as it
 * goes. The test method chains tap, settle and assertFits so that each step waits for the previous
 * screen to finish drawing before checking the new one. The faults walk decides which views count
 * as controls, and then reports any control with no size, any control outside the window, and any
 * control covered by another view. Activities come from the intent that the previous activity
 * started, so the same order of screens runs every time.
 */
package com.solleria.app

import android.app.Activity
import android.graphics.Rect
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.solleria.app.activities.ExhibitionActivity
import com.solleria.app.activities.LoginActivity
import com.solleria.app.activities.MainActivity
import com.solleria.app.activities.SplashActivity
import com.solleria.app.fragment.MyPageFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/** Walks by touch from the start through the screens within three touches, on a small phone, drawn as a device draws them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class SmallScreenTest : ServerTestBase() {

    @Test
    fun eachScreenWithinThreeTouchesOfTheStartShowsItsControlsOnASmallPhone() {
        // The splash gets two seconds of looper time to start its next activity, and that intent
        // is what MainActivity is launched with.
        val splash = launch(SplashActivity::class.java)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val main = launch(MainActivity::class.java, shadowOf(splash).nextStartedActivity)
        // The top screen counts as loaded only once this text is visible, which can take up to 20
        // seconds.
        idleUntil(20_000) { visibleTexts(main.window.decorView).contains("おすすめの出品者") }
        assertFits(main, "トップ")
        for (tab in listOf("特集", "カテゴリ", "トップ", "さがす")) visit(main, tab)
        tap(main.window.decorView, "条件を指定して探す")
        assertFits(main, "条件を指定して探す")
        tap(shownDialog(main), "閉じる")
        // The search runs from the top screen's edit text through the editor's search action, as
        // the keyboard's search key would send it.
        screens(main)!!.last().findViewById<EditText>(R.id.edtInput)!!.apply { setText("ジャケット") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idleUntil(20_000) { visibleTexts(main.window.decorView).contains("ダウンジャケット Lサイズ 黒") }
        assertFits(main, "検索結果")
        visit(main, "お知らせ")

        visit(main, "マイページ")
        tap(shownDialog(main), "会員の方はログイン")
        // Tapping the login choice in the dialog has to have started LoginActivity, and follow
        // fails if any other activity was started.
        val login = follow(main, LoginActivity::class.java)
        assertFits(login, "ログイン")
        login.findViewById<EditText>(R.id.userName)!!.setText("taro@mail.example")
        login.findViewById<EditText>(R.id.tvPassword)!!.setText("taro1234")
        tap(login.window.decorView, "ログイン")
        // Login counts as done when the activity finishes itself, with up to 60 seconds allowed.
        idleUntil(60_000) { login.isFinishing }

        visit(main, "マイページ")
        idleUntil { main.supportFragmentManager.findFragmentById(R.id.content) is MyPageFragment }
        // Each row opens a screen, and back returns to My Page so that the next row can be found
        // and tapped.
        for (row in listOf("ウォッチリスト", "入札中", "出品中")) {
            tap(main.window.decorView, row)
            settle()
            assertFits(main, row)
            back(main)
        }
        visit(main, "トップ")
        visit(main, "52,000")
        tap(main.window.decorView, "入札する")
        settle()
        assertFits(main, "入札する")
        tap(shownDialog(main), "キャンセル")
        back(main)
        visit(main, "出品")
        tap(shownDialog(main), "写真から出品する")
        assertFits(follow(main, ExhibitionActivity::class.java), "出品")
    }

    /**
     * Virtual time runs the main looper's queued and delayed work, and the real sleep lets work on
     * other threads post its results, which the second idle then runs.
     */
    private fun settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /** The back key, which the system hands to the activity first. */
    private fun back(activity: Activity) {
        // A key press needs both a down event and an up event.
        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { activity.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
        settle()
    }

    private fun visit(activity: FragmentActivity, label: String) {
        tap(activity.window.decorView, label)
        settle()
        assertFits(activity, label)
    }

    private fun <T : Activity> follow(from: Activity, type: Class<T>): T {
        val started = shadowOf(from).nextStartedActivity
        assertEquals(type.name, started.component!!.className)
        return launch(type, started).also { settle() }
    }

    private fun dialogs(activity: FragmentActivity): List<DialogFragment> {
        // Dialogs held by child fragments are found by recursing into every child fragment
        // manager.
        fun of(manager: androidx.fragment.app.FragmentManager): List<DialogFragment> =
            manager.fragments.flatMap { listOfNotNull(it as? DialogFragment) + of(it.childFragmentManager) }
        return of(activity.supportFragmentManager).filter { it.dialog?.isShowing == true }
    }

    /**
     * The last showing dialog is taken as the one on top, in the depth-first order that dialogs
     * builds.
     */
    private fun shownDialog(activity: FragmentActivity): View = dialogs(activity).last().dialog!!.window!!.decorView

    /** In MainActivity the screens lie one over another in R.id.content: the top one is checked, with the bars around it. */
    private fun screens(activity: Activity) =
        activity.findViewById<ViewGroup>(R.id.content)?.let { c -> (0 until c.childCount).map { c.getChildAt(it) }.filter { it.isShown } }

    /** Fails on a control or text on the screen (and on each window over it) with no size or off the screen, and on a control under another view. */
    private fun assertFits(activity: FragmentActivity, screen: String) {
        val screens = screens(activity)
        // With no R.id.content or no shown child, the whole window is checked; otherwise the top
        // screen is checked along with whichever bars exist.
        val roots = if (screens.isNullOrEmpty()) listOf(activity.window.decorView)
            else listOfNotNull<View>(screens.last(), activity.findViewById(R.id.appBar), activity.findViewById(R.id.bottomNavigation))
        // Dialogs have windows of their own, so each dialog's decor view is walked separately.
        val faults = roots.flatMap { faults(it) } + dialogs(activity).flatMap { faults(it.dialog!!.window!!.decorView) }
        assertEquals("「$screen」", emptyList<String>(), faults)
    }

    private fun faults(top: View): List<String> {
        // The overlap test searches from the window's root, because the covering view may sit
        // anywhere in the window.
        val root = top.rootView
        val found = mutableListOf<String>()
        fun walk(view: View, scrolled: Boolean) {
            if (!view.isShown) return
            val shown = Rect()
            val visible = view.getGlobalVisibleRect(shown)
            // A view counts as a control if it is clickable and not an AdapterView, or if it is
            // text that isn't blank.
            val used = (view.isClickable && view !is android.widget.AdapterView<*>) || (view is TextView && !view.text.isNullOrBlank())
            val name = view.javaClass.simpleName + ((view as? TextView)?.text?.let { "「$it」" } ?: "") +
                (if (view.id != View.NO_ID) " #" + view.resources.getResourceEntryName(view.id) else "")
            // A view with no size is reported only for that fault. Views inside a scroller are
            // never reported as off the screen or covered, since scrolling may legitimately move
            // them out of view.
            if (used && (view.width == 0 || view.height == 0)) found += "$name has no size"
            else if (used && !scrolled && !visible) found += "$name is off the screen"
            else if (view.isClickable && !scrolled && visible) {
                // For example, a button whose visible rect is (0,700)-(100,740) is probed at
                // (50,720), and a hit on some other view that is neither its ancestor nor its
                // descendant is reported.
                val touched = touchedAt(root, shown.centerX(), shown.centerY())
                if (touched != null && !touched.isAncestorOf(view) && !view.isAncestorOf(touched)) found += "$name lies under ${touched.javaClass.simpleName}"
            }
            // Once the walk is inside a scrolling view, scrolled stays true for that view's whole
            // subtree.
            val scrolls = scrolled || view is android.widget.ScrollView || view is androidx.core.widget.NestedScrollView ||
                view is android.widget.HorizontalScrollView || view is androidx.recyclerview.widget.RecyclerView ||
                view is android.widget.AbsListView || view is androidx.viewpager.widget.ViewPager
            (view as? ViewGroup)?.let { g -> (0 until g.childCount).forEach { walk(g.getChildAt(it), scrolls) } }
        }
        walk(top, false)
        return found
    }
}

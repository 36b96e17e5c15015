/*
 * Drives MainActivity with a VIEW intent built from each case's query, then waits for that case's
 * predicate to hold on the activity. The parameter list pairs each query with a predicate: shows
 * checks the fragment in R.id.content, starts checks the next started activity, and staysOnTop
 * checks that nothing opened over the Top tab. Before each case, cookies are cleared and the user
 * logs in through LoginActivity, except for s=regist. Each launch checks the predicate twice. The
 * first check waits for the screen to appear, and the second runs after one more second of
 * main-looper time, so a screen that is later replaced fails. The cold start passes the link as
 * the launch intent, while the running app gets it through newIntent once Top has settled.
 */
package com.solleria.app

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.CookieManager
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.solleria.app.activities.ExhibitionActivity
import com.solleria.app.activities.LoginActivity
import com.solleria.app.activities.MainActivity
import com.solleria.app.dialog.NewRegistrationDialogFragment
import com.solleria.app.fragment.BiddingHistoryFragment
import com.solleria.app.fragment.MyPageBoughtItemFragment
import com.solleria.app.fragment.MyPageBrowserHistoryFragment
import com.solleria.app.fragment.MyPageCurrentBidFragment
import com.solleria.app.fragment.MyPageEndExhibitedFragment
import com.solleria.app.fragment.MyPageExhibitingFragment
import com.solleria.app.fragment.MyPageFragment
import com.solleria.app.fragment.MyPageSoldItemFragment
import com.solleria.app.fragment.MyPageWatchListFragment
import com.solleria.app.fragment.NotificationTabFragment
import com.solleria.app.fragment.ProductDetailFragment
import com.solleria.app.fragment.ProfileFragment
import com.solleria.app.fragment.RealTimeBidFragment
import com.solleria.app.fragment.ReserveBidInputFragment
import com.solleria.app.fragment.RightsHolderListFragment
import com.solleria.app.fragment.SearchCategoryFragment
import com.solleria.app.fragment.SearchMainFragment
import com.solleria.app.fragment.SpeechRecognitionFragment
import com.solleria.app.fragment.TopViewCategChildFragment
import com.solleria.app.fragment.WebViewFragment
import android.os.Looper
import com.solleria.stub.server.AuctionServer
import org.junit.AfterClass
import org.junit.Before
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.ParameterizedRobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Each mbokscheme:// link reaches the screen the app routes it to, both at a cold start and in the running app. */
@RunWith(ParameterizedRobolectricTestRunner::class)
class LinkTest(private val query: String, private val reached: (MainActivity) -> Boolean) : ServerTestBase() {

    /** Logged in, except for the registration link, which is for new users (the dialog closes itself for a member). */
    @Before
    fun loggedIn() {
        // Cookies are cleared before the early return, so even the registration case starts
        // without the previous case's session.
        CookieManager.getInstance().removeAllCookies(null)
        if (query == "s=regist") return
        val login = launch(LoginActivity::class.java)
        // The login views are looked up only after they exist, since findViewById gives null until
        // the layout is in.
        idleUntil { login.findViewById<View>(R.id.btnLogin) != null }
        login.findViewById<EditText>(R.id.userName)!!.setText("test@mail.example")
        login.findViewById<EditText>(R.id.tvPassword)!!.setText("test1234")
        login.findViewById<View>(R.id.btnLogin)!!.performClick()
        // Login counts as done when LoginActivity finishes itself, and only then is MainActivity
        // launched.
        idleUntil { login.isFinishing }
    }

    private fun link() = Intent(Intent.ACTION_VIEW, Uri.parse("mbokscheme://?$query"))

    @Test
    fun theLinkReachesItsScreenAtAColdStartAndInTheRunningApp() {
        // Cold start: the link is the launch intent of a fresh MainActivity.
        val cold = launch(MainActivity::class.java, link())
        idleUntil(20_000) { reached(cold) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the link is handed on once the start's Top page is in
        idleUntil(20_000) { reached(cold) } // and the app is there once it has handled it (s=top loads the Top page anew)

        // Running app: a second MainActivity held by its controller, so newIntent can deliver the
        // link through onNewIntent.
        val controller = launchController(MainActivity::class.java)
        val running = controller.get()
        // The link goes in only once the Top page fills the content container, so it reaches a
        // settled app rather than one still starting.
        idleUntil(20_000) { content(running) is TopViewCategChildFragment }
        controller.newIntent(link())
        idleUntil(20_000) { reached(running) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        idleUntil(20_000) { reached(running) }
    }

    companion object {
        /**
         * The fragment now in the content container, or null when there is none.
         */
        private fun content(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.content)

        /**
         * Builds a predicate that is true only when the content fragment is a T, its view has been
         * created, and check passes. A fragment of another type, or no fragment, gives null and so
         * false through == true.
         */
        private inline fun <reified T : Fragment> shows(crossinline check: (T) -> Boolean = { true }): (MainActivity) -> Boolean =
            { main -> (content(main) as? T)?.let { it.view != null && check(it) } == true }

        /**
         * Peeks at the next started intent without consuming it and compares its component's class
         * name. A missing intent or component gives false.
         */
        private inline fun <reified T> starts(): (MainActivity) -> Boolean =
            { main -> shadowOf(main).peekNextStartedActivity()?.component?.className == T::class.java.name }

        /** The Top tab has settled and the link opened nothing over it. */
        private val staysOnTop: (MainActivity) -> Boolean = { main ->
            shows<TopViewCategChildFragment>()(main) && main.supportFragmentManager.backStackEntryCount == 1
        }

        /** The parameterised runner stops the server after each case and once more after them all: each stop finds one running. */
        @JvmStatic
        @AfterClass
        fun startAgainForTheNextStop() {
            // Assigning a fresh AuctionServer to server means the final stop the runner makes
            // still finds a running instance.
            server = AuctionServer.start()
        }

        /**
         * Each pair becomes an array of the constructor's two arguments, and name = {0} labels
         * each case by its query. The last three cases use staysOnTop, so a review trigger, an
         * unknown screen and a non-numeric item id must each leave the app on the Top tab with a
         * back stack of one.
         */
        @JvmStatic
        @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
        fun links(): List<Array<Any>> = listOf<Pair<String, (MainActivity) -> Boolean>>(
            "s=top" to shows<TopViewCategChildFragment>(),
            "s=campaign" to shows<TopViewCategChildFragment> { it.requireArguments().getInt("TARGET_TAB_ID") == 19 },
            "s=searchTop" to shows<SearchMainFragment>(),
            "s=searchCateg&c=2000" to shows<SearchCategoryFragment> { it.requireArguments().getInt("ARG_CATEGORY_ID") == 2000 },
            "s=productDetail&i=2001" to shows<ProductDetailFragment> { it.requireArguments().getInt("ARG_PRODUCT_ID") == 2001 },
            "s=watchList" to shows<MyPageWatchListFragment>(),
            "s=bidding" to shows<MyPageCurrentBidFragment>(),
            "s=bidded" to shows<MyPageSoldItemFragment>(),
            "s=successBid" to shows<MyPageBoughtItemFragment>(),
            "s=exhibiting" to shows<MyPageExhibitingFragment>(),
            "s=endExhibit" to shows<MyPageEndExhibitedFragment>(),
            "s=exhibit" to starts<ExhibitionActivity>(),
            "s=mypage" to shows<MyPageFragment>(),
            "s=myroom&u=1001" to shows<ProfileFragment>(),
            "s=notice" to shows<NotificationTabFragment>(),
            "s=readingHistory" to shows<MyPageBrowserHistoryFragment>(),
            "s=tenderHistory&i=2001" to shows<BiddingHistoryFragment>(),
            "s=rightHolders&i=2001" to shows<RightsHolderListFragment>(),
            "s=reserveBid&i=2001" to shows<ReserveBidInputFragment>(),
            "s=realTimeBid&i=2001" to shows<RealTimeBidFragment>(),
            "s=voiceSearch" to shows<SpeechRecognitionFragment>(),
            "s=login" to starts<LoginActivity>(),
            "s=regist" to { main: MainActivity -> main.supportFragmentManager.findFragmentByTag(NewRegistrationDialogFragment::class.java.name) != null },
            "s=webView&url=/_guide" to shows<WebViewFragment> { it.requireArguments().getString("ARG_URL") == "https://www.auction.example/_guide" },
            "s=review&trigger=1" to staysOnTop, // a review is only asked for on a web page
            "s=unknownScreen" to staysOnTop,
            "s=productDetail&i=abc" to staysOnTop, // no item to open
        ).map { arrayOf(it.first, it.second) }
    }
}

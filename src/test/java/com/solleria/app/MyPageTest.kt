/*
 * Robolectric tests cover My Page and the screens it and mbokscheme links open, run against the
 * AuctionServer that ServerTestBase provides. Expected item ids are derived from the seed JSON
 * named by the solleria.stub.seed system property: `open` keeps items whose ends_h is positive,
 * and sorting by ends_h or price gives the list order expected. startMain waits for the home
 * fragment, and link hands a link to the running activity through newIntent. waitFor and settle
 * wait for the content fragment or a condition, then assert. ids reads the item ids that the
 * adapter of the first ListView holds, so list checks compare model data rather than drawn rows.
 */
package com.solleria.app

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.PermissionRequest
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.solleria.app.activities.ExhibitionActivity
import com.solleria.app.activities.MainActivity
import com.solleria.app.common.LoginManager
import com.solleria.app.customviews.TabSortView
import com.solleria.app.dialog.AlertDialogFragment
import com.solleria.app.entities.leafs.TopItem
import com.solleria.app.fragment.FollowFragment
import com.solleria.app.fragment.MyPageBoughtItemFragment
import com.solleria.app.fragment.MyPageBrowserHistoryFragment
import com.solleria.app.fragment.MyPageCurrentBidFragment
import com.solleria.app.fragment.MyPageEndExhibitedFragment
import com.solleria.app.fragment.MyPageExhibitingFragment
import com.solleria.app.fragment.MyPageFragment
import com.solleria.app.fragment.MyPageGuideFragment
import com.solleria.app.fragment.MyPageSettingsFragment
import com.solleria.app.fragment.MyPageSoldItemFragment
import com.solleria.app.fragment.MyPageWatchListFragment
import com.solleria.app.fragment.NotificationSettingsFragment
import com.solleria.app.fragment.ProductDetailFragment
import com.solleria.app.fragment.ProfileFragment
import com.solleria.app.fragment.TopViewCategChildFragment
import com.solleria.app.fragment.WebViewFragment
import com.solleria.stub.server.AuctionServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class MyPageTest : ServerTestBase() {

    /**
     * The seed file is read once per test instance.
     */
    private val seed = JSONObject(File(System.getProperty("solleria.stub.seed")).readText())
    /**
     * The seed's items as a list of JSONObjects, each with at least id, seller, price and ends_h.
     */
    private val seedItems = seed.getJSONArray("items").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }


    private fun startMain(): ActivityController<MainActivity> {
        // A controller rather than the activity, so tests can still send intents and lifecycle
        // steps to it.
        val controller = launchController(MainActivity::class.java)
        // Returns once the home fragment fills R.id.content, so later navigation starts from the
        // home screen.
        idleUntil { controller.get().supportFragmentManager.findFragmentById(R.id.content) is TopViewCategChildFragment }
        return controller
    }

    /** The running app given a mbokscheme link, as the system delivers it. */
    private fun link(s: String) = startMain().newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("mbokscheme://?s=$s"))).get()

    private fun myPage(): MainActivity {
        val main = startMain().get()
        // Selecting the My Page tab runs the navigation listener as a tap does.
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId = R.id.bottom_navigation_mypage
        waitFor<MyPageFragment>(main)
        return main
    }

    /** Idles until [done] or 10 s pass (the assertion after it then says what is shown); what the screen throws fails the test. */
    private fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        // idleUntil's 20 s limit is above settle's 10 s deadline, so the deadline ends the wait
        // first and the assertion after it reports what is shown.
        idleUntil(20_000) { done() || System.currentTimeMillis() > end }
    }

    private inline fun <reified T : Fragment> waitFor(main: MainActivity): T {
        // Waits for the content fragment to be a T whose view exists; another type shown in the
        // meantime does not end the wait early.
        settle { (main.supportFragmentManager.findFragmentById(R.id.content) as? T)?.view != null }
        val shown = main.supportFragmentManager.findFragmentById(R.id.content)
        // The failure message names the fragment actually shown.
        assertTrue("shown: $shown", shown is T && shown.view != null)
        return shown as T
    }

    /**
     * The view of whatever fragment currently fills R.id.content; the `!!` fails if there is none.
     */
    private fun shownFragment(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.content)!!.requireView()

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * match, or null.
     */
    private fun <T : View> View.find(type: Class<T>): T? = if (type.isInstance(this)) type.cast(this)
        else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).find(type) } }

    private fun listView(f: Fragment) = f.requireView().find(ListView::class.java)!!

    /**
     * Returns an empty list while the list has no adapter yet.
     */
    private fun ids(f: Fragment): List<Int> {
        val adapter = listView(f).adapter ?: return emptyList()
        // Rows that are not TopItem are skipped, so the result holds only item ids in adapter
        // order.
        return (0 until adapter.count).mapNotNull { (adapter.getItem(it) as? TopItem)?.itemId }
    }

    private fun assertList(expected: List<Int>, f: Fragment) {
        // Waits for the expected ids in the same order, so a wrongly sorted list fails.
        settle { ids(f) == expected }
        assertEquals(expected, ids(f))
    }

    /**
     * getView with no convertView builds a fresh row for that position; clicking the given child
     * runs the click handler the adapter binds to it, even for a row that is not on screen.
     */
    private fun tapRow(f: Fragment, position: Int, id: Int) =
        listView(f).let { it.adapter.getView(position, null, it) }.findViewById<View>(id)!!.performClick()

    private fun tapDialogButton(main: MainActivity, tag: String, button: Int) {
        // Waits until the alert's dialog exists before pressing a button on it.
        idleUntil { (main.supportFragmentManager.findFragmentByTag(tag) as? AlertDialogFragment)?.dialog != null }
        ((main.supportFragmentManager.findFragmentByTag(tag) as AlertDialogFragment).dialog as AlertDialog).getButton(button).performClick()
        // Idling afterwards lets the button's handler and the fragment changes it makes finish.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * ends_h is hours until the end: positive means still open and negative means already ended.
     */
    private fun open(items: List<JSONObject>) = items.filter { it.getInt("ends_h") > 0 }

    private fun ids(items: List<JSONObject>) = items.map { it.getInt("id") }

    // ---- jobs ----

    @Test
    fun myPageShowsTheMembersNameCountsAndTheRowsOfAnUnpaidMember() {
        logIn("taro@mail.example", "taro1234")
        val main = myPage()
        idleUntil { main.findViewById<TextView>(R.id.nameText)!!.text.toString() == "たろう商店" }
        // The level and point counts come from the member's profile on the server.
        assertEquals("152", main.findViewById<TextView>(R.id.levelText)!!.text.toString())
        assertEquals("320", main.findViewById<TextView>(R.id.pointText)!!.text.toString())
        val paidRow = main.findViewById<View>(R.id.layoutHistory)!!
        assertEquals(View.VISIBLE, paidRow.visibility)
        assertEquals(main.getString(R.string.common_payment_card), main.findViewById<TextView>(R.id.textOrderStatus)!!.text.toString())
        // The paid-registration row keeps the page it opens in its tag.
        assertEquals("https://www.auction-app.example/_pc_kakin", paidRow.tag)

        // These entries must be visible in the control group for an unpaid member.
        assertTrue(visibleTexts(main.findViewById(R.id.groupControl)!!).containsAll(listOf("ウォッチリスト", "設定", "ご意見・ご要望", "ガイド・利用規約")))
        tap(shownFragment(main), "ご意見・ご要望")
        // The feedback entry opens a WebViewFragment whose ARG_URL holds the page address.
        assertEquals("https://www.auction-app.example/_iken_top", waitFor<WebViewFragment>(main).requireArguments().getString("ARG_URL"))
    }

    @Test
    fun theWatchListShowsTheWatchedItemsSortsLoadsMoreUnwatchesAndItsEndedTabTheEndedOnes() {
        logIn("hanako@mail.example", "hanako1234")
        // The watched item ids of member 1002 in the seed's my_page.watches.
        val watched = seed.getJSONObject("my_page").getJSONObject("watches").getJSONArray("1002").let { a -> (0 until a.length()).map { a.getInt(it) } }
        val items = open(seedItems.filter { it.getInt("id") in watched })
        // The default order is soonest end first, for example ends_h 2 before ends_h 30.
        val byEnd = ids(items.sortedBy { it.getInt("ends_h") })
        val list = waitFor<MyPageWatchListFragment>(link("watchList"))
        // The first page holds 20 rows.
        assertList(byEnd.take(20), list)
        listView(list).let { it.adapter.getView(19, null, it) } // scrolled to the end: the next page comes
        assertList(byEnd, list)

        // container_051d opens the sort tabs; each tab is tagged with its SortType's apiId.
        list.requireView().findViewById<View>(R.id.container_051d)!!.performClick()
        list.requireView().find(TabSortView::class.java)!!.findViewWithTag<View>(TabSortView.SortType.PRICE_DESC.apiId)!!.performClick()
        // Highest price first, with ties broken by ascending id.
        val byPrice = ids(items.sortedWith(compareBy({ -it.getInt("price") }, { it.getInt("id") })))
        assertList(byPrice.take(20), list)

        // True when the first row's watch button has a drawable to show; it must hold both before
        // and after the unwatch.
        val starDrawn = { listView(list).getChildAt(0).findViewById<ImageView>(R.id.watch_btn)!!.drawable.intrinsicWidth > 0 }
        assertTrue(starDrawn())
        tap(list.requireView(), "ウォッチ")
        // Unwatching sets myWatchFlg of the first row's item to 0.
        idleUntil { (listView(list).adapter.getItem(0) as TopItem).myWatchFlg == 0 }
        assertTrue(starDrawn()) // the outline star after the tap
        val again = waitFor<MyPageWatchListFragment>(link("watchList"))
        // Reopened, the list lacks only the item that was first by price and was unwatched.
        assertList(byEnd - byPrice[0], again)
        tap(again.requireView(), "終了")
        // The 終了 tab lists the watched items that have already ended, with ends_h below zero.
        assertList(ids(seedItems.filter { it.getInt("id") in watched && it.getInt("ends_h") < 0 }), again)
    }

    @Test
    fun theTopTabsWatchPageShowsTheWatchedItems() {
        logIn("hanako@mail.example", "hanako1234")
        val main = startMain().get()
        idleUntil(20_000) { main.findViewById<ViewPager>(R.id.viewPager)?.adapter != null }
        // Top tab names in seed order, so the index of ウォッチ is the ViewPager page to show.
        val tabs = seed.getJSONArray("top_tabs").let { a -> (0 until a.length()).map { a.getJSONObject(it).getString("name") } }
        main.findViewById<ViewPager>(R.id.viewPager)!!.currentItem = tabs.indexOf("ウォッチ")
        idleUntil(20_000) { visibleTexts(main.window.decorView).contains("ダウンジャケット Lサイズ 黒") }
    }

    @Test
    fun currentBidsListTheOpenItemsBidOnAndTheEndedTabTheOnesLostWithTheirEndDates() {
        logIn("taro@mail.example", "taro1234")
        val list = waitFor<MyPageCurrentBidFragment>(link("bidding"))
        // Only 2003 and 2009 are open items this member has bid on.
        assertList(listOf(2003, 2009), list)
        tap(list.requireView(), "終了")
        assertList(listOf(2040), list)
        // ends_h in hours becomes milliseconds: -30 gives -108,000,000 ms, so 30 hours ago.
        val endsMs = seedItems.first { it.getInt("id") == 2040 }.getInt("ends_h") * 3_600_000L
        // The end date shows as 終了: followed by the month and day, formatted the same way here.
        val ended = "終了:" + SimpleDateFormat("MM/dd", Locale.ENGLISH).format(Date(System.currentTimeMillis() + endsMs))
        settle { ended in visibleTexts(list.requireView()) }
        assertTrue("shown: ${visibleTexts(list.requireView())}", ended in visibleTexts(list.requireView()))
    }

    @Test
    fun boughtItemsListTheWonItemsByTradeState() {
        logIn("taro@mail.example", "taro1234")
        val list = waitFor<MyPageBoughtItemFragment>(link("successBid"))
        assertList(listOf(2037), list)
        // The other trade-state tab has no rows, which is shown by the list being GONE.
        list.requireView().findViewById<View>(R.id.rb_not_procedures)!!.performClick()
        idleUntil { listView(list).visibility == View.GONE }
        list.requireView().findViewById<View>(R.id.rb_procedures_waiting)!!.performClick()
        assertList(listOf(2037), list)
    }

    @Test
    fun exhibitingListsTheOpenListingsInTheChosenOrder() {
        logIn("taro@mail.example", "taro1234")
        // This member's own open listings, as seller 1001.
        val mine = open(seedItems.filter { it.getInt("seller") == 1001 })
        val list = waitFor<MyPageExhibitingFragment>(link("exhibiting"))
        assertList(ids(mine.sortedBy { it.getInt("ends_h") }), list)
        // rb_price_desc re-sorts by price, highest first, with id breaking ties.
        list.requireView().findViewById<View>(R.id.rb_price_desc)!!.performClick()
        assertList(ids(mine.sortedWith(compareBy({ -it.getInt("price") }, { it.getInt("id") }))), list)
    }

    @Test
    fun soldItemsListTheEndedListingsWithBidsByTradeState() {
        logIn("taro@mail.example", "taro1234")
        val list = waitFor<MyPageSoldItemFragment>(link("bidded"))
        // 2035 is this member's ended listing that has bids.
        assertList(listOf(2035), list)
        list.requireView().findViewById<View>(R.id.rb_procedures_waiting)!!.performClick()
        idleUntil { listView(list).visibility == View.GONE }
        list.requireView().findViewById<View>(R.id.rb_not_procedures)!!.performClick()
        assertList(listOf(2035), list)
    }

    @Test
    fun theBrowseHistoryListsTheItemsOpenedNewestFirst() {
        logIn("hanako@mail.example", "hanako1234")
        // Newest first: 2018 was opened after 2010.
        assertList(listOf(2018, 2010), waitFor<MyPageBrowserHistoryFragment>(link("readingHistory")))
        // Opening a product detail through its link is what adds 2021 to the history.
        val detail = link("productDetail&i=2021")
        waitFor<ProductDetailFragment>(detail)
        idleUntil(20_000) { visibleTexts(detail.window.decorView).contains("カメラバッグ ショルダー") }
        val again = link("readingHistory")
        // The item just opened goes to the front.
        assertList(listOf(2021, 2018, 2010), waitFor<MyPageBrowserHistoryFragment>(again))
        // Back from the history screen opened by link leads to the home screen.
        tap(shownFragment(again), "戻る")
        waitFor<TopViewCategChildFragment>(again)
    }

    @Test
    fun endedListingsDeleteTheSelectedOnesAndReListOne() {
        logIn("taro@mail.example", "taro1234")
        val main = link("endExhibit")
        val list = waitFor<MyPageEndExhibitedFragment>(main)
        // The member's ended listings in the order the screen shows them.
        assertList(listOf(2039, 2035, 2038), list)
        val menu = list.requireView().findViewById<Toolbar>(R.id.headerDivider)!!.menu
        // The trash icon opens the edit menu, and menu_delete puts the list in delete mode with a
        // checkbox on each row.
        menu.performIdentifierAction(R.id.trash, 0)
        menu.performIdentifierAction(R.id.menu_delete, 0)
        // Rows 0 and 1, items 2039 and 2035, are checked for deletion.
        tapRow(list, 0, R.id.checkbox)
        tapRow(list, 1, R.id.checkbox)
        // The title bar acts as the button that runs the chosen action and asks for confirmation.
        list.requireView().findViewById<View>(R.id.endExhibitedTextTitle)!!.performClick()
        tapDialogButton(main, AlertDialogFragment.tag, DialogInterface.BUTTON_POSITIVE)
        // A second passes before the success alert, which is tagged finishTag, is confirmed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        tapDialogButton(main, AlertDialogFragment.finishTag, DialogInterface.BUTTON_POSITIVE)
        // Only the unchecked 2038 remains.
        assertList(listOf(2038), list)

        menu.performIdentifierAction(R.id.trash, 0)
        // menu_re_exhibit puts the list in re-list mode; the row checked next is the one to
        // re-list.
        menu.performIdentifierAction(R.id.menu_re_exhibit, 0)
        tapRow(list, 0, R.id.checkbox)
        list.requireView().findViewById<View>(R.id.endExhibitedTextTitle)!!.performClick()
        // Clearing what was started before means the next started activity comes from this
        // re-list.
        shadowOf(main).clearNextStartedActivities()
        tapDialogButton(main, AlertDialogFragment.tag, DialogInterface.BUTTON_POSITIVE)
        idleUntil { shadowOf(main).peekNextStartedActivityForResult() != null }
        val started = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(ExhibitionActivity::class.java.name, started.component!!.className)
        // ExhibitionActivity is started for a result with the chosen item's id in ITEM_ID.
        assertEquals(2038, started.getIntExtra(ExhibitionActivity.ITEM_ID, 0))
    }

    @Test
    fun aPageOfTheAppsWebAskingForCameraAndMicrophoneGetsTheMicrophoneOnly() {
        val web = waitFor<WebViewFragment>(link("webView&url=/_guide"))
        // Only the microphone permission is granted to the app.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val granted = mutableListOf<String>()
        // The page's request for both camera and microphone goes to the WebView's chrome client,
        // and its grant records what it passes on.
        web.requireView().find(WebView::class.java)!!.webChromeClient!!.onPermissionRequest(object : PermissionRequest() {
            override fun getOrigin() = Uri.parse("https://www.auction.example/")
            override fun getResources() = arrayOf(RESOURCE_VIDEO_CAPTURE, RESOURCE_AUDIO_CAPTURE)
            override fun grant(resources: Array<String>) { granted += resources }
            override fun deny() {}
        })
        // Only the microphone is granted.
        assertEquals(listOf(PermissionRequest.RESOURCE_AUDIO_CAPTURE), granted)
    }

    @Test
    fun endedListingsThatTheServerDoesNotDeleteShowNoSuccess() {
        logIn("taro@mail.example", "taro1234")
        val main = link("endExhibit")
        val list = waitFor<MyPageEndExhibitedFragment>(main)
        // The list must have rows before one can be checked.
        settle { ids(list).isNotEmpty() }
        val menu = list.requireView().findViewById<Toolbar>(R.id.headerDivider)!!.menu
        menu.performIdentifierAction(R.id.trash, 0)
        menu.performIdentifierAction(R.id.menu_delete, 0)
        tapRow(list, 0, R.id.checkbox)
        list.requireView().findViewById<View>(R.id.endExhibitedTextTitle)!!.performClick()
        // Maintenance is switched on after the list has loaded, so only the delete call meets it.
        server.setMaintenance("メンテナンス中です。")
        try {
            tapDialogButton(main, AlertDialogFragment.tag, DialogInterface.BUTTON_POSITIVE)
            // The maintenance screen shows, and no success alert is added.
            idleUntil { main.supportFragmentManager.findFragmentByTag("TAG_MAINTAIN") != null }
            assertNull(main.supportFragmentManager.findFragmentByTag(AlertDialogFragment.finishTag))
        } finally {
            // The maintenance message is cleared even when an assertion above fails.
            server.setMaintenance(null)
        }
    }

    @Test
    fun settingsOpenTheirPagesHideThePaidSectionAndClearTheCacheAfterConfirming() {
        logIn("test@mail.example", "test1234")
        val main = myPage()
        tap(shownFragment(main), "設定")
        val settings = waitFor<MyPageSettingsFragment>(main)
        // The settings screen shows the app's version name.
        assertEquals("6.4.32", main.findViewById<TextView>(R.id.versionText)!!.text.toString())
        // The paid-member section is hidden for this member.
        assertFalse(main.findViewById<View>(R.id.section1)!!.isShown)
        // The item4 group holds only the cache entry.
        assertEquals(listOf("キャッシュの削除"), visibleTexts(main.findViewById(R.id.item4_04fb)!!))
        tap(settings.requireView(), "キャッシュの削除")
        tapDialogButton(main, "ALERT_DIALOG_CLEAR_CACHE", DialogInterface.BUTTON_POSITIVE)
        // Confirming the cache deletion also removes the session cookie.
        assertFalse(LoginManager.hasSessionCookie())

        tap(settings.requireView(), "支払い方法")
        // The payment entry opens a WebViewFragment for its page.
        assertEquals("https://www.market.example/_my_mbpy", waitFor<WebViewFragment>(main).requireArguments().getString("ARG_URL"))
    }

    private fun notificationSettings(main: MainActivity): NotificationSettingsFragment {
        tap(shownFragment(main), "プッシュ通知設定")
        return waitFor(main)
    }

    /**
     * switch_push is a row whose CompoundButton is found inside it.
     */
    private fun pushSwitch(f: Fragment) = f.requireView().findViewById<View>(R.id.switch_push)!!.find(CompoundButton::class.java)!!

    @Test
    fun notificationSettingsLoadFromTheServerAndAChangeIsSavedAndReadBack() {
        logIn("test@mail.example", "test1234")
        val main = myPage()
        tap(shownFragment(main), "設定")
        waitFor<MyPageSettingsFragment>(main)
        var settings = notificationSettings(main)
        // The settings container shows once the settings have loaded from the server.
        idleUntil { settings.requireView().findViewById<View>(R.id.settings_container)!!.isShown }
        assertTrue(pushSwitch(settings).isChecked)
        // The change is saved when leaving with 戻る; the second's idle gives that save time to
        // finish.
        pushSwitch(settings).performClick()
        tap(settings.requireView(), "戻る")
        waitFor<MyPageSettingsFragment>(main)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        settings = notificationSettings(main)
        idleUntil { settings.requireView().findViewById<View>(R.id.settings_container)!!.isShown }
        // Reopened, the screen reads the saved value back from the server, so the switch is off.
        assertFalse(pushSwitch(settings).isChecked)
    }

    @Test
    fun followListsShowWhomTheMemberFollowsAndAnUnfollowIsKept() {
        logIn("jiro@mail.example", "jiro1234")
        val rows = { f: FollowFragment -> visibleTexts(f.requireView().findViewById(R.id.recyclerView)!!) }
        val follow = waitFor<FollowFragment>(link("publisherAlertList"))
        // Both followed members must be listed before one is unfollowed.
        idleUntil { rows(follow).containsAll(listOf("たろう商店", "はなこ")) }
        // This taps the first row's follow button, which unfollows that member.
        tap(follow.requireView().findViewById(R.id.recyclerView)!!, "フォローする")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val again = waitFor<FollowFragment>(link("publisherAlertList"))
        idleUntil { rows(again).contains("はなこ") }
        // Reopened from the server, the list no longer has the unfollowed member.
        assertFalse(rows(again).contains("たろう商店"))
    }

    /** Taro's own profile, opened from My Page by [label] (his name or プロフィール) once My Page has loaded. */
    private fun ownProfile(label: String): Pair<MainActivity, ProfileFragment> {
        logIn("taro@mail.example", "taro1234")
        val main = myPage()
        // The profile is opened only once My Page shows the member's name, so the labels to tap
        // exist.
        idleUntil { main.findViewById<TextView>(R.id.nameText)!!.text.toString() == "たろう商店" }
        tap(shownFragment(main), label)
        return main to waitFor(main)
    }

    @Test
    fun theFollowersListOpensFromOnesOwnProfileAndEachRowOpensThatMembersProfile() {
        val (main, profile) = ownProfile("たろう商店")
        // The follower count view exists only once the profile has loaded.
        idleUntil { profile.requireView().findViewById<View>(R.id.follower) != null }
        profile.requireView().findViewById<View>(R.id.follower)!!.performClick()
        val followers = waitFor<FollowFragment>(main)
        assertTrue(visibleTexts(followers.requireView()).contains(main.getString(R.string.follow_follower_title)))
        idleUntil { visibleTexts(followers.requireView().findViewById(R.id.recyclerView)!!).contains("テストユーザー") }
        tap(followers.requireView().findViewById(R.id.recyclerView)!!, "テストユーザー")
        val follower = waitFor<ProfileFragment>(main)
        // The row opens the profile of member 1004.
        assertEquals(1004, follower.requireArguments().getInt("ARG_USER_ID"))
        val name = { f: Fragment -> f.requireView().findViewById<TextView>(R.id.user_name)?.text?.toString() }
        idleUntil { name(follower) == "テストユーザー" }
        // Back goes to the followers list, then to the member's own profile.
        tap(follower.requireView(), "戻る")
        tap(waitFor<FollowFragment>(main).requireView(), "戻る")
        assertEquals("たろう商店", name(waitFor<ProfileFragment>(main))) // the follower's answers are not applied to the profile below
        tap(waitFor<ProfileFragment>(main).requireView(), "戻る")
        // The last back leads to My Page.
        waitFor<MyPageFragment>(main)
    }

    @Test
    fun ownProfilesEditModeMarksTheEditableFieldsAndEndsByItsDoneButton() {
        val (_, profile) = ownProfile("プロフィール")
        // Edit mode is entered only after the profile has loaded.
        idleUntil { profile.requireView().findViewById<TextView>(R.id.user_name)?.text?.toString() == "たろう商店" }
        // Outside edit mode only 編集 is offered.
        assertNull(shownLabelled(profile.requireView(), "編集を終える"))
        tap(profile.requireView(), "編集")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val name = profile.requireView().findViewById<TextView>(R.id.user_name)!!
        // In edit mode the name field gets a light blue background, 0xFFE3F2FD, marking it as
        // editable.
        assertEquals(0xFFE3F2FD.toInt(), (name.background as android.graphics.drawable.ColorDrawable).color)
        assertNull(shownLabelled(profile.requireView(), "編集"))
        tap(profile.requireView(), "編集を終える")
        // The done button ends edit mode, removes the background and brings back 編集.
        assertFalse(profile.isEditMode)
        assertNull(name.background)
        assertNull(shownLabelled(profile.requireView(), "編集を終える"))
        assertNotNull(shownLabelled(profile.requireView(), "編集"))
    }

    @Test
    fun aProfilesShareAndBoardOpenTheirPages() {
        logIn("jiro@mail.example", "jiro1234")
        // Member 1002's profile opened by link by another member.
        val main = link("myroom&u=1002")
        // The share entry shows once the profile has loaded.
        idleUntil { shownLabelled(waitFor<ProfileFragment>(main).requireView(), "シェアする") != null }
        tap(waitFor<ProfileFragment>(main).requireView(), "シェアする")
        // The share page's address includes the member id.
        assertEquals("https://www.marketplace.example/_el?u=1002", waitFor<WebViewFragment>(main).requireArguments().getString("ARG_URL"))
        // Back pops the web page so the profile is on top again.
        main.onBackPressedDispatcher.onBackPressed()
        Thread.sleep(1100) // the header takes one tap a second
        tap(waitFor<ProfileFragment>(main).requireView(), "掲示板")
        assertEquals("https://www.marketplace.example/_pb?u=1002&_SRC=myroom_pb", waitFor<WebViewFragment>(main).requireArguments().getString("ARG_URL"))
    }

    @Test
    fun anotherMembersProfileOpensItsReportPage() {
        logIn("jiro@mail.example", "jiro1234")
        val main = link("myroom&u=1002")
        // Another member's profile has a report entry that opens the report page for that member.
        tap(waitFor<ProfileFragment>(main).requireView(), "違反報告")
        assertEquals("https://www.auction.example/_report?u=1002", waitFor<WebViewFragment>(main).requireArguments().getString("ARG_URL"))
    }

    @Test
    fun followingAMemberFromTheProfileRaisesTheFollowerCountShownAndUnfollowingLowersIt() {
        logIn("test@mail.example", "test1234")
        // A member who does not yet follow member 1002 opens that profile.
        val profile = waitFor<ProfileFragment>(link("myroom&u=1002"))
        val count = { profile.requireView().findViewById<TextView>(R.id.follower_count)?.text?.toString() }
        val button = { label: View -> (label.parent.parent as View).findViewById<View>(R.id.follow_btn)!! } // its label lies over it
        // the header takes one tap a second; each answer (the profile's, then its items') makes a new header meanwhile
        val shows = { followers: String -> idleUntil { count() == followers }; Thread.sleep(1100); shadowOf(Looper.getMainLooper()).idle() }
        // The follower count starts at 1, goes to 2 when following and back to 1 when unfollowing.
        shows("1")
        tap(profile.requireView(), "フォローする", button)
        shows("2")
        tap(profile.requireView(), "フォロー中", button)
        shows("1")
    }

    @Test
    fun goingBackFromAPushedScreenShowsTheScreenBelowWithTheBottomTabs() {
        logIn("test@mail.example", "test1234")
        val main = myPage()
        val tabs = main.findViewById<View>(R.id.bottomNavigation)!!
        tap(shownFragment(main), "設定")
        waitFor<MyPageSettingsFragment>(main)
        assertFalse(tabs.isShown)
        main.onBackPressedDispatcher.onBackPressed()
        waitFor<MyPageFragment>(main)
        assertTrue(tabs.isShown)
        tap(shownFragment(main), "ガイド・利用規約")
        tap(waitFor<MyPageGuideFragment>(main).requireView(), "戻る")
        waitFor<MyPageFragment>(main)
        assertTrue(tabs.isShown)
        tap(shownFragment(main), "出品終了分")
        tap(waitFor<MyPageEndExhibitedFragment>(main).requireView(), "戻る")
        waitFor<MyPageFragment>(main)
        assertTrue(tabs.isShown)
    }

    @Test
    fun theGuideOpensTheLicenceScreenAndItsPages() {
        logIn("test@mail.example", "test1234")
        val main = myPage()
        tap(shownFragment(main), "ガイド・利用規約")
        val guide = waitFor<MyPageGuideFragment>(main)
        assertEquals(listOf("オープンソースライセンス"), visibleTexts(guide.requireView().findViewById(R.id.item4)!!))
        shadowOf(main).clearNextStartedActivities()
        tap(guide.requireView(), "オープンソースライセンス")
        assertEquals(OssLicensesMenuActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        tap(guide.requireView(), "利用規約")
        assertEquals("https://www.marketplace.example/kiyaku/?_SRC=footer_kiyaku1", waitFor<WebViewFragment>(main).requireArguments().getString("ARG_URL"))
    }

    // ---- rules and error paths ----

    @Test
    fun aMemberWithNothingSeesEachListsEmptyState() {
        logIn("test@mail.example", "test1234")
        // Each list screen this member opens has no items.
        for (s in listOf("watchList", "bidding", "successBid", "exhibiting", "endExhibit", "bidded", "readingHistory")) {
            val main = link(s)
            // An empty list hides its ListView (GONE) rather than showing no rows.
            idleUntil { (main.supportFragmentManager.findFragmentById(R.id.content)?.view?.find(ListView::class.java))?.visibility == View.GONE }
        }
    }

    /** The list shows a first page of 20 and, scrolled to its end, the rest. */
    private fun assertPages(expected: List<Int>, f: Fragment) {
        // The first page holds exactly 20 rows.
        settle { ids(f).size == 20 }
        assertEquals(20, ids(f).size)
        // Building the row for the last position works as scrolling to the end does and asks for
        // the next page.
        listView(f).let { it.adapter.getView(it.adapter.count - 1, null, it) }
        settle { ids(f).size == expected.size }
        // Compared sorted, so only the set of ids is checked and not their order.
        assertEquals(expected.sorted(), ids(f).sorted())
    }

    @Test
    fun currentBidsWonSoldAndEndedListsLoadTheirNextPage() {
        // The seed's bid records, each with item and user, and top for a winning bid.
        val bids = seed.getJSONObject("my_page").getJSONArray("bids").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }
        // Items member 1002 holds the top bid on.
        val won = bids.filter { it.getInt("user") == 1002 && it.optInt("top") == 1 }.map { it.getInt("item") }
        // Member 1003's ended listings; the sold and ended lists are both expected to hold these.
        val jirosEnded = ids(seedItems.filter { it.getInt("seller") == 1003 && it.getInt("ends_h") < 0 })
        logIn("hanako@mail.example", "hanako1234")
        assertPages(won, waitFor<MyPageBoughtItemFragment>(link("successBid")))
        logIn("jiro@mail.example", "jiro1234")
        // Bids by member 1003 with no top key are that member's current bids.
        assertPages(bids.filter { it.getInt("user") == 1003 && !it.has("top") }.map { it.getInt("item") }, waitFor<MyPageCurrentBidFragment>(link("bidding")))
        assertPages(jirosEnded, waitFor<MyPageSoldItemFragment>(link("bidded")))
        // Each of these lists has more than 20 rows, so each shows paging.
        assertPages(jirosEnded, waitFor<MyPageEndExhibitedFragment>(link("endExhibit")))
    }

    /** The app goes to the background and comes back; then 2 s pass for what it asks on resuming. */
    private fun toTheBackgroundAndBack(controller: ActivityController<MainActivity>) {
        // The full lifecycle passes as when the app leaves the screen and comes back.
        controller.pause().stop().start().resume()
        val end = System.currentTimeMillis() + 2_000
        // Idles for 2 s so what the screen asks the server on resuming has time to arrive.
        idleUntil { System.currentTimeMillis() > end }
    }

    @Test
    fun currentBidsAndTheWatchListShowEachItemOnceWhenTheAppComesBack() {
        logIn("taro@mail.example", "taro1234")
        val bidding = startMain().newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("mbokscheme://?s=bidding")))
        val bids = waitFor<MyPageCurrentBidFragment>(bidding.get())
        assertList(listOf(2003, 2009), bids)
        toTheBackgroundAndBack(bidding)
        // Coming back must not add the same rows a second time.
        assertEquals(listOf(2003, 2009), ids(bids))

        logIn("hanako@mail.example", "hanako1234")
        val watching = startMain().newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("mbokscheme://?s=watchList")))
        val watches = waitFor<MyPageWatchListFragment>(watching.get())
        settle { ids(watches).size == 20 }
        val firstPage = ids(watches)
        toTheBackgroundAndBack(watching)
        // The watch list's first page is the same after coming back.
        assertEquals(firstPage, ids(watches))
    }

    @Test
    fun myPageStaysWhenAWindowOverTheAppPausesIt() {
        logIn("taro@mail.example", "taro1234")
        val controller = startMain()
        val main = controller.get()
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId = R.id.bottom_navigation_mypage
        waitFor<MyPageFragment>(main)
        // A pause and resume without stop, as when a window covers the app.
        controller.pause().resume()
        // My Page still shows the member's name after resuming.
        idleUntil { main.findViewById<TextView>(R.id.nameText)!!.text.toString() == "たろう商店" }
    }

    @Test
    fun aPaidMemberHasNoRegistrationRowAndSeesThePaidSettings() {
        server.makePaid("jiro@mail.example")
        logIn("jiro@mail.example", "jiro1234")
        val main = myPage()
        idleUntil { main.findViewById<TextView>(R.id.nameText)!!.text.toString() == "じろう" }
        // A paid member has no paid-registration row.
        assertEquals(View.GONE, main.findViewById<View>(R.id.layoutHistory)!!.visibility)
        tap(shownFragment(main), "設定")
        waitFor<MyPageSettingsFragment>(main)
        // The paid-member section shows in settings.
        assertTrue(main.findViewById<View>(R.id.section1)!!.isShown)
    }

    @Test
    fun notificationSettingsThatCannotLoadShowTheNetworkError() {
        logIn("test@mail.example", "test1234")
        val main = myPage()
        tap(shownFragment(main), "設定")
        waitFor<MyPageSettingsFragment>(main)
        // The server is stopped only after the settings screen has loaded, so only the
        // notification settings fail to load.
        server.stop()
        try {
            val settings = notificationSettings(main)
            // The network error alert can take a while to appear, hence the longer wait.
            idleUntil(20_000) { shownAlertMessage(main) != null }
            assertEquals(main.getString(2131887212), shownAlertMessage(main))
            // The settings container stays hidden when the load fails.
            assertFalse(settings.requireView().findViewById<View>(R.id.settings_container)!!.isShown)
        } finally {
            // A new server is assigned to `server` even when an assertion above fails.
            server = AuctionServer.start()
        }
    }
}

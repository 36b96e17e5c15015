/*
 * Exercises the app's notice features end to end under Robolectric against the test server of
 * ServerTestBase. It covers the Notifications tab's three lists, pushes handled by
 * DMOGCMListenerService and ReproGCMReceiver, and links followed inside web views. Each test
 * launches MainActivity or WebViewActivity and logs in where needed. It then waits with idleUntil
 * for the fragment in R.id.content, the list or the posted notifications to change before it
 * asserts. The helpers openNotifications, row, shownItem and follow wrap the scrolling and waiting
 * that the tab's pages, the product screen and the web view client need before their views can be
 * read.
 */
package com.solleria.app

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.util.Base64
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import com.google.firebase.messaging.RemoteMessage
import com.solleria.app.activities.MainActivity
import com.solleria.app.activities.WebViewActivity
import com.solleria.app.fragment.NotificationFragment
import com.solleria.app.fragment.NotificationTabFragment
import com.solleria.app.fragment.ProductDetailFragment
import com.solleria.app.fragment.TopViewCategChildFragment
import com.solleria.app.fragment.WebViewFragment
import com.solleria.app.gcm.DMOGCMListenerService
import com.solleria.app.gcm.ReproGCMReceiver
import io.repro.android.Repro
import io.repro.android.newsfeed.NewsFeedEntry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URL
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class NotificationsTest : ServerTestBase() {

    /**
     * A getter, so each use fetches the application context again rather than holding one from
     * before the test started.
     */
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    @Before
    fun loggedOutOnAFreshServer() {
        // Every test starts from the server's initial data and with no cookies, so a test that
        // never calls logIn runs logged out.
        server.reset()
        // The null callback means nothing waits for the removal to finish.
        CookieManager.getInstance().removeAllCookies(null)
    }

    private fun startMain(intent: Intent? = null): MainActivity {
        val main = launch(MainActivity::class.java, intent)
        // Waits with the longer limit of 20_000, because MainActivity only counts as started once
        // its Top page is the content fragment.
        idleUntil(20_000) { content(main) is TopViewCategChildFragment }
        return main
    }


    /**
     * The fragment now in the main container, or null while none is attached; most waits poll
     * this.
     */
    private fun content(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.content)

    /**
     * A missing badge reads as 0, so "no badge" and "badge of zero" are the same to the
     * assertions.
     */
    private fun badge(main: MainActivity) = main.bottomNavigationView!!.getBadge(R.id.bottom_navigation_notification)?.number ?: 0

    /** Opens the Notifications tab (after the Top tab has settled) and returns its shown page once that page has its answer. */
    private fun openNotifications(main: MainActivity, tab: Int = 0): NotificationFragment {
        // Selecting the bottom item is what swaps NotificationTabFragment into R.id.content; its
        // view only exists after the wait below.
        main.bottomNavigationView!!.selectedItemId = R.id.bottom_navigation_notification
        idleUntil { (content(main) as? NotificationTabFragment)?.view != null }
        val tabs = content(main) as NotificationTabFragment
        tabs.requireView().findViewById<ViewPager>(R.id.view_pager)!!.currentItem = tab
        // Maps the page index to the ARG_TAB_TYPE each page carries: 0, 1 and 2 give the three
        // types, and any other index throws.
        val type = listOf("TAB_TO_YOU", "TAB_TRANSACTION", "TAB_NEWS_FEEDS")[tab]
        // The pager keeps several NotificationFragment pages attached at once, so the shown one is
        // picked by being resumed, having a view and carrying the wanted type.
        val shown = {
            tabs.childFragmentManager.fragments.filterIsInstance<NotificationFragment>()
                .firstOrNull { it.isResumed && it.view != null && it.requireArguments().getString("ARG_TAB_TYPE") == type }
        }
        // The page is ready once its list has rows, or once the list is hidden, as it is when the
        // empty-state text shows instead.
        idleUntil { shown()?.let { list(it).adapter!!.itemCount > 0 || !list(it).isShown } == true }
        return shown()!!
    }

    private fun list(page: NotificationFragment) = page.requireView().findViewById<RecyclerView>(R.id.notification_list)!!

    private fun row(page: NotificationFragment, position: Int): View {
        // RecyclerView only binds holders for positions it has laid out, so the row is scrolled to
        // and then waited for before its view is read.
        list(page).scrollToPosition(position)
        idleUntil { list(page).findViewHolderForAdapterPosition(position) != null }
        return list(page).findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Product detail has shown item 2002 and run the binds it posts for a moment later. */
    private fun shownItem(main: MainActivity) {
        // The product name is the sign that the detail screen for item 2002 has its data.
        idleUntil(20_000) { visibleTexts(main.window.decorView).contains("ニットカーディガン ベージュ") }
        // Moves the main looper one second ahead so that delayed posts the screen queued have run
        // before the test goes on.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
    }

    /**
     * A row counts as new when its badgeView is visible.
     */
    private fun isNew(row: View) = row.findViewById<View>(R.id.badgeView)!!.visibility == View.VISIBLE

    // ---- the Notifications tab ----

    @Test
    fun theTabListsTheUsersNoticesPageByPageAndATapOpensItsItem() {
        val main = startMain()
        logIn("hanako@mail.example", "hanako1234")
        // The badge must reach 3 before the tab is opened, so the check below reads the count as
        // it was before any notice was shown.
        idleUntil { badge(main) == 3 } // the unread count the app hears at login

        val page = openNotifications(main)
        assertTrue(list(page).isShown)
        assertFalse(page.requireView().findViewById<View>(R.id.empty_state_text)!!.isShown)
        // The first three rows are new and the fourth is not, matching the unread count of 3.
        assertEquals(listOf(true, true, true, false), (0..3).map { isNew(row(page, it)) })
        assertEquals(3, badge(main))
        // Position 19 is the last row of a 20-row first page; scrolling to it triggers the next
        // page, after which the adapter holds 21 items.
        row(page, 19)
        idleUntil { list(page).adapter!!.itemCount == 21 } // the last row of page 1 loads page 2

        val first = row(page, 0)
        assertEquals("ウォッチ登録", first.findViewById<TextView>(R.id.titleView)!!.text.toString())
        first.findViewById<View>(R.id.itemLayout)!!.performClick()
        // The tap on the first row replaces the content with ProductDetailFragment, whose argument
        // carries the item id 2002.
        idleUntil(20_000) { content(main) is ProductDetailFragment }
        assertEquals(2002, content(main)!!.requireArguments().getInt("ARG_PRODUCT_ID"))
        shownItem(main)

        // The notices were read once shown: the tab opened again marks none as new and the badge is gone
        main.bottomNavigationView!!.selectedItemId = R.id.bottom_navigation_home
        // Leaving the tab and waiting for the Top page makes the second openNotifications build
        // the tab anew from the server's current state.
        idleUntil(20_000) { content(main) is TopViewCategChildFragment }
        val again = openNotifications(main)
        assertFalse(isNew(row(again, 0)))
        assertEquals(0, badge(main))
    }

    @Test
    fun aWebPageNoticeOpensItsPageInTheWebView() {
        val main = startMain()
        logIn("test@mail.example", "test1234")
        val page = openNotifications(main)
        row(page, 0).findViewById<View>(R.id.itemLayout)!!.performClick()
        idleUntil { content(main) is WebViewFragment }
        // A notice that links to a web page opens WebViewFragment with that URL as ARG_URL, not a
        // product screen.
        assertEquals("https://www.app.example/_pt", content(main)!!.requireArguments().getString("ARG_URL"))
    }

    @Test
    fun selectedNoticesAreDeletedFromTheListAndTheServer() {
        val main = startMain()
        logIn("hanako@mail.example", "hanako1234")
        val page = openNotifications(main)
        val view = page.requireView()
        // Tapping this label switches the page into selection mode, where a row tap selects rather
        // than opens.
        tap(view, "選択して削除")
        // The R.id.retry_button view is disabled while nothing is selected and is enabled once two
        // rows are picked.
        assertFalse(view.findViewById<View>(R.id.retry_button)!!.isEnabled)
        // The texts of the two rows are recorded first, so after the delete the test can check
        // that neither text heads the list any more.
        val titles = (0..1).map { row(page, it).findViewById<TextView>(R.id.contentView)!!.text.toString() }
        (0..1).forEach { row(page, it).findViewById<View>(R.id.itemLayout)!!.performClick() }
        assertTrue(view.findViewById<View>(R.id.retry_button)!!.isEnabled)
        tap(view, "削除する")

        // The list is reloaded from the server after the delete, and the wait ends when it holds
        // 19 rows.
        idleUntil { list(page).adapter!!.itemCount == 19 } // the list as the server now has it
        assertFalse(titles.contains(row(page, 0).findViewById<TextView>(R.id.contentView)!!.text.toString()))
    }

    @Test
    fun newsFeedEntriesShowInTheirTabAreMarkedShownAndOpenTheirPage() {
        // Repro keeps its news feed entries in a static field, so the test reaches it by
        // reflection; get(null) reads a static field.
        @Suppress("UNCHECKED_CAST")
        val held = Repro::class.java.getDeclaredField("newsFeeds").apply { isAccessible = true }.get(null) as MutableList<NewsFeedEntry>
        // Clearing the list first makes these two entries the only ones the news tab can show.
        held.clear()
        held += NewsFeedEntry(1, "春のセール", "本日から全品ポイント2倍", Uri.parse("https://www.auction.example/_sale"), Uri.parse("https://www.auction.example/img/sale.png"), Date(), false)
        held += NewsFeedEntry(2, "メンテナンスのお知らせ", "12日 2:00〜6:00", Uri.parse("https://www.auction.example/_maint"), Uri.parse("https://www.auction.example/img/maint.png"), Date(), true)
        val main = startMain()
        logIn("jiro@mail.example", "jiro1234")
        // Index 2 selects the TAB_NEWS_FEEDS page.
        val page = openNotifications(main, 2)
        idleUntil { list(page).adapter!!.itemCount == 2 }
        assertEquals("春のセール", row(page, 0).findViewById<TextView>(R.id.titleView)!!.text.toString())
        // The two entries differ in their final constructor flag; once the tab has listed them,
        // every entry's shown is true.
        assertTrue(held.all { it.shown })
        // The news tab offers no delete-by-selection action.
        assertFalse(visibleTexts(page.requireView()).contains("選択して削除"))

        row(page, 0).findViewById<View>(R.id.itemLayout)!!.performClick()
        idleUntil { content(main) is WebViewFragment }
        assertEquals("https://www.auction.example/_sale", content(main)!!.requireArguments().getString("ARG_URL"))
    }

    @Test
    fun loggedOutTheTabShowsThatThereAreNoNotices() {
        // No logIn here, so the server has no notices for this session.
        val main = startMain()
        val page = openNotifications(main)
        val empty = page.requireView().findViewById<TextView>(R.id.empty_state_text)!!
        assertTrue(empty.isShown)
        assertEquals(main.getString(R.string.message_notification_blank), empty.text.toString())
        // A logged-out session shows no unread badge.
        assertEquals(0, badge(main))
    }

    // ---- push ----

    private fun push(service: DMOGCMListenerService, message: String) =
        service.onMessageReceived(RemoteMessage.Builder("solleria@fcm.googleapis.com").addData("message", message).build())

    /**
     * Reads every notification Robolectric's NotificationManager shadow has recorded as posted in
     * this test.
     */
    private fun posted() = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications

    @Test
    fun aPushForTheLoggedInUserPostsANotificationThatOpensTheItem() {
        logIn("hanako@mail.example", "hanako1234")
        val service = Robolectric.setupService(DMOGCMListenerService::class.java)
        // This message differs from the next one only in its second field, 1001 instead of 1002,
        // and it posts nothing.
        push(service, "3:1001:2002:0:0:入札がありました") // for another user
        assertTrue(posted().isEmpty())

        push(service, "3:1002:2002:0:0:入札がありました")
        // single() fails unless exactly one notification was posted; the saved intent is what its
        // PendingIntent would start.
        val intent = shadowOf(posted().single().contentIntent).savedIntent
        val main = launch(MainActivity::class.java, intent)
        idleUntil(20_000) { content(main) is ProductDetailFragment }
        assertEquals(2002, content(main)!!.requireArguments().getInt("ARG_PRODUCT_ID"))
        shownItem(main)
    }

    @Test
    fun pushesArePostedOnTheAppsOwnChannels() {
        logIn("hanako@mail.example", "hanako1234")
        push(Robolectric.setupService(DMOGCMListenerService::class.java), "3:1002:2002:0:0:入札がありました")
        ReproGCMReceiver().onReceive(context, Intent().putExtra("repro", "1").putExtra("message", "新着ニュース"))
        val manager = context.getSystemService(NotificationManager::class.java)!!
        // The channels are compared by their names as a set, so the order of posting and the
        // number of notifications per channel do not matter.
        assertEquals(listOf(R.string.notification_channel_default_name, R.string.notification_channel_repro_name).map { context.getString(it) }.toSet(),
            posted().map { manager.getNotificationChannel(it.channelId)!!.name.toString() }.toSet())
    }

    @Test
    fun eachKindOfPushOpensItsScreen() {
        logIn("hanako@mail.example", "hanako1234")
        val service = Robolectric.setupService(DMOGCMListenerService::class.java)
        // The third and fourth fields, 2002 and 55, come back below as the i and qa parameters of
        // the question page URL.
        push(service, "9:1002:2002:55:0:質問が届きました")
        push(service, "21:1002:0:0:0:プレミアム会員のお知らせ")
        push(service, "44:1002:0:0:0:0:特集:今週の特集です")
        val intents = posted().map { shadowOf(it.contentIntent).savedIntent }
        val question = intents.single { it.component!!.className == WebViewActivity::class.java.name }
        assertEquals("https://www.auction.example/_qv?i=2002&qa=55", question.getStringExtra("ARG_URL"))
        // Exactly one of the three posted intents carries the
        // ARG_OPEN_FROM_NOTIFICATION_HATSUKAKIN flag.
        assertEquals(1, intents.count { it.getBooleanExtra("ARG_OPEN_FROM_NOTIFICATION_HATSUKAKIN", false) })
        val main = launch(MainActivity::class.java, intents.single { it.getIntExtra("ARG_PUSH_MESSAGE_TYPE", 0) == 44 })
        // The type 44 push opens the Top page on its tab 19, read from the fragment's
        // TARGET_TAB_ID argument.
        idleUntil(20_000) { (content(main) as? TopViewCategChildFragment)?.arguments?.getInt("TARGET_TAB_ID") == 19 }

        // A Repro push opens the link it carries
        ReproGCMReceiver().onReceive(context, Intent().putExtra("repro", "1").putExtra("message", "新着ニュース").putExtra("url", "mbokscheme://?s=notice"))
        // Of all the posted intents, only the Repro one carries a data URI, which is the url extra
        // given to the receiver.
        val repro = posted().map { shadowOf(it.contentIntent).savedIntent }.single { it.data != null }
        assertEquals(MainActivity::class.java.name, repro.component!!.className)
        val fromRepro = launch(MainActivity::class.java, repro)
        // The mbokscheme link with s=notice leads MainActivity to the Notifications tab.
        idleUntil(20_000) { content(fromRepro) is NotificationTabFragment }
    }

    @Test
    fun aNewPushTokenIsStoredAndSentToTheServer() {
        logIn("hanako@mail.example", "hanako1234")
        // Collects the local broadcasts the service sends about the token, so the test sees which
        // outcome the app reported.
        val answers = mutableListOf<Intent>()
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                answers += intent
            }
        }
        // The receiver is registered for the error outcomes too, so a failure shows up as a wrong
        // action rather than as a timeout.
        listOf("REGISTRATION_TOKEN_SUCCESS", "REGISTRATION_TOKEN_ERROR", "REGISTRATION_API_ERROR")
            .forEach { LocalBroadcastManager.getInstance(context).registerReceiver(receiver, IntentFilter(it)) }
        Robolectric.setupService(DMOGCMListenerService::class.java).onNewToken("fcm-token-1")
        // The app stores and sends the token Base64-encoded with NO_WRAP, so the expected value is
        // built the same way.
        val encoded = Base64.encodeToString("fcm-token-1".toByteArray(), Base64.NO_WRAP)
        assertEquals(encoded, com.solleria.app.common.DMOApplication.instance.sharePreferenceHelper!!.getString("registration_id", ""))
        idleUntil { answers.isNotEmpty() }
        // single() also checks that only one outcome was broadcast.
        assertEquals("REGISTRATION_TOKEN_SUCCESS", answers.single().action)
        assertEquals(encoded, answers.single().getStringExtra("API_PUSH_TOKEN_KEY"))
    }

    // ---- web views ----

    /** The links of the site page the web view shows, as the server serves it. */
    private fun links(url: String): List<String> =
        Regex("href=\"([^\"]+)\"").findAll(URL(url).readText()).map { it.groupValues[1] }.toList()

    /** A tap on a link in the page: the web view asks its client, and loads the link itself if the client does not take it. */
    private fun follow(web: WebView, link: String) {
        // Robolectric's WebView does not call its client on a tap, so this helper does. When it
        // loads the link itself, it also pushes a history entry, because the back button later
        // needs one to return to.
        if (!shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, link)) web.loadUrl(link).also { shadowOf(web).pushEntryToHistory(link) }
    }

    /** An app on the device that handles [intent] (a dialer, a mail app). */
    private fun installAppFor(intent: Intent) = shadowOf(context.packageManager).addResolveInfoForIntent(intent,
        ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.example.other"; name = "Handler" } })

    /**
     * launchController is used instead of launch because the test needs controller.newIntent to
     * hand the deep link to the running activity.
     */
    @Test
    fun aWebViewOpensASitePageFollowsItsLinksAndGoesBack() {
        val controller = launchController(MainActivity::class.java)
        val main = controller.get()
        idleUntil(20_000) { content(main) is TopViewCategChildFragment }
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("mbokscheme://?s=webView&url=/_guide")))
        idleUntil { (content(main) as? WebViewFragment)?.view != null }
        val fragment = content(main) as WebViewFragment
        val web = fragment.requireView().findViewById<WebView>(R.id.webView)!!
        val first = "https://www.auction.example/_guide"
        // The relative url=/_guide in the deep link has been made into a full site address before
        // loading.
        assertEquals(first, shadowOf(web).lastLoadedUrl)
        // Recorded by hand so that the first page is in the history the back button goes back to.
        shadowOf(web).pushEntryToHistory(first)

        // Destructuring takes the first five links in the order the page lists them.
        val (other, app, tel, mail, market) = links(first)
        follow(web, other)
        assertEquals("https://www.auction.example/_help", web.url)
        // A handler must resolve for each intent, or the link cannot be handed to another app;
        // each follow is preceded by one.
        installAppFor(Intent(Intent.ACTION_DIAL, Uri.parse(tel)))
        follow(web, tel)
        // The client hands the tel link to another app: the started activity carries the link as
        // its data.
        assertEquals(Uri.parse(tel), shadowOf(main).nextStartedActivity.data)
        installAppFor(Intent(Intent.ACTION_SENDTO, Uri.parse(mail)))
        follow(web, mail)
        assertEquals(Uri.parse(mail), shadowOf(main).nextStartedActivity.data)
        installAppFor(Intent(Intent.ACTION_VIEW, Uri.parse(market)))
        follow(web, market)
        assertEquals(Uri.parse(market), shadowOf(main).nextStartedActivity.data)

        fragment.requireView().findViewById<View>(R.id.backButton)!!.performClick()
        // The back button returns the web view to the first page, as the history pushed by follow
        // allows.
        assertEquals(first, web.url)
        follow(web, app) // mbokscheme://?s=top: the app opens its Top page
        idleUntil(20_000) { content(main) is TopViewCategChildFragment }
    }

    @Test
    fun aWebViewActivityHandsAppLinksToTheAppAndClosesBackToIt() {
        logIn("hanako@mail.example", "hanako1234")
        val url = "https://www.auction.example/_qv?i=2002&qa=55"
        // The intent matches the one a question push posts, including ARG_OPEN_FROM_NOTIFICATION.
        val intent = Intent(context, WebViewActivity::class.java).putExtra("ARG_URL", url).putExtra("ARG_OPEN_FROM_NOTIFICATION", true)
        val web = { activity: WebViewActivity -> activity.findViewById<WebView>(R.id.webView)!! }
        val closed = launch(WebViewActivity::class.java, intent)
        assertEquals(url, shadowOf(web(closed)).lastLoadedUrl)
        closed.findViewById<View>(R.id.closeButton)!!.performClick()
        // Closing the page finishes WebViewActivity and starts MainActivity.
        assertTrue(closed.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(closed).nextStartedActivity.component!!.className)

        val activity = launch(WebViewActivity::class.java, intent)
        // The second link on the question page is the app's own mbokscheme link to the product.
        val app = links(url)[1]
        assertEquals("mbokscheme://?s=productDetail&i=2002", app)
        follow(web(activity), app)
        // The intent WebViewActivity started for the app link is launched as MainActivity, and
        // that is what reaches the product screen.
        val main = launch(MainActivity::class.java, shadowOf(activity).nextStartedActivity)
        idleUntil(20_000) { content(main) is ProductDetailFragment }
        assertEquals(2002, content(main)!!.requireArguments().getInt("ARG_PRODUCT_ID"))
        shownItem(main)
    }
}

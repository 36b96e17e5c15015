package com.solleria.app

import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import com.solleria.app.activities.EnlargedScreenActivity
import com.solleria.app.activities.MainActivity
import com.solleria.app.dialog.AlertDialogFragment
import com.solleria.app.dialog.BidConfirmationDialogFragment
import com.solleria.app.dialog.NewRegistrationDialogFragment
import com.solleria.app.fragment.BidResultFragment
import com.solleria.app.fragment.BiddingHistoryFragment
import com.solleria.app.fragment.ProductDetailFragment
import com.solleria.app.fragment.ProfileFragment
import com.solleria.app.fragment.RightsHolderListFragment
import com.solleria.app.fragment.TopViewCategChildFragment
import com.solleria.app.fragment.WebViewFragment
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ProductDetailTest : ServerTestBase() {

    /**
     * Parsed once per test instance. If the `solleria.stub.seed` property is unset, `File`
     * receives null and construction fails with a NullPointerException before any test runs.
     */
    private val seed = JSONObject(File(System.getProperty("solleria.stub.seed")).readText())

    /**
     * Scans the seed's `items` array in order and returns the first object with that id. An id
     * absent from the seed throws NoSuchElementException, so an expectation can't silently pass as
     * null.
     */
    private fun seedItem(id: Int) = seed.getJSONArray("items").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }
        .first { it.getInt("id") == id }

    /**
     * Runs before every test, so watches, follows, bids and logins made by one test are gone when
     * the next one starts.
     */
    @Before
    fun freshServer() = server.reset()

    /**
     * Every wait in this class passes a 60,000 ms limit to `idleUntil`, together with the
     * condition to poll.
     */
    private fun wait(done: () -> Boolean) = idleUntil(60_000, done)


    /**
     * Null until the first `main()` call. JUnit makes a new instance per test method, so each test
     * gets its own activity and controller.
     */
    private var running: ActivityController<MainActivity>? = null

    /** The app, started once per test from MainActivity, its Top tab shown. */
    private fun main(): MainActivity = (running ?: launchController(MainActivity::class.java).also { c ->
        running = c
        // Before the first link is delivered, the Top screen must be the content, so every caller
        // starts from the same screen.
        wait { shown(c.get()) is TopViewCategChildFragment }
    }).get()

    /** Delivers a `mbokscheme://?s=...` link to the running app (MainActivity is singleTask), as the system does. */
    private fun openLink(query: String): MainActivity {
        val main = main()
        // `running` is non-null here because `main()` has just set it. The link goes to the
        // existing activity through `newIntent` rather than through a second launch.
        running!!.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("mbokscheme://?$query")))
        return main
    }

    private fun shown(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.content)

    /** The product detail of [id], opened by its link, once the server's answer is shown. */
    private fun openItem(id: Int): Pair<MainActivity, ProductDetailFragment> {
        // Remembers the screen shown before the link. The wait below then needs a different
        // fragment instance, so opening the same item again, as the follow test does with 2003,
        // still waits for a fresh page and its own server answer.
        val before = running?.get()?.let { shown(it) }
        val main = openLink("s=productDetail&i=$id")
        wait { (shown(main) as? ProductDetailFragment)?.let { it !== before && it.viewModel.itemDetailResponse != null } == true }
        // Advances the main looper by 100 ms so that the loaded answer is measured and laid out
        // before callers read positions or texts.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)) // the next frame lays the answer out
        // If something other than a ProductDetailFragment became the content after the wait, this
        // cast throws.
        return main to shown(main) as ProductDetailFragment
    }

    private fun texts(main: MainActivity) = visibleTexts(main.window.decorView)

    /**
     * Looks through every fragment of the activity's manager, so a registration dialog added there
     * counts wherever it sits.
     */
    private fun registrationDialogShown(main: MainActivity) =
        main.supportFragmentManager.fragments.any { it is NewRegistrationDialogFragment }

    /** The first view of type [T] under [view]. */
    private fun <T : View> inside(view: View, type: Class<T>): T? = if (type.isInstance(view)) type.cast(view)
        else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { inside(g.getChildAt(it), type) } }

    /**
     * Fills a new Rect with the view's visible area in window coordinates.
     */
    private fun onScreen(v: View) = Rect().also { v.getGlobalVisibleRect(it) }

    /** The page's shown texts and controls that lie under its header, which hides them and takes their taps. */
    private fun underHeader(detail: ProductDetailFragment): List<View> {
        // The header's rectangle is taken once. Each view under the scroll content is then tested
        // against it.
        val header = onScreen(detail.binding.inputActionBarBinding.root)
        // Skips hidden subtrees entirely. A view is kept when it is clickable or shows non-blank
        // text and its rectangle overlaps the header's, and its descendants follow it.
        // Rect.intersects needs a real overlap, so a row whose top equals the header's bottom does
        // not count.
        fun under(v: View): List<View> = if (!v.isShown) emptyList() else
            listOf(v).filter { (it.isClickable || (it as? TextView)?.text?.isNotBlank() == true) && Rect.intersects(onScreen(it), header) } +
                ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { under(g.getChildAt(it)) } } ?: emptyList())
        return under(detail.binding.scrollView.getChildAt(0))
    }

    // ---- view an item ----

    @Test
    fun anItemShowsItsTitlePriceTimeLeftSellerDescriptionAndCategory() {
        // The title and description come from the seed. The seller name and category label are
        // fixed strings the seed's item 2003 is expected to show.
        val item = seedItem(2003)
        val (_, detail) = openItem(2003)
        val shown = visibleTexts(detail.requireView())
        assertTrue(shown.containsAll(listOf(item.getString("title"), "はなこ", item.getString("comment"), "レディース")))
        assertNotNull(detail.requireView().background)
        // The price's parent must show exactly two texts in this order: the grouped number and the
        // currency unit as a separate view.
        assertEquals(listOf("4,200", "円"), visibleTexts(detail.binding.currentPrice.parent as View))
        // As a guest on someone else's item, the own-listing management label must not appear.
        assertFalse(shown.contains("出品管理"))
        assertTrue(detail.binding.countText.text.isNotEmpty())
    }

    @Test
    fun theHeadersCloseSitsAtTheTopOfAnOpenedItemAndClosesIt() {
        // Checks that the header's close control lies inside the toolbar at the top of an
        // unscrolled page, that no page content sits under the header, and that closing returns to
        // the Top screen.
        val (main, detail) = openItem(2003)
        val close = shownLabelled(detail.requireView(), "戻る")!!
        assertEquals(detail.binding.inputActionBarBinding.toolbar, close.parent)
        // Returns the screen Y coordinate of a view's top edge.
        val y = { v: View -> IntArray(2).also { v.getLocationOnScreen(it) }[1] }
        // The page must be unscrolled, and the close control must lie within 200 px of the
        // fragment's own top.
        assertTrue("戻る at y=${y(close)}", detail.binding.scrollView.scrollY == 0 && y(close) - y(detail.requireView()) < 200)
        assertEquals(emptyList<View>(), underHeader(detail)) // the page starts below the header
        // Collects shown clickable views that have neither a content description nor text. An icon
        // button with a description therefore passes.
        fun unlabelled(v: View): List<View> = if (!v.isShown) emptyList() else
            listOf(v).filter { it.isClickable && it.contentDescription.isNullOrEmpty() && (it as? TextView)?.text.isNullOrEmpty() } +
                ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { unlabelled(g.getChildAt(it)) } } ?: emptyList())
        assertEquals(emptyList<View>(), unlabelled(detail.binding.inputActionBarBinding.root)) // no blank control in the header
        val pager = detail.binding.photoSection.photoPager // the photo counter shows just under the photo
        // The counter `1/4` must sit between 0 and 50 px below the pager's bottom edge.
        assertTrue(y(shownLabelled(detail.requireView(), "1/4")!!) - (y(pager) + pager.height) in 0..50)
        tap(detail.requireView(), "戻る")
        wait { shown(main) is TopViewCategChildFragment }
    }

    @Test
    fun endedSoldOwnAndCarItemsShowTheirOwnParts() {
        // `openItem` returns the activity first. `sold` and `ended` are used only to read the
        // status strings from resources.
        val (sold, soldDetail) = openItem(2035)
        assertTrue(visibleTexts(soldDetail.requireView()).contains(sold.getString(R.string.text_item_status_sold)))
        val (ended, endedDetail) = openItem(2036)
        assertTrue(visibleTexts(endedDetail.requireView()).contains(ended.getString(R.string.text_item_status_finished)))

        val car = openItem(2101).second.binding.carContentBinding
        assertTrue(car.root.isShown) // the screen itself too: the rows it hides are the car fields', not the screen's
        assertEquals("2015", car.modelYearText.text.toString())
        // Reads every visible text of the value's parent, so each row must hold exactly its label
        // and its value, in that order.
        val row = { value: View -> visibleTexts(value.parent as View) } // each shown car field beside its label
        assertEquals(listOf("年式", "2015"), row(car.modelYearText))
        assertEquals(listOf("走行距離", "42,000km"), row(car.distanceText))
        assertEquals(listOf("車体色", "ホワイト"), row(car.bodyColorText))

        // Logging in happens after the guest checks above. The next `openItem` reuses the same
        // running activity, now with a session.
        logIn("taro@mail.example", "taro1234")
        val (main, own) = openItem(2001)
        assertEquals(View.VISIBLE, own.binding.priceHint.visibility)
        // Only the part of the hint resource before its first `%` is compared, because the shown
        // text has the placeholder filled with a value.
        assertTrue(own.binding.priceHint.text.startsWith(main.getString(R.string.text_price_hint).substringBefore("%")))
        // The follow button is hidden on one's own item.
        assertEquals(View.GONE, own.binding.followButton.visibility)
    }

    @Test
    fun aMissingItemOpenedOverAnItemShowsOneErrorAndLeavesTheItemBelow() {
        // A missing item opened over item 2003 must raise exactly one error alert and leave the
        // item's page and its loaded data in place.
        val (main, detail) = openItem(2003)
        openLink("s=productDetail&i=9999")
        wait { shownAlertMessage(main) != null }
        // Idles a further second after the first alert, so a second alert, if one were posted,
        // would exist before the count below.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertEquals("該当する商品が見つかりません。", shownAlertMessage(main))
        assertEquals(1, main.supportFragmentManager.fragments.count { it is AlertDialogFragment })
        assertTrue(visibleTexts(detail.requireView()).contains(seedItem(2003).getString("title")))
        // The failed load must not replace the response already held by the fragment below.
        assertEquals(2003, detail.viewModel.itemDetailResponse!!.itemId)
    }

    // ---- photos, share ----

    @Test
    fun tappingAPhotoShowsItEnlarged() {
        // The pager's page changes are checked in touch mode.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true) // as after a user's first touch
        val (main, detail) = openItem(2009)
        val pager = detail.binding.photoSection.photoPager
        // Item 2009 is expected to load five photos into the pager adapter.
        wait { (pager.adapter?.count ?: 0) == 5 }
        // Two taps on the next-photo control move from page 0 to page 2.
        repeat(2) { tap(detail.requireView(), "次の写真") }
        val screen = main.window.decorView
        // A bitmap canvas the size of the window lets the test draw frames, which is what moves
        // the pager's scroll animation forward.
        val frame = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(screen.width, screen.height, android.graphics.Bitmap.Config.ARGB_8888))
        // Draws frames until the pager has scrolled exactly two page widths. For example, with a
        // 1080 px pager, scrollX must reach 2160.
        idleUntil { screen.draw(frame); pager.scrollX == 2 * pager.width } // the page turns as the screen draws its frames
        // Picks the photo page whose position argument is 2 and which is resumed, so the tap lands
        // on the page currently shown.
        val photo = detail.childFragmentManager.fragments.first { it.isResumed && it.arguments?.getInt("ARGS_IMAGE_POSITION") == 2 }
        tap(photo.requireView(), "写真を拡大する")
        val started = shadowOf(main).nextStartedActivity
        assertEquals(EnlargedScreenActivity::class.java.name, started.component!!.className)
        // The position is passed zero-based (2). The enlarged screen shows it one-based as `3/5`.
        assertEquals(2, started.getIntExtra("ARGS_ENLARGED_POSITION", -1))
        val enlarged = launch(EnlargedScreenActivity::class.java, started)
        wait { visibleTexts(enlarged.window.decorView).contains("3/5") }
        // A click anywhere on the enlarged container must finish the activity.
        enlarged.findViewById<View>(R.id.container)!!.performClick()
        assertTrue(enlarged.isFinishing)
    }

    @Test
    fun shareSendsTheItemsTitleAndUrl() {
        val (main, detail) = openItem(2003)
        // Runs the share action by its menu id without needing the toolbar to be drawn.
        detail.binding.inputActionBarBinding.toolbar.menu.performIdentifierAction(R.id.menu_share, 0)
        val chooser = shadowOf(main).nextStartedActivity
        // The started activity is a chooser, and the actual share intent travels inside its
        // EXTRA_INTENT.
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text.contains(seedItem(2003).getString("title")))
        assertTrue(text.contains("https://www.auction.example/item/2003"))
    }

    // ---- watch, follow ----

    @Test
    fun watchingAndUnwatchingAnItemChangesItsCountAndTheWatchList() {
        logIn("taro@mail.example", "taro1234")
        val (main, detail) = openItem(2003)
        val count = detail.binding.optionWatchCount
        // The count's text must be a plain integer, or toInt throws here.
        val before = count.text.toString().toInt()
        val (scroll, header) = detail.binding.scrollView to detail.binding.inputActionBarBinding
        // Scrolling by the whole content height is clamped to the bottom. Far down the page, the
        // header is expected to become fully opaque and show the title.
        scroll.scrollTo(0, scroll.getChildAt(0).height) // down the page: the header turns opaque and shows the item's title
        // Alpha 255 on the background and 1f on the subtitle mark the end of the header's fade-in.
        wait { header.root.background.alpha == 255 && header.subtitleView.alpha == 1f }
        assertTrue(visibleTexts(header.root).contains(seedItem(2003).getString("title")))
        assertTrue(listOf(R.id.menu_share, R.id.menu_more_vert).all { header.toolbar.menu.findItem(it).icon!!.intrinsicWidth > 0 })
        val watch = detail.binding.optionWatchBtn
        // Places the watch button just below the header's bottom edge, so the tap below reaches it
        // rather than the header.
        scroll.scrollTo(0, watch.top - header.root.height) // back up until ウォッチ shows below the header
        assertTrue(watch.background.intrinsicWidth > 0 && watch.isShown && !underHeader(detail).contains(watch))
        tap(detail.requireView(), "ウォッチ")
        // The count must rise by exactly one, for example from 3 to 4.
        wait { count.text.toString() == "${before + 1}" }
        assertTrue(watch.background.intrinsicWidth > 0) // redrawn as watched
        assertFalse(registrationDialogShown(main))
        // Reopening creates a new fragment, so both the count and the drawn state here come from
        // the server, not from the previous page.
        val (_, again) = openItem(2003)
        assertEquals("${before + 1}", again.binding.optionWatchCount.text.toString())
        assertTrue(again.binding.optionWatchBtn.background.intrinsicWidth > 0) // the watched state is drawn too
        forgetEarlierClicks()
        again.binding.optionWatchBtn.performClick()
        // Unwatching brings the count back to its value before the first watch.
        wait { again.binding.optionWatchCount.text.toString() == "$before" }
        assertTrue(again.binding.optionWatchBtn.background.intrinsicWidth > 0) // and the unwatched one
    }

    @Test
    fun followingTheSellerIsRememberedAndUnfollowed() {
        logIn("taro@mail.example", "taro1234")
        val (_, detail) = openItem(2003)
        val follow = detail.binding.followButton
        assertFalse(follow.isChecked)
        follow.performClick()
        wait { follow.isChecked }
        // Each `openItem(2003)` builds a new page. The checked state must therefore be what the
        // server remembers, both after following and after unfollowing.
        val again = openItem(2003).second.binding.followButton
        assertTrue(again.isChecked)
        again.performClick()
        wait { !again.isChecked }
        assertFalse(openItem(2003).second.binding.followButton.isChecked)
    }

    @Test
    fun loggedOutWatchAndFollowShowTheRegistrationDialog() {
        // As a guest, both watch and follow must open the registration dialog instead of acting.
        val (main, detail) = openItem(2003)
        tap(detail.requireView(), "ウォッチ")
        wait { registrationDialogShown(main) }
        val dialogs = main.supportFragmentManager.fragments.filterIsInstance<NewRegistrationDialogFragment>()
        assertEquals(1, dialogs.size) // one dialog: one 閉じる closes it
        tap(dialogs.single().requireView(), "閉じる")
        wait { !registrationDialogShown(main) }
        forgetEarlierClicks()
        detail.binding.followButton.performClick()
        wait { registrationDialogShown(main) }
    }

    // ---- recommendations, seller, bids, questions ----

    @Test
    fun tappingARecommendedItemOpensThatItem() {
        // Checks that a recommended item opens its own detail page and that closing it returns to
        // the same first page.
        val (main, detail) = openItem(2003)
        val carousel = detail.binding.videoRecyclerView
        // The recommendation list loads separately from the item, so the wait is for its adapter
        // to hold rows.
        wait { (carousel.adapter?.itemCount ?: 0) > 0 }
        // Measuring with unspecified specs and laying out in a 1000×1000 box makes the
        // RecyclerView create child rows that can be clicked.
        carousel.measure(0, 0); carousel.layout(0, 0, 1000, 1000)
        carousel.getChildAt(0).performClick()
        wait { (shown(main) as? ProductDetailFragment)?.let { it !== detail } == true }
        // The new page's product argument must be a different item than 2003.
        assertNotEquals(2003, shown(main)!!.requireArguments().getInt("ARG_PRODUCT_ID"))
        tap(shown(main)!!.requireView(), "戻る")
        // Closing must return to the very same fragment instance, not a reloaded copy.
        wait { shown(main) === detail }
    }

    @Test
    fun theSellersProfileShowsNameRatingIntroductionAndItemsAndGoingBackFromOneShowsTheFirstItem() {
        // Checks that the seller's profile shows the expected texts and lists only the seller's
        // items, and that closing screens unwinds back to the first item's page.
        val (main, detail) = openItem(2003)
        // The profile image must be 64 dp tall, converted with the screen density. At density 2.0
        // that is 128 px.
        assertEquals(64 * main.resources.displayMetrics.density, detail.binding.profileImage.height.toFloat())
        tap(main.window.decorView, "はなこ")
        wait { shown(main) is ProfileFragment }
        val profile = shown(main) as ProfileFragment
        // Waits for the seller's name, rating figure and introduction, and for the profile's item
        // list to be filled.
        wait { texts(main).containsAll(listOf("はなこ", "48", "はなこです。ハンドメイド作品とファッション小物を出品しています。")) && profile.profileAdapter!!.items.isNotEmpty() }
        // Every listed item must belong to seller 1002 in the seed.
        assertTrue(profile.profileAdapter!!.items.all { seedItem(it.itemId).getInt("seller") == 1002 })
        tap(profile.requireView(), seedItem(2010).getString("title")) // her bag opens over the first item's detail
        wait { (shown(main) as? ProductDetailFragment)?.viewModel?.itemDetailResponse?.itemId == 2010 }
        tap(shown(main)!!.requireView(), "戻る")
        // Closing the opened item returns to the same profile instance, and closing the profile
        // returns to the first detail instance.
        wait { shown(main) === profile }
        tap(profile.requireView(), "戻る")
        wait { shown(main) === detail }
        assertTrue(visibleTexts(detail.requireView()).contains(seedItem(2003).getString("title")))
        // The first page still shows item 2003's price after the screens opened over it are
        // closed.
        assertEquals("4,200", detail.binding.currentPrice.text.toString())
    }

    @Test
    fun bidHistoryPagesThroughEveryBidAndRightsHoldersListEachBidder() {
        // Opens the bid history of item 2101, pages through its bids, then opens its rights-holder
        // list.
        val history = openLink("s=tenderHistory&i=2101")
        wait { shown(history) is BiddingHistoryFragment }
        val list = inside(shown(history)!!.requireView(), ListView::class.java)!!
        // The first page of the history is expected to hold 20 rows.
        wait { (list.adapter?.count ?: 0) == 20 }
        list.setSelection(19)
        // Selecting the last row loads the next page, bringing the total to all 24 bids.
        wait { list.adapter.count == 24 }

        val rights = openLink("s=rightHolders&i=2101")
        wait { shown(rights) is RightsHolderListFragment }
        val rightsList = inside(shown(rights)!!.requireView(), ListView::class.java)!!
        wait { (rightsList.adapter?.count ?: 0) == 3 }
        // After two more seconds the count must still be 3, so no repeated load has added rows.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        assertEquals(3, rightsList.adapter.count)
        assertTrue(texts(rights).containsAll(listOf("たろう商店", "はなこ", "テストユーザー")))
    }

    @Test
    fun tappingTheBidCountOpensTheItemsBidHistory() {
        val (main, detail) = openItem(2101)
        // The bid-count row is built from the `post_kakutei2` resource formatted with item 2101's
        // 24 bids.
        assertEquals(main.getString(R.string.post_kakutei2, "24"), detail.binding.sellerText.text.toString())
        tap(main.window.decorView, main.getString(R.string.post_kakutei2, "24"))
        wait { shown(main) is BiddingHistoryFragment }
        assertEquals(2101, shown(main)!!.requireArguments().getInt("ARG_ITEM_ID"))
    }

    @Test
    fun tappingTheRowUnderTheBidCountOfAnItemWithSeveralRightsHoldersListsThem() {
        val (main, detail) = openItem(2101)
        // With several rights holders, the row under the bid count shows the fixed
        // `zen_seller_kudasu_show_kakunin` text and opens the rights-holder list.
        assertEquals(main.getString(R.string.zen_seller_kudasu_show_kakunin), detail.binding.reviewCountText.text.toString())
        tap(main.window.decorView, main.getString(R.string.zen_seller_kudasu_show_kakunin))
        wait { shown(main) is RightsHolderListFragment }
        val list = inside(shown(main)!!.requireView(), ListView::class.java)!!
        wait { (list.adapter?.count ?: 0) == 3 }
    }

    @Test
    fun afterTheOnlyBidTheRowUnderTheBidCountNamesTheBidderAndOpensTheirProfile() {
        // The account is made paid on the server before logging in, and the test then places a
        // bid.
        server.makePaid("test@mail.example")
        logIn("test@mail.example", "test1234")
        val (main, detail) = openItem(2004)
        // Before any bid, item 2004 shows no rating row.
        assertEquals(View.GONE, detail.binding.ratingLayout.visibility)
        detail.binding.topBidBidPriceEdit.setText("800")
        tap(main.window.decorView, "入札する")
        // The confirmation fragment is added before its dialog exists, so the wait is for a
        // non-null dialog.
        wait { main.supportFragmentManager.fragments.any { it is BidConfirmationDialogFragment && it.dialog != null } }
        // The dialog's controls live in its own window, so the tap searches that window's decor
        // view, not the activity's.
        tap(main.supportFragmentManager.fragments.filterIsInstance<BidConfirmationDialogFragment>().first().dialog!!.window!!.decorView, "入札する")
        wait { main.supportFragmentManager.fragments.any { it is BidResultFragment && it.view != null } }
        tap(main.window.decorView, "商品ページに戻る")
        // After the only bid, the row shows the `show_kakunin` resource filled with the bidder's
        // name and `0`.
        val bidder = main.getString(R.string.show_kakunin, "テストユーザー", "0")
        wait { shown(main) === detail && detail.binding.reviewCountText.text.toString() == bidder }
        tap(main.window.decorView, bidder)
        wait { shown(main) is ProfileFragment }
        // Tapping the row opens the profile of user 1004.
        assertEquals(1004, shown(main)!!.requireArguments().getInt("ARG_USER_ID"))
    }

    @Test
    fun questionsOpenTheItemsQuestionPageInTheWebView() {
        // Checks that the question action opens the item's question page in the web view screen,
        // with item 2003 in its URL argument.
        server.makePaid("taro@mail.example")
        logIn("taro@mail.example", "taro1234")
        val (main, detail) = openItem(2003)
        assertTrue(detail.binding.optionQaBtn.background.intrinsicWidth > 0) // its icon is drawn
        tap(main.window.decorView, "出品者に質問する")
        wait { shown(main) is WebViewFragment }
        assertEquals("https://www.marketplace.example/_ql?i=2003", shown(main)!!.requireArguments().getString("ARG_URL"))
    }

    // ---- profile from My Page ----

    @Test
    fun ownProfileFromMyPageSettingsOpensInEditModeWhereTheIntroductionOpensItsPage() {
        logIn("hanako@mail.example", "hanako1234")
        val main = main()
        // Switches to the My Page tab the way a tap on the bottom navigation would.
        main.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottomNavigation)!!
            .selectedItemId = R.id.bottom_navigation_mypage
        wait { main.findViewById<View>(R.id.menuItem10) != null }
        // `menuItem10` and then `item9` must each appear before they can be clicked, which is why
        // each click waits.
        main.findViewById<View>(R.id.menuItem10)!!.performClick()
        wait { main.findViewById<View>(R.id.item9) != null }
        main.findViewById<View>(R.id.item9)!!.performClick()
        wait { shown(main) is ProfileFragment }
        val profile = shown(main) as ProfileFragment
        wait { texts(main).contains("はなこ") && texts(main).any { it.startsWith("はなこです。") } }
        assertTrue(profile.isEditMode) // プロフィール編集 opens it in edit mode
        forgetEarlierClicks()
        // Clicking the expanded introduction must start an ACTION_VIEW intent for the introduction
        // page, not open a screen inside the app.
        profile.requireView().findViewById<View>(R.id.description_expanded)!!.performClick()
        val page = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals("https://www.marketplace.example/_intro", page.dataString)
    }
}

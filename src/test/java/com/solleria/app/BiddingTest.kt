/*
 * Drives the bidding screens end to end under Robolectric against the test server from
 * ServerTestBase. Each test logs in a seeded account and opens a screen through a mbokscheme deep
 * link. It then taps labelled views and waits with idleUntil until the expected fragment or text
 * appears. Finally it checks both the UI and the server's state, such as bidCount. The helpers
 * awaitShown, shown, bindingOf and settle are shared by the tests, and settle must follow a server
 * round trip before the next tap, because a screen accepts at most one tap a second.
 */
package com.solleria.app

import android.app.Activity
import android.app.AlertDialog
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.solleria.app.activities.MainActivity
import com.solleria.app.databinding.FragmentBiddingHistoryBinding
import com.solleria.app.databinding.FragmentProductTextInputBinding
import com.solleria.app.databinding.FragmentReserveBidInputBinding
import com.solleria.app.dialog.AlertDialogFragment
import com.solleria.app.dialog.BidConfirmationDialogFragment
import com.solleria.app.dialog.BidErrorDialogFragment
import com.solleria.app.dialog.CoinDialogFragment
import com.solleria.app.dialog.EarlyFinishConfirmDialogFragment
import com.solleria.app.dialog.HitPriceErrorDialogFragment
import com.solleria.app.dialog.NewRegistrationDialogFragment
import com.solleria.app.dialog.ProgressDialogFragment
import com.solleria.app.dialog.RealTimeBidPopUpDialogFragment
import com.solleria.app.dialog.RealTimeBidResultFragmentDialogFragment
import com.solleria.app.dialog.RequestPermissionNotificationDialogFragment
import com.solleria.app.dialog.ReserveBidConfirmDialogFragment
import com.solleria.app.entities.BiddingItemResponse
import com.solleria.app.entities.leafs.Bid
import com.solleria.app.entities.leafs.Photo
import com.solleria.app.fragment.AddExhibitionImageFragment
import com.solleria.app.fragment.AuctionManagementFragment
import com.solleria.app.fragment.BidResultFragment
import com.solleria.app.fragment.BiddingHistoryFragment
import com.solleria.app.fragment.DeleteBidFragment
import com.solleria.app.fragment.ProductDetailFragment
import com.solleria.app.fragment.RealTimeBidFragment
import com.solleria.app.fragment.ReserveBidInputFragment
import com.solleria.app.fragment.ReserveBidResultFragment
import com.solleria.app.fragment.TextInputFragment
import java.io.File
import java.net.ServerSocket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BiddingTest : ServerTestBase() {


    /** MainActivity started by a mbokscheme link, as the system delivers it. */
    private fun open(query: String): MainActivity =
        launch(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("mbokscheme://?$query")))

    /**
     * Waits up to 60 seconds until the content area holds a ProductDetailFragment and the item's
     * title text is visible, so later taps find a loaded page.
     */
    private fun openItem(id: Int, title: String): MainActivity {
        val main = open("s=productDetail&i=$id")
        idleUntil(60_000) { main.supportFragmentManager.findFragmentById(R.id.content) is ProductDetailFragment && visibleTexts(main.window.decorView).contains(title) }
        return main
    }

    /**
     * A fragment counts as shown once it has a view or, for a dialog fragment, a dialog. The
     * timeout's IllegalStateException becomes an AssertionError that lists the fragments present
     * and any alert message, and the first matching fragment is returned.
     */
    private inline fun <reified T : Fragment> MainActivity.awaitShown(): T {
        try {
            idleUntil(60_000) { supportFragmentManager.fragments.filterIsInstance<T>().any { it.view != null || (it as? DialogFragment)?.dialog != null } }
        } catch (e: IllegalStateException) {
            throw AssertionError("no ${T::class.simpleName}; shown: ${supportFragmentManager.fragments.map { it.javaClass.simpleName }}, alert: ${shownAlertMessage(this)}", e)
        }
        return supportFragmentManager.fragments.filterIsInstance<T>().first()
    }

    /**
     * Looks without waiting, so it fits assertions that something is absent.
     */
    private inline fun <reified T : Fragment> MainActivity.shown(): T? = supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    /**
     * Throws if the dialog is not showing or has no view with that id.
     */
    private fun DialogFragment.click(id: Int) = dialog!!.findViewById<View>(id)!!.performClick()

    /**
     * Reads the fragment's private _binding field by reflection. The cast is unchecked, so a wrong
     * B only fails where the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <B> bindingOf(fragment: Fragment): B =
        fragment.javaClass.getDeclaredField("_binding").apply { isAccessible = true }.get(fragment) as B

    /** Types the price into the product detail's bid field and taps 入札する. */
    private fun bid(main: MainActivity, price: String) {
        // The price is entered with a thousands separator, as a user would type it.
        main.findViewById<EditText>(R.id.topBidBidPriceEdit)!!.setText(price)
        tap(main.window.decorView, "入札する")
    }

    /** Taps the bid confirmation's button labelled [label]. */
    private fun confirm(main: MainActivity, label: String) =
        tap(main.awaitShown<BidConfirmationDialogFragment>().dialog!!.window!!.decorView, label)

    /**
     * Reads the response the result screen was opened with, rather than parsing the text on
     * screen.
     */
    private fun resultPrice(main: MainActivity) =
        (main.awaitShown<BidResultFragment>().requireArguments().getSerializable("ARG_DATA") as BiddingItemResponse).currentPrice

    // ---- bid and buy now ----

    @Test
    fun anUnpaidMembersBidEndsInThePaidRegistrationFlowInsteadOfTheConfirmation() {
        // This account is not made paid, so the bid is stopped by the alert below before any
        // confirmation opens.
        logIn("jiro@mail.example", "jiro1234")
        val main = openItem(2006, "メンズ スニーカー 27cm 白")
        bid(main, "3,200")
        idleUntil { shownAlertMessage(main) != null }
        assertEquals(main.getString(R.string.message_error_google_play_services), shownAlertMessage(main))
        assertNull(main.shown<BidConfirmationDialogFragment>())
    }

    @Test
    fun aPaidMemberBidsThroughTheConfirmationAndTheResultShowsTheNewPrice() {
        // Paid status is set on the server before logging in, so the session sees it.
        server.makePaid("test@mail.example")
        logIn("test@mail.example", "test1234")
        // Counted first, so the later checks measure only the bids this test adds.
        val bids = server.bidCount(2006)
        val main = openItem(2006, "メンズ スニーカー 27cm 白")
        bid(main, "3,500")
        confirm(main, "閉じる")
        idleUntil { main.shown<BidConfirmationDialogFragment>() == null }
        // Closing the confirmation must leave the server's count unchanged.
        assertEquals(bids, server.bidCount(2006)) // closed: no bid sent
        bid(main, "3,500")
        confirm(main, "入札する")
        assertEquals(3500, resultPrice(main))
        // The result screen must have a background drawable set.
        assertNotNull(main.awaitShown<BidResultFragment>().requireView().background)
        assertTrue(visibleTexts(main.window.decorView).contains("3,500円"))
        tap(main.awaitShown<BidResultFragment>().requireView(), "閉じる")
        val detail = main.awaitShown<ProductDetailFragment>()
        // Closing the result returns to the detail page, which must refresh its current price to
        // the new bid.
        idleUntil { main.shown<BidResultFragment>() == null && detail.binding.currentPrice.text.toString() == "3,500" }
        // Waits out the progress dialog and the one-second tap limit before the page is reopened.
        settle(main)
        val again = openItem(2006, "メンズ スニーカー 27cm 白")
        settle(again)
        // Reopening must not show a bid error, and exactly one bid must have reached the server.
        assertNull(again.shown<BidErrorDialogFragment>())
        assertEquals(bids + 1, server.bidCount(2006))
    }

    @Test
    fun aBidPlacedThroughTheAppHeadsTheItemsBidHistory() {
        server.makePaid("test@mail.example")
        logIn("test@mail.example", "test1234")
        val main = openItem(2012, "ブランド トートバッグ キャンバス")
        bid(main, "9,100")
        confirm(main, "入札する")
        assertEquals(9100, resultPrice(main))
        // Opens the bid history through its own deep link for the same item.
        val history = open("s=tenderHistory&i=2012")
        val list = bindingOf<FragmentBiddingHistoryBinding>(history.awaitShown<BiddingHistoryFragment>()).historyList
        // The adapter fills asynchronously, so the assertions wait for the first entry.
        idleUntil(60_000) { (list.adapter?.count ?: 0) > 0 }
        assertEquals(5, list.adapter.count)
        val top = list.adapter.getItem(0) as Bid
        // The new bid heads the list, carrying the account's nickname, the bid price and number 5,
        // the highest in a five-entry history.
        assertEquals(listOf("テストユーザー", 9100, 5), listOf(top.nickname, top.bidPrice, top.no))
    }

    @Test
    fun aPaidMemberBuysNowAtTheBuyNowPrice() {
        server.makePaid("hanako@mail.example")
        logIn("hanako@mail.example", "hanako1234")
        val main = openItem(2013, "ブランド サングラス")
        // Buying now needs no typed price: the confirmation and result both carry the item's
        // buy-now price of 7000.
        tap(main.window.decorView, "落札する")
        confirm(main, "落札する")
        assertEquals(7000, resultPrice(main))
        tap(main.awaitShown<BidResultFragment>().requireView(), "戻る")
        idleUntil { main.shown<BidResultFragment>() == null }
    }

    @Test
    fun aBidBelowTheNextPriceShowsTheServersMessageInTheBidErrorDialog() {
        server.makePaid("test@mail.example")
        logIn("test@mail.example", "test1234")
        val main = openItem(2009, "腕時計 クロノグラフ")
        bid(main, "12,600")
        // The server rejects 12,600 and the app opens the bid error dialog instead of the
        // confirmation.
        val error = main.awaitShown<BidErrorDialogFragment>()
        val data = error.requireArguments().getSerializable("ARG_DATA") as BiddingItemResponse
        // The dialog carries the server's first error message unchanged in its arguments.
        assertEquals("入札額が低すぎます。13000円以上で入札してください。", data.error_list!![0].errorMessage)
    }

    @Test
    fun aBidOnOnesOwnItemIsRefusedWithTheServersMessage() {
        server.makePaid("taro@mail.example")
        logIn("taro@mail.example", "taro1234")
        val main = openItem(2006, "メンズ スニーカー 27cm 白")
        bid(main, "3,200")
        idleUntil { shownAlertMessage(main) != null }
        // Bidding on an item the logged-in seller listed ends in an alert with the server's
        // message.
        assertEquals("ご自身の出品には入札できません。", shownAlertMessage(main))
    }

    @Test
    fun aLoggedOutBidOpensTheRegistrationDialog() {
        // No login happens, so the bid must open the registration dialog instead of the
        // confirmation.
        val main = openItem(2006, "メンズ スニーカー 27cm 白")
        bid(main, "3,200")
        main.awaitShown<NewRegistrationDialogFragment>()
        assertNull(main.shown<BidConfirmationDialogFragment>())
    }

    // ---- reserve bid ----

    private fun reserveInput(main: MainActivity): FragmentReserveBidInputBinding {
        val input = main.awaitShown<ReserveBidInputFragment>()
        // The currency spinner is filled from the server, so the input waits until it has more
        // than one entry.
        idleUntil(60_000) { bindingOf<FragmentReserveBidInputBinding>(input).currencySpinner.count > 1 }
        return bindingOf(input)
    }

    @Test
    fun aReserveBidIsConfirmedAndItsResultOffersTheCoinNotice() {
        server.makePaid("test@mail.example")
        logIn("test@mail.example", "test1234")
        val main = open("s=reserveBid&i=2015")
        val input = reserveInput(main)
        // Picks the third spinner entry, which leads to the 12200 total checked below.
        input.currencySpinner.setSelection(2)
        tap(input.root, "予約入札を確認する")
        // Notifications are turned off before confirming, so the result screen offers to turn them
        // on.
        shadowOf(main.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        tap(main.awaitShown<ReserveBidConfirmDialogFragment>().dialog!!.window!!.decorView, "予約入札する")
        val result = main.awaitShown<ReserveBidResultFragment>()
        // Commas are removed so that both "12,200" and "12200" count.
        assertTrue(visibleTexts(main.window.decorView).any { it.replace(",", "").contains("12200") })
        tap(result.requireView(), "リアルタイム入札を見る")
        assertEquals(2015, main.awaitShown<RealTimeBidFragment>().requireArguments().getInt("PREOKU_ITEM_ID"))
        // Back is sent as a down then an up key event, as a hardware key delivers it.
        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { main.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
        // Leaving the real-time screen must resume the same result fragment.
        idleUntil { main.shown<RealTimeBidFragment>() == null && result.isResumed }
        Thread.sleep(1100) // the screen takes one tap a second
        tap(result.requireView(), "通知をオンにする")
        // The coin dialog must announce a single coin, and the notification permission dialog must
        // follow.
        assertEquals(1, main.awaitShown<CoinDialogFragment>().requireArguments().getInt("ARGS_COIN_NUM"))
        val ask = main.awaitShown<RequestPermissionNotificationDialogFragment>().dialog!!.window!!.decorView
        assertNotNull(shownLabelled(ask, "通知の設定を開く"))
        tap(ask, "閉じる")
        idleUntil { main.shown<RequestPermissionNotificationDialogFragment>() == null }
    }

    @Test
    fun aReserveBidWithoutAPriceShowsTheAppsMessage() {
        server.makePaid("test@mail.example")
        logIn("test@mail.example", "test1234")
        val main = open("s=reserveBid&i=2015")
        val input = reserveInput(main)
        tap(input.root, "予約入札を確認する")
        assertEquals(View.VISIBLE, input.totalText.visibility)
        // With no currency chosen the input shows the app's own message in totalText and opens no
        // confirmation.
        assertEquals(main.getString(2131886905), input.totalText.text.toString())
        assertNull(main.shown<ReserveBidConfirmDialogFragment>())
    }

    // ---- real-time bid ----

    @Test
    fun aRealTimeBidJoinsTheRoomCountsDownBidsAndFollowsTheAuctionToItsResult() {
        // Resets the server so the real-time auction starts again from its first phase.
        server.reset()
        logIn("test@mail.example", "test1234")
        val main = open("s=realTimeBid&i=2008")
        val live = main.awaitShown<RealTimeBidFragment>()
        val binding = live.getBinding()
        idleUntil(20_000) { binding.textView1.text.toString() == "チノパン ウエスト82" }
        assertEquals(main.getString(R.string.realtime_bid_before), binding.textView7.text.toString())
        idleUntil(20_000) { binding.textView5.text.isNotEmpty() }
        // Waits for the room to open with a count of "1" in textView6 before bidding.
        idleUntil(30_000) { binding.textView7.text.toString() == main.getString(R.string.realtime_bid_open) && binding.textView6.text.toString() == "1" }
        binding.editText.setText("1")
        tap(live.requireView(), "コインを増やす")
        // The increase button adds one coin to the typed amount.
        assertEquals("2", binding.editText.text.toString())
        tap(live.requireView(), "入札する")
        // The bid must raise the displayed price to 720, and a pop-up follows.
        idleUntil(20_000) { binding.textView4.text.toString().replace(",", "") == "720" }
        tap(main.awaitShown<RealTimeBidPopUpDialogFragment>().dialog!!.window!!.decorView, "閉じる")
        idleUntil { main.shown<RealTimeBidPopUpDialogFragment>() == null }
        binding.editText.setText("1")
        tap(live.requireView(), "入札する")
        // The second one-coin bid brings the price to 730, after which the auction ends.
        idleUntil(20_000) { binding.textView4.text.toString().replace(",", "") == "730" }
        val result = main.awaitShown<RealTimeBidResultFragmentDialogFragment>().dialog!!.window!!.decorView
        assertTrue(visibleTexts(result).containsAll(listOf("落札者が決まりました", "テストユーザー", "730円")))
        // The result dialog names the winner and price while the screen switches to its ended
        // state.
        assertEquals(main.getString(R.string.realtime_bid_ended), binding.textView7.text.toString())
        tap(result, "閉じる")
        // Closing the result dialog also closes the real-time screen.
        idleUntil { main.shown<RealTimeBidFragment>() == null }
    }

    @Test
    fun aRealTimeSocketThatCannotConnectIsClosedAndTheScreenKeepsTheItemsAnswer() {
        // Binds a free port and closes it at once, so nothing listens there and the socket
        // connection fails.
        server.setSocketPort(ServerSocket(0).use { it.localPort })
        try {
            logIn("test@mail.example", "test1234")
            val main = open("s=realTimeBid&i=2008")
            val live = main.awaitShown<RealTimeBidFragment>()
            val binding = live.getBinding()
            idleUntil(20_000) { binding.textView1.text.toString() == "チノパン ウエスト82" }
            val socket = RealTimeBidFragment::class.java.getDeclaredField("socket").apply { isAccessible = true }
            // The fragment must clear its socket field after the failed connection.
            idleUntil(20_000) { socket.get(live) == null }
            // Without a socket the count stays at "0", while the item's details from the HTTP
            // answer stay on screen.
            assertEquals("0", binding.textView6.text.toString())
        } finally {
            // Restores the default port even if an assertion failed, so later tests are not
            // affected.
            server.setSocketPort(0)
        }
    }

    // ---- the seller's auction management ----

    /** Runs the app until its progress dialog is gone and a second has passed (a screen takes one tap a second, and none while it waits for the server). */
    private fun settle(main: MainActivity) {
        // The deadline is taken before idling, so at least 1.1 seconds pass from the call
        // regardless of how long the server takes.
        val second = System.currentTimeMillis() + 1100
        shadowOf(main.mainLooper).idle()
        // Finishes only when no progress dialog is present and the deadline has passed.
        idleUntil(60_000) { main.supportFragmentManager.findFragmentByTag(ProgressDialogFragment::class.java.name) == null && System.currentTimeMillis() > second }
    }

    private fun manage(main: MainActivity): AuctionManagementFragment {
        // Opens the seller's management screen from the product detail page and waits until its
        // status text is filled.
        tap(main.findViewById(R.id.content)!!, "出品管理")
        val manage = main.awaitShown<AuctionManagementFragment>()
        idleUntil { manage.requireView().findViewById<TextView>(R.id.stampBuyTv)!!.text.isNotEmpty() }
        settle(main)
        return manage
    }

    /**
     * Overloads tap for alert dialogs: it presses the platform AlertDialog's button with that id.
     */
    private fun AlertDialogFragment.tap(button: Int) = (dialog as AlertDialog).getButton(button).performClick()

    @Test
    fun theSellerAddsACommentAndAPhotoDeletesTheHighestBidAndFinishesEarly() {
        // Acts as the seller of item 2001, who may manage the listing.
        server.makePaid("taro@mail.example")
        logIn("taro@mail.example", "taro1234")
        val main = openItem(2001, "花柄ワンピース Mサイズ")
        val manage = manage(main)
        manage.requireView().findViewById<View>(R.id.stamp_my_sold_list)!!.performClick()
        val input = bindingOf<FragmentProductTextInputBinding>(main.awaitShown<TextInputFragment>())
        input.inputEdit.setText("裾に小さなほつれがあります。")
        tap(input.root, "追加する")
        idleUntil { main.shown<TextInputFragment>() == null }
        settle(main)

        manage.requireView().findViewById<View>(R.id.exhibition_my_posted_list)!!.performClick()
        val addImage = main.awaitShown<AddExhibitionImageFragment>()
        // Writes a real 64 by 48 JPEG into the cache, so the upload has a file to read.
        val photo = File(main.cacheDir, "photo.jpg").apply { outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) } }
        // the photo library (ImageLibraryFragment, tested in ListingPhotoTest) answers the page with the chosen photos
        addImage.onActivityResult(2000, Activity.RESULT_OK, Intent().putExtra("PHOTO_KEY", arrayListOf(Photo().apply { path = photo.path })))
        val done = addImage.requireView().findViewById<View>(R.id.subtitleView)!!
        idleUntil { done.isEnabled }
        settle(main)
        done.performClick()
        // Looked up by tag on each call, because the completion alert appears only after the
        // upload.
        val complete = { main.supportFragmentManager.findFragmentByTag(AlertDialogFragment.tag + "onAlertDialogCompleteActionListener") as AlertDialogFragment? }
        idleUntil { complete() != null }
        complete()!!.tap(DialogInterface.BUTTON_POSITIVE)
        idleUntil { main.shown<AddExhibitionImageFragment>() == null }
        settle(main)

        manage.requireView().findViewById<View>(R.id.stamp_my_bought_list)!!.performClick()
        val list = main.awaitShown<DeleteBidFragment>().requireView().findViewById<ListView>(R.id.lv_bid)!!
        idleUntil { list.adapter.count > 0 }
        // The row view is built from the adapter directly, and its check mark starts the deletion
        // of the first bid.
        list.adapter.getView(0, null, list).findViewById<View>(R.id.iv_ic_checked)!!.performClick()
        // The confirmation alert is tagged with the "088" suffix, and the outcome alert with
        // "0810".
        idleUntil { main.supportFragmentManager.findFragmentByTag(AlertDialogFragment.tag + "088") != null }
        (main.supportFragmentManager.findFragmentByTag(AlertDialogFragment.tag + "088") as AlertDialogFragment).tap(DialogInterface.BUTTON_POSITIVE)
        idleUntil(60_000) { main.supportFragmentManager.findFragmentByTag(AlertDialogFragment.tag + "0810") != null }
        assertEquals("じろうさんの入札を削除しました。",
            main.supportFragmentManager.findFragmentByTag(AlertDialogFragment.tag + "0810")!!.requireArguments().getString("ARGS_MESSAGE"))

        val reloaded = openItem(2001, "花柄ワンピース Mサイズ")
        assertTrue(visibleTexts(reloaded.window.decorView).any { it.contains("裾に小さなほつれがあります。") })
        // After reloading, the added comment is on the page and the photo pager holds four pages.
        assertEquals(4, reloaded.findViewById<ViewPager>(R.id.photoPager)!!.adapter!!.count)
        val managed = manage(reloaded)
        val status = managed.requireView().findViewById<TextView>(R.id.stampBuyTv)!!
        // After the deletion the status reports three bids and a current price of 1500 yen.
        assertTrue(status.text.toString(), status.text.startsWith("入札 3件 / 現在 1500円"))
        val before = status.text.toString()
        reloaded.findViewById<View>(R.id.stamp_my_posted_list)!!.performClick()
        // Confirms the early finish in its dialog, and the status text must change with no
        // hit-price error.
        reloaded.awaitShown<EarlyFinishConfirmDialogFragment>().click(R.id.btn_top_my_list)
        idleUntil { status.text.toString() != before }
        assertNull(reloaded.shown<HitPriceErrorDialogFragment>())
        settle(reloaded)
        // The header's back button must return to the product detail page and remove the
        // management fragment.
        tap(managed.requireView(), "戻る") // the header's ←
        idleUntil { reloaded.supportFragmentManager.findFragmentById(R.id.content) is ProductDetailFragment }
        assertFalse(managed.isAdded)
    }

    @Test
    fun anEndedItemIsNotFinishedEarlyAndTheScreenShowsTheServersMessage() {
        server.makePaid("taro@mail.example")
        logIn("taro@mail.example", "taro1234")
        val main = openItem(2035, "ゲーム機 本体 付属品あり")
        val status = manage(main).requireView().findViewById<TextView>(R.id.stampBuyTv)!!.text.toString()
        // An ended item's status ends with its end date and time, which is captured for the
        // comparison at the end.
        assertTrue(status, Regex("終了 \\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d$").containsMatchIn(status))
        main.findViewById<View>(R.id.stamp_my_posted_list)!!.performClick()
        main.awaitShown<EarlyFinishConfirmDialogFragment>().click(R.id.btn_top_my_list)
        val error = main.awaitShown<HitPriceErrorDialogFragment>()
        // The error dialog carries the server's message for an auction that has already ended.
        assertEquals("このオークションは終了しています。", error.requireArguments().getString("ARGS_ERROR_MSG"))
        // The failed early finish leaves the status text unchanged.
        assertEquals(status, main.findViewById<TextView>(R.id.stampBuyTv)!!.text.toString())
    }
}

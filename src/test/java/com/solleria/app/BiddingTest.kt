package com.solleria.app

import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.solleria.app.activities.MainActivity
import com.solleria.app.databinding.FragmentReserveBidInputBinding
import com.solleria.app.databinding.FragmentReserveBidResultBinding
import com.solleria.app.dialog.BidConfirmationDialogFragment
import com.solleria.app.dialog.BidErrorDialogFragment
import com.solleria.app.dialog.CoinDialogFragment
import com.solleria.app.dialog.NewRegistrationDialogFragment
import com.solleria.app.dialog.RealTimeBidPopUpDialogFragment
import com.solleria.app.dialog.ReserveBidConfirmDialogFragment
import com.solleria.app.entities.BiddingItemResponse
import com.solleria.app.fragment.BidResultFragment
import com.solleria.app.fragment.ProductDetailFragment
import com.solleria.app.fragment.RealTimeBidFragment
import com.solleria.app.fragment.ReserveBidInputFragment
import com.solleria.app.fragment.ReserveBidResultFragment
import org.junit.Assert.assertEquals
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

    private fun openItem(id: Int, title: String): MainActivity {
        val main = open("s=productDetail&i=$id")
        idleUntil(60_000) { main.supportFragmentManager.findFragmentById(R.id.content) is ProductDetailFragment && visibleTexts(main.window.decorView).contains(title) }
        return main
    }

    private inline fun <reified T : Fragment> MainActivity.awaitShown(): T {
        try {
            idleUntil(60_000) { supportFragmentManager.fragments.filterIsInstance<T>().any { it.view != null || (it as? DialogFragment)?.dialog != null } }
        } catch (e: IllegalStateException) {
            throw AssertionError("no ${T::class.simpleName}; shown: ${supportFragmentManager.fragments.map { it.javaClass.simpleName }}, alert: ${shownAlertMessage(this)}", e)
        }
        return supportFragmentManager.fragments.filterIsInstance<T>().first()
    }

    private inline fun <reified T : Fragment> MainActivity.shown(): T? = supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    private fun DialogFragment.click(id: Int) = dialog!!.findViewById<View>(id)!!.performClick()

    @Suppress("UNCHECKED_CAST")
    private fun <B> bindingOf(fragment: Fragment): B =
        fragment.javaClass.getDeclaredField("_binding").apply { isAccessible = true }.get(fragment) as B

    /** Types the price into the product detail's bid field and taps 入札する. */
    private fun bid(main: MainActivity, price: String) {
        main.findViewById<EditText>(R.id.topBidBidPriceEdit)!!.setText(price)
        main.findViewById<View>(R.id.bidButton)!!.performClick()
    }

    private fun resultPrice(main: MainActivity) =
        (main.awaitShown<BidResultFragment>().requireArguments().getSerializable("ARG_DATA") as BiddingItemResponse).currentPrice

    // ---- bid and buy now ----

    @Test
    fun anUnpaidMembersBidEndsInThePaidRegistrationFlowInsteadOfTheConfirmation() {
        logIn("jiro@mail.example", "jiro1234")
        val main = openItem(2006, "メンズ スニーカー 27cm 白")
        bid(main, "3,200")
        idleUntil { shownAlertMessage(main) != null }
        assertEquals(main.getString(R.string.message_error_google_play_services), shownAlertMessage(main))
        assertNull(main.shown<BidConfirmationDialogFragment>())
    }

    @Test
    fun aPaidMemberBidsThroughTheConfirmationAndTheResultShowsTheNewPrice() {
        server.makePaid("test@mail.example")
        logIn("test@mail.example", "test1234")
        val main = openItem(2006, "メンズ スニーカー 27cm 白")
        bid(main, "3,500")
        main.awaitShown<BidConfirmationDialogFragment>().click(R.id.btn_bidding)
        assertEquals(3500, resultPrice(main))
        assertTrue(visibleTexts(main.window.decorView).contains("3500"))
    }

    @Test
    fun aPaidMemberBuysNowAtTheBuyNowPrice() {
        server.makePaid("hanako@mail.example")
        logIn("hanako@mail.example", "hanako1234")
        val main = openItem(2013, "ブランド サングラス")
        main.findViewById<View>(R.id.buyButton)!!.performClick()
        main.awaitShown<BidConfirmationDialogFragment>().click(R.id.btn_bidding)
        assertEquals(7000, resultPrice(main))
    }

    @Test
    fun aBidBelowTheNextPriceShowsTheServersMessageInTheBidErrorDialog() {
        server.makePaid("test@mail.example")
        logIn("test@mail.example", "test1234")
        val main = openItem(2009, "腕時計 クロノグラフ")
        bid(main, "12,600")
        val error = main.awaitShown<BidErrorDialogFragment>()
        val data = error.requireArguments().getSerializable("ARG_DATA") as BiddingItemResponse
        assertEquals("入札額が低すぎます。13000円以上で入札してください。", data.error_list!![0].errorMessage)
    }

    @Test
    fun aBidOnOnesOwnItemIsRefusedWithTheServersMessage() {
        server.makePaid("taro@mail.example")
        logIn("taro@mail.example", "taro1234")
        val main = openItem(2006, "メンズ スニーカー 27cm 白")
        bid(main, "3,200")
        idleUntil { shownAlertMessage(main) != null }
        assertEquals("ご自身の出品には入札できません。", shownAlertMessage(main))
    }

    @Test
    fun aLoggedOutBidOpensTheRegistrationDialog() {
        val main = openItem(2006, "メンズ スニーカー 27cm 白")
        bid(main, "3,200")
        main.awaitShown<NewRegistrationDialogFragment>()
        assertNull(main.shown<BidConfirmationDialogFragment>())
    }

    // ---- reserve bid ----

    private fun reserveInput(main: MainActivity): FragmentReserveBidInputBinding {
        val input = main.awaitShown<ReserveBidInputFragment>()
        idleUntil(60_000) { bindingOf<FragmentReserveBidInputBinding>(input).currencySpinner.count > 1 }
        return bindingOf(input)
    }

    @Test
    fun aReserveBidIsConfirmedAndItsResultOffersTheCoinNotice() {
        server.makePaid("test@mail.example")
        logIn("test@mail.example", "test1234")
        val main = open("s=reserveBid&i=2015")
        val input = reserveInput(main)
        input.currencySpinner.setSelection(2)
        input.submitButton.performClick()
        shadowOf(main.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        main.awaitShown<ReserveBidConfirmDialogFragment>().click(R.id.btn_reserve_bid_confirm)
        val result = main.awaitShown<ReserveBidResultFragment>()
        assertTrue(visibleTexts(main.window.decorView).any { it.replace(",", "").contains("12200") })
        bindingOf<FragmentReserveBidResultBinding>(result).itemSettingNotice.button.performClick()
        assertEquals(1, main.awaitShown<CoinDialogFragment>().requireArguments().getInt("ARGS_COIN_NUM"))
    }

    @Test
    fun aReserveBidWithoutAPriceShowsTheAppsMessage() {
        server.makePaid("test@mail.example")
        logIn("test@mail.example", "test1234")
        val main = open("s=reserveBid&i=2015")
        val input = reserveInput(main)
        input.submitButton.performClick()
        assertEquals(View.VISIBLE, input.totalText.visibility)
        assertEquals(main.getString(2131886905), input.totalText.text.toString())
        assertNull(main.shown<ReserveBidConfirmDialogFragment>())
    }

    // ---- real-time bid ----

    @Test
    fun aRealTimeBidJoinsTheRoomCountsDownBidsAndFollowsTheAuctionToItsEnd() {
        server.reset()
        logIn("test@mail.example", "test1234")
        val main = open("s=realTimeBid&i=2008")
        val live = main.awaitShown<RealTimeBidFragment>()
        val binding = live.getBinding()
        idleUntil(20_000) { binding.textView1.text.toString() == "チノパン ウエスト82" }
        assertEquals(main.getString(R.string.realtime_bid_before), binding.textView7.text.toString())
        idleUntil(20_000) { binding.textView5.text.isNotEmpty() }
        idleUntil(30_000) { binding.textView7.text.toString() == main.getString(R.string.realtime_bid_open) && binding.textView6.text.toString() == "1" }
        binding.editText.setText("2")
        binding.imageView6.performClick()
        idleUntil(20_000) { binding.textView4.text.toString().replace(",", "") == "720" }
        idleUntil(30_000) { main.supportFragmentManager.fragments.any { it is RealTimeBidPopUpDialogFragment && it.requireArguments().getInt("ARGS_SHOW_TYPE") == 1 } }
        assertEquals(main.getString(R.string.realtime_bid_ended), binding.textView7.text.toString())
    }
}

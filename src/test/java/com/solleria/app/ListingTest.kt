/*
 * Robolectric tests drive the listing flow end to end against the `server` that ListingTestBase
 * provides. They log in, open ExhibitionActivity from the bottom tab or from a reExhibit link,
 * fill the form through its sub-screens and confirm. startListing and reExhibit store the launched
 * MainActivity and the intent it started in `main` and `started`; openListed later uses both to
 * hand the listing's result back to the main screen. Nearly every helper waits with idleUntil for
 * a fragment or dialog to show before touching it, because fragment transactions and server
 * answers arrive later on the main looper. Results are read back from the static
 * ExhibitionActivity.productRequest and from the item fields the server stored.
 */
package com.solleria.app

import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ListView
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource
import com.solleria.app.activities.CameraActivity
import com.solleria.app.activities.ExhibitionActivity
import com.solleria.app.activities.MainActivity
import com.solleria.app.dialog.AlertDialogFragment
import com.solleria.app.dialog.ListSelectionDialogFragment
import com.solleria.app.dialog.ProductSelectTime
import com.solleria.app.dialog.ProductSelectTransactionDialog
import com.solleria.app.dialog.ProgressDialogFragment
import com.solleria.app.dialog.VehicleModelYearDialog
import com.solleria.app.fragment.ExhibitionCompleteFragment
import com.solleria.app.fragment.ExhibitionFragment
import com.solleria.app.fragment.LeadBarcodeFragment
import com.solleria.app.fragment.MyPageExhibitingFragment
import com.solleria.app.fragment.MyPageFragment
import com.solleria.app.fragment.PriceInputFragment
import com.solleria.app.fragment.ProductDetailFragment
import com.solleria.app.fragment.ReExhibitionFragment
import com.solleria.app.fragment.SearchProductListFragment
import com.solleria.app.fragment.SelectDeliveryFragment
import com.solleria.app.fragment.SelectExhibitionFragment
import com.solleria.app.fragment.SelectShippingTypeFragment
import com.solleria.app.fragment.TemplateFragment
import com.solleria.app.fragment.TopViewCategChildFragment
import com.solleria.app.fragment.VehicleInputFragment
import com.solleria.app.fragment.WebViewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ListingTest : ListingTestBase() {

    /**
     * Set by startListing and reExhibit and read by openListed and the car test after the listing
     * is done; reading it before either has run throws UninitializedPropertyAccessException.
     */
    private lateinit var main: MainActivity
    /**
     * The intent MainActivity issued for ExhibitionActivity; openListed passes it to receiveResult
     * so the result is delivered as the answer to that same request.
     */
    private lateinit var started: android.content.Intent

    /** Logs in, taps the Exhibit tab, chooses the form and opens the listing screen it starts. */
    private fun startListing(mail: String, password: String): ExhibitionActivity {
        // The session is set up before MainActivity is launched, so the activity starts as the
        // logged-in member.
        logIn(mail, password)
        main = launch(MainActivity::class.java)
        // The tab is switched only once the home fragment fills R.id.content, so the tab change
        // comes after the first fragment transaction.
        idleUntil { main.supportFragmentManager.findFragmentById(R.id.content) is TopViewCategChildFragment }
        // Setting selectedItemId runs the navigation listener as a tap does; the Exhibit tab shows
        // SelectExhibitionFragment as a dialog rather than replacing the content.
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId = R.id.bottom_navigation_exhibit
        // A lambda, so each call looks the fragment up again; it does not exist yet when this line
        // runs.
        val select = { main.supportFragmentManager.findFragmentByTag(SelectExhibitionFragment::class.java.name) as SelectExhibitionFragment? }
        idleUntil { select()?.dialog?.isShowing == true }
        // The form button makes MainActivity start ExhibitionActivity for a result. Robolectric
        // only records that intent, so startedFor fetches it and launch builds the activity from
        // it.
        select()!!.dialog!!.findViewById<View>(R.id.btn_form)!!.performClick()
        started = startedFor(main, ExhibitionActivity::class.java)
        val exhibition = launch(ExhibitionActivity::class.java, started)
        // Returns only when the form fragment exists and its item response has loaded, so callers
        // find the form's fields bound.
        idleUntil { form(exhibition) != null && ExhibitionFragment.getItemResponse(form(exhibition)!!) != null }
        return exhibition
    }

    /**
     * Alerts are tagged with AlertDialogFragment.tag followed by a suffix, for example tag +
     * "mOnAlertDialogConfirmActionListener" for the submit confirmation; null while no such alert
     * is added.
     */
    private fun alert(activity: ExhibitionActivity, tag: String) =
        activity.supportFragmentManager.findFragmentByTag(AlertDialogFragment.tag + tag) as AlertDialogFragment?


    private inline fun <reified T : Fragment> shown(activity: ExhibitionActivity): T {
        // Waits for a T whose view has been created, not just one that has been added.
        idleUntil { activity.supportFragmentManager.fragments.any { it is T && it.view != null } }
        // The last instance is taken because an earlier one of the same type can still be listed
        // while it is removed, as happens when fillForm opens the delivery screen a second time.
        return activity.supportFragmentManager.fragments.filterIsInstance<T>().last()
    }

    /** Waits until the sub-screen of type T has closed. */
    private inline fun <reified T : Fragment> closed(activity: ExhibitionActivity) =
        idleUntil { activity.supportFragmentManager.fragments.none { it is T } }

    /**
     * Each form row is a compound view whose text field has the id editText; callers pass the row,
     * not the EditText.
     */
    private fun type(input: View, text: String) {
        val edit = input.findViewById<EditText>(R.id.editText)!!
        // Focus comes first, as when a user taps into the field, then the text is replaced
        // entirely (an empty string clears it).
        edit.requestFocus()
        edit.setText(text)
    }

    /** Title and description, then the category the title finds (the first one offered). */
    private fun describe(exhibition: ExhibitionActivity, title: String) {
        // second_input holds the title and first_input the description; the title is what the
        // category search below is based on.
        type(exhibition.findViewById<View>(R.id.second_input)!!, title)
        type(exhibition.findViewById<View>(R.id.first_input)!!, "説明")
        tap(exhibition, "カテゴリを選ぶ")
        val categories = shown<SearchProductListFragment>(exhibition).requireView().findViewById<ListView>(R.id.productList)!!
        // The category list fills asynchronously; position 0 is only clicked once at least one row
        // exists.
        idleUntil { (categories.adapter?.count ?: 0) > 0 }
        // Position 0 with id 0 picks the first category offered, and picking it closes the search
        // screen.
        categories.performItemClick(categories, 0, 0)
        closed<SearchProductListFragment>(exhibition)
    }

    /** Entry [index] of the list a button of the form opens: the condition (by default) or the region. */
    private fun pick(exhibition: ExhibitionActivity, button: String = "商品の状態を選ぶ", index: Int = 2) {
        (shownList(exhibition, button, form(exhibition)!!) as AlertDialog).listView.let { it.performItemClick(it, index, index.toLong()) }
    }

    /** The list that the button labelled [button] of the form [host] opens. */
    private fun shownList(exhibition: ExhibitionActivity, button: String, host: Fragment): android.app.Dialog {
        // The tap opens a ListSelectionDialogFragment in the host's child fragment manager, so the
        // listing form or the re-list fragment must be passed as host, not the activity.
        tap(exhibition, button)
        val list = { host.childFragmentManager.findFragmentByTag(ListSelectionDialogFragment.getTag()) as ListSelectionDialogFragment? }
        idleUntil { list()?.dialog?.isShowing == true }
        // The dialog is returned so callers can cast it to AlertDialog and click by index, as pick
        // does, or tap a row by its label on the decor view.
        return list()!!.dialog!!
    }

    /** Start and buy-now prices on the price screen, then its done button. */
    private fun price(exhibition: ExhibitionActivity, start: String, buyNow: String): View {
        // inputEditThree is the start price and inputEditOne the buy-now price, as the helper's
        // own comment orders them.
        tap(exhibition, "価格と出品期間を設定する")
        val price = shown<PriceInputFragment>(exhibition).requireView()
        price.findViewById<EditText>(R.id.inputEditThree)!!.setText(start)
        price.findViewById<EditText>(R.id.inputEditOne)!!.setText(buyNow)
        // subtitleView acts as the done button. This helper does not wait for the screen to close,
        // because with invalid prices it stays open and shows an alert instead.
        tap(price.findViewById<View>(R.id.subtitleView)!!)
        // The price screen's view is returned so a caller can keep working on it.
        return price
    }

    /** Fills the form as a user does: description and category, condition, price, who pays the shipping, delivery method. */
    private fun fillForm(exhibition: ExhibitionActivity, title: String, start: String, buyNow: String, buyerPays: Boolean = false) {
        // Each sub-screen is awaited closed before the next tap, so every tap lands on the form
        // and not on a screen still lying over it.
        describe(exhibition, title)
        pick(exhibition)
        price(exhibition, start, buyNow)
        closed<PriceInputFragment>(exhibition)
        payShipping(exhibition, buyerPays)
        tap(exhibition, "配送方法を選ぶ")
        // The delivery screen is opened once and left with 戻る before being reopened, so the second
        // pass below also covers reopening after backing out.
        tap(shown<SelectDeliveryFragment>(exhibition).requireView(), "戻る")
        closed<SelectDeliveryFragment>(exhibition)
        tap(exhibition, "配送方法を選ぶ")
        val delivery = shown<SelectDeliveryFragment>(exhibition).requireView()
        // switchOfRow turns the tap on the method's name into a tap on the switch in the same row.
        tap(delivery, "ゆうパック", switchOfRow)
        tap(delivery, "次回もこの配送方法を使う")
        // The save checkbox is read after the tap rather than assumed, because its starting state
        // can be either.
        val save = delivery.findViewById<CompoundButton>(R.id.icCheck)!!.isChecked
        tap(delivery, "完了")
        closed<SelectDeliveryFragment>(exhibition)
        // shipSaveFlg mirrors the checkbox: checked gives 1, unchecked gives 0.
        assertEquals(if (save) 1 else 0, ExhibitionActivity.productRequest!!.shipSaveFlg)
    }

    /** The switch of the 配送方法 row that a method's name labels. */
    private val switchOfRow = { name: View -> (name.parent as View).findViewById<CompoundButton>(R.id.normal_switch)!! }

    /** 送料の負担を選ぶ: 送料込み, or 着払い when [buyerPays]. */
    private fun payShipping(exhibition: ExhibitionActivity, buyerPays: Boolean) {
        // The choice of who pays decides whether the form later asks for package size and weight.
        tap(exhibition, "送料の負担を選ぶ")
        val shipping = shown<SelectShippingTypeFragment>(exhibition).requireView()
        tap(shipping, if (buyerPays) "着払い（落札者負担）" else "送料込み（出品者負担）")
        // subtitleView is this screen's done button, as on the price screen.
        shipping.findViewById<View>(R.id.subtitleView)!!.performClick()
        closed<SelectShippingTypeFragment>(exhibition)
    }

    /** For 着払い: the package size and weight, picked by label from the lists the form's buttons open. */
    private fun pickPackage(exhibition: ExhibitionActivity, host: Fragment, size: String, weight: String) {
        // Each list opens in the host's child fragment manager; the row whose text equals the
        // label is tapped, and the tap closes the list before the next one is opened.
        tap(shownList(exhibition, "荷物のサイズを選ぶ", host).window!!.decorView, size)
        tap(shownList(exhibition, "荷物の重さを選ぶ", host).window!!.decorView, weight)
    }

    /** Waits until an alert with [message] shows. */
    private fun alerted(activity: ExhibitionActivity, message: String) = idleUntil {
        // Matches the message stored under ARGS_MESSAGE in the alert's arguments; the alert does
        // not have to be showing yet.
        activity.supportFragmentManager.fragments.any { it is AlertDialogFragment && it.arguments?.getString("ARGS_MESSAGE") == message }
    }

    /** The alert's positive button: 出品する / OK (its handler calls the listener's onNegative). */
    private fun tapPositive(alert: AlertDialogFragment) =
        (alert.dialog as android.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()

    /** Submits the form and confirms: the listing is sent (check=0). */
    private fun submit(exhibition: ExhibitionActivity) {
        // The first tap only asks for confirmation; nothing is sent until the positive button
        // below is pressed.
        tap(exhibition, "出品する")
        idleUntil { alert(exhibition, "mOnAlertDialogConfirmActionListener")?.dialog?.isShowing == true }
        tapPositive(alert(exhibition, "mOnAlertDialogConfirmActionListener")!!)
    }

    @Test
    fun anUnpaidMemberIsAskedToBecomePaidWhenListing() {
        // This member is not made paid, so submitting leads to the paid-registration alert instead
        // of the confirmation.
        val exhibition = startListing("taro@mail.example", "taro1234")
        fillForm(exhibition, "ボードゲーム 日本語版", "1000", "3000")
        tap(exhibition, "出品する")
        // Existence of the alert is enough here; its message argument is set once the fragment is
        // created.
        idleUntil { alert(exhibition, "mOnAlertDialogPaidRegistrationActionListener") != null }
        assertEquals(exhibition.getString(R.string.exhibition_pointpay_dialog_body),
            alert(exhibition, "mOnAlertDialogPaidRegistrationActionListener")!!.requireArguments().getString("ARGS_MESSAGE"))
    }

    @Test
    fun theDeliveryScreenShowsOneSwitchAMethodAndOpensItsHelpPages() {
        // The delivery screen opens straight from a fresh form, with none of the form filled in.
        val exhibition = startListing("taro@mail.example", "taro1234")
        tap(exhibition, "配送方法を選ぶ")
        val delivery = shown<SelectDeliveryFragment>(exhibition).requireView()
        val methods = delivery.findViewById<ListView>(R.id.deliveryList)!!
        // Three rows must be laid out before each row's switches can be counted.
        idleUntil { methods.childCount == 3 }
        // Counts switches actually on screen: a view that is not shown counts 0, a CompoundButton
        // counts 1, and a group sums its children; for example, a row with a visible switch and a
        // hidden one counts 1.
        fun shownSwitches(v: View): Int = if (!v.isShown) 0 else if (v is CompoundButton) 1
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).sumOf { shownSwitches(g.getChildAt(it)) } } ?: 0
        (0 until methods.childCount).forEach { assertEquals(1, shownSwitches(methods.getChildAt(it))) }
        // Tapping the row's switch must leave that switch checked.
        tap(delivery, "宅急便", switchOfRow)
        assertTrue(switchOfRow(shownLabelled(delivery, "宅急便")!!).isChecked)
        tap(delivery, "配送方法について")
        // The help link opens a WebViewFragment whose ARG_URL argument holds the page address.
        assertEquals("https://help.auction.example/hc/ja/articles/900006502903", shown<WebViewFragment>(exhibition).requireArguments().getString("ARG_URL"))
        // Back pops the web page so the delivery screen is on top again for the second help link.
        exhibition.onBackPressedDispatcher.onBackPressed()
        closed<WebViewFragment>(exhibition)
        tap(delivery, "送料について")
        assertEquals("https://help.auction.example/hc/ja/articles/4595899968793", shown<WebViewFragment>(exhibition).requireArguments().getString("ARG_URL"))
    }

    @Test
    fun aPaidMemberListsAnItemWithAPhotoFromTheFormAndItOpensInProductDetail() {
        // The member is made paid before logging in, so the submit below reaches the confirmation
        // and not the paid-registration alert.
        server.makePaid("taro@mail.example")
        // The photo and the READ_MEDIA_IMAGES grant let pickFromLibrary choose entry 0 from the
        // device library.
        putPhotos("IMG_0001.jpg")
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES)
        val exhibition = startListing("taro@mail.example", "taro1234")
        pickFromLibrary(exhibition, 0)
        fillForm(exhibition, "ボードゲーム 日本語版", "1000", "3000")
        tap(exhibition, "テンプレート")
        // The template list is a RecyclerView filled from the server.
        val templates = shown<TemplateFragment>(exhibition).requireView().findViewById<RecyclerView>(R.id.recyclerView_0849)!!
        // More than one template must be there, because position 1 is tapped.
        idleUntil { (templates.adapter?.itemCount ?: 0) > 1 }
        // Under Robolectric the RecyclerView has no size until it is measured and laid out;
        // without this, findViewHolderForAdapterPosition returns null.
        templates.measure(0, 0); templates.layout(0, 0, 1000, 2000)
        tap(templates.findViewHolderForAdapterPosition(1)!!.itemView)
        closed<TemplateFragment>(exhibition)
        val template = "一度使用しました。目立った傷や汚れはありません。ご質問はお気軽にどうぞ。"
        // The template replaces the description while the title keeps what was typed.
        assertEquals(listOf("ボードゲーム 日本語版", template), listOf(R.id.second_input, R.id.first_input).map { text(exhibition, it) })
        // With every required field set, the submit button is enabled.
        assertTrue(exhibition.findViewById<View>(R.id.submit_button)!!.isEnabled)

        submit(exhibition)
        // openListed fetches the product detail from the server, so the assertions below check
        // what was stored, not just what the form shows.
        openListed(exhibition, "ボードゲーム 日本語版")
        assertEquals(template, main.findViewById<TextView>(R.id.descriptionText)!!.text.toString())
        // The photo pager holds one page, for the single photo picked.
        assertEquals(1, main.findViewById<androidx.viewpager.widget.ViewPager>(R.id.photoPager)!!.adapter!!.count)
    }

    @Test
    fun aNewMemberWithNoRegionYetListsAnItemFromTheRegionPickedWithBuyerPaysShipping() {
        val signUp = launch(com.solleria.app.activities.SignUpActivity::class.java) // the registration dialog's next step
        idleUntil { signUp.findViewById<View>(R.id.primaryInput) != null }
        // Email, password, a choice among the radio buttons, then the birth date picker, whose
        // positive button accepts its preset date.
        signUp.findViewById<EditText>(R.id.primaryInput)!!.setText("shin@mail.example")
        signUp.findViewById<EditText>(R.id.secondaryInput)!!.setText("shin1234")
        signUp.findViewById<View>(R.id.secondRadioButton)!!.performClick()
        signUp.findViewById<View>(R.id.selectorContainer)!!.performClick()
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as android.app.DatePickerDialog).getButton(android.app.DatePickerDialog.BUTTON_POSITIVE).performClick()
        tap(signUp.findViewById<View>(R.id.submitButton_06de)!!)
        // RESULT_OK from the sign-up activity marks the registration as finished before the
        // account is used.
        idleUntil { shadowOf(signUp).resultCode == android.app.Activity.RESULT_OK }
        // The account exists only after sign-up, so it can be made paid only now.
        server.makePaid("shin@mail.example")
        val exhibition = startListing("shin@mail.example", "shin1234")
        fillForm(exhibition, "ボードゲーム 日本語版", "1000", "3000", buyerPays = true)
        // With 着払い and no region yet, the form cannot be submitted.
        assertFalse(exhibition.findViewById<View>(R.id.submit_button)!!.isEnabled)
        // Entry 26 of the region list; the text check below expects it to show as 大阪府.
        pick(exhibition, "発送元の地域を選ぶ", 26)
        assertFalse(exhibition.findViewById<View>(R.id.submit_button)!!.isEnabled) // 着払い: the package size and weight too
        pickPackage(exhibition, form(exhibition)!!, "80cm", "500g")
        // The whole window is searched, so the picked region, method, size, weight and payer must
        // all be visible on the form.
        assertTrue(visibleTexts(exhibition.window.decorView).containsAll(listOf("大阪府", "ゆうパック", "80cm", "500g", "着払い（落札者負担）")))
        submit(exhibition)
        // The complete screen carries the new item's id, which is used to read what the server
        // stored.
        val item = shown<ExhibitionCompleteFragment>(exhibition).requireArguments().getInt("ARGS_ITEM_ID")
        // The labels arrive as numbers in centimetres and grams: 80cm is stored as "80" and 500g
        // as "500".
        assertEquals(listOf("80", "500"), listOf("siz", "wei").map { server.itemField(item, it) })
        openListed(exhibition, "ボードゲーム 日本語版")
        // The detail shows the region picked on the form.
        assertEquals("大阪府", main.findViewById<TextView>(R.id.fromPrefNameText)!!.text.toString())
        assertTrue(visibleTexts(main.window.decorView).contains("着払い（落札者負担）"))
    }

    /** The text of the form's title (second_input) or description (first_input) field. */
    private fun text(activity: android.app.Activity, input: Int) =
        activity.findViewById<View>(input)!!.findViewById<EditText>(R.id.editText)!!.text.toString()

    /** From the complete screen (once its photos are uploaded), the listed item's product detail, titled [title]. */
    private fun openListed(exhibition: ExhibitionActivity, title: String) {
        // The complete screen must carry a positive item id, meaning the server accepted the
        // listing.
        val complete = shown<ExhibitionCompleteFragment>(exhibition)
        assertTrue(complete.requireArguments().getInt("ARGS_ITEM_ID") > 0)
        // The photo upload shows a progress dialog; done is tapped only after it has gone.
        idleUntil { exhibition.supportFragmentManager.fragments.none { it is ProgressDialogFragment } }
        tap(complete.requireView().findViewById<View>(R.id.done_button)!!)
        // Robolectric does not pass results between activities that were launched separately, so
        // ExhibitionActivity's result intent is handed to main as the answer to `started`.
        shadowOf(main).receiveResult(started, android.app.Activity.RESULT_OK, shadowOf(exhibition).resultIntent)
        // Given that result, the main screen opens the listed item's product detail.
        idleUntil { main.supportFragmentManager.findFragmentById(R.id.content) is ProductDetailFragment }
        // The detail's title comes from the server, so the wait is longer than the default.
        idleUntil(20_000) { visibleTexts(main.window.decorView).contains(title) }
    }

    /** A paid taro's re-list form of his ended item [itemId], opened by its link. */
    private fun reExhibit(itemId: Int): ExhibitionActivity {
        server.makePaid("taro@mail.example")
        logIn("taro@mail.example", "taro1234")
        // A reExhibit link with the item id; MainActivity answers it by starting
        // ExhibitionActivity in its re-list mode.
        val link = android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("mbokscheme://?s=reExhibit&item_id=$itemId"))
        main = launch(MainActivity::class.java, link)
        started = startedFor(main, ExhibitionActivity::class.java)
        // The activity is built from the intent MainActivity recorded, which is also kept in
        // `started` for openListed.
        return launch(ExhibitionActivity::class.java, started)
    }

    /** Taps 再出品する and confirms; the complete screen that follows. */
    private fun submitReExhibit(exhibition: ExhibitionActivity): ExhibitionCompleteFragment {
        tap(exhibition, "再出品する")
        // The re-list confirmation uses a fixed tag, not the tag-plus-suffix form that alert()
        // builds.
        val confirm = { exhibition.supportFragmentManager.findFragmentByTag("ALERT_DIALOG_A008_7") as AlertDialogFragment? }
        idleUntil { confirm()?.dialog?.isShowing == true }
        tapPositive(confirm()!!)
        // The element type ExhibitionCompleteFragment comes from the return type.
        return shown(exhibition)
    }

    @Test
    fun theReExhibitLinkListsAnEndedItemAgainFromItsFilledFormWithWhatIsPickedShownAndSent() {
        // Item 2035 is an ended listing of this member in the server's data.
        val exhibition = reExhibit(2035)
        val relist = shown<ReExhibitionFragment>(exhibition)
        val form = relist.requireView()
        val submit = form.findViewById<View>(R.id.submitButton)!!
        // The form is filled from the server only after it opens; a non-empty title and an enabled
        // submit button mark it as loaded.
        idleUntil { submit.isEnabled && text(exhibition, R.id.countableInputTwo).isNotEmpty() }
        // countableInputTwo holds the title and countableInputOne the description.
        assertEquals(listOf("ゲーム機 本体 付属品あり", "ゲーム機 本体 付属品ありです。状態は写真でご確認ください。"),
            listOf(R.id.countableInputTwo, R.id.countableInputOne).map { text(exhibition, it) })
        // The label at index 1 of product_status_dialog_array is the condition the stored item is
        // expected to have.
        val condition = exhibition.resources.getStringArray(R.array.product_status_dialog_array)[1]
        // The price shows with a thousands separator: 10000 appears as "10,000".
        assertTrue(visibleTexts(form).containsAll(listOf("おもちゃ・ゲーム", condition, "10,000", "東京都")))
        type(form.findViewById(R.id.countableInputTwo)!!, "ゲーム機 本体 付属品あり 再出品")
        // The condition and the region are changed by label from the lists that the re-list
        // fragment's buttons open.
        tap(shownList(exhibition, "商品の状態を選ぶ", relist).window!!.decorView, "やや傷や汚れあり")
        tap(shownList(exhibition, "発送元の地域を選ぶ", relist).window!!.decorView, "宮城県")
        assertTrue(visibleTexts(form).containsAll(listOf("やや傷や汚れあり", "宮城県", "ゆうパック")))
        tap(exhibition, "カテゴリを選ぶ")
        // the category screen opens at the item's category; until its answer lays out, its empty search box lies over 検索
        idleUntil { visibleTexts(exhibition.window.decorView).contains("ハンドメイド") }
        tap(exhibition, "検索")
        val search = shown<SearchProductListFragment>(exhibition).requireView()
        // IME_ACTION_SEARCH runs the search as the keyboard's search key does.
        search.findViewById<EditText>(R.id.searchInput)!!.apply { setText("ハンドメイド") }.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
        val categories = search.findViewById<ListView>(R.id.productList)!!
        // The search must offer exactly one category, which is then picked.
        idleUntil { categories.adapter?.count == 1 }
        categories.performItemClick(categories, 0, 0)
        closed<SearchProductListFragment>(exhibition)
        // The picked category's name is taken from the request, so the check below compares
        // against the name the form actually stored.
        val category = ExhibitionActivity.productRequest!!.categoryName!!
        price(exhibition, "12000", "20000")
        closed<PriceInputFragment>(exhibition)
        payShipping(exhibition, buyerPays = true)
        // Switching to 着払い disables submitting until a package size and weight are picked.
        idleUntil { !submit.isEnabled }
        pickPackage(exhibition, relist, "100cm", "2kg")
        // The new start price appears as "12,000"; this also waits for submit to be enabled again.
        idleUntil { visibleTexts(form).containsAll(listOf(category, "12,000", "ゆうパック", "100cm", "2kg")) && submit.isEnabled }
        val complete = submitReExhibit(exhibition)
        // Re-listing creates a new item, whose id is above the ended one's.
        assertTrue(complete.requireArguments().getInt("ARGS_ITEM_ID") > 2035)
        assertEquals("ゲーム機 本体 付属品あり 再出品", complete.requireArguments().getString("ARGS_PRODUCT_NAME"))
        // 100cm is stored as "100" and 2kg as "2000", in grams.
        assertEquals(listOf("100", "2000"), listOf("siz", "wei").map { server.itemField(complete.requireArguments().getInt("ARGS_ITEM_ID"), it) })
        openListed(exhibition, "ゲーム機 本体 付属品あり 再出品")
        // The detail shows the condition and region chosen on the re-list form, not the old ones.
        assertEquals(listOf("やや傷や汚れあり", "宮城県"), listOf(R.id.itemConditionText, R.id.fromPrefNameText).map { main.findViewById<TextView>(it)!!.text.toString() })
    }

    @Test
    fun aBuyerPaysItemOfHalfAKiloIsReListedWithItsPackageKept() {
        // Item 2038 is an ended 着払い listing with a 60cm, 500g package.
        val exhibition = reExhibit(2038)
        val form = shown<ReExhibitionFragment>(exhibition).requireView()
        idleUntil { form.findViewById<View>(R.id.submitButton)!!.isEnabled && text(exhibition, R.id.countableInputTwo).isNotEmpty() }
        // The first argument is the assertion's failure message, so a failure prints what the form
        // shows.
        assertTrue(visibleTexts(form).toString(), visibleTexts(form).containsAll(listOf("着払い（落札者負担）", "60cm", "500g")))
        val complete = submitReExhibit(exhibition)
        // Submitting without changes sends the kept package on: "60" and "500".
        assertEquals(listOf("60", "500"), listOf("siz", "wei").map { server.itemField(complete.requireArguments().getInt("ARGS_ITEM_ID"), it) })
    }

    @Test
    fun theReListFormsBackClosesIt() {
        // Waiting for the title means the form has loaded from the server before back is tapped.
        val exhibition = reExhibit(2038)
        idleUntil { text(exhibition, R.id.countableInputTwo).isNotEmpty() }
        tap(exhibition, "戻る")
        // On the re-list form, back closes the activity without asking anything.
        assertTrue(exhibition.isFinishing)
    }

    @Test
    fun theListingFormsBackArrowAsksToKeepWhatIsTypedAndClosesTheListing() {
        val exhibition = startListing("taro@mail.example", "taro1234")
        // A typed title is enough for back to ask whether to keep it.
        type(exhibition.findViewById<View>(R.id.second_input)!!, "ボードゲーム")
        tap(exhibition, "戻る")
        idleUntil { alert(exhibition, "mOnAlertDialogA0085ActionListener")?.dialog?.isShowing == true }
        // 保存 keeps the text and also closes the listing.
        tap(alert(exhibition, "mOnAlertDialogA0085ActionListener")!!.dialog!!.window!!.decorView, "保存")
        assertTrue(exhibition.isFinishing)
    }

    @Test
    fun theReExhibitLinkOfAnotherMembersItemShowsTheServersMessage() {
        logIn("jiro@mail.example", "jiro1234")
        // Item 2036 belongs to another member, so the server refuses to re-list it for this one.
        val link = android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("mbokscheme://?s=reExhibit&item_id=2036"))
        main = launch(MainActivity::class.java, link)
        val exhibition = launch(ExhibitionActivity::class.java, startedFor(main, ExhibitionActivity::class.java))
        // The re-list fragment shows first; the alert comes once the server has answered.
        shown<ReExhibitionFragment>(exhibition)
        idleUntil(20_000) { exhibition.supportFragmentManager.fragments.any { it is AlertDialogFragment && it.dialog?.isShowing == true } }
        // The alert's text is the server's own message.
        assertEquals("該当する商品が見つかりません。", shownAlertMessage(exhibition))
    }

    @Test
    fun aFieldLeftEmptyATitleTheServerRefusesOrAStartPriceAboveTheBuyNowPriceListsNothing() {
        server.makePaid("taro@mail.example")
        val exhibition = startListing("taro@mail.example", "taro1234")
        // The form starts valid, so each change below shows the effect of one field alone.
        fillForm(exhibition, "ボードゲーム 日本語版", "1000", "3000")
        // Clearing the description disables submitting.
        type(exhibition.findViewById<View>(R.id.first_input)!!, "")
        assertFalse(exhibition.findViewById<View>(R.id.submit_button)!!.isEnabled)

        type(exhibition.findViewById<View>(R.id.first_input)!!, "説明")
        type(exhibition.findViewById<View>(R.id.second_input)!!, "ボ".repeat(66)) // the form counts down below zero; the server refuses
        submit(exhibition)
        // 66 characters exceed the 65-character limit the server's message names, so the listing
        // is refused and no complete screen opens.
        alerted(exhibition, "商品名は65文字以内で入力してください。")
        assertTrue(exhibition.supportFragmentManager.fragments.none { it is ExhibitionCompleteFragment })

        // A start price of 5000 above a buy-now price of 3000 is refused on the price screen.
        price(exhibition, "5000", "3000")
        alerted(exhibition, "即決価格は開始価格以上で入力してください。")
        // The request keeps the start price set earlier (1000), because the refused prices are not
        // accepted.
        assertEquals(1000, ExhibitionActivity.productRequest!!.price)
    }

    @Test
    fun thePriceScreensPickersSetTheAutoReListCountAndTheListingPeriod() {
        server.makePaid("taro@mail.example")
        val exhibition = startListing("taro@mail.example", "taro1234")
        tap(exhibition, "価格と出品期間を設定する")
        val price = shown<PriceInputFragment>(exhibition).requireView()
        val picked = { tag: String -> exhibition.supportFragmentManager.findFragmentByTag(tag) as androidx.fragment.app.DialogFragment? }
        // "3回" is the current auto re-list count; tapping it opens the count picker dialog.
        tap(price, "3回")
        // The count picker's tag is its class name with 1 appended.
        val retry = ProductSelectTransactionDialog::class.java.name + 1
        idleUntil { picked(retry)?.dialog?.isShowing == true }
        // Picker value 1 shows as "1回" after 決定, and retryInit becomes 1.
        picked(retry)!!.dialog!!.findViewById<NumberPicker>(R.id.sp_time_select)!!.value = 1
        tap(picked(retry)!!.dialog!!.window!!.decorView, "決定")
        val period = price.findViewById<TextView>(R.id.countText_060f)!!
        Thread.sleep(1_100) // the screen takes one tap a second
        // The period row is found by the text it currently shows.
        tap(price, period.text.toString())
        val time = ProductSelectTime::class.java.name
        idleUntil { picked(time)?.dialog?.isShowing == true }
        // Picker value 4 is expected to set a period starting with "7日間 ".
        picked(time)!!.dialog!!.findViewById<NumberPicker>(R.id.sp_time_date)!!.value = 4
        tap(picked(time)!!.dialog!!.window!!.decorView, "決定")
        assertEquals("1回", price.findViewById<TextView>(R.id.titleText_060d)!!.text.toString())
        assertTrue(period.text.toString(), period.text.startsWith("7日間 "))
        // Valid prices are entered so that done closes the screen and the picked values are saved
        // to the request.
        price.findViewById<EditText>(R.id.inputEditThree)!!.setText("1000")
        price.findViewById<EditText>(R.id.inputEditOne)!!.setText("3000")
        // The same one-tap-a-second limit applies again before done.
        Thread.sleep(1_100)
        tap(price.findViewById<View>(R.id.subtitleView)!!)
        closed<PriceInputFragment>(exhibition)
        assertEquals(1, ExhibitionActivity.productRequest!!.retryInit)
    }

    @Test
    fun aCarIsListedWithTheVehicleFieldsOfItsVehicleScreenAndTheBackKeyFromItsListingsShowsMyPage() {
        server.makePaid("taro@mail.example")
        val exhibition = startListing("taro@mail.example", "taro1234")
        // A title that yields a car category makes the form ask for vehicle details.
        describe(exhibition, "コンパクトカー")
        // The vehicle button shows only for a car category; mtBody is expected to be 1 then.
        idleUntil { exhibition.findViewById<View>(R.id.detail_button)!!.isShown }
        assertEquals(1, ExhibitionActivity.productRequest!!.mtBody)
        tap(exhibition, "車両情報を入力する")
        val vehicle = shown<VehicleInputFragment>(exhibition)
        // The first row opens the model-year dialog in the vehicle screen's child fragment
        // manager.
        tap(vehicle.requireView().findViewById(R.id.layout_row_1)!!)
        val year = { vehicle.childFragmentManager.findFragmentByTag("VehicleModelYearDialog") as VehicleModelYearDialog? }
        idleUntil { year()?.dialog?.isShowing == true }
        // The rdo_select_tab_ad tab is chosen before the year is confirmed; the row then shows a
        // year ending in 年.
        year()!!.dialog!!.findViewById<View>(R.id.rdo_select_tab_ad)!!.performClick()
        year()!!.dialog!!.findViewById<View>(R.id.btnSelect)!!.performClick()
        idleUntil { vehicle.requireView().findViewById<TextView>(R.id.label2)!!.text.endsWith("年") }
        // The distance typed here is saved to productRequest.vehicle.distance as 12000 when the
        // screen's done button is pressed.
        vehicle.requireView().findViewById<EditText>(R.id.input1)!!.setText("12000")
        tap(vehicle.requireView().findViewById(R.id.subtitleView)!!)
        closed<VehicleInputFragment>(exhibition)
        assertEquals(12000, ExhibitionActivity.productRequest!!.vehicle.distance)

        pick(exhibition)
        price(exhibition, "500000", "800000")
        closed<PriceInputFragment>(exhibition)
        submit(exhibition)
        // the server lists a car only with its first registration year and distance
        assertTrue(shown<ExhibitionCompleteFragment>(exhibition).requireArguments().getInt("ARGS_ITEM_ID") > 0)
        // 出品中の商品を見る opens the member's listings as the only screen; the back key goes to it, which shows My Page
        idleUntil { exhibition.supportFragmentManager.fragments.none { it is ProgressDialogFragment } }
        tap(exhibition, "出品中の商品を見る")
        // As in openListed, the result is delivered to main by hand, here for the intent the
        // exhibition was launched with.
        shadowOf(main).receiveResult(exhibition.intent, android.app.Activity.RESULT_OK, shadowOf(exhibition).resultIntent)
        idleUntil { main.supportFragmentManager.findFragmentById(R.id.content) is MyPageExhibitingFragment }
        // Back from the listings screen leads to My Page with the bottom tabs visible.
        main.onBackPressedDispatcher.onBackPressed()
        idleUntil { main.supportFragmentManager.findFragmentById(R.id.content) is MyPageFragment }
        assertTrue(main.findViewById<View>(R.id.bottomNavigation)!!.isShown)
    }

    /** What ML Kit hands the scanner's callback for an EAN barcode on the device (ML Kit cannot run under Robolectric). */
    private fun scanned(jan: String) = Barcode(java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(BarcodeSource::class.java)) { _, m, _ ->
        when (m.name) { "getRawValue", "getDisplayValue" -> jan; "getFormat" -> Barcode.FORMAT_EAN_13; "getValueType" -> Barcode.TYPE_PRODUCT; else -> null }
    } as BarcodeSource)

    /** The camera frame the barcode was read from. */
    private val frame = object : android.media.Image() {
        // A 640x480 YUV_420_888 image with no planes whose close does nothing; it is only passed
        // to ImageSaver with the barcode.
        override fun getFormat() = android.graphics.ImageFormat.YUV_420_888
        override fun getWidth() = 640
        override fun getHeight() = 480
        override fun getTimestamp() = 0L
        override fun getTransform() = 0
        override fun getScalingMode() = 0
        override fun getPlanes(): Array<android.media.Image.Plane> = arrayOf()
        override fun close() {}
    }

    @Test
    fun aScannedBarcodeFillsTheFormFromItsProduct() {
        val exhibition = startListing("taro@mail.example", "taro1234")
        // The camera permission is granted before the barcode button asks for it.
        shadowOf(exhibition.application).grantPermissions(android.Manifest.permission.CAMERA)
        tap(exhibition, "バーコードを読み取る")
        // The barcode button starts CameraActivity for a result; its intent is taken from what
        // Robolectric recorded.
        val camera = startedFor(exhibition, CameraActivity::class.java)
        val cameraActivity = launch(CameraActivity::class.java, camera)
        // The camera screen holds exactly one barcode fragment, and single() fails otherwise.
        val scanner = cameraActivity.supportFragmentManager.fragments.filterIsInstance<LeadBarcodeFragment>().single()
        // The scanner's result handler is called directly with one EAN-13 product barcode, since
        // no camera frames come in under Robolectric.
        scanner.ImageSaver(frame, null).handleBarcodeResult(listOf(scanned("4901234567894")))
        // The scanned code is looked up and the product's title shows on the scanner screen.
        idleUntil { visibleTexts(scanner.requireView()).contains("ボードゲーム 日本語版") }
        tap(cameraActivity, "この商品の情報を使う")
        // Using the product's information finishes the camera activity with a result.
        assertTrue(cameraActivity.isFinishing)
        // The camera's result is delivered to the listing activity by hand, for the intent that
        // started it.
        shadowOf(exhibition).receiveResult(camera, android.app.Activity.RESULT_OK, shadowOf(cameraActivity).resultIntent)
        idleUntil { ExhibitionActivity.productRequest!!.title == "ボードゲーム 日本語版" }
        // The form is filled from the product: its title, its choice value 3100 and the scanned
        // code as posCode.
        assertEquals(3100, ExhibitionActivity.productRequest!!.choice)
        assertEquals("4901234567894", ExhibitionActivity.productRequest!!.posCode)
    }
}


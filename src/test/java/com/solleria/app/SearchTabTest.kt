/*
 * Robolectric tests of the search tab on a phone-sized screen, run against a stub server that is
 * reset, with all cookies cleared, before each test. `startMain` launches a fresh MainActivity,
 * optionally with a link. `openSearchTab` switches the bottom navigation to Search and returns the
 * search home nested inside SearchMainFragment. `search` types a keyword and sends the keyboard's
 * search action, and `awaitResults` waits for the results screen's server answer. Expected result
 * sets come from the seed JSON, filtered the way the stub server's data is expected to match, and
 * are compared as sets of item ids.
 */
package com.solleria.app

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.speech.RecognitionService
import android.speech.SpeechRecognizer
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.webkit.CookieManager
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.solleria.app.activities.MainActivity
import com.solleria.app.customviews.ActionbarEditText
import com.solleria.app.dialog.NewRegistrationDialogFragment
import com.solleria.app.dialog.SaveSearchConditionDialogFragment
import com.solleria.app.dialog.SearchFilterDialogFragment
import com.solleria.app.entities.leafs.SuggestList
import com.solleria.app.fragment.SearchCategoryFragment
import com.solleria.app.fragment.SearchCategoryListFragment
import com.solleria.app.fragment.SearchMainFragment
import com.solleria.app.fragment.SearchResultFragment
import com.solleria.app.fragment.SearchTopFragment
import com.solleria.app.fragment.SpeechRecognitionFragment
import com.solleria.app.fragment.TopViewCategChildFragment
import com.solleria.stub.server.AuctionServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSpeechRecognizer
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp") // a phone's screen: the results list shares it with the search bar and the sort, filter and save controls
class SearchTabTest : ServerTestBase() {

    /**
     * Parsed once per test instance from the file named by the `solleria.stub.seed` property, the
     * same data the stub server serves.
     */
    private val seed = JSONObject(File(System.getProperty("solleria.stub.seed")).readText())

    /**
     * Turns a named seed array into a list of objects. A missing key throws JSONException.
     */
    private fun seedList(key: String) = seed.getJSONArray(key).let { a -> (0 until a.length()).map { a.getJSONObject(it) } }

    /**
     * Throws NoSuchElementException when no category has the id.
     */
    private fun categoryName(id: Int) = seedList("categories").first { it.getInt("id") == id }.getString("name")

    /** The seed's items whose title, description, brand or category name hold [word], open ones only unless [ended]. */
    private fun matching(word: String, ended: Boolean = false, where: (JSONObject) -> Boolean = { true }) =
        seedList("items").filter { (ended || it.getInt("ends_h") > 0) && where(it) }
            .filter { listOf("title", "comment", "brand").joinToString(" ") { k -> it.optString(k) }.plus(" " + categoryName(it.getInt("categ"))).contains(word) }
            .map { it.getInt("id") }.toSet()

    /**
     * The server is reset and every cookie removed, so no login or saved data carries over from an
     * earlier test.
     */
    @Before
    fun freshServerAndNoSession() {
        server.reset()
        // A null callback means the removal result is not awaited or reported.
        CookieManager.getInstance().removeAllCookies(null)
    }


    /**
     * With a link, the first screen is whatever the link opens, so only a plain launch waits for
     * the Top screen.
     */
    private fun startMain(link: String? = null): MainActivity {
        val main = launch(MainActivity::class.java, link?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)) })
        if (link == null) idleUntil(20_000) { content(main) is TopViewCategChildFragment }
        return main
    }

    /**
     * Returns the fragment in the activity's main content container, or null when none is there.
     */
    private fun content(main: MainActivity): Fragment? = main.supportFragmentManager.findFragmentById(R.id.content)

    /** Bottom navigation -> Search: the search tab with its search home. */
    private fun openSearchTab(main: MainActivity): SearchTopFragment {
        // Setting the selected item runs the same handling as tapping the Search tab.
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId = R.id.bottom_navigation_search
        // The search home sits in SearchMainFragment's own child manager, so the wait reaches two
        // levels deep and requires the inner fragment to be resumed.
        idleUntil { (content(main) as? SearchMainFragment)?.childFragmentManager?.findFragmentById(R.id.content)?.isResumed == true }
        return content(main)!!.childFragmentManager.findFragmentById(R.id.content) as SearchTopFragment
    }

    /**
     * Fails with a NullPointerException if the given screen has no search bar.
     */
    private fun searchInput(fragment: Fragment) = fragment.requireView().findViewById<ActionbarEditText>(R.id.edtInput)!!

    /** Types [word] into the search bar of the screen shown and presses the keyboard's search key. */
    private fun search(main: MainActivity, word: String): SearchResultFragment? {
        // Remembers the screen before searching. If that screen is still shown after the search
        // action, no search ran and null is returned, as for an empty keyword.
        val before = content(main)
        val input = searchInput(before!!)
        input.requestFocus()
        input.setText(word)
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // Idles the main looper so the search action's screen change has happened before the check
        // below.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        if (content(main) === before) return null
        return awaitResults(main)
    }

    private fun awaitResults(main: MainActivity): SearchResultFragment {
        // Waits up to 20,000 ms for the results screen's item list answer to arrive.
        idleUntil(20_000) { (content(main) as? SearchResultFragment)?.viewModel?.getItemListResponse != null }
        return content(main) as SearchResultFragment
    }

    /**
     * Ids in the order the results screen holds them. Tests compare them as sets unless order is
     * checked.
     */
    private fun ids(result: SearchResultFragment) = result.topItemList.map { it.itemId }

    /** Taps [view] after the app's double-tap guard (500 ms) has passed. */
    private fun click(view: View) {
        // Lets 600 ms of main looper time pass, 100 ms more than the guard, so the click isn't
        // swallowed as a double tap.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600))
        view.performClick()
    }

    /** Taps the visible view showing [text] (a row of a list is chosen as the list does it). */
    private fun tapText(root: View, text: String) {
        // Finds the exact text, then climbs parents. Under an AdapterView, the row is clicked as
        // that list would click it, with its position and item id. Otherwise, the first view with
        // click listeners is clicked, or the topmost view when none has listeners. Fails with the
        // visible texts listed when the text isn't shown.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600))
        val found = findText(root, text) ?: error("no visible \"$text\" in ${visibleTexts(root)}")
        var v: View = found
        while (true) {
            val parent = v.parent
            if (parent is AdapterView<*>) {
                parent.performItemClick(v, parent.getPositionForView(v), parent.getItemIdAtPosition(parent.getPositionForView(v)))
                break
            }
            if (v.hasOnClickListeners() || parent !is View) {
                v.performClick()
                break
            }
            v = parent
        }
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /**
     * Depth-first search that skips hidden subtrees and matches only whole text, so `カメラ` does not
     * match `カメラバッグ`.
     */
    private fun findText(view: View, text: String): View? = when {
        !view.isShown -> null
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    // ---- the jobs ----

    @Test
    fun theSearchHomeShowsTheBrowseHistoryAndSavedSearchesOfTheLoggedInUser() {
        // The logged-in user's browse history and saved searches are checked in the view model
        // first, then on screen.
        logIn("hanako@mail.example", "hanako1234")
        val main = startMain()
        val home = openSearchTab(main)
        idleUntil(20_000) { home.viewModel.browserHistoryData.isNotEmpty() && home.viewModel.mySearchList.isNotEmpty() }
        // History is expected newest first: 2018, then 2010.
        assertEquals(listOf(2018, 2010), home.viewModel.browserHistoryData.map { it.itemId })
        assertEquals(listOf("バッグ"), home.viewModel.mySearchList.map { it.q })
        idleUntil { visibleTexts(main.window.decorView).contains("閲覧履歴") }
        val list = home.requireView().findViewById<RecyclerView>(R.id.list)!!
        // The saved searches come after the history rows, so the list is scrolled to its last row
        // before their text can be shown.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        idleUntil { visibleTexts(main.window.decorView).contains("バッグ") }
    }

    @Test
    fun typingShowsTheServersSuggestionsAndChoosingOneRunsTheSearch() {
        val main = startMain()
        openSearchTab(main)
        // Sets text with focus but without the search action, so the suggestions list, not the
        // results screen, responds.
        val input = searchInput(content(main)!!)
        input.requestFocus()
        input.setText("カメラ")
        val list = content(main)!!.requireView().findViewById<ListView>(R.id.suggest_list_view)!!
        // Waits for the suggestions list to be shown and to hold rows from the server.
        idleUntil { list.isShown && (list.adapter?.count ?: 0) > 0 }
        val texts = (0 until list.adapter.count).map { (list.adapter.getItem(it) as SuggestList).suggest }
        assertTrue(texts.toString(), texts.containsAll(listOf("カメラバッグ", "フィルムカメラ")))
        val position = texts.indexOf("カメラバッグ")
        // Clicks a suggestion as the list would, with the adapter's row view and its position as
        // id.
        list.performItemClick(list.adapter.getView(position, null, list), position, position.toLong())
        val result = awaitResults(main)
        // Choosing the suggestion runs a search for its whole text. The results must equal the
        // open seed items whose combined title, description, brand and category name contain it.
        assertEquals(matching("カメラバッグ"), ids(result).toSet())
    }

    @Test
    fun browsingCategoriesGoesDownToALeafWhichShowsItsItems() {
        // Checks that browsing categories from the search home down to the camera category shows
        // exactly that category's open items.
        val main = startMain()
        openSearchTab(main)
        tapText(main.window.decorView, "カテゴリから探す")
        idleUntil(20_000) { content(main) is SearchCategoryListFragment && findText(main.window.decorView, "家電・スマホ・カメラ") != null }
        tapText(main.window.decorView, "家電・スマホ・カメラ")
        // The second level must be loaded and hold a camera row before its position is read.
        idleUntil(20_000) { content(main) is SearchCategoryFragment && categoryRow(main, "カメラ") != null }
        val categories = content(main)!!.requireView().findViewById<AdapterView<*>>(R.id.customListView)!!
        val row = categoryRow(main, "カメラ")!!
        // Waits past the double-tap guard, because the previous tap was less than 500 ms ago.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600))
        categories.performItemClick(categories.adapter.getView(row, null, categories), row, row.toLong())
        val result = awaitResults(main)
        // A leaf category's results are the seed's open items whose category is 2200, with no
        // keyword involved.
        assertEquals(seedList("items").filter { it.getInt("categ") == 2200 && it.getInt("ends_h") > 0 }.map { it.getInt("id") }.toSet(), ids(result).toSet())
    }

    /** The position of the category named [name] in the category screen's list. */
    private fun categoryRow(main: MainActivity, name: String): Int? {
        // Returns null while the screen's view or its adapter doesn't exist yet, so callers can
        // poll it.
        val list = content(main)!!.view?.findViewById<AdapterView<*>>(R.id.customListView)?.adapter ?: return null
        // Each row's item is read as a Category and compared by exact name.
        return (0 until list.count).firstOrNull { (list.getItem(it) as com.solleria.app.entities.leafs.Category).categoryName == name }
    }

    @Test
    fun theResultsOfAKeywordSortSwitchToGridAndShowEndedItemsWhenNotOnlyOnSale() {
        val main = startMain()
        openSearchTab(main)
        val result = search(main, "ゲーム")!!
        assertEquals(matching("ゲーム"), ids(result).toSet())

        // This first toggle widens the results to ended items as well.
        click(result.requireView().findViewById<View>(R.id.filterLayout)!!)
        idleUntil(20_000) { ids(result).toSet() == matching("ゲーム", ended = true) }

        // Opens the sort choices, then picks the third option. The results must keep the same size
        // and come back in ascending price order, with sort id 1.
        click(result.requireView().findViewById<View>(R.id.footerText)!!)
        click(result.requireView().findViewById<View>(R.id.id_filter_title_3)!!)
        idleUntil(20_000) { result.topItemList.size == matching("ゲーム", ended = true).size && result.topItemList.map { it.currentPrice } == result.topItemList.map { it.currentPrice }.sorted() && result.viewModel.searchCondition.sortApiId == 1 }

        assertTrue(result.requireView().findViewById<View>(R.id.historyList)!!.isShown)
        // Switching the view must show `resultList` in place of `historyList`.
        click(result.binding.switchView)
        idleUntil { result.requireView().findViewById<View>(R.id.resultList)!!.isShown }
        assertFalse(result.requireView().findViewById<View>(R.id.historyList)!!.isShown)
    }

    @Test
    fun aResultRowShowsItsTimeLeftAndOpensTheItemWithoutTheResultsCounterAndTheAppClosesOverIt() {
        // Started through a controller so the activity can be taken through pause, stop and
        // destroy at the end.
        val controller = launchController(MainActivity::class.java)
        val main = controller.get()
        idleUntil(20_000) { content(main) is TopViewCategChildFragment }
        openSearchTab(main)
        val result = search(main, "ハンドメイド")!!
        // After the tap the list must hold more than the open-only matches, so ended items are
        // included.
        tap(result.requireView(), "出品中のみ")
        idleUntil(20_000) { ids(result).size > matching("ハンドメイド").size }
        val list = result.requireView().findViewById<RecyclerView>(R.id.historyList)!!
        idleUntil { list.childCount > 0 }
        // Scrolling away and back makes the list rebind its first rows before their texts are
        // tapped.
        list.scrollBy(0, 3 * list.height)
        list.scrollBy(0, -3 * list.height)
        val first = result.topItemList[0]
        // The tap targets the first row's time left, formatted from its remaining seconds, so the
        // row must show that text.
        tap(result.requireView(), com.solleria.app.utils.DateTimeHelper.formatDuration(first.restSecond.toLong()))
        idleUntil { content(main) is com.solleria.app.fragment.ProductDetailFragment }
        assertEquals(first.itemId, content(main)!!.requireArguments().getInt("ARG_PRODUCT_ID"))
        // The results counter must be hidden once an item's detail is open.
        assertFalse(main.counterTextView!!.isShown)
        // Taking the activity through pause, stop and destroy must complete without an exception.
        controller.pause().stop().destroy()
    }

    @Test
    fun theFilterNarrowsByPriceAndConditionAndClearingItRestoresTheResults() {
        val main = startMain()
        openSearchTab(main)
        val all = matching("ゲーム")
        val result = search(main, "ゲーム")!!
        val narrowed = filter(main, result, "1000", "5000", R.id.rb_product_used)
        // Keeps prices from 1000 to 5000 inclusive and a condition other than 1, mirroring the
        // used-item choice.
        val expected = matching("ゲーム") { it.getInt("price") in 1000..5000 && it.getInt("cond") != 1 }
        // Guards the test's meaning: the filter must keep some items and must actually drop some.
        assertTrue(expected.isNotEmpty() && expected != all)
        assertEquals(expected, ids(narrowed).toSet())

        // Empty price bounds and the all-conditions choice must restore the unfiltered result set.
        val cleared = filter(main, narrowed, "", "", R.id.rb_product_all)
        assertEquals(all, ids(cleared).toSet())
    }

    private fun filter(main: MainActivity, result: SearchResultFragment, from: String, to: String, condition: Int): SearchResultFragment {
        tap(result.requireView(), "絞り込み")
        // The dialog fragment lives in the results screen's child manager, and the wait is for its
        // dialog to be showing.
        idleUntil { (result.childFragmentManager.findFragmentByTag(SearchFilterDialogFragment.tag) as SearchFilterDialogFragment?)?.dialog?.isShowing == true }
        val dialog = (result.childFragmentManager.findFragmentByTag(SearchFilterDialogFragment.tag) as SearchFilterDialogFragment).dialog!!
        dialog.findViewById<EditText>(R.id.input_price_from)!!.setText(from)
        dialog.findViewById<EditText>(R.id.input_price_to)!!.setText(to)
        click(dialog.findViewById<View>(condition)!!)
        // Both the condition choice and the submit go through `click`, so neither is dropped by
        // the double-tap guard.
        click(dialog.findViewById<View>(R.id.btn_submit)!!)
        // Submitting replaces the results screen with a new instance, so the wait requires a
        // different fragment whose answer has arrived.
        idleUntil(20_000) { content(main) !== result && (content(main) as? SearchResultFragment)?.viewModel?.getItemListResponse != null }
        return content(main) as SearchResultFragment
    }

    @Test
    fun savingTheSearchAddsItToTheSavedSearchesAndOffersTheKeywordAlert() {
        logIn("hanako@mail.example", "hanako1234")
        val main = startMain()
        openSearchTab(main)
        val result = search(main, "ゲーム")!!
        click(result.requireView().findViewById<View>(R.id.mySearchBar)!!)
        // Saving as a logged-in user must show the keyword alert dialog and the saved-search
        // toast.
        idleUntil(20_000) { result.childFragmentManager.findFragmentByTag(SaveSearchConditionDialogFragment.getTag()) != null }
        assertEquals(main.getString(R.string.search_keyword_register_complete), ShadowToast.getTextOfLatestToast())

        val home = openSearchTab(main)
        // The user starts with one saved search, so two entries mean this one was added.
        idleUntil(20_000) { home.viewModel.mySearchList.size == 2 }
        // The new search is listed before the older one.
        assertEquals(listOf("ゲーム", "バッグ"), home.viewModel.mySearchList.map { it.q })
    }

    @Test
    fun aKeywordWithoutHitsShowsTheEmptyStateWhichRegistersAKeywordAlert() {
        logIn("hanako@mail.example", "hanako1234")
        val main = startMain()
        openSearchTab(main)
        val result = search(main, "タイプライター")!!
        // The results must be empty, and the empty state must quote the keyword.
        assertTrue(result.topItemList.isEmpty())
        idleUntil { visibleTexts(main.window.decorView).contains("「タイプライター」に一致する商品はありません。") }
        // The empty state's keyword alert opens the save dialog, prefilled with the searched
        // keyword.
        tapText(main.window.decorView, main.getString(R.string.search_keyword_alert))
        idleUntil { (result.childFragmentManager.findFragmentByTag(SaveSearchConditionDialogFragment.getTag()) as SaveSearchConditionDialogFragment?)?.dialog?.isShowing == true }
        val dialog = (result.childFragmentManager.findFragmentByTag(SaveSearchConditionDialogFragment.getTag()) as SaveSearchConditionDialogFragment).dialog as android.app.AlertDialog
        assertEquals("タイプライター", dialog.findViewById<EditText>(R.id.save_search_et)!!.text.toString())
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { !dialog.isShowing }

        // the same keyword again: the server's refusal shows as the app shows errors
        tapText(main.window.decorView, main.getString(R.string.search_keyword_alert))
        idleUntil { (result.childFragmentManager.findFragmentByTag(SaveSearchConditionDialogFragment.getTag()) as SaveSearchConditionDialogFragment?)?.dialog?.isShowing == true }
        ((result.childFragmentManager.findFragmentByTag(SaveSearchConditionDialogFragment.getTag()) as SaveSearchConditionDialogFragment).dialog as android.app.AlertDialog)
            .getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        // Registering the same keyword twice must show the server's duplicate message in the app's
        // alert.
        idleUntil(20_000) { shownAlertMessage(main) != null }
        assertEquals("このキーワードはすでに登録されています。", shownAlertMessage(main))
    }

    private fun deviceWithSpeechRecognizer() {
        // Grants microphone permission and registers a service that answers the RecognitionService
        // interface, so the app finds a speech recognizer on the device.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val service = ComponentName("com.example.recognizer", "com.example.recognizer.Service")
        shadowOf(app.packageManager).addServiceIfNotPresent(service)
        shadowOf(app.packageManager).addIntentFilterForService(service, IntentFilter(RecognitionService.SERVICE_INTERFACE))
    }

    @Test
    fun theVoiceSearchLinkRunsASearchForTheRecognizedWords() {
        deviceWithSpeechRecognizer()
        // Started through a controller so the voice search link can be delivered with `newIntent`.
        val controller = launchController(MainActivity::class.java)
        val main = controller.get()
        idleUntil(20_000) { content(main) is TopViewCategChildFragment }
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("mbokscheme://?s=voiceSearch")))
        idleUntil(20_000) { content(main) is SpeechRecognitionFragment && ShadowSpeechRecognizer.getLatestSpeechRecognizer() != null }
        // Hands the recognizer a single result phrase that contains both a price limit and a
        // keyword.
        val words = Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf("3000円以下のカメラ")) }
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(words)
        val result = awaitResults(main)
        // The phrase must become the keyword `カメラ` with an upper price of 3000, so only matching
        // open items at or below 3000 remain.
        assertEquals(matching("カメラ") { it.getInt("price") <= 3000 }, ids(result).toSet())
        assertEquals(3000, result.viewModel.searchCondition.priceTo)
    }

    @Test
    fun theMicOfTheResultsOpensVoiceSearchWhereARecognizerErrorShowsTheAppsMessage() {
        deviceWithSpeechRecognizer()
        val main = startMain()
        openSearchTab(main)
        val result = search(main, "カメラ")!!
        // The mic image must have a drawable with real width, so it is drawn.
        assertTrue(result.requireView().findViewById<android.widget.ImageView>(R.id.imvSpeechRecognition)!!.drawable.intrinsicWidth > 0) // the mic is drawn
        // Waits past the double-tap guard before tapping the mic.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600))
        tap(result.requireView(), "音声で検索")
        idleUntil(20_000) { content(main) is SpeechRecognitionFragment && ShadowSpeechRecognizer.getLatestSpeechRecognizer() != null }
        // A no-match error must show the app's own error text and keep the voice search screen.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH)
        idleUntil { visibleTexts(main.window.decorView).contains(main.getString(R.string.speech_recognition_error)) }
        assertTrue(content(main) is SpeechRecognitionFragment)
        val listening = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).lastRecognizerIntent
        tap(main.window.decorView, "もう一度話す")
        // Retrying must start listening with a new intent object, so the identity comparison sees
        // a different instance.
        assertNotSame(listening, shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).lastRecognizerIntent)
        tap(main.window.decorView, "音声検索について")
        // The help dialog must show exactly its title and the help text, in that order.
        assertEquals(listOf("音声検索について", main.getString(R.string.speech_recognition_info_text)), visibleTexts(ShadowDialog.getLatestDialog().window!!.decorView))
    }

    @Test
    fun anEmptyKeywordStartsNoSearch() {
        val main = startMain()
        openSearchTab(main)
        // An empty keyword leaves the search home in place, so `search` returns null.
        assertEquals(null, search(main, ""))
        assertTrue(content(main) is SearchMainFragment)
    }

    // ---- links, rules and error paths ----

    @Test
    fun aGuestsSearchHomeHasNoHistoryNorSavedSearches() {
        // The link opens the search home directly, with no Top screen first and no session.
        val main = startMain("mbokscheme://?s=searchTop")
        idleUntil(20_000) { (content(main) as? SearchMainFragment)?.childFragmentManager?.findFragmentById(R.id.content)?.isResumed == true }
        val home = content(main)!!.childFragmentManager.findFragmentById(R.id.content) as SearchTopFragment
        idleUntil { visibleTexts(main.window.decorView).contains("カテゴリから探す") }
        // A guest has neither browse history nor saved searches, and the history heading is not
        // shown.
        assertTrue(home.viewModel.browserHistoryData.isEmpty() && home.viewModel.mySearchList.isEmpty())
        assertFalse(visibleTexts(main.window.decorView).contains("閲覧履歴"))
    }

    @Test
    fun aGuestSavingTheSearchIsAskedToRegister() {
        val main = startMain()
        openSearchTab(main)
        val result = search(main, "ゲーム")!!
        click(result.requireView().findViewById<View>(R.id.mySearchBar)!!)
        // The registration dialog is looked up in the activity's manager under its class name as
        // tag.
        idleUntil { main.supportFragmentManager.findFragmentByTag(NewRegistrationDialogFragment::class.java.name) != null }
    }

    @Test
    fun theProductListLinkLoadsTheNextPageAtTheEndOfTheList() {
        // The product list link's results arrive split across two pages.
        val main = startMain("mbokscheme://?s=productList&c=80")
        val result = awaitResults(main)
        val open = seedList("items").count { it.getInt("ends_h") > 0 }
        assertEquals(2, result.viewModel.getItemListResponse!!.totalPageCount)
        val list = result.requireView().findViewById<RecyclerView>(R.id.historyList)!!
        idleUntil { list.childCount > 0 }
        // Rows must be shorter than the list, and the save bar must end inside the screen, so the
        // list, bar and controls share one phone screen.
        assertTrue(list.getChildAt(0).height < list.height && result.binding.mySearchBar.bottom <= result.requireView().height)
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        // Scrolling to the last row must load the second page, until every open seed item is
        // listed.
        idleUntil(20_000) { result.topItemList.size == open }
    }

    @Test
    fun aSearchWhileTheServerIsUnreachableShowsTheNetworkError() {
        val main = startMain()
        openSearchTab(main)
        // The server is stopped after the search home loaded, so only the search request fails.
        server.stop()
        try {
            val input = searchInput(content(main)!!)
            input.requestFocus()
            input.setText("カメラ")
            input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            idleUntil(20_000) { shownAlertMessage(main) != null }
            // The alert must show the app string with that resource id.
            assertEquals(main.getString(2131887212), shownAlertMessage(main))
        } finally {
            // Runs even when an assertion fails and assigns the newly started server to `server`.
            server = AuctionServer.start()
        }
    }
}

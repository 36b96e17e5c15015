/*
 * Drives MainActivity's Top tab under Robolectric against the auction server that ServerTestBase
 * starts once per class, and checks what the app shows against the same JSON seed read from disk.
 * Each test starts the activity, waits for the ViewPager's adapter, then moves the pager and polls
 * with idleUntil until the current page's fragment is resumed and its adapter holds data. Items
 * are reached through the page's TopItemRecyclerViewWideAdapter list. Rows that come before the
 * items are found by subtracting that list's size from the adapter's row count. The last two tests
 * change the server's state and restore it in a finally block so later tests see a normal server.
 */
package com.solleria.app

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.solleria.app.activities.MainActivity
import com.solleria.app.adapters.TopItemRecyclerViewWideAdapter
import com.solleria.app.fragment.MainPagerCategoryFragment
import com.solleria.app.fragment.MainPagerTopFragment
import com.solleria.app.fragment.ProductDetailFragment
import com.solleria.stub.server.AuctionServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class TopTabTest : ServerTestBase() {

    /**
     * Read in the field initializer, so every test instance reads the file; if the
     * solleria.stub.seed property is unset, File(null) throws and the class cannot be built.
     */
    private val seed = JSONObject(File(System.getProperty("solleria.stub.seed")).readText())

    private fun seedList(key: String) = seed.getJSONArray(key).let { a -> (0 until a.length()).map { a.getJSONObject(it) } }

    /** The Top tab after the start, with its pages' fragments. */
    private fun startTopTab(): MainActivity {
        val main = launch(MainActivity::class.java)
        idleUntil(20_000) { main.findViewById<ViewPager>(R.id.viewPager)?.adapter != null }
        return main
    }

    /**
     * The pager keeps pages beside the current one alive too, so the resumed MainPagerTopFragment
     * is taken as the page at [position].
     */
    private fun topPage(main: MainActivity, position: Int): MainPagerTopFragment {
        val pager = main.findViewById<ViewPager>(R.id.viewPager)!!
        pager.currentItem = position
        idleUntil { pagerFragments(main).filterIsInstance<MainPagerTopFragment>().any { it.isResumed } }
        return pagerFragments(main).filterIsInstance<MainPagerTopFragment>().first { it.isResumed }
    }

    /**
     * The pages are child fragments of the activity's fragments, so one level of child managers is
     * flattened.
     */
    private fun pagerFragments(main: MainActivity) =
        main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }

    /**
     * A page whose adapter is not set yet gives an empty list rather than failing.
     */
    private fun items(page: MainPagerTopFragment) = (page.getAdapter() as TopItemRecyclerViewWideAdapter?)?.getItemData().orEmpty()

    @Test
    fun theTopTabShowsTheServersTabsSectionsAndRecommendedItems() {
        val main = startTopTab()
        idleUntil(20_000) { items(topPage(main, 0)).isNotEmpty() }
        val seedItems = seedList("items").map { it.getInt("id") }
        assertTrue(seedItems.containsAll(items(topPage(main, 0)).map { it.itemId }))
        assertTrue(visibleTexts(main.window.decorView).containsAll(seedList("top_tabs").map { it.getString("name") }))

        // This moves the pager to the position of the seed's tab with id 19, taken from its index
        // in top_tabs.
        main.findViewById<ViewPager>(R.id.viewPager)!!.currentItem = seedList("top_tabs").indexOfFirst { it.getInt("id") == 19 }
        val firstSection = seedList("sections").first()
        idleUntil(20_000) { visibleTexts(main.window.decorView).containsAll(listOf(firstSection.getString("title"), firstSection.getString("comment"))) }
    }

    @Test
    fun aCategoryTabShowsThatCategorysItemsAndTheRecommendedTabLoadsMore() {
        val main = startTopTab()
        val recommended = topPage(main, 0)
        // Passes only once the page holds more than 20 items.
        idleUntil(20_000) { items(recommended).size > 20 }

        val tabs = seedList("top_tabs").map { it.getString("name") }
        // The category tab sits right after ウォッチ (see theCategoryTabShowsItsMenu), so tabs after
        // it move one place: with tabs [A, ウォッチ, レディース], index 2 > 1 gives pager position 3.
        val ladies = topPage(main, tabs.indexOf("レディース").let { if (it > tabs.indexOf("ウォッチ")) it + 1 else it })
        idleUntil(20_000) { items(ladies).isNotEmpty() }
        // Only category 1100 and its direct children count; grandchildren are not included.
        val ladiesCategories = seedList("categories").filter { it.getInt("id") == 1100 || it.getInt("parent") == 1100 }.map { it.getInt("id") }
        val ladiesItems = seedList("items").filter { it.getInt("categ") in ladiesCategories }.map { it.getInt("id") }.toSet()
        assertTrue(ladiesItems.containsAll(items(ladies).map { it.itemId }))
    }

    @Test
    fun tappingAnItemAsksForItsProductDetail() {
        val main = startTopTab()
        val page = topPage(main, 0)
        idleUntil(20_000) { items(page).isNotEmpty() }
        val list = page.requireView().findViewById<RecyclerView>(R.id.recyclerViewSecond)!!
        // A lambda, so each poll reads the rows bound at that moment after scrolling.
        val itemHolder = { (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }.firstOrNull { it.javaClass.simpleName == "ViewHolderItem" } }
        var tappedId = 0
        // the page's other rows may still arrive while it is shown, so the row is looked for and tapped in one step
        idleUntil {
            // Recomputed each poll because header rows may arrive late: 25 rows holding 22 items
            // gives 3, so adapter position 3 is item 0.
            val rowsBeforeItems = list.adapter!!.itemCount - items(page).size
            list.scrollToPosition(rowsBeforeItems)
            val holder = itemHolder()
            val item = holder?.let { items(page).getOrNull(it.bindingAdapterPosition - rowsBeforeItems) }
            // Is true only when a bound item cell was found and clicked; otherwise the loop
            // scrolls and tries again.
            item?.also { tappedId = it.itemId; holder.itemView.performClick() } != null
        }
        idleUntil { main.supportFragmentManager.findFragmentById(R.id.content) is ProductDetailFragment }
        val detail = main.supportFragmentManager.findFragmentById(R.id.content)!!
        assertEquals(tappedId, detail.requireArguments().getInt("ARG_PRODUCT_ID"))
        val title = seedList("items").first { it.getInt("id") == detail.requireArguments().getInt("ARG_PRODUCT_ID") }.getString("title")
        idleUntil(20_000) { visibleTexts(main.window.decorView).contains(title) }
    }

    @Test
    fun aCellShowsItsPriceAndItsStarWatchesTheItem() {
        logIn("taro@mail.example", "taro1234")
        val main = startTopTab()
        val page = topPage(main, 0)
        val list = page.requireView().findViewById<RecyclerView>(R.id.recyclerViewSecond)!!
        // the recommended sellers' row comes before the items: once both are in, the rows keep their places
        idleUntil(20_000) { items(page).isNotEmpty() && visibleTexts(list).contains(main.getString(R.string.follow_btn_list)) }
        val rowsBeforeItems = list.adapter!!.itemCount - items(page).size
        val cells = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }.filter { it.javaClass.simpleName == "ViewHolderItem" }
        // An unwatched item is chosen so the tap must turn its flag to 1; if every shown item is
        // watched, first() throws.
        val holder = cells.first { items(page)[it.bindingAdapterPosition - rowsBeforeItems].myWatchFlg == 0 }
        val item = items(page)[holder.bindingAdapterPosition - rowsBeforeItems]
        // The seed price is grouped in the default locale, e.g. 12345 becomes "12,345", as the
        // cell is expected to show it.
        val price = "%,d".format(seedList("items").first { it.getInt("id") == item.itemId }.getInt("price"))
        assertTrue(shownLabelled(holder.itemView, price)?.getGlobalVisibleRect(android.graphics.Rect()) == true)

        val watchers = item.watchCnt
        tap(holder.itemView, "ウォッチ")
        // This polls the same object taken from the adapter's list, so it passes only if the app
        // updates that object in place.
        idleUntil { item.myWatchFlg == 1 }
        assertTrue(holder.itemView.findViewById<android.widget.ImageView>(R.id.starView)!!.drawable.intrinsicWidth > 0)
        assertEquals(watchers + 1, item.watchCnt) // the server's new count, which the cell shows
    }

    @Test
    fun theCategoryTabShowsItsMenu() {
        val main = startTopTab()
        val pager = main.findViewById<ViewPager>(R.id.viewPager)!!
        // The category tab is the page right after the ウォッチ tab.
        pager.currentItem = seedList("top_tabs").indexOfFirst { it.getString("name") == "ウォッチ" } + 1
        idleUntil(20_000) { pagerFragments(main).any { it is MainPagerCategoryFragment && it.isResumed } }
    }

    @Test
    fun theFollowRecommendationsShowTheServersSellers() {
        val main = startTopTab()
        val sellers = seedList("users").map { it.getString("nickname") }
        topPage(main, 0)
        val onScreen = { label: String -> shownLabelled(main.window.decorView, label)?.getGlobalVisibleRect(android.graphics.Rect()) == true }
        // Waits until at least one seed seller's nickname and the follow list button are both on
        // screen.
        idleUntil(20_000) { sellers.any(onScreen) && onScreen(main.getString(R.string.follow_btn_list)) }
    }

    @Test
    fun anUnreachableServerShowsTheNetworkErrorDialog() {
        // The server is replaced in finally, so the companion's reference points at a running
        // server for later tests and for stopServer.
        server.stop()
        try {
            val main = launch(MainActivity::class.java)
            idleUntil(20_000) { shownAlertMessage(main) != null }
            // The expected message is the string resource looked up by this numeric id.
            assertEquals(main.getString(2131887212), shownAlertMessage(main))
        } finally {
            server = AuctionServer.start()
        }
    }

    @Test
    fun aServerUnderMaintenanceShowsItsNotice() {
        val notice = "本日 2:00〜6:00 はメンテナンスのためご利用いただけません。"
        // Cleared in finally so the server's maintenance notice does not reach later tests.
        server.setMaintenance(notice)
        try {
            val main = launch(MainActivity::class.java)
            idleUntil(20_000) { main.supportFragmentManager.findFragmentByTag("TAG_MAINTAIN") != null }
            assertEquals(notice, main.supportFragmentManager.findFragmentByTag("TAG_MAINTAIN")!!.requireArguments().getString("ARGS_MESSAGE"))
        } finally {
            server.setMaintenance(null)
        }
    }
}

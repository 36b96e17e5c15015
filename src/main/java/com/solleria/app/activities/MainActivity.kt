package com.solleria.app.activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import app.dispatch2.FragmentResponseListener
import app.dispatch2.MainActivityTask
import app.dispatch2.MainNavigationListener
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.android.volley.Request
import com.solleria.app.R
import com.solleria.app.apis.GsonRequest
import com.solleria.app.common.DMOApplication
import com.solleria.app.common.LoginManager
import com.solleria.app.databinding.ActivityMainBinding
import com.solleria.app.dialog.AlertDialogFragment
import com.solleria.app.dialog.NewRegistrationDialogFragment
import com.solleria.app.dialog.SearchFilterDialogFragment
import com.solleria.app.entities.BaseResponse
import com.solleria.app.entities.ExhibitItemResponse
import com.solleria.app.entities.GetNotificationListResponse
import com.solleria.app.entities.MyPageInfo
import com.solleria.app.fragment.DMOBaseFragment
import com.solleria.app.fragment.MyPageCurrentBidFragment
import com.solleria.app.fragment.MyPageFragment
import com.solleria.app.fragment.SearchCategoryFragment
import com.solleria.app.fragment.SearchMainFragment
import com.solleria.app.fragment.SelectExhibitionFragment
import com.solleria.app.fragment.TopViewContainerFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * メイン画面: 下部ナビゲーション（トップ・検索・出品・お知らせ・マイページ）と各タブの画面（R.id.content）
 */
class MainActivity : DMOBaseActivity(), SearchCategoryFragment.ICategoryListener {

    /**
     * The nullable view getters below check that this is initialized, so callers reached before
     * onCreate inflates the layout get null instead of an exception.
     */
    lateinit var binding: ActivityMainBinding

    /** 選択中のタブ（0: トップ, 1: 検索, 2: 出品, 3: お知らせ, 4: マイページ）。未選択は -1 */
    var currentIndex = -1
        private set

    /** 表示中の画面の階層 */
    var currentLevel = 0

    val bottomNavigationView: BottomNavigationView?
        get() = if (::binding.isInitialized) binding.bottomNavigation else null

    /** 右下のフローティング画像（出品バナー等） */
    val floatingImageView: ImageView?
        get() = if (::binding.isInitialized) binding.root.findViewById(R.id.floatingImageView) else null

    /** 件数表示 */
    val counterTextView: TextView?
        get() = if (::binding.isInitialized) binding.root.findViewById(R.id.counterView) else null

    /** トップ画面のヘッダー */
    val headerContainer: View?
        get() = if (::binding.isInitialized) binding.topToolbar.headerLayout else null

    /** トップ画面を表示中か（作成中のトップ画面はまだ表示していない） */
    val isTopPageShowing: Boolean
        get() = (supportFragmentManager.findFragmentById(R.id.content) as? TopViewContainerFragment)?.view != null

    private var productDetailUpdated = false
    /**
     * Holds at most one action. runPendingAction clears it before running, so an action that sets
     * a new one keeps it for the next run.
     */
    private var pendingAction: Runnable? = null
    private var searchFilterDialog: SearchFilterDialogFragment? = null

    /**
     * This uses the main looper, so posted tasks run after onCreate returns, in the order they
     * were posted, once the layout and listeners are in place.
     */
    private val handler = Handler(Looper.getMainLooper())

    /** GsonRequest の NOTICE_NUMBER_SENDER（ログイン・ログアウト時のお知らせ件数）をお知らせタブのバッジに出す */
    private val noticeNumberReceiver = object : android.content.BroadcastReceiver() {
        override fun onReceive(context: android.content.Context, intent: Intent) {
            // A missing extra counts as 0, which removes the badge.
            updateNotificationBadge(this@MainActivity, intent.getIntExtra("NOTICE_NUMBER", 0))
        }
    }

    /** 戻るキーは表示中の画面の onBackPressed に先に渡し、その画面が扱わなければ前の画面に戻る */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // The content fragment gets the key first, and returning true consumes it.
            if ((supportFragmentManager.findFragmentById(R.id.content) as? DMOBaseFragment)?.onBackPressed() == true) return
            // Disabling first is required, or the dispatcher would hand the press back to this
            // same callback and loop. It is re-enabled so the next press again reaches the
            // fragment first.
            isEnabled = false
            onBackPressedDispatcher.onBackPressed()
            isEnabled = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tied to this activity's lifecycle, so the dispatcher drops the callback when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, backCallback)
        // 戻った先の画面（add で覆われていたので onStart は呼ばれない）の下部タブの状態を出す
        supportFragmentManager.addOnBackStackChangedListener { onFragmentActivityCreated() }
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val navigationListener = MainNavigationListener(this)
        binding.bottomNavigation.setOnItemSelectedListener(navigationListener)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, navigationListener)
        // The tab task is posted before task 5 and the notification handling, so those run after
        // the tab's fragment is requested.
        if (savedInstanceState == null) {
            handler.post(MainActivityTask(this, 3))
        } else {
            // Read back before anything is posted, so later tasks see the saved tab. -1 means none
            // was selected.
            currentIndex = savedInstanceState.getInt(KEY_CURRENT_INDEX, -1)
            handler.post(MainActivityTask(this, 4))
        }
        handler.post(MainActivityTask(this, 5))
        // The launch intent survives recreation, so handling it only on a fresh start avoids
        // opening its target twice.
        if (savedInstanceState == null) handler.post { handleNotificationIntent(intent) }
        EventBus.getDefault().register(this)
        DMOApplication.instance.localBroadcastManager.registerReceiver(noticeNumberReceiver, android.content.IntentFilter("NOTICE_NUMBER_SENDER"))
    }

    override fun onDestroy() {
        // Unregisters both receivers registered in onCreate before super runs.
        DMOApplication.instance.localBroadcastManager.unregisterReceiver(noticeNumberReceiver)
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Later getIntent calls then return this intent rather than the launch one.
        setIntent(intent)
        handler.post(MainActivityTask(this, 5))
        handler.post { handleNotificationIntent(intent) }
    }

    /** プッシュ通知から開いたとき（DMOGCMListenerService の extras）: 商品詳細・特集・有料会員のお知らせを表示中の画面で開く */
    private fun handleNotificationIntent(intent: Intent) {
        // 0 when absent. Only productDetail requires a positive id. The other cases pass it on as
        // "0".
        val itemId = intent.getIntExtra("ARG_PRODUCT_ID", 0)
        // Checked in order, so the kakin extra wins when several are set. Types 44 and 45 both
        // give "campaign", and any other or absent type returns without action.
        val s = when {
            intent.getBooleanExtra("ARG_OPEN_FROM_NOTIFICATION_HATSUKAKIN", false) -> "kakin"
            intent.getBooleanExtra("ARG_OPEN_FROM_NOTIFICATION", false) && itemId > 0 -> "productDetail"
            intent.getIntExtra("ARG_PUSH_MESSAGE_TYPE", 0) in 44..45 -> "campaign"
            else -> return
        }
        // Sent as a scheme map so notifications take the same path as links. false here makes
        // handleSchemeMap receive true.
        handleSchemeIntent(Intent().putExtra("ARG_HASH_MAP_FROM_SCHEME", hashMapOf("s" to s, "i" to itemId.toString())), false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // -1 is saved as well, and restoreState turns it into the top tab.
        outState.putInt(KEY_CURRENT_INDEX, currentIndex)
    }

    /** タブを選び、その画面を表示する（0 始まり。検索語・カテゴリは検索タブ用） */
    fun selectTab(index: Int, searchWord: String = "", categoryId: String = "") {
        val items = TAB_MENU_IDS
        // Out-of-range indices are ignored. Index 2 opens the exhibit flow and leaves currentIndex
        // unchanged.
        if (index !in items.indices) return
        if (index == 2) {
            onExhibitTabSelected()
            return
        }
        currentIndex = index
        // Setting isChecked does not fire the item-selected listener, so this does not re-enter
        // selectTab.
        binding.bottomNavigation.menu.findItem(items[index]).isChecked = true
        // Taken before any replacement. It hosts the progress dialog and receives the response for
        // tabs 3 and 4.
        val current = supportFragmentManager.findFragmentById(R.id.content) as? DMOBaseFragment
        when (index) {
            0 -> showTabFragment(TopViewContainerFragment.newInstance(null))
            1 -> {
                val args = Bundle()
                args.putInt("ARG_SEARCH_TYPE", 1)
                args.putString("ARG_SEARCH_VIEW_TYPE", "SEARCH_TOP")
                if (searchWord.isNotEmpty()) args.putString("ARG_SEARCH_WORD", searchWord)
                if (categoryId.isNotEmpty()) args.putString("ARG_CATEGORY_ID", categoryId)
                val searchMainFragment: DMOBaseFragment = SearchMainFragment()
                searchMainFragment.arguments = args
                showTabFragment(searchMainFragment)
            }
            // With no fragment in content, only the checked item and currentIndex change.
            3 -> if (current != null) {
                current.showProgressDialog()
                val listener = FragmentResponseListener(current, this, 4)
                DMOApplication.enqueueRequest(
                    GsonRequest(Request.Method.POST, NOTICE_LIST_URL, GetNotificationListResponse::class.java,
                        { response -> listener.onResponse(response) }, listener, "p=1&tab=TAB_TO_YOU")
                )
            }
            // currentIndex is already 4 here, so the refreshScreen after login reloads my page.
            4 -> if (!LoginManager.hasSessionCookie()) {
                showLoginPrompt(this)
            } else if (current != null) {
                current.showProgressDialog()
                val listener = FragmentResponseListener(current, this, 0)
                DMOApplication.enqueueRequest(
                    GsonRequest(Request.Method.POST, MY_PAGE_INFO_URL, MyPageInfo::class.java, { response -> listener.onResponse(response) }, listener, "")
                )
            } else {
                // With no fragment to host the request, my page is shown without fetching its
                // info, so accountStatus is not updated.
                showTabFragment(MyPageFragment.newInstance(null))
            }
        }
    }

    /** タブの画面を第 1 階層として表示する */
    private fun showTabFragment(fragment: DMOBaseFragment) {
        // Both the fragment and the activity are set to level 1. Deeper screens use currentLevel +
        // 1.
        fragment.setFragmentLevel(1)
        currentLevel = 1
        DMOBaseFragment.showFragmentInActivityNoAnimation(this, fragment)
    }

    /** 出品タブ: 未ログインなら登録を促し、ログイン済みなら出品方法の選択を出す */
    private fun onExhibitTabSelected() {
        if (!LoginManager.hasSessionCookie()) {
            showLoginPrompt(this)
            return
        }
        SelectExhibitionFragment().show(supportFragmentManager, SelectExhibitionFragment::class.java.name)
    }

    /** 出品方法の選択結果（true: フォームから） */
    fun onSelectExhibition(isForm: Boolean) {
        // The item id is always 0, and a non-form choice passes an empty info string.
        startExhibition(0, if (isForm) "form" else "", "")
    }

    /** 出品画面（ExhibitionActivity）を開く */
    fun startExhibition(itemId: Int, exhibitInfo: String, exhibitType: String) {
        // Checked here too, because this is public and reachable without going through the exhibit
        // tab.
        if (!LoginManager.hasSessionCookie()) {
            showLoginPrompt(this)
            return
        }
        val intent = Intent(this, ExhibitionActivity::class.java)
        intent.putExtra(ExhibitionActivity.TYPE, ExhibitionActivity.EXHIBITION)
        intent.putExtra("DIVERSION_ITEM_ID", itemId)
        intent.putExtra("ARG_EXHIBIT_INFO", exhibitInfo)
        intent.putExtra("ARG_EXHIBIT_TYPE", exhibitType)
        // Same request code as handleExhibit, so results from both starts share code 1000.
        startActivityForResult(intent, 1000)
    }

    /** 下部ナビゲーションの表示だけを合わせる（1 始まり） */
    fun selectBottomTab(position: Int) {
        // Converts a 1-based position, for example 5 -> index 4 (my page). Only the checked item
        // changes, not currentIndex.
        val index = position - 1
        if (index in TAB_MENU_IDS.indices) {
            binding.bottomNavigation.menu.findItem(TAB_MENU_IDS[index]).isChecked = true
        }
    }

    fun clearSelection() {
        // After this, refreshScreen does nothing and restoreState opens the top tab.
        currentIndex = -1
    }

    /** 表示中のタブを読み込み直す */
    fun refreshScreen() {
        // Re-runs selectTab, so tabs 3 and 4 fetch again and the others get a new fragment.
        if (currentIndex != -1) selectTab(currentIndex)
    }

    /** mbokscheme://?s=... を表示中の画面の handleSchemeMap に渡す */
    fun handleSchemeIntent(intent: Intent, isFromLink: Boolean) {
        // A map extra takes precedence over the URI query. With neither present, nothing happens.
        // A query name without a value is stored as "".
        val params = HashMap<String, String>()
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val fromScheme = intent.getSerializableExtra("ARG_HASH_MAP_FROM_SCHEME") as? HashMap<String, String>
        if (fromScheme != null) {
            params.putAll(fromScheme)
        } else {
            val data = intent.data ?: return
            for (name in data.queryParameterNames) {
                params[name] = data.getQueryParameter(name) ?: ""
            }
        }
        // Compared in lowercase. An unknown or missing "s" gives -1 and leaves the checked item as
        // it is.
        val tab = SCHEME_TABS.indexOf(params["s"]?.lowercase())
        if (tab != -1) binding.bottomNavigation.menu.findItem(TAB_MENU_IDS[tab]).isChecked = true
        deliverSchemeMap(params, isFromLink)
        // Cleared so a later read of this intent finds no link to handle again.
        intent.data = null
    }

    /** 表示中の画面の handleSchemeMap に渡す。読み込み中のトップ画面は自分をトップのタブ（第 1 階層）で置き換えるので、その後に渡す */
    private fun deliverSchemeMap(params: HashMap<String, String>, isFromLink: Boolean) {
        // Stops retrying once the activity is destroyed.
        if (isDestroyed) return
        val fragment = supportFragmentManager.findFragmentById(R.id.content) as? DMOBaseFragment
        if (fragment == null || fragment is TopViewContainerFragment) {
            handler.postDelayed({ deliverSchemeMap(params, isFromLink) }, 500L)
        } else {
            // The second argument is the inverse of isFromLink.
            fragment.handleSchemeMap(params, !isFromLink)
        }
    }

    fun handleShortcutIntent(intent: Intent, delayMillis: Long) {
        // Uses the same tab names as the scheme's "s". An unknown or missing type does nothing.
        val tab = SCHEME_TABS.indexOf(intent.getStringExtra("ARG_SHORTCUT_TYPE")?.lowercase())
        if (tab != -1) handler.postDelayed({ selectTab(tab) }, delayMillis)
    }

    /** サーバーからのお知らせ（NOTICE_NUM）をお知らせタブのバッジに出す */
    fun showNoticeDialog() {
        updateTabs()
    }

    /** 下部ナビゲーションのバッジを更新する */
    fun updateTabs() {
        // noticeNumber lives in the companion object, so a recreated activity shows the last
        // count.
        updateNotificationBadge(this, noticeNumber)
    }

    /** フォロー中の新着をマイページタブのバッジで知らせる */
    fun updateFollowBadge(hasNew: Boolean) {
        if (!::binding.isInitialized) return
        // Clearing the number leaves a dot badge with no count.
        if (hasNew) binding.bottomNavigation.getOrCreateBadge(TAB_MENU_IDS[4]).clearNumber()
        else binding.bottomNavigation.removeBadge(TAB_MENU_IDS[4])
    }

    fun resetCounter() {
        counterTextView?.text = ""
        counterTextView?.visibility = View.GONE
    }

    fun setBottomBarVisible(visible: Boolean) {
        bottomNavigationView?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun getToolbarView(): Toolbar? = if (::binding.isInitialized) binding.toolbar else null

    /**
     * Unlike the nullable getters, these use binding directly and throw if called before onCreate.
     */
    fun setHeaderTitle(title: String?) {
        binding.topToolbar.titleText.text = title
    }

    fun showHeader() {
        binding.topToolbar.root.visibility = View.VISIBLE
    }

    fun hideHeader() {
        binding.topToolbar.root.visibility = View.GONE
    }

    /** ヘッダーを既定の状態に戻す */
    fun resetHeader() {
        binding.topToolbar.titleText.text = ""
        // 0 is a fully transparent color.
        binding.topToolbar.headerLayout.setBackgroundColor(0)
        binding.topToolbar.root.visibility = View.VISIBLE
    }

    fun showTopPage() {
        selectTab(0)
    }

    fun isProductDetailUpdated(): Boolean = productDetailUpdated

    fun setProductDetailUpdated(updated: Boolean) {
        productDetailUpdated = updated
    }

    /**
     * Also runs on every back-stack change (see onCreate).
     */
    fun onFragmentActivityCreated() {
        (supportFragmentManager.findFragmentById(R.id.content) as? DMOBaseFragment)?.showBottomNavigationState()
    }

    fun onMyPageCreated() {
        // 5 is the 1-based position of my page.
        selectBottomTab(5)
    }

    fun hasPendingAction(): Boolean = pendingAction != null

    fun runPendingAction() {
        val action = pendingAction ?: return
        pendingAction = null
        action.run()
    }

    /** ログイン後にマイページの入札中一覧を開く */
    fun openNewAfterLoginMyBidLog(requestType: Int) {
        // Runs only through runPendingAction. currentLevel is read when the action runs, not when
        // it is set.
        pendingAction = Runnable {
            val fragment = MyPageCurrentBidFragment()
            fragment.setFragmentLevel(currentLevel + 1)
            DMOBaseFragment.showFragmentInActivity(this, fragment)
        }
    }

    fun setSearchFilterDialog(dialog: SearchFilterDialogFragment) {
        searchFilterDialog = dialog
    }

    override fun onCategorySelected(result: SearchCategoryFragment.CategorySelectResult) {
        val fragment = supportFragmentManager.findFragmentById(R.id.content)
        // A result is dropped when the content fragment does not implement the listener.
        if (fragment is SearchCategoryFragment.ICategoryListener) fragment.onCategorySelected(result)
    }

    /** ログイン期限切れ: ログイン状態を消して登録・ログインを促す */
    fun handleLoginPeriodOver() {
        (supportFragmentManager.findFragmentById(R.id.content) as? DMOBaseFragment)?.clearLoginState()
        // Does nothing if a registration dialog is already showing.
        showLoginPrompt(this)
    }

    /** ExhibitionActivity などからの結果（ARG_HANDLE_RESULT） */
    fun handleResult(result: Int) {
        // 0 opens top, 4 and 5 open my page, and anything else reloads the current tab (nothing if
        // currentIndex is -1).
        when (result) {
            0 -> selectTab(0)
            4, 5 -> selectTab(4)
            else -> refreshScreen()
        }
    }

    override fun handleLoginResult(isLoginAu: Boolean): Boolean {
        // Always reports the login as handled, and the screen reloads unless a pending action
        // runs.
        proceedAfterLogin(false, isLoginAu, false)
        return true
    }

    /** ログイン・登録・有料登録の後: その場に留まるか、表示中のタブを読み込み直す */
    fun proceedAfterLogin(justStay: Boolean, isLoginAu: Boolean, isKakin: Boolean) {
        // Only the paid-registration path clears the flag.
        if (isKakin) kakinFlag = false
        DMOApplication.instance.updateUserId(LoginManager.getUserId().toString())
        // A pending action replaces the refresh, and justStay matters only when there is none.
        if (hasPendingAction()) {
            runPendingAction()
        } else if (!justStay) {
            refreshScreen()
        }
    }

    fun logout() {
        (supportFragmentManager.findFragmentById(R.id.content) as? DMOBaseFragment)?.clearLoginState()
        signOutGoogleAndPlus()
        com.facebook.login.LoginManager.getInstance().logOut()
        android.webkit.CookieManager.getInstance().removeAllCookies(null)
        selectTab(0)
    }

    /**
     * Alert dialog results are ignored on this screen.
     */
    override fun onPositive(alertDialogFragment: AlertDialogFragment) {}
    override fun onNegative(alertDialogFragment: AlertDialogFragment) {}
    override fun onNeutral(alertDialogFragment: AlertDialogFragment) {}
    override fun onDialogDismissed(alertDialogFragment: AlertDialogFragment) {}

    /**
     * EventBus's default thread mode delivers on the posting thread. selectTab touches views, so
     * post this event from the main thread.
     */
    @Subscribe
    fun onTopEvent(event: TopEvent) {
        selectTab(0)
    }

    /** トップへ戻す EventBus イベント */
    class TopEvent

    companion object {
        private const val KEY_CURRENT_INDEX = "KEY_CURRENT_INDEX"

        /** 下部ナビゲーションの項目ID（タブ順） */
        private val TAB_MENU_IDS = intArrayOf(R.id.bottom_navigation_home, R.id.bottom_navigation_search, R.id.bottom_navigation_exhibit, R.id.bottom_navigation_notification, R.id.bottom_navigation_mypage)

        /** mbokscheme://?s= のタブ名（タブ順） */
        private val SCHEME_TABS = listOf("top", "search", "exhibit", "notice", "mypage")

        @JvmStatic
        fun selectTab(activity: MainActivity, index: Int) {
            activity.selectTab(index)
        }

        /** 初回起動: トップタブを開く */
        @JvmStatic
        fun handleLaunch(activity: MainActivity) {
            selectTab(activity, 0)
        }

        /** 画面の再生成: 選んでいたタブに戻す */
        @JvmStatic
        fun restoreState(activity: MainActivity) {
            selectTab(activity, if (activity.currentIndex == -1) 0 else activity.currentIndex)
        }

        @JvmStatic
        fun isSchemeIntent(intent: Intent): Boolean {
            val scheme = intent.data?.scheme
            // The scheme must match exactly, including case.
            return "mbokscheme" == scheme || "examplescheme" == scheme
        }

        @JvmStatic
        fun loadPaidContent(activity: MainActivity) {
            activity.refreshScreen()
        }

        /** 未ログインの会員向け操作: 新規登録・ログインのダイアログを出す */
        @JvmStatic
        fun showLoginPrompt(activity: MainActivity) {
            // Only one registration dialog is shown at a time, found by its tag.
            if (activity.supportFragmentManager.findFragmentByTag(NewRegistrationDialogFragment::class.java.name) != null) return
            val bundle = Bundle()
            bundle.putInt("ARGS_REGISTRATION_AU_ID", 4)
            val fragment = NewRegistrationDialogFragment()
            fragment.arguments = bundle
            // The activity receives the completion callback.
            fragment.setOnRegistrationCompletedListener(activity)
            try {
                fragment.show(activity.supportFragmentManager, NewRegistrationDialogFragment::class.java.name)
            } catch (e: Exception) {
            }
        }

        private const val NOTICE_LIST_URL = "https://www.auction.example/ServiceApi/V2/_getNoticeList"
        private const val MY_PAGE_INFO_URL = "https://www.auction-app.example/AppServiceApi/V2/_getMyPageInfo"

        /** 有料登録の完了待ち（有料登録ページから戻ったとき true） */
        @JvmStatic
        var kakinFlag = false

        /**
         * Companion state is process-wide. It is shared by every MainActivity instance and kept
         * across recreation.
         */
        private var newNumberServiceCount = 0

        /** お知らせタブのバッジに出している未読件数 */
        private var noticeNumber = 0
        private var isStayState = false
        private var detailPageCount = 0
        private var avlFreeBidItem = 0

        /**
         * null when another activity is current, and then the static helpers below do nothing.
         */
        private val current: MainActivity?
            get() = DMOBaseActivity.getInstance() as? MainActivity

        @JvmStatic
        fun getNewNumberService(): Int = newNumberServiceCount

        @JvmStatic
        fun setNewNumberService(count: Int) {
            newNumberServiceCount = count
        }

        @JvmStatic
        fun updateNotificationBadge(activity: android.app.Activity?, count: Int) {
            // Nothing is stored unless the activity is a MainActivity. The count is stored even
            // before binding exists, so a later updateTabs shows it.
            val main = activity as? MainActivity ?: return
            noticeNumber = count
            if (!main::binding.isInitialized) return
            // A count of 0 or less removes the badge.
            if (count > 0) main.binding.bottomNavigation.getOrCreateBadge(TAB_MENU_IDS[3]).number = count
            else main.binding.bottomNavigation.removeBadge(TAB_MENU_IDS[3])
        }

        @JvmStatic
        fun refreshTabs() {
            current?.updateTabs()
        }

        @JvmStatic
        fun refreshUnreadMessageCount() {
            // Hops to the UI thread, so this can be called from background threads. refreshTabs
            // cannot.
            current?.let { it.runOnUiThread { it.updateTabs() } }
        }

        fun getUserId(): Int = LoginManager.getUserId()

        /** 有料会員の状態（1: 有料）。サーバーの KAKIN_ST をマイページ情報から受け取る */
        private var accountStatus = 0

        @JvmStatic
        fun getAccountStatus(): Int = accountStatus

        @JvmStatic
        fun setKakinLogin() {
            // Cleared by proceedAfterLogin when it is called with isKakin true (see resetState).
            kakinFlag = true
        }

        /** 有料登録ページから戻った直後は支払い種別の案内が要る */
        @JvmStatic
        fun isPayTransitionNeeded(): Boolean = kakinFlag

        @JvmStatic
        fun updateStayState(isStay: Boolean) {
            isStayState = isStay
        }

        @JvmStatic
        fun resetState() {
            // isKakin is true here, so kakinFlag is cleared. isStayState is reset even when no
            // MainActivity is current.
            current?.proceedAfterLogin(isStayState, false, true)
            isStayState = false
        }

        @JvmStatic
        fun setDetailPageCount(count: Int) {
            detailPageCount = count
        }

        @JvmStatic
        fun setAvlFreeBidItem(count: Int) {
            avlFreeBidItem = count
        }

        @JvmStatic
        fun onNetworkError() {
            (current?.supportFragmentManager?.findFragmentById(R.id.content) as? DMOBaseFragment)?.showErrorForNetwork(23)
        }

        @JvmStatic
        fun handleMyPage(fragment: DMOBaseFragment, activity: MainActivity, response: MyPageInfo) {
            // A response for a detached fragment is dropped.
            if (fragment.activity == null || !fragment.isAdded) return
            fragment.dismissProgressDialog()
            // Stored even when the login period is over.
            accountStatus = response.KAKIN_ST
            if (response.LOGIN_PERIOD_OVER_FLAG == 1) {
                activity.handleLoginPeriodOver()
            } else {
                val myPageFragment = MyPageFragment.newInstance(null)
                myPageFragment.setFragmentLevel(1)
                activity.currentLevel = 1
                DMOBaseFragment.showFragmentInActivityNoAnimation(activity, myPageFragment)
            }
        }

        @JvmStatic
        fun handleExhibit(fragment: DMOBaseFragment, activity: MainActivity, response: ExhibitItemResponse) {
            if (fragment.activity == null || !fragment.isAdded) return
            fragment.dismissProgressDialog()
            // The exhibition screen opens only when handleResponse returns false.
            if (!fragment.handleResponse(response, true)) {
                val intent = Intent(activity, ExhibitionActivity::class.java)
                intent.putExtra(ExhibitionActivity.TYPE, ExhibitionActivity.EXHIBITION)
                intent.putExtra(ExhibitionActivity.ARG_RESPONSE, response)
                activity.startActivityForResult(intent, 1000)
            }
        }

        @JvmStatic
        fun handleBaseResponse(fragment: DMOBaseFragment, activity: MainActivity, response: BaseResponse) {
            if (fragment.activity == null || !fragment.isAdded) return
            fragment.dismissProgressDialog()
            if (response.LOGIN_PERIOD_OVER_FLAG == 1) activity.handleLoginPeriodOver()
            else fragment.handleResponse(response, true)
        }

        @JvmStatic
        fun handleNetworkError(fragment: DMOBaseFragment, activity: MainActivity) {
            fragment.dismissProgressDialog()
            fragment.showErrorForNetwork(23)
        }

        @JvmStatic
        fun onBottomNavigationItemSelected(activity: MainActivity, item: MenuItem): Boolean {
            val index = TAB_MENU_IDS.indexOf(item.itemId)
            if (index == -1) return false
            activity.selectTab(index)
            return true
        }

        @JvmStatic
        fun applyWindowInsets(activity: MainActivity, v: View, insets: WindowInsetsCompat) {
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // The root takes the side and top insets, and the bottom inset goes to the navigation
            // bar as padding so its background extends under the system bar.
            v.setPadding(bars.left, bars.top, bars.right, 0)
            activity.binding.bottomNavigation.setPadding(0, 0, 0, bars.bottom)
        }
    }
}

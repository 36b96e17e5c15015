package com.solleria.app.activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import app.dispatch2.MainActivityTask
import app.dispatch2.MainNavigationListener
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.solleria.app.databinding.ActivityMainBinding

/**
 * メイン画面: 下部ナビゲーション（トップ・検索・出品・お知らせ・マイページ）と各タブの画面（R.id.content）
 */
class MainActivity : FragmentActivity() {

    lateinit var binding: ActivityMainBinding

    /** 選択中のタブ（0: トップ, 1: 検索, 2: 出品, 3: お知らせ, 4: マイページ）。未選択は -1 */
    var currentIndex = -1
        private set

    /** 表示中の画面の階層 */
    var currentLevel = 0

    val bottomNavigationView: BottomNavigationView?
        get() = if (::binding.isInitialized) binding.bottomNavigation else null

    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val navigationListener = MainNavigationListener(this)
        binding.bottomNavigation.setOnItemSelectedListener(navigationListener)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, navigationListener)
        if (savedInstanceState == null) {
            handler.post(MainActivityTask(this, 3))
        } else {
            currentIndex = savedInstanceState.getInt(KEY_CURRENT_INDEX, -1)
            handler.post(MainActivityTask(this, 4))
        }
        handler.post(MainActivityTask(this, 5))
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handler.post(MainActivityTask(this, 5))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_CURRENT_INDEX, currentIndex)
    }

    /** タブを選び、その画面を表示する */
    fun selectTab(index: Int) {
        val items = TAB_MENU_IDS
        if (index !in items.indices) return
        currentIndex = index
        binding.bottomNavigation.menu.findItem(items[index]).isChecked = true
    }

    /** 下部ナビゲーションの表示だけを合わせる（1 始まり） */
    fun selectBottomTab(position: Int) {
        val index = position - 1
        if (index in TAB_MENU_IDS.indices) {
            binding.bottomNavigation.menu.findItem(TAB_MENU_IDS[index]).isChecked = true
        }
    }

    fun clearSelection() {
        currentIndex = -1
    }

    /** 表示中のタブを読み込み直す */
    fun refreshScreen() {
        if (currentIndex != -1) selectTab(currentIndex)
    }

    fun handleSchemeIntent(intent: Intent, isFromLink: Boolean) {
        val data = intent.data ?: return
        val params = HashMap<String, String>()
        for (name in data.queryParameterNames) {
            params[name] = data.getQueryParameter(name) ?: ""
        }
        val tab = SCHEME_TABS.indexOf(params["s"]?.lowercase())
        selectTab(if (tab == -1) 0 else tab)
    }

    fun handleShortcutIntent(intent: Intent, delayMillis: Long) {
        val tab = SCHEME_TABS.indexOf(intent.getStringExtra("ARG_SHORTCUT_TYPE")?.lowercase())
        if (tab != -1) handler.postDelayed({ selectTab(tab) }, delayMillis)
    }

    fun showNoticeDialog() {
    }

    companion object {
        private const val KEY_CURRENT_INDEX = "KEY_CURRENT_INDEX"

        /** 下部ナビゲーションの項目ID（タブ順） */
        private val TAB_MENU_IDS = intArrayOf(2131296515, 2131296518, 2131296514, 2131296517, 2131296516)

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
            return "mbokscheme" == scheme || "examplescheme" == scheme
        }

        @JvmStatic
        fun loadPaidContent(activity: MainActivity) {
            activity.refreshScreen()
        }

        @JvmStatic
        fun showLoginPrompt(activity: MainActivity) {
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
            v.setPadding(bars.left, bars.top, bars.right, 0)
            activity.binding.bottomNavigation.setPadding(0, 0, 0, bars.bottom)
        }
    }
}

package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.facebook.R
import com.google.android.material.tabs.TabLayout
import com.solleria.app.activities.MainActivity
import com.solleria.app.activities.WebViewActivity
import com.solleria.app.adapters.NotificationPagerAdapter
import com.solleria.app.common.DMOApplication
import com.solleria.app.databinding.FragmentNotificationTabBinding

@SuppressLint("UseRequireInsteadOfGet")
class NotificationTabFragment : DMOBaseFragment(), ViewPager.OnPageChangeListener {

    private var newFlgList: ArrayList<Int>? = null

    private var newNumToYou: Int = 0
    private var newNumTransaction: Int = 0
    private lateinit var notificationTab: Array<View?>
    private var pagerPosition: Int = -1

    private var _binding: FragmentNotificationTabBinding? = null
    private var inflater: LayoutInflater? = null
    private var container: ViewGroup? = null

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        val activity = activity
        if (activity is MainActivity) {
            val title = getString(com.solleria.app.R.string.notification_title)
            activity.setHeaderTitle(title)
            activity.showHeader()
        }

        val pagerAdapter = NotificationPagerAdapter(childFragmentManager, newFlgList)
        _binding!!.viewPager.adapter = pagerAdapter

        // -1 means no page has been selected yet, so the pager opens on the first tab.
        var position = pagerPosition
        if (position == -1) {
            position = 0
        }
        // The listener is added after the first page is set, so onPageSelected does not fire for
        // it; the loop below colours the first selected tab instead. The listener also reads
        // notificationTab, which is only filled further down.
        _binding!!.viewPager.currentItem = position
        _binding!!.viewPager.addOnPageChangeListener(this)

        pagerAdapter.notifyDataSetChanged()

        // Custom tab views are set only after notifyDataSetChanged, because a TabLayout set up
        // with setupWithViewPager rebuilds its tabs when the adapter's data changes, and that
        // would drop custom views set earlier.
        notificationTab = arrayOfNulls<View?>(3).also { notificationTab = it }
        notificationTab[0] =
            inflater!!.inflate(com.solleria.app.R.layout.notification_tab_layout, container, false)
        val view = notificationTab[0]
        val textView = view!!.findViewById<TextView>(R.id.tab_text)!!
        textView.text = getString(com.solleria.app.R.string.notification_tab_all)

        notificationTab[1] =
            inflater!!.inflate(com.solleria.app.R.layout.notification_tab_layout, container, false)
        val view2 = notificationTab[1]
        val textView2 = view2!!.findViewById<TextView>(R.id.tab_text)!!
        textView2.text = getString(com.solleria.app.R.string.notification_tab_trade)

        notificationTab[2] =
            inflater!!.inflate(com.solleria.app.R.layout.notification_tab_layout, container, false)
        val view3 = notificationTab[2]
        val textView3 = view3!!.findViewById<TextView>(R.id.tab_text)!!
        textView3.text = getString(com.solleria.app.R.string.notification_tab_news)

        for (i in notificationTab.indices) {
            if (position == i) {
                val view4 = notificationTab[i]
                val textView4 = view4!!.findViewById<TextView>(R.id.tab_text)!!
                textView4.setTextColor(
                    ContextCompat.getColor(
                        _binding!!.viewPager.context,
                        com.solleria.app.R.color.notification_tab_text_selected,
                    )
                )
            }
            val tab = _binding!!.tabLayout.getTabAt(i)
            // getTabAt must return a tab for 0..2, so the adapter has to supply at least three
            // pages.
            tab!!.setCustomView(notificationTab[i])
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val activity = activity
        if (activity is MainActivity) {
            // Marks bottom tab 4 as selected while this screen is attached.
            activity.selectBottomTab(4)
        }
    }

    override fun onPageSelected(position: Int) {
        this.pagerPosition = position
        for (i in notificationTab.indices) {
            if (i == position) {
                val view = notificationTab[i]
                val textView = view!!.findViewById<TextView>(R.id.tab_text)!!
                textView.setTextColor(
                    ContextCompat.getColor(
                        _binding!!.viewPager.context,
                        com.solleria.app.R.color.search_result_text_highlight,
                    )
                )
            } else {
                val view2 = notificationTab[i]
                val textView2 = view2!!.findViewById<TextView>(R.id.tab_text)!!
                textView2.setTextColor(
                    ContextCompat.getColor(
                        _binding!!.viewPager.context,
                        com.solleria.app.R.color.search_result_text_primary,
                    )
                )
            }
        }
        // Reports one tracking key per page, and nothing for any index outside 0..2.
        when (this.pagerPosition) {
            0 -> DMOApplication.instance.trackRepro(getString(com.solleria.app.R.string.remote_config_key_0788))
            1 -> DMOApplication.instance.trackRepro(getString(com.solleria.app.R.string.remote_config_key_0789))
            2 -> DMOApplication.instance.trackRepro(getString(com.solleria.app.R.string.remote_config_key_077a))
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        if (bundle != null) {
            // These counts come from onSaveInstanceState; missing keys give 0.
            newNumToYou = bundle.getInt(EXTRA_NOTIFICATION_NEW_NUMBER_TO_YOU, 0)
            newNumTransaction = bundle.getInt(EXTRA_NOTIFICATION_NEW_NUMBER_TRANSACTION, 0)
        } else {
            // The flag list is read only on a fresh start. After recreation it stays null, because
            // onSaveInstanceState stores only the two counts.
            newFlgList = this.arguments?.getIntegerArrayList("ARGS_NEW_FLG_LIST")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View? {
        _binding = FragmentNotificationTabBinding.inflate(inflater, container)
        // Kept so onActivityCreated can inflate the tab views against the same parent, without
        // attaching them.
        this.inflater = inflater
        this.container = container
        return _binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val activity = activity
        if (activity is MainActivity) {
            val fragment = parentFragmentManager.findFragmentById(R.id.content)
            // The header is restyled only when the fragment now in the content container is not a
            // TopViewCategChildFragment. It is hidden in either case.
            if (fragment !is TopViewCategChildFragment) {
                activity.resetHeader()
                val topFrame = activity.headerContainer
                topFrame?.setBackgroundColor(ContextCompat.getColor(activity, com.solleria.app.R.color.notification_tab_top_background))
            }
            activity.hideHeader()
        }
        // After this, every _binding!! access throws, so view work must stay between onCreateView
        // and onDestroyView.
        _binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(EXTRA_NOTIFICATION_NEW_NUMBER_TO_YOU, newNumToYou)
        outState.putInt(EXTRA_NOTIFICATION_NEW_NUMBER_TRANSACTION, newNumTransaction)
    }


    override fun onViewCreated(view: View, bundle: Bundle?) {
        _binding!!.tabLayout.setTabMode(TabLayout.MODE_FIXED)
        _binding!!.tabLayout.setTabGravity(TabLayout.GRAVITY_FILL)

        (_binding!!.tabLayout).setupWithViewPager(_binding!!.viewPager)
        _binding!!.tabLayout.setElevation(10f)

        DMOApplication.setScreenName("A-04-通知")
        DMOApplication.instance.trackRepro(getString(com.solleria.app.R.string.remote_config_key_0779))

        val activity = activity
        if (activity is MainActivity) {
            val topFrame = activity.headerContainer
            topFrame?.setBackgroundColor(ContextCompat.getColor(activity, com.solleria.app.R.color.notification_tab_top_background_alt))
        }
    }

    fun setNewNumbers(newNumberToYou: Int, newNumberTransaction: Int, tabIndex: Int, isRead: Boolean) {
        if (!isRead) {
            this.newNumToYou = newNumberToYou
            this.newNumTransaction = newNumberTransaction
            val activity = activity as? MainActivity
            if (activity != null) {
                // The app badge shows the sum, e.g. 3 to-you plus 2 transaction gives 5. The
                // service tab is index 2, and its count is kept in MainActivity.
                MainActivity.updateNotificationBadge(activity, newNumberToYou + newNumberTransaction)
                updateTabBadge(2, MainActivity.getNewNumberService())
            }
        } else {
            val activity = activity as? MainActivity
            if (activity != null) {
                MainActivity.setNewNumberService(tabIndex)
                // -1 keeps the counts stored so far
                if (newNumberToYou != -1 && newNumberTransaction != -1) {
                    this.newNumToYou = newNumberToYou
                    this.newNumTransaction = newNumberTransaction
                }
                MainActivity.updateNotificationBadge(activity, this.newNumToYou + this.newNumTransaction)
            }
        }
    }

    // A badge count of -1 falls back to the stored count of that tab.
    fun updateTabBadge(i: Int, badgeCount: Int) {
        var newBadgeCount = badgeCount
        if (newBadgeCount == -1) {
            newBadgeCount = when (i) {
                0 -> this.newNumToYou
                1 -> this.newNumTransaction
                2 -> MainActivity.getNewNumberService()
                else -> newBadgeCount
            }
        }
        // This can be called before onActivityCreated builds the tab views, or with an index
        // outside 0..2. In both cases nothing is shown or hidden.
        if (::notificationTab.isInitialized && notificationTab.size > i) {
            // A count of 0, or a -1 left for an unknown index, hides the badge.
            if (newBadgeCount > 0) {
                val view = notificationTab[i]
                val imageView = view!!.findViewById<View>(R.id.tab_badge)!!
                imageView.visibility = View.VISIBLE
            } else {
                val view2 = notificationTab[i]
                val imageView2 = view2!!.findViewById<View>(R.id.tab_badge)!!
                imageView2.visibility = View.GONE
            }
        }
    }

    fun selectMainTab(tab: Int) {
        val activity = activity
        if (activity is MainActivity) {
            activity.selectTab(tab)
            activity.updateTabs()
        }
    }

    fun openUrl(url: String) {
        // Only URLs with this prefix open in a separate activity. All others are pushed as a
        // WebViewFragment one level deeper than this one.
        if (url.startsWith("https://www.market.example/_tr1")) {
            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtra("ARG_URL", url)
            startActivity(intent)
            return
        }
        val showFragment: DMOBaseFragment = WebViewFragment.newInstance(Bundle().apply { putString("ARG_URL", url) })
        showFragment.setFragmentLevel(this.getFragmentLevel() + 1)
        // Needs the fragment to be attached to an activity.
        val supportFragmentManager = activity!!.supportFragmentManager
        DMOBaseFragment.showFragment(supportFragmentManager, showFragment)
    }

    /** Opens the identity verification page that a notice of the given type (apply, complete, reapply) points to. */
    fun openIdentificationScreen(notificationType: Int) {
        // This URL does not start with the prefix checked in openUrl, so it always opens as a
        // fragment.
        openUrl("https://www.market.example/_identification?nt=$notificationType")
    }

    companion object {
        private const val EXTRA_NOTIFICATION_NEW_NUMBER_TO_YOU = "EXTRA_NOTIFICATION_NEW_NUMBER_TO_YOU"
        private const val EXTRA_NOTIFICATION_NEW_NUMBER_TRANSACTION = "EXTRA_NOTIFICATION_NEW_NUMBER_TRANSACTION"
    }
}

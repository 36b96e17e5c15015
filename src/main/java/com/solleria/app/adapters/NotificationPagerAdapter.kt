/*
 * Supplies one NotificationFragment per tab and names its tab type in ARG_TAB_TYPE.
 */
package com.solleria.app.adapters

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.solleria.app.fragment.NotificationFragment

/** The three notice tabs: notices to you, transaction notices, news feeds. */
class NotificationPagerAdapter(fragmentManager: FragmentManager, private val newFlgList: ArrayList<Int>?) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * There are three pages, one per TAB_TYPES entry.
     */
    override fun getCount(): Int = TAB_TYPES.size

    override fun getItem(position: Int): Fragment = NotificationFragment().apply {
        arguments = Bundle().apply {
            putString("ARG_TAB_TYPE", TAB_TYPES[position])
            // Only the first tab receives the new-flag list, and only when one was given.
            if (position == 0 && newFlgList != null) putIntegerArrayList("ARGS_NEW_FLG_LIST", newFlgList)
        }
    }

    companion object {
        /**
         * The order here fixes the tab order, so index 0 is TAB_TO_YOU.
         */
        private val TAB_TYPES = arrayOf("TAB_TO_YOU", "TAB_TRANSACTION", "TAB_NEWS_FEEDS")
    }
}

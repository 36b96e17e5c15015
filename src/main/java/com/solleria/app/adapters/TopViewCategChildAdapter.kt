package com.solleria.app.adapters

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.solleria.app.entities.leafs.GetTopSectionInfoResponse
import com.solleria.app.fragment.MainPagerCategoryFragment
import com.solleria.app.fragment.MainPagerSectionFragment
import com.solleria.app.fragment.MainPagerTopFragment
import com.solleria.app.fragment.MainPagerWatchListFragment

/** Pages of the Top tab: one per entry of AppTopCategChildList (section tab 19, watch tab 16, category menu 21, else an item list tab). */
class TopViewCategChildAdapter(
    fragmentManager: FragmentManager,
    private val getTopSectionInfoResponse: GetTopSectionInfoResponse
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = getTopSectionInfoResponse.topTabCategChildList?.size ?: 0

    override fun getItem(position: Int): Fragment {
        val categId = getTopSectionInfoResponse.topTabCategChildList!![position].topCategId
        val arguments = Bundle().apply {
            putInt("ARG_CATEG_ID", categId)
            putSerializable("ARG_TOP_SECTION_RESPONSE", getTopSectionInfoResponse)
        }
        val fragment: Fragment = when (categId) {
            TAB_ID_SECTION -> MainPagerSectionFragment()
            TAB_ID_WATCH -> MainPagerWatchListFragment()
            TAB_ID_CATEGORY -> MainPagerCategoryFragment()
            else -> MainPagerTopFragment()
        }
        fragment.arguments = arguments
        return fragment
    }

    override fun getPageTitle(position: Int): CharSequence? =
        getTopSectionInfoResponse.topTabCategChildList?.getOrNull(position)?.topCategName

    companion object {
        /** The campaign/section tab id sent by the server. */
        const val TAB_ID_SECTION = 19
        /** The watch list tab id sent by the server. */
        const val TAB_ID_WATCH = 16
        /** The category menu tab that the app adds after the watch tab. */
        const val TAB_ID_CATEGORY = 21
    }
}

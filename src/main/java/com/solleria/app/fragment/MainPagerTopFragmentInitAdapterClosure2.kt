/*
 * Watches the adapter for data changes in the follow category and decides, once per parent load,
 * what the parent TopViewCategChildFragment shows. Both onChanged and onItemRangeChanged go
 * through updateTabState. The parent's isFirstPageLoadingCompleted flag makes later changes skip
 * that decision.
 */
package com.solleria.app.fragment

import androidx.recyclerview.widget.RecyclerView
import com.solleria.app.R
import com.solleria.app.common.DMOApplication

class MainPagerTopFragmentInitAdapterClosure2(val fragment: MainPagerTopFragment) : RecyclerView.AdapterDataObserver() {

    override fun onChanged() {
        updateTabState()
    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
        updateTabState()
    }

    fun updateTabState() {
        val subFragment = fragment.parentFragment as TopViewCategChildFragment?
        if (fragment.categId == fragment.FOLLOW_CATEGORY_ID && fragment.adapter != null) {
            // mTopItemList must be non-null here. A non-empty list keeps the current page and
            // requests recommended items, while an empty list switches the parent to its second
            // page.
            if (fragment.mTopItemList!!.size > 0) {
                // The parent must be a TopViewCategChildFragment and non-null in this category, or
                // the !! throws.
                if (!subFragment!!.isFirstPageLoadingCompleted) {
                    // 最新ニュースにオキャン投稿がある場合、おすすめ投稿取得
                    fragment.requireContext()
                    DMOApplication.instance.trackRepro(fragment.getString(R.string.repro_tag_fol_notice))
                    // The tracking tag is sent before the recommended items are requested.
                    fragment.requestItemRecommendQueue(fragment.categId, 0, 1)
                }
            } else {
                // 最新ニュースにオキャン投稿がない場合、おすすめタブを表示
                if (!subFragment!!.isFirstPageLoadingCompleted) {
                    // The tab selection and the pager position are both moved to index 1, so the
                    // two stay in step.
                    subFragment.selectSecondPage()
                    subFragment.getViewPager()?.setCurrentItem(1)
                    fragment.requireContext()
                    DMOApplication.instance.trackRepro(fragment.getString(R.string.repro_tag_fol_recommend))
                }
            }
            // This is marked after either branch, so only the first data change after a parent
            // load makes the choice.
            subFragment.markFirstPageLoadingCompleted()
        }
    }
}

/*
 * Runs one of three click actions, chosen by the kind given at construction. The three untyped
 * constructor values are cast differently in each branch, so a caller must pass the types that
 * branch expects or the click throws ClassCastException. ITEM_CHECKED hands the item to the list
 * adapter, RIVAL_SEARCH opens a search and may log it, and any other kind opens a web view one
 * level deeper, but only when a session cookie exists.
 */
package com.solleria.app.adapters

import com.solleria.app.common.LoginManager
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.fragment.app.FragmentActivity

import com.solleria.app.R
import com.solleria.app.customviews.RivalItemViewHolder
import com.solleria.app.entities.ItemDetailResponse
import com.solleria.app.entities.SearchConditionObject
import com.solleria.app.entities.leafs.TopItem
import com.solleria.app.fragment.DMOBaseFragment
import com.solleria.app.fragment.ProductDetailFragment
import com.solleria.app.fragment.SearchResultFragment
import com.solleria.app.fragment.WebViewFragment

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

/**
 * kindごとに処理を切り替えるOnClickListener
 */
class OnClickDispatcher(target: Any?, secondary: Any?, extra: Any?, kind: Int) :
    View.OnClickListener {
    /**
     * Untyped holders whose meaning depends on kind; onClick casts them at click time, so a wrong
     * type is only detected when the view is tapped.
     */
    val target: Any?
    val secondary: Any?
    val extra: Any?
    val kind: Int

    init {
        this.target = target
        this.secondary = secondary
        this.extra = extra
        this.kind = kind
    }

    override fun onClick(view: View) {
        when (kind) {
            // Here target is the TopItem, secondary the row Holder and extra the
            // EndExhibitedAdapter, which applies the checked state itself.
            ITEM_CHECKED -> {
                val holder = secondary as CommonListAdapter.Holder
                val listAdapter = extra as EndExhibitedAdapter
                listAdapter.applyItemChecked(target as TopItem, holder)
            }
            RIVAL_SEARCH -> {
                val query = target as String
                val RIVAL_SEARCH_UUID = RivalItemViewHolder.DEFAULT_VALUE
                val searchConditionObject: SearchConditionObject = SearchConditionObject()
                try {
                    // UTF-8 is a charset every JVM must support, so the empty catch is not reached
                    // in practice; the encoded form goes to inputSearch while srcRivalFrom keeps
                    // the raw query.
                    searchConditionObject.inputSearch = URLEncoder.encode(query, "UTF-8")
                } catch (ignore: UnsupportedEncodingException) {
                }
                searchConditionObject.srcRivalFrom = query
                val itemClicked =
                    secondary as SearchResultFragment.OnItemClickedListener
                itemClicked.onOpenSearchResult(searchConditionObject)
                // The search opens first, whatever the title; the tracking event is sent only
                // afterwards, and only when extra is a non-empty String.
                val srcTitle = extra as String?
                if (!TextUtils.isEmpty(srcTitle)) {
                    val action = view.context.getString(R.string.GA_rival_from_item_detail)
                    itemClicked.onRivalSearchTracked(action, srcTitle!!, query)
                }
            }
            else -> {
                // Default branch: target is the ProductDetailFragment, secondary the
                // FragmentActivity and extra a ReasonResponse whose ngLink is appended to a fixed
                // base; without a session cookie the click does nothing.
                val parent = target as ProductDetailFragment
                if (LoginManager.hasSessionCookie()) {
                    val bundle = Bundle()
                    bundle.putString(
                        "ARG_URL",
                        "https://www.auction.example/" + (extra as ItemDetailResponse.ReasonResponse).ngLink
                    )
                    val fragment = WebViewFragment.Companion.newInstance(bundle)
                    // The new fragment sits one level below its parent, e.g. a parent at level 2
                    // gives 3.
                    fragment.setFragmentLevel(parent.getFragmentLevel() + 1)
                    DMOBaseFragment.Companion.showFragment(
                        (secondary as FragmentActivity).supportFragmentManager,
                        fragment
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Any kind value other than these two falls into the web view branch of onClick.
         */
        const val ITEM_CHECKED = 0
        const val RIVAL_SEARCH = 1
    }
}

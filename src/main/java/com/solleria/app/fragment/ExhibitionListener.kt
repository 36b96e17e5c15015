/*
 * Bundles three callbacks for ExhibitionFragment: success and failure of the category-info
 * request, plus toolbar menu clicks. The request callbacks hand off to static helpers on the
 * fragment's companion. The menu actions show alerts or open a help page, and some record
 * analytics events through the application instance.
 */
package com.solleria.app.fragment

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.android.volley.Response
import com.android.volley.VolleyError
import com.solleria.app.R
import com.solleria.app.common.DMOApplication
import com.solleria.app.customviews.ViewUtils2
import com.solleria.app.entities.CategoryInfoResponse
import java.util.LinkedHashMap

class ExhibitionListener(private val fragment: ExhibitionFragment) :
        Response.Listener<Any>,
        Toolbar.OnMenuItemClickListener,
        Response.ErrorListener {

    /**
     * The cast requires the request to have been built for CategoryInfoResponse.
     */
    override fun onResponse(response: Any) {
        ExhibitionFragment.updateCategoryInfo(fragment, response as CategoryInfoResponse)
    }

    /**
     * Any request failure resets the category choice on the fragment.
     */
    override fun onErrorResponse(error: VolleyError) {
        ExhibitionFragment.resetCategoryChoice(fragment)

    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        with(ExhibitionFragment) {
            
            when (item?.itemId) {
                // The two-button alert is shown first, and its event is tracked afterwards.
                R.id.action_show_twoButtonAlert -> {
                    fragment.showTwoButtonAlert()
                    DMOApplication.instance.trackRepro(fragment.getString(R.string.event_name_repro_ex002))

                }
                R.id.action_show_faq -> {
                    // The help page opens as a web view fragment on the host activity's fragment
                    // manager, so the fragment's activity must be non-null at this point.
                    val webViewFragment = ViewUtils2.createWebViewFragment("ARG_URL", "https://www.auction.example//syuppin.html", WebViewFragment)
                    // the opened screen sits one level above this one
                    webViewFragment.setFragmentLevel(fragment.getFragmentLevel() + 1)
                    DMOBaseFragment.showFragment(fragment.activity!!.supportFragmentManager, webViewFragment)
                }
                R.id.action_show_oneButtonAlert -> {

                    // A single-entry ordered map carries the clear-history property with the
                    // event. The event is tracked before the alert appears.
                    val firebaseParams = LinkedHashMap<String, String>()
                    firebaseParams.put(fragment.getString(R.string.key_clear_history), fragment.getString(R.string.all_clear_history))
                    DMOApplication.instance.trackReproWithProperties(fragment.getString(R.string.event_name_repro_ex004), firebaseParams)
                    fragment.showOneButtonAlert()

                }
            }
            // Every branch, including an unknown or null item, returns false, so the click is
            // reported as unhandled.
            return false
        }
    }
}

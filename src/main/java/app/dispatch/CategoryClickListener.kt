/*
 * When a category icon is tapped, this opens a SearchResultFragment one level deeper than the
 * category fragment. The search condition holds a Category built from the icon label and position.
 * Afterwards it passes the target category name to the application's trackRepro when that name is
 * non-empty. A fragment with no activity makes the whole click a no-op.
 */
package app.dispatch

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.solleria.app.common.DMOApplication
import com.solleria.app.entities.SearchConditionObject
import com.solleria.app.entities.leafs.Category
import com.solleria.app.entities.leafs.CategoryIcon
import com.solleria.app.fragment.DMOBaseFragment
import com.solleria.app.fragment.MainPagerCategoryFragment
import com.solleria.app.fragment.SearchResultFragment
import com.solleria.app.utils.StringUtil

class CategoryClickListener(
    val categoryFragment: MainPagerCategoryFragment,
    val categoryIcon: CategoryIcon,
    val position: Int,
    val targetCategory: String
) : View.OnClickListener {
    override fun onClick(view: View) {
        val searchName = categoryIcon.label

        val categoryName = targetCategory
        val activity: FragmentActivity? = categoryFragment.activity
        // activity is null while the fragment is detached, and then neither navigation nor
        // tracking happens.
        if (activity != null) {
            val condition = SearchConditionObject()
            // The icon label is both the Category name and the nickname argument, so the condition
            // and the header share the same text.
            condition.category = Category(searchName, position)
            SearchResultFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("ARG_NORMAL_HEADER", true)
                    putString("ARG_SEARCH_NICKNAM", searchName)
                    putBoolean("ARG_IS_TOP_ITEM", true)
                    putBoolean("ARG_HOT_ITEM", true)
                    putBoolean("ARG_IS_HIDE_BANNER", true)
                    putSerializable("ARG_SEARCH_CONDITION", condition)
                    putBoolean("ARG_GRID_FIXED", true)
                }
                // The new level is the parent's plus one, so a category fragment at level 1 opens
                // results at level 2.
                setFragmentLevel(categoryFragment.getFragmentLevel() + 1)
                DMOBaseFragment.showFragment(activity.supportFragmentManager, this)
            }

            // Tracking runs only after the results fragment is shown. An empty targetCategory
            // skips trackRepro but still navigates.
            if (!StringUtil.isEmpty(categoryName)) {
                val application = DMOApplication.instance
                categoryFragment.requireContext()
                application.trackRepro(categoryName)
            }
        }
    }
}

package app.dispatch

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.solleria.app.common.DMOApplication
import com.solleria.app.entities.SearchConditionObject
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
        val searchName = categoryIcon.getName()

        val categoryName = targetCategory
        val activity: FragmentActivity? = categoryFragment.r0()
        if (activity != null) {
            val condition = SearchConditionObject()
            condition.setCategoryId(position)
            SearchResultFragment().apply {
                v1(Bundle().apply {
                    putBoolean("ARG_NORMAL_HEADER", true)
                    putString("ARG_SEARCH_NICKNAM", searchName)
                    putBoolean("ARG_IS_TOP_ITEM", true)
                    putBoolean("ARG_HOT_ITEM", true)
                    putBoolean("ARG_IS_HIDE_BANNER", true)
                    putSerializable("ARG_SEARCH_CONDITION", condition)
                    putBoolean("ARG_GRID_FIXED", true)
                })
                setStackLevel(categoryFragment.getStackLevel() + 1)
                DMOBaseFragment.showFragment(activity.getSupportFragmentManager(), this)
            }

            if (!StringUtil.isEmpty(categoryName)) {
                val application = DMOApplication.instance
                categoryFragment.t0()
                application.trackRepro(categoryName)
            }
        }
    }
}

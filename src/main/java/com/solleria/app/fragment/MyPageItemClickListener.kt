/*
 * List item click listener for MyPageFragment. It logs a select-content event, then opens a web
 * page whose address joins the page info's base path and the URL of the TextLink at the clicked
 * position with a slash.
 */
package com.solleria.app.fragment

import android.view.View
import android.widget.AdapterView
import com.solleria.app.R
import com.solleria.app.common.DMOApplication
import com.solleria.app.entities.MyPageInfo
import com.solleria.app.entities.leafs.TextLink

class MyPageItemClickListener(
    val fragment: MyPageFragment,
    val pageInfo: MyPageInfo
) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val application = DMOApplication.instance
        fragment.requireContext()
        application.logSelectContent(fragment.getString(R.string.regex_url))
        // position indexes textLinkList directly, so the list must line up with the rows shown,
        // and a null list throws at !!.
        fragment.openWebPage("${pageInfo.basePath}/${(pageInfo.textLinkList!![position] as TextLink).url}")
    }
}

package com.solleria.app.customviews

import android.os.Bundle
import android.view.ViewParent
import android.widget.TextView
import com.solleria.app.activities.ExhibitionActivity
import com.solleria.app.apis.GsonRequest
import com.solleria.app.common.DMOApplication
import com.solleria.app.entities.leafs.ProductRequest
import com.solleria.app.fragment.MainPagerTopFragment
import com.solleria.app.fragment.ProductDetailFragment
import com.solleria.app.fragment.SearchCategoryListFragment
import com.solleria.app.fragment.SearchResultFragment
import com.solleria.app.fragment.WebViewFragment
import io.repro.android.remoteconfig.RemoteConfig
import kotlin.jvm.internal.Intrinsics
import okio.Path
import org.threeten.bp.temporal.TemporalField

// message は親が無いときの例外メッセージに使う
fun TextView.getGrandparent(message: String): ViewParent {
    val parent = this.parent.parent
    Intrinsics.checkNotNull(parent, message)
    return parent
}

fun ExhibitionActivity.Companion.getActiveRequest(): ProductRequest {
    return ExhibitionActivity.getProductRequest()!!
}

fun getCurrentProductRequest(): Int {
    return ExhibitionActivity.getCurrentProductRequest()!!.mtBody
}

fun createWebViewFragment(key: String, value: String, companion: WebViewFragment.Companion): WebViewFragment {
    return Bundle().apply { putString(key, value) }.let {
        companion.newInstance(it)
    }
}

// message は文字列が取れないときの例外メッセージに使う
fun loadAppString(resId: Int, message: String): String {
    val string = DMOApplication.instance.getString(resId)
    Intrinsics.checkNotNullExpressionValue(string, message)
    return string
}

fun DMOApplication.Companion.getAppString(resId: Int, message: String): String {
    val string = getApp().getString(resId)
    Intrinsics.checkNotNullExpressionValue(string, message)
    return string
}

fun MainPagerTopFragment.getMainPagerRemoteString(resId: Int, remoteConfig: RemoteConfig): String? {
    return remoteConfig[getActionAttrName(resId)].asString()
}

fun ProductDetailFragment.getProductDetailRemoteString(resId: Int, remoteConfig: RemoteConfig): String? {
    return remoteConfig[getActionAttrName(resId)].asString()
}

fun SearchResultFragment.getSearchResultRemoteString(resId: Int, remoteConfig: RemoteConfig): String? {
    return remoteConfig[getActionAttrName(resId)].asString()
}

fun String.appendChar(c: Char): String {
    return this.let { StringBuilder(it).append(c) }.toString()
}

fun String.appendPath(path: Path): String {
    return this.let { StringBuilder(it).append(path) }.toString()
}

fun String.appendField(field: TemporalField): String {
    return this.let { StringBuilder(it).append(field) }.toString()
}

fun DMOApplication.Companion.enqueueRequest(request: GsonRequest) {
    getApp().requestQueue!!.add(request)
}

fun SearchCategoryListFragment.showSearchCategory(id: Int, app: DMOApplication) {
    searchExhibitor()
    app.trackRepro(getReproExhibitorSelectParam(id))
}

/*
 * Helper functions for views and fragments: reading app strings, looking up remote config values
 * by a resource-string key, building a WebViewFragment from a single argument, appending to
 * strings, and handing requests or tracking events to the application. The functions keep no state
 * of their own, and the request getters read the static product request held on
 * ExhibitionActivity.
 */
package com.solleria.app.customviews

import android.os.Bundle
import android.view.ViewParent
import android.widget.TextView
import com.android.volley.Request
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

object ViewUtils2 {

    // message は親が無いときの例外メッセージに使う
    fun getGrandparent(view: TextView, message: String): ViewParent {
        // If the view has no parent, this line itself throws before the check runs, so the check
        // only covers a missing grandparent.
        val parent = view.parent.parent
        Intrinsics.checkNotNull(parent, message)
        return parent
    }

    fun getActiveRequest(companion: ExhibitionActivity.Companion): ProductRequest {
        // Throws NullPointerException when no product request is set.
        return ExhibitionActivity.productRequest!!
    }

    // 出品中の商品の種別 (1: 車, 2: バイク)
    val requestCount: Int
        get() = ExhibitionActivity.currentProductRequest!!.mtBody

    fun createWebViewFragment(key: String, value: String, companion: WebViewFragment.Companion): WebViewFragment {
        // The Bundle holds one string entry, key to value, and is passed to newInstance.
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

    fun getAppString(companion: DMOApplication.Companion, resId: Int, message: String): String {
        val string = DMOApplication.instance.getString(resId)
        Intrinsics.checkNotNullExpressionValue(string, message)
        return string
    }

    fun getMainPagerRemoteString(fragment: MainPagerTopFragment, resId: Int, remoteConfig: RemoteConfig): String? {
        // The resource id is resolved to a string that serves as the remote config key; for
        // example, a resource whose text is "k" reads remoteConfig["k"] and returns its string
        // value.
        return remoteConfig[fragment.getString(resId)].asString()
    }

    fun getSearchResultRemoteString(fragment: SearchResultFragment, resId: Int, remoteConfig: RemoteConfig): String? {
        return remoteConfig[fragment.getString(resId)].asString()
    }

    fun String.appendChar(c: Char): String {
        // Example: "ab".appendChar('c') gives "abc".
        return this.let { StringBuilder(it).append(c) }.toString()
    }

    fun String.appendPath(path: Path): String {
        // The path is appended in its toString form, and appendField below does the same with the
        // field.
        return this.let { StringBuilder(it).append(path) }.toString()
    }

    fun String.appendField(field: TemporalField): String {
        return this.let { StringBuilder(it).append(field) }.toString()
    }

    // app は DMOApplication (コンパニオンまたはインスタンス): アプリのキューに積む
    fun enqueueRequest(app: Any, request: Request<*>) {
        DMOApplication.enqueueRequest(request)
    }

    fun showSearchCategory(fragment: SearchCategoryListFragment, id: Int, app: DMOApplication) {
        // 選んだカテゴリ名で Repro のイベントを送る
        app.trackRepro(fragment.getString(id))
    }
}

fun ProductDetailFragment.getProductDetailRemoteString(resId: Int, remoteConfig: RemoteConfig): String? {
    return remoteConfig[getString(resId)].asString()
}

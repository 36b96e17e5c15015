/*
 * Handles an AsyncHttpTask response by saving any guid cookie through Dlpo, then passing the
 * creative, possibly null, to the optional callback.
 */
package jp.garleno.sdk

import org.json.JSONObject

internal class DlpoRequestCreativeClosure(private val dlpo: Dlpo,
                                          private val callback: ((JSONObject?) -> Unit)?): (AsyncHttpTask.Response) -> Unit {
    override fun invoke(result: AsyncHttpTask.Response) {
        // guidクッキーを取得して保存
        result.cookies.find { it.name == "guid" }?.also { cookie ->
            cookie.value?.also { guid ->
                dlpo.saveGuid(guid)
            }
        }
        callback?.invoke(result.creative)
    }
}

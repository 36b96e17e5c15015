/*
 * Recomputes the credential from the stored preference on every read, so a changed entry applies
 * to the next request.
 */
package com.solleria.app.apis

import android.util.Base64
import com.solleria.app.common.DMOApplication

/*
 * ベーシック認証の資格情報 (API・画像の取得に付ける "Authorization: Basic ...")
 */
class AuthenticationImageLoader {

    companion object {
        // 認証ダイアログで入力された "ユーザー名:パスワード" を Base64 にしたもの (未入力なら空文字)
        @JvmStatic
        val credentials: String
            get() {
                val userPass = DMOApplication.instance.sharePreferenceHelper.getString("basic_auth_password_api", "")
                if (userPass.isNullOrEmpty()) return ""
                // NO_WRAP keeps the result on a single line, as a header value needs.
                return Base64.encodeToString(userPass.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
            }
    }
}

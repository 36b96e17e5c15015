/*
 * Builds URLs that send the user through the au ID login or sign-up flow and then back into the
 * app at a target given as an encoded targeturl. For sign-up, a null affCode becomes an empty
 * aff_code and pcMailFlg is appended as a plain number.
 */
package com.solleria.app.common

import java.net.URLEncoder

/**
 * AU ID 絡み
 */
internal object AuIdHelper {

    /**
     * to selects the landing target, and any unlisted value, such as 0 or 5, falls to the default.
     * Targets for 8 through 11 carry a %s placeholder, which appears as %25s after encoding.
     */
    fun buildAuIdUrl(to: Int) = "https://www.auction.example/_au_openid_lg" +
        "?targeturl=" + URLEncoder.encode(when (to) {
            4    -> "https://www.auction.example/_app_auidland?tu=_my"
            3    -> "https://www.auction.example/_app_auidland?tu=_nl"
            2    -> "https://www.auction.example/_app_auidland?tu=_ex"
            8    -> "https://www.auction.example/_app_auidland?tu=_i?i=%s&ac=qq"
            9    -> "https://www.auction.example/_app_auidland?tu=_i?i=%s&ac=wl"
            10   -> "https://www.auction.example/_app_auidland?tu=_i?i=%s&ac=sg"
            11   -> "https://www.auction.example/_app_auidland?tu=_i?i=%s&ac=b"
            else -> "https://www.auction.example/_app_auidland?tu=_t"
        }, "UTF-8")

    /** au ID で新規登録するページ（登録後はアプリの登録完了へ戻る） */
    fun buildAuIdEntryUrl(affCode: String?, pcMailFlg: Int) = "https://www.auction.example/_au_openid_rg" +
        "?aff_code=" + URLEncoder.encode(affCode ?: "", "UTF-8") +
        "&mmgok_flg_pc=" + pcMailFlg +
        "&targeturl=" + URLEncoder.encode("https://www.auction.example/_app_auidland?tu=_rg", "UTF-8")
}

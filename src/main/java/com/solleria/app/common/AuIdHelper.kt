package com.solleria.app.common

import java.net.URLEncoder

/**
 * AU ID 絡み
 */
internal object AuIdHelper {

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
}

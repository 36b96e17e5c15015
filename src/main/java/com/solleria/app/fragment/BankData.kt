package com.solleria.app.fragment

import com.google.gson.annotations.SerializedName
import java.io.Serializable

// 売上金の振込先口座の情報 (エラー応答に付く)
class BankData : Serializable {
    // 登録済みの口座数
    @SerializedName("in_accnt")
    var inAccnt: Int = 0
}

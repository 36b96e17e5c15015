package com.solleria.app.entities.enums

// 車両情報の保証 (code はサーバーの値、0 は未選択)
enum class GuaranteeEnum(val code: Int, val label: String) {
    UNSELECTED(0, "未選択"),
    TYPE_1(1, "保証あり"),
    TYPE_2(2, "保証なし")
}

package com.solleria.app.entities.enums

// 車両情報の修復歴 (code はサーバーの値、0 は未選択)
enum class RepairFlgEnum(val code: Int, val label: String) {
    UNSELECTED(0, "未選択"),
    TYPE_1(1, "修復歴あり"),
    TYPE_2(2, "修復歴なし")
}

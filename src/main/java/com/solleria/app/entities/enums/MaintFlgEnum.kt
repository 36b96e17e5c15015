package com.solleria.app.entities.enums

// 車両情報の整備 (code はサーバーの値、0 は未選択)
enum class MaintFlgEnum(val code: Int, val label: String) {
    UNSELECTED(0, "未選択"),
    TYPE_1(1, "整備付き"),
    TYPE_2(2, "整備なし")
}

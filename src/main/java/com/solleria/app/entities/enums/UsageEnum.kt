package com.solleria.app.entities.enums

// 車両情報の用途 (code はサーバーの値、0 は未選択)
enum class UsageEnum(val code: Int, val label: String) {
    UNSELECTED(0, "未選択"),
    TYPE_1(1, "自家用"),
    TYPE_2(2, "事業用")
}

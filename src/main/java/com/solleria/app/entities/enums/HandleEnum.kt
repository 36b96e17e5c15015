package com.solleria.app.entities.enums

// 車両情報のハンドル (code はサーバーの値、0 は未選択)
enum class HandleEnum(val code: Int, val label: String) {
    UNSELECTED(0, "未選択"),
    TYPE_1(1, "右ハンドル"),
    TYPE_2(2, "左ハンドル")
}

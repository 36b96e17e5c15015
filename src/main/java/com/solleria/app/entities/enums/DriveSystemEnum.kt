package com.solleria.app.entities.enums

// 車両情報の駆動方式 (code はサーバーの値、0 は未選択)
enum class DriveSystemEnum(val code: Int, val label: String) {
    UNSELECTED(0, "未選択"),
    TYPE_1(1, "2WD"),
    TYPE_2(2, "4WD")
}

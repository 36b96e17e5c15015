/*
 * Codes equal ordinals, 0 through 4, each paired with a fixed label.
 */
package com.solleria.app.entities.enums

// 車両情報のミッション (code はサーバーの値、0 は未選択)
enum class MotorTransmissionEnum(val code: Int, val label: String) {
    UNSELECTED(0, "未選択"),
    TYPE_1(1, "AT"),
    TYPE_2(2, "MT"),
    TYPE_3(3, "CVT"),
    TYPE_4(4, "その他")
}

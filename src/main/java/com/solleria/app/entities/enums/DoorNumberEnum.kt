/*
 * Each code equals the entry's ordinal, 0 through 5, paired with a fixed label.
 */
package com.solleria.app.entities.enums

// 車両情報のドア数 (code はサーバーの値、0 は未選択)
enum class DoorNumberEnum(val code: Int, val label: String) {
    UNSELECTED(0, "未選択"),
    TYPE_1(1, "2ドア"),
    TYPE_2(2, "3ドア"),
    TYPE_3(3, "4ドア"),
    TYPE_4(4, "5ドア"),
    TYPE_5(5, "その他")
}

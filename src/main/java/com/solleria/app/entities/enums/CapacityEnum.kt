/*
 * Each entry's code equals its ordinal, 0 through 9, and carries a fixed display label for that
 * capacity.
 */
package com.solleria.app.entities.enums

// 車両情報の乗車定員 (code はサーバーの値、0 は未選択)
enum class CapacityEnum(val code: Int, val label: String) {
    UNSELECTED(0, "未選択"),
    TYPE_1(1, "1人"),
    TYPE_2(2, "2人"),
    TYPE_3(3, "3人"),
    TYPE_4(4, "4人"),
    TYPE_5(5, "5人"),
    TYPE_6(6, "6人"),
    TYPE_7(7, "7人"),
    TYPE_8(8, "8人"),
    TYPE_9(9, "9人以上")
}

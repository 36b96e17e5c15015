/*
 * Each entry's code equals its ordinal, from 0 for UNSELECTED through 9, and is paired with a
 * fixed display label.
 */
package com.solleria.app.entities.enums

// 車両情報のボディタイプ (code はサーバーの値、0 は未選択)
enum class BodyTypeEnum(val code: Int, val label: String) {
    UNSELECTED(0, "未選択"),
    TYPE_1(1, "セダン"),
    TYPE_2(2, "クーペ"),
    TYPE_3(3, "ハッチバック"),
    TYPE_4(4, "ステーションワゴン"),
    TYPE_5(5, "ミニバン"),
    TYPE_6(6, "SUV"),
    TYPE_7(7, "軽自動車"),
    TYPE_8(8, "トラック"),
    TYPE_9(9, "その他")
}

/*
 * Codes equal ordinals, 0 through 5, each paired with a fixed display label.
 */
package com.solleria.app.entities.enums

// 車両情報の動力 (code はサーバーの値、0 は未選択)
enum class PowerTypeEnum(val code: Int, val label: String) {
    UNSELECTED(0, "未選択"),
    TYPE_1(1, "ガソリン"),
    TYPE_2(2, "ディーゼル"),
    TYPE_3(3, "ハイブリッド"),
    TYPE_4(4, "電気"),
    TYPE_5(5, "その他")
}

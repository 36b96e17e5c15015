/*
 * Codes equal ordinals, 0 through 3, each with a fixed label.
 */
package com.solleria.app.entities.enums

// 車両情報の輸入経路 (code はサーバーの値、0 は未選択)
enum class ImportPathEnum(val code: Int, val label: String) {
    UNSELECTED(0, "未選択"),
    TYPE_1(1, "国内"),
    TYPE_2(2, "正規輸入"),
    TYPE_3(3, "並行輸入")
}

/*
 * Unlike the vehicle enums, code 0 here is NOT_SPECIFIED; codes 0 through 6 equal the entries'
 * ordinals.
 */
package com.solleria.app.entities.enums

// 商品の状態 (code はサーバーの item_condition)
enum class ItemConditionEnum(val code: Int, val label: String) {
    NOT_SPECIFIED(0, "指定なし"),
    NEW(1, "新品、未使用"),
    LIKE_NEW(2, "未使用に近い"),
    NO_DAMAGE(3, "目立った傷や汚れなし"),
    SLIGHT_DAMAGE(4, "やや傷や汚れあり"),
    DAMAGED(5, "傷や汚れあり"),
    BAD(6, "全体的に状態が悪い")
}

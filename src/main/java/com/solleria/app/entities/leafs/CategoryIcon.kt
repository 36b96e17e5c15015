/*
 * Maps each server category or tab ID to a string resource and a pair of drawables, one for the
 * normal state and one for the selected state. The IDs run 1 through 31 with no gaps and then 99,
 * and no two entries share one, so fromTopCategId finds at most one match. The label is looked up
 * from the application's resources on every read rather than stored, and the icon resources stay
 * private behind accessor functions.
 */
package com.solleria.app.entities.leafs

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.solleria.app.R
import com.solleria.app.common.DMOApplication

/**
 * トップのタブ・カテゴリメニューのカテゴリ (categoryId はサーバーのタブ ID: おすすめ 1, 特集 19, ウォッチ 16, フォロー 18, カテゴリ 21)
 */
enum class CategoryIcon(val categoryId: Int, @StringRes val labelRes: Int, @DrawableRes private val iconRes: Int,
                        @DrawableRes private val selectedIconRes: Int) {
    CATEGORY_RECOMMEND(1, R.string.tab_recommend, R.drawable.tab_icon_recommend, R.drawable.tab_icon_recommend_selected),
    CATEGORY_BRAND(2, R.string.category_brand, R.drawable.tab_icon_brand, R.drawable.tab_icon_brand_selected),
    CATEGORY_ANIME(3, R.string.category_anime, R.drawable.tab_icon_anime, R.drawable.tab_icon_anime_selected),
    CATEGORY_LADIES(4, R.string.category_ladies, R.drawable.tab_icon_ladies, R.drawable.tab_icon_ladies_selected),
    CATEGORY_TOY(5, R.string.category_toy, R.drawable.tab_icon_toy, R.drawable.tab_icon_toy_selected),
    CATEGORY_GAME(6, R.string.category_game, R.drawable.tab_icon_game, R.drawable.tab_icon_game_selected),
    CATEGORY_CAR(7, R.string.category_car, R.drawable.tab_icon_car, R.drawable.tab_icon_car_selected),
    CATEGORY_BIKE(8, R.string.category_bike, R.drawable.tab_icon_bike, R.drawable.tab_icon_bike_selected),
    CATEGORY_ELECTRONICS(9, R.string.category_electronics, R.drawable.tab_icon_electronics, R.drawable.tab_icon_electronics_selected),
    CATEGORY_PC(10, R.string.category_pc, R.drawable.tab_icon_pc, R.drawable.tab_icon_pc_selected),
    CATEGORY_MEN(11, R.string.category_men, R.drawable.tab_icon_men, R.drawable.tab_icon_men_selected),
    CATEGORY_TICKET(12, R.string.category_ticket, R.drawable.tab_icon_ticket, R.drawable.tab_icon_ticket_selected),
    CATEGORY_SPORT(13, R.string.category_sports, R.drawable.tab_icon_sport, R.drawable.tab_icon_sport_selected),
    CATEGORY_INTERIOR(14, R.string.category_interior, R.drawable.tab_icon_interior, R.drawable.tab_icon_interior_selected),
    CATEGORY_KIDS(15, R.string.category_kids, R.drawable.tab_icon_kids, R.drawable.tab_icon_kids_selected),
    CATEGORY_LIKE_LIST(16, R.string.tab_like_list, R.drawable.tab_icon_like_list, R.drawable.tab_icon_like_list_selected),
    CATEGORY_BEAUTY(17, R.string.category_beauty, R.drawable.tab_icon_beauty, R.drawable.tab_icon_beauty_selected),
    CATEGORY_FOLLOW(18, R.string.tab_follow, R.drawable.tab_icon_follow, R.drawable.tab_icon_follow_selected),
    CATEGORY_PICKUP(19, R.string.tab_pickup, R.drawable.tab_icon_pickup, R.drawable.tab_icon_pickup_selected),
    CATEGORY_HANDMADE(20, R.string.tab_handmade, R.drawable.tab_icon_handmade, R.drawable.tab_icon_handmade_selected),
    CATEGORY_CATEGORY(21, R.string.tab_category, R.drawable.tab_icon_category, R.drawable.tab_icon_category_selected),
    CATEGORY_HOBBY(22, R.string.category_hobby, R.drawable.tab_icon_hobby, R.drawable.tab_icon_hobby_selected),
    CATEGORY_TALENT(23, R.string.category_talent, R.drawable.tab_icon_talent, R.drawable.tab_icon_talent_selected),
    CATEGORY_GOURMET_DRINK(24, R.string.category_gourmet_drink, R.drawable.tab_icon_gourmet_drink, R.drawable.tab_icon_gourmet_drink_selected),
    CATEGORY_HEALTH_BEAUTY(25, R.string.category_health_beauty, R.drawable.tab_icon_health_beauty, R.drawable.tab_icon_health_beauty_selected),
    CATEGORY_BOOK(26, R.string.category_book, R.drawable.tab_icon_book, R.drawable.tab_icon_book_selected),
    CATEGORY_CARD(27, R.string.category_card, R.drawable.tab_icon_card, R.drawable.tab_icon_card_selected),
    CATEGORY_CD(28, R.string.category_cd, R.drawable.tab_icon_cd, R.drawable.tab_icon_cd_selected),
    CATEGORY_PET(29, R.string.category_pet, R.drawable.tab_icon_pet, R.drawable.tab_icon_pet_selected),
    CATEGORY_LADIES_WATCH(30, R.string.category_ladies_watches, R.drawable.tab_icon_ladies_watch, R.drawable.tab_icon_ladies_watch_selected),
    CATEGORY_MENS_WATCH(31, R.string.category_mens_watches, R.drawable.tab_icon_mens_watch, R.drawable.tab_icon_mens_watch_selected),
    /**
     * CATEGORY_OTHER uses 99, outside the 1 to 31 run. It is also the fallback for any unknown ID,
     * so both 99 and an unmapped ID such as 40 resolve to it.
     */
    CATEGORY_OTHER(99, R.string.tab_other, R.drawable.tab_icon_other, R.drawable.tab_icon_other_selected);

    /**
     * Resolved through DMOApplication.instance on every read. The text therefore follows the
     * current resource configuration, and the application instance must already exist when label
     * is first read.
     */
    val label: String
        get() = DMOApplication.instance.getString(labelRes)

    /**
     * iconRes and selectedIconRes are private, so callers reach them only through these two
     * functions; selectedIconResource returns the selected-state drawable.
     */
    fun iconResource(): Int = iconRes

    fun selectedIconResource(): Int = selectedIconRes

    /**
     * fromTopCategId scans entries in declaration order and returns the first with that
     * categoryId. For example, 16 gives CATEGORY_LIKE_LIST, 21 gives CATEGORY_CATEGORY, and 0 or
     * 32 fall back to CATEGORY_OTHER, so the result is never null.
     */
    companion object {
        // タブ ID のカテゴリ (知らない ID は「その他」)
        @JvmStatic
        fun fromTopCategId(topCategId: Int): CategoryIcon = entries.firstOrNull { it.categoryId == topCategId } ?: CATEGORY_OTHER
    }
}

/*
 * Gson-mapped response for a speech-recognition search, holding plain fields and a list of search
 * items. The items' setters are private, so other code can only read them. A sort-option enum
 * pairs each numeric code with a display label. @Keep stops code shrinking from removing or
 * renaming the class.
 */
package com.solleria.app.entities

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

@Keep
class SpeechRecognitionResponse : BaseResponse() {
    var at: String? = null

    var cp1: Int = 0

    var cp2: Int = 0

    var ic: Int = 0
    @SerializedName("original_keyword")
    var originalKeyword: String? = null

    var o: Int = 0

    var sf: Int = 0

    /**
     * Serializable, so items can be written with Java serialization.
     */
    class SearchListItem : Serializable {
        var c: Int = 0
            private set
        @SerializedName("categ_name")
        var categName: String? = null
            private set
        @SerializedName("item_count")
        var itemCount: Int = 0
            private set
        var q: String? = null
            private set
    }

    /**
     * Stays null when the JSON has no SearchList key.
     */
    @SerializedName("SearchList")
    var searchList: ArrayList<SearchListItem>? = null
    @SerializedName("voice_flg")
    private var voiceFlg: Int = 0


    // 並び順指定定数
    enum class SortOption private constructor(private val num: Int, private val text: String) {
        /**
         * Each num equals the entry's position, 0 to 18. numOf returns num, so sort5 gives 5.
         */
        sort0(0, "おすすめ"),
        sort1(1, "価格低い"),
        sort2(2, "価格高い"),
        sort3(3, "入札数少ない"),
        sort4(4, "入札数多い"),
        sort5(5, "残り時間少ない"),
        sort6(6, "残り時間多い"),
        sort7(7, "投稿順"),
        sort8(8, "新着順"),
        sort9(9, "走行距離短い"),
        sort10(10, "走行距離長い"),
        sort11(11, "年式古い"),
        sort12(12, "年式新しい"),
        sort13(13, "終了日近い"),
        sort14(14, "終了日遠い"),
        sort15(15, "いいね！少ない"),
        sort16(16, "いいね！多い"),
        sort17(17, "アクセス数少ない"),
        sort18(18, "アクセス数多い");

        companion object {
            /**
             * Takes the entry as an argument because num and text are private to the enum.
             */
            fun numOf(sortOption: SortOption): Int {
                return sortOption.num
            }

            fun textOf(sortOption: SortOption): String {
                return sortOption.text
            }
        }
    }

}

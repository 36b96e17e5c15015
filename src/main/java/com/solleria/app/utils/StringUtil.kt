/*
 * Formats and checks strings for display, with each function stateless. isEmpty counts null,
 * whitespace-only text and the text "null" as empty, and formatMaker and formatType rely on it.
 * itemAt is 0-based and gives "" out of range. formatWeight uses kg only for whole thousands, so
 * 1500 stays "1500g". formatMaker reverses its arguments, drops empty and "0" parts, and adds cc
 * to Int parts: (125, "Maker") gives "Maker 125cc". getShippingText reuses parseQueryParams by
 * putting "?" before subText.
 */
package com.solleria.app.utils

import android.net.Uri
import com.solleria.app.entities.leafs.ShitList
import java.net.URLDecoder
import java.nio.charset.Charset
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/*
 * 文字列の整形・判定
 */
object StringUtil {

    // null・空文字・空白のみ を空とみなす
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text == null || text.toString().trim().isEmpty() || text.toString() == "null"

    // 3桁区切りの金額・数値 (数字以外は取り除く。"1234" / 1234 / "1,234" -> "1,234")
    @JvmStatic
    fun formatPrice(value: Any?): String {
        // Keeps digits and every '-', so "¥1,234" becomes "1234"; null gives "".
        val digits = value?.toString()?.filter { it.isDigit() || it == '-' } ?: return ""
        // If what is left is not a Long, as with "abc", "1-2" or over 19 digits, the original
        // value's text is returned unformatted.
        val number = digits.toLongOrNull() ?: return value.toString()
        // Groups by three: 1234567 gives "1,234,567", and a negative keeps its sign.
        return DecimalFormat("#,###").format(number)
    }

    // 日時 (エポックミリ秒 or 数字の文字列) -> "yyyy/MM/dd HH:mm"
    @JvmStatic
    fun formatDateTime(time: Any?): String {
        // A non-numeric value is returned as its own text; null gives "".
        val millis = time?.toString()?.toLongOrNull() ?: return time?.toString() ?: ""
        // Values below 100000000000 are taken as seconds and multiplied by 1000, larger ones as
        // milliseconds; the device's default time zone applies.
        return SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.JAPAN).format(Date(if (millis < 100000000000L) millis * 1000 else millis))
    }

    // 出品期間 (日数) の表示
    @JvmStatic
    fun dateString(days: Int): String = "${days}日間"

    // 件数の範囲 (Repro のユーザープロフィール用)
    @JvmStatic
    fun toRange(count: Int?): String {
        val n = count ?: 0
        return when {
            // Null and negative counts fall here too; for example 9 gives "1-9", 10 gives "10-49"
            // and 100 gives "100+".
            n <= 0 -> "0"
            n < 10 -> "1-9"
            n < 50 -> "10-49"
            n < 100 -> "50-99"
            else -> "100+"
        }
    }

    // シェア用テキスト (type 1: 商品詳細, 2: 出品完了)
    @JvmStatic
    fun createShareText(title: String?, itemId: String?, price: Any?, type: Int): String {
        // Only type 2 gets the prefix; every other type, 1 included, gets none.
        val head = if (type == 2) "出品しました！" else ""
        // The price goes through formatPrice, so a null price leaves the amount before 円 empty.
        return "$head${title ?: ""} ${formatPrice(price)}円 https://www.auction.example/item/${itemId ?: ""}"
    }

    // URL のクエリを Map に
    @JvmStatic
    fun parseQueryParams(url: String?): HashMap<String, String> {
        val map = HashMap<String, String>()
        // Takes the text after the first '?'; without one, or with a null url, the map stays
        // empty.
        val query = url?.substringAfter('?', "") ?: return map
        for (pair in query.split('&')) {
            // Skips empty pieces such as the one an "a=1&&b=2" gap or an empty query leaves.
            if (pair.isEmpty()) continue
            val key = pair.substringBefore('=')
            // A piece without '=' maps to ""; a repeated key keeps its last value, and decoding
            // turns '+' into a space.
            map[URLDecoder.decode(key, "UTF-8")] = URLDecoder.decode(pair.substringAfter('=', ""), "UTF-8")
        }
        return map
    }

    // リストの index 番目 (範囲外なら空文字)
    @JvmStatic
    fun itemAt(list: List<String>?, index: Int): String = list?.getOrNull(index) ?: ""

    // 重量 (グラム) の表示 (2000 -> "2kg", 500 -> "500g")
    @JvmStatic
    fun formatWeight(weight: Int): String = if (weight >= 1000 && weight % 1000 == 0) "${weight / 1000}kg" else "${weight}g"

    // 配送方法の表示: subText ("s1=1&s7=1") で選ばれた配送方法の名前
    @JvmStatic
    fun getShippingText(shipList: List<*>?, subText: String?): String {
        // The added "?" lets parseQueryParams read subText as a query; a null subText gives an
        // empty map and so "".
        val selected = parseQueryParams("?${subText ?: ""}")
        // Keeps, in shipList order, only ShitList elements whose shipId maps exactly to "1":
        // "s1=1&s7=0" keeps only s1. A null shipName gives an empty entry.
        return shipList.orEmpty().filterIsInstance<ShitList>().filter { selected[it.shipId] == "1" }.joinToString("、") { it.shipName ?: "" }
    }

    // 初度登録年 "yyyy/MM" -> "yyyy"
    @JvmStatic
    fun toExpireYear(initExpire: String?): String = initExpire?.substringBefore('/')?.substringBefore('-') ?: ""

    // Shift_JIS でのバイト数
    @JvmStatic
    fun getByteLength(text: String?): Int = text?.toByteArray(Charset.forName("Shift_JIS"))?.size ?: 0

    // メーカー表示 (排気量があれば "メーカー 125cc")
    @JvmStatic
    fun formatMaker(vararg parts: Any?): String = parts.reversed().filter { !isEmpty(it?.toString()) && it.toString() != "0" }
        .joinToString(" ") { if (it is Int) "${it}cc" else it.toString() }

    // 車種・年式 "model (yyyy年式)"
    @JvmStatic
    fun formatModel(modelYear: Any?, model: String?): String =
        if (modelYear == null || modelYear.toString().toIntOrNull()?.let { it <= 0 } == true) model ?: "" else "${model ?: ""} (${modelYear}年式)"

    // 年月 + 値 ("yyyy年M月 value")
    @JvmStatic
    fun formatInspectionDate(year: Any?, month: Any?, value: Any?): String =
        if ((year?.toString()?.toIntOrNull() ?: 0) <= 0) value?.toString() ?: "" else "${year}年${month}月 ${value ?: ""}".trim()

    // 車両区分の表示 (未入力は空文字)
    @JvmStatic
    fun formatType(type: String?): String = if (isEmpty(type)) "" else type!!.trim()
}

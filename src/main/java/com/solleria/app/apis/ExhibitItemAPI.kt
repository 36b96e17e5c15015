/*
 * Builds form-style query strings that describe an item listing and sends one to the server's
 * re-exhibit endpoint as a POST. There are three ways to build the query. buildQueryString reads
 * the fields of a ProductRequest and its vehicle. buildJsonQuery copies allowed keys out of a JSON
 * string. buildItemIdQuery makes a short item-id query. A caller builds a query with one of these,
 * then passes it to reExhibitItem, which sends the request and reports the parsed
 * ExhibitItemResponse or an error through the listeners it was given. The only state shared
 * between methods is the KEY_LIST array. buildQueryString can also change the ProductRequest it is
 * given.
 */
package com.solleria.app.apis

import android.text.TextUtils
import com.android.volley.Request
import com.android.volley.Response
import com.solleria.app.R
import com.solleria.app.common.DMOApplication
import com.solleria.app.customviews.ViewUtils2
import com.solleria.app.entities.ExhibitItemResponse
import com.solleria.app.entities.leafs.ProductRequest
import com.solleria.app.utils.StringUtil
import org.json.JSONException
import org.json.JSONObject
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class ExhibitItemAPI {
    companion object {
        /**
         * Lists, in order, the only named keys buildJsonQuery copies out of the JSON. Keys that
         * are not listed here, apart from keys of the form s followed by digits, are dropped. The
         * order of this array sets the order of the pairs in the output. item_id, crumb_key and
         * check are not in the list because buildJsonQuery appends them itself.
         */
        private val KEY_LIST = arrayOf(
            "c",
            "ttl",
            "cmt",
            "wei",
            "siz",
            "pri",
            "upri",
            "retry_init",
            "item_num",
            "item_condition",
            "t2",
            "ship_fee_free_flg",
            "ship_save_flg",
            "init_year",
            "model_year",
            "distance",
            "unit",
            "color_type",
            "color_name",
            "end_date",
            "init_expire",
            "expire_year",
            "expire_mon",
            "door_num",
            "body_type",
            "transm_type",
            "under_frame_number",
            "capacity",
            "import_path",
            "handle",
            "enginevol",
            "power_type",
            "recycle_deposit_charge",
            "drive_system",
            "repair_flg",
            "storage_st",
            "maint_flg",
            "usage_type",
            "one_owner",
            "guarant_flg",
            "country",
            "maintenance_st",
            "original_parts",
            "immobilizer",
            "sunroof",
            "abs",
            "airbag",
            "etc",
            "esc",
            "cd_deck",
            "tv",
            "back_monitor",
            "super_charger",
            "tire_repair_kit",
            "spare_tire",
            "period",
            "hour"
        )

        /**
         * Appends a "key=value&" pair for each field that is set. A field counts as set when it
         * differs from the ProductRequest.notChoice sentinel, or, for strings, when it is not
         * empty. Most values are appended raw. Only title, comment, colour name and country are
         * URL-encoded. For example, suppose check=0, itemId=42, price=1000, isChoicePrice is
         * false, and every other field is the sentinel or empty. The result is then
         * "check=0&iid=42&pri=1000&sales_type=1&unit=km&", assuming 0 is not the sentinel.
         */
        @JvmStatic
        fun buildQueryString(param: ProductRequest): String {
            val sb = StringBuilder()

            if (param.check != ProductRequest.notChoice) {
                sb.append("check=")
                sb.append(param.check)
                sb.append("&")
            }

            if (param.choice != ProductRequest.notChoice) {
                sb.append("c=")
                sb.append(param.choice)
                sb.append("&")
            }

            // oldiid is sent only in check mode 1, and only for a non-zero old id. Zero, not the
            // sentinel, means "no old item".
            if (param.check == 1 && param.oldItemId != 0) {
                sb.append("oldiid=")
                sb.append(param.oldItemId)
                sb.append("&")
            }

            // This field uses 0, not notChoice, to mean "not set", so an item id of 0 is never
            // sent.
            if (param.itemId != 0) {
                sb.append("iid=")
                sb.append(param.itemId)
                sb.append("&")
            }

            // with mtBody set, the shipping fields are skipped and t2 / item count are reset
            if (param.mtBody > 0) {
                // These two writes change the caller's ProductRequest and stay after the call
                // returns. The t2 and item_num checks further down then see 0 and 1 and emit them,
                // unless those values equal notChoice.
                param.secondType = 0
                param.itemNum = 1
            } else {
                if (param.weight != ProductRequest.notChoice) {
                    sb.append("wei=")
                    sb.append(param.weight)
                    sb.append("&")
                }

                // subText is appended as a ready-made fragment with no key and no encoding. It
                // must already be in "key=value" form, or it will break the query.
                if (!TextUtils.isEmpty(param.subText)) {
                    sb.append(param.subText)
                    sb.append("&")
                }

                if (param.size != ProductRequest.notChoice) {
                    sb.append("siz=")
                    sb.append(param.size)
                    sb.append("&")
                }

                if (param.shipFeeFreeFlg != ProductRequest.notChoice) {
                    sb.append("ship_fee_free_flg=")
                    sb.append(param.shipFeeFreeFlg)
                    sb.append("&")
                }

                if (param.shipSaveFlg != ProductRequest.notChoice) {
                    sb.append("ship_save_flg=")
                    sb.append(param.shipSaveFlg)
                    sb.append("&")
                }
            }

            if (param.price != ProductRequest.notChoice) {
                sb.append("pri=")
                sb.append(param.price)
                sb.append("&")
            }

            if (param.unitPrice != ProductRequest.notChoice) {
                sb.append("upri=")
                sb.append(param.unitPrice)
                sb.append("&")
            }

            if (param.period != ProductRequest.notChoice) {
                sb.append("period=")
                sb.append(param.period)
                sb.append("&")
            }

            if (param.hour != ProductRequest.notChoice) {
                sb.append("hour=")
                sb.append(param.hour)
                sb.append("&")
            }

            if (param.retryInit != ProductRequest.notChoice) {
                sb.append("retry_init=")
                sb.append(param.retryInit)
                sb.append("&")
            }
            // sales_type is always present: 2 when isChoicePrice is true, otherwise 1.
            if (param.isChoicePrice) {
                sb.append("sales_type=2&")
            } else {
                sb.append("sales_type=1&")
            }

            if (param.itemNum != ProductRequest.notChoice) {
                sb.append("item_num=")
                sb.append(param.itemNum)
                sb.append("&")
            }

            if (param.itemCondition != ProductRequest.notChoice) {
                sb.append("item_condition=")
                sb.append(param.itemCondition)
                sb.append("&")
            }

            if (param.secondType != ProductRequest.notChoice) {
                sb.append("t2=")
                sb.append(param.secondType)
                sb.append("&")
            }

            // The crumb key is appended without URL encoding.
            if (!TextUtils.isEmpty(param.crumbKey)) {
                sb.append("crumb_key=")
                sb.append(param.crumbKey)
                sb.append("&")
            }

            if (!TextUtils.isEmpty(param.title)) {
                sb.append("ttl=")
                // If encoding throws, "ttl=" is still written with an empty value. The Java
                // platform always supports UTF-8, so in practice the title is always encoded. The
                // same pattern is used for cmt, color_name and country.
                try {
                    sb.append(URLEncoder.encode(param.title, "UTF-8"))
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                }

                sb.append("&")
            }

            if (!TextUtils.isEmpty(param.comment)) {
                sb.append("cmt=")
                try {
                    sb.append(URLEncoder.encode(param.comment, "UTF-8"))
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                }

                sb.append("&")
            }

            // pos_cd is sent only when check is 0, even if a position code is set.
            if (!TextUtils.isEmpty(param.posCode) && param.check == 0) {
                sb.append("pos_cd=")
                sb.append(param.posCode)
                sb.append("&")
            }

            if (!TextUtils.isEmpty(param.vehicle.initYear)) {
                sb.append("init_year=")
                sb.append(param.vehicle.initYear)
                sb.append("&")

                // if choice initYear
                if (param.vehicle.modelYear != ProductRequest.notChoice && param.vehicle.initYear != "unknown") {
                    sb.append("model_year=")
                    sb.append(param.vehicle.modelYear)
                    sb.append("&")
                }
            }

            // distance is skipped when the unit is "unknown". The unit itself is always sent. An
            // empty unit falls back to "km", so an empty unit gives "unit=km&".
            if (!TextUtils.equals(param.vehicle.unit, "unknown")) {
                if (param.vehicle.distance != ProductRequest.notChoice) {
                    sb.append("distance=")
                    sb.append(param.vehicle.distance)
                    sb.append("&")
                }
            }
            sb.append("unit=")
            if (!TextUtils.isEmpty(param.vehicle.unit)) {
                sb.append(param.vehicle.unit)
            } else {
                sb.append("km")
            }
            sb.append("&")

            if (param.vehicle.colorType != ProductRequest.notChoice) {
                sb.append("color_type=")
                // The stored index is sent plus one, so index 0 goes out as 1. The same +1 shift
                // is used for capacity, repair_flg, maint_flg, usage_type and guarant_flg.
                sb.append(param.vehicle.colorType + 1)
                sb.append("&")
            }

            if (!TextUtils.isEmpty(param.vehicle.colorName)) {
                sb.append("color_name=")
                try {
                    sb.append(URLEncoder.encode(param.vehicle.colorName, "UTF-8"))
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                }

                sb.append("&")
            }

            if (param.vehicle.bodyColor1 != ProductRequest.notChoice) {
                sb.append("body_color1=")
                // The last entry of the body_color resource array is sent as 99, and every other
                // index as index+1. With a 10-entry array, index 9 sends 99 and index 3 sends 4.
                // bodyColor2 below follows the same rule.
                if (param.vehicle.bodyColor1 == DMOApplication.instance.resources.getStringArray(R.array.body_color).size - 1)
                // チェック対応
                    sb.append(99)
                else
                    sb.append(param.vehicle.bodyColor1 + 1)
                sb.append("&")
            }

            if (param.vehicle.bodyColor2 != ProductRequest.notChoice) {
                sb.append("body_color2=")
                if (param.vehicle.bodyColor2 == DMOApplication.instance.resources.getStringArray(R.array.body_color).size - 1)
                // チェック対応
                    sb.append(99)
                else
                    sb.append(param.vehicle.bodyColor2 + 1)
                sb.append("&")
            }

            if (!TextUtils.isEmpty(param.vehicle.initExpire)) {
                sb.append("init_expire=")
                sb.append(param.vehicle.initExpire)
                sb.append("&")

                // When init_expire is "no" or "unknown", no expiry year or month is sent.
                // Otherwise both are always sent. A missing year is taken from
                // StringUtil.toExpireYear(initExpire), and a missing month becomes 1.
                if (param.vehicle.initExpire != "no" && param.vehicle.initExpire != "unknown") {
                    if (param.vehicle.expireYear != ProductRequest.notChoice) {
                        sb.append("expire_year=")
                        sb.append(param.vehicle.expireYear)
                        sb.append("&")
                    } else {
                        sb.append("expire_year=")
                        sb.append(StringUtil.toExpireYear(param.vehicle.initExpire))
                        sb.append("&")
                    }

                    if (param.vehicle.expireMon != ProductRequest.notChoice) {
                        sb.append("expire_mon=")
                        sb.append(param.vehicle.expireMon)
                        sb.append("&")
                    } else {
                        sb.append("expire_mon=1&")
                    }
                }
            }

            if (param.vehicle.doorNum != ProductRequest.notChoice) {
                sb.append("door_num=")
                sb.append(param.vehicle.doorNum)
                sb.append("&")
            }

            if (param.vehicle.bodyType != ProductRequest.notChoice) {
                sb.append("body_type=")
                // if check 99
                if (param.vehicle.bodyType == 99)
                    sb.append(param.vehicle.bodyType)
                else
                    sb.append(param.vehicle.bodyType + 1)
                sb.append("&")
            }

            if (param.vehicle.transmType != ProductRequest.notChoice) {
                sb.append("transm_type=")
                // if check 99
                if (param.vehicle.transmType == 99)
                    sb.append(DMOApplication.instance.resources.getStringArray(R.array.transm_type).size + 1)
                else
                    sb.append(param.vehicle.transmType + 1)
                sb.append("&")
            }

            if (!TextUtils.isEmpty(param.vehicle.underFrameNumber)) {
                sb.append("under_frame_number=")
                sb.append(param.vehicle.underFrameNumber)
                sb.append("&")
            }

            if (param.vehicle.capacity != ProductRequest.notChoice) {
                sb.append("capacity=")
                sb.append(param.vehicle.capacity + 1)
                sb.append("&")
            }

            if (param.vehicle.importPath != ProductRequest.notChoice) {
                sb.append("import_path=")
                // if check 99
                if (param.vehicle.importPath == 99)
                    sb.append(param.vehicle.importPath)
                else
                    sb.append(param.vehicle.importPath + 1)
                sb.append("&")
            }

            if (param.vehicle.handle != ProductRequest.notChoice) {
                sb.append("handle=")
                // if check 99
                if (param.vehicle.handle == 99)
                    sb.append(param.vehicle.handle)
                else
                    sb.append(param.vehicle.handle + 1)
                sb.append("&")
            }

            if (param.vehicle.enginevol != ProductRequest.notChoice) {
                sb.append("enginevol=")
                sb.append(param.vehicle.enginevol)
                sb.append("&")
            }

            if (param.vehicle.powerType != ProductRequest.notChoice) {
                sb.append("power_type=")
                // if check 99
                if (param.vehicle.powerType == 99)
                    sb.append(param.vehicle.powerType)
                else
                    sb.append(param.vehicle.powerType + 1)
                sb.append("&")
            }

            if (param.vehicle.recycleDepositCharge != ProductRequest.notChoice) {
                sb.append("recycle_deposit_charge=")
                sb.append(param.vehicle.recycleDepositCharge)
                sb.append("&")
            }

            if (param.vehicle.driveSystem != ProductRequest.notChoice) {
                sb.append("drive_system=")
                // if check 99
                if (param.vehicle.driveSystem == 99)
                    sb.append(param.vehicle.driveSystem)
                else
                    sb.append(param.vehicle.driveSystem + 1)
                sb.append("&")
            }

            if (param.vehicle.repairFlg != ProductRequest.notChoice) {
                sb.append("repair_flg=")
                sb.append(param.vehicle.repairFlg + 1)
                sb.append("&")
            }

            if (param.vehicle.storageSt != ProductRequest.notChoice) {
                sb.append("storage_st=")
                // storage_st and one_owner are sent as stored, without the +1 shift used by the
                // neighbouring flags.
                sb.append(param.vehicle.storageSt)
                sb.append("&")
            }

            if (param.vehicle.maintFlg != ProductRequest.notChoice) {
                sb.append("maint_flg=")
                sb.append(param.vehicle.maintFlg + 1)
                sb.append("&")
            }

            if (param.vehicle.usageType != ProductRequest.notChoice) {
                sb.append("usage_type=")
                sb.append(param.vehicle.usageType + 1)
                sb.append("&")
            }

            if (param.vehicle.oneOwner != ProductRequest.notChoice) {
                sb.append("one_owner=")
                sb.append(param.vehicle.oneOwner)
                sb.append("&")
            }

            if (param.vehicle.guarantFlg != ProductRequest.notChoice) {
                sb.append("guarant_flg=")
                sb.append(param.vehicle.guarantFlg + 1)
                sb.append("&")
            }

            if (!TextUtils.isEmpty(param.vehicle.country)) {
                sb.append("country=")
                try {
                    sb.append(URLEncoder.encode(param.vehicle.country, "UTF-8"))
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                }

                sb.append("&")
            }

            // maintenance_st, original_parts and every equipment flag from here to spare_tire are
            // sent as stored, without any shift.
            if (param.vehicle.maintenanceSt != ProductRequest.notChoice) {
                sb.append("maintenance_st=")
                sb.append(param.vehicle.maintenanceSt)
                sb.append("&")
            }

            if (param.vehicle.originalParts != ProductRequest.notChoice) {
                sb.append("original_parts=")
                sb.append(param.vehicle.originalParts)
                sb.append("&")
            }

            if (param.vehicle.immobilizer != ProductRequest.notChoice) {
                sb.append("immobilizer=")
                sb.append(param.vehicle.immobilizer)
                sb.append("&")
            }

            if (param.vehicle.sunroof != ProductRequest.notChoice) {
                sb.append("sunroof=")
                sb.append(param.vehicle.sunroof)
                sb.append("&")
            }

            if (param.vehicle.abs != ProductRequest.notChoice) {
                sb.append("abs=")
                sb.append(param.vehicle.abs)
                sb.append("&")
            }

            if (param.vehicle.airbag != ProductRequest.notChoice) {
                sb.append("airbag=")
                sb.append(param.vehicle.airbag)
                sb.append("&")
            }

            if (param.vehicle.etc != ProductRequest.notChoice) {
                sb.append("etc=")
                sb.append(param.vehicle.etc)
                sb.append("&")
            }

            if (param.vehicle.esc != ProductRequest.notChoice) {
                sb.append("esc=")
                sb.append(param.vehicle.esc)
                sb.append("&")
            }

            if (param.vehicle.cdDeck != ProductRequest.notChoice) {
                sb.append("cd_deck=")
                sb.append(param.vehicle.cdDeck)
                sb.append("&")
            }

            if (param.vehicle.tv != ProductRequest.notChoice) {
                sb.append("tv=")
                sb.append(param.vehicle.tv)
                sb.append("&")
            }

            if (param.vehicle.backMonitor != ProductRequest.notChoice) {
                sb.append("back_monitor=")
                sb.append(param.vehicle.backMonitor)
                sb.append("&")
            }

            if (param.vehicle.superCharger != ProductRequest.notChoice) {
                sb.append("super_charger=")
                sb.append(param.vehicle.superCharger)
                sb.append("&")
            }

            if (param.vehicle.tireRepairKit != ProductRequest.notChoice) {
                sb.append("tire_repair_kit=")
                sb.append(param.vehicle.tireRepairKit)
                sb.append("&")
            }

            if (param.vehicle.spareTire != ProductRequest.notChoice) {
                sb.append("spare_tire=")
                sb.append(param.vehicle.spareTire)
                sb.append("&")
            }

            if (param.prefId != ProductRequest.notChoice) {
                sb.append("pref_id=")
                sb.append(param.prefId)
                sb.append("&")
            }

            // Whether ai_type is sent depends only on aiId being non-empty. When it is, ai_type
            // and aiid are both sent unencoded.
            if (!TextUtils.isEmpty(param.aiId)) {
                sb.append("ai_type=")
                sb.append(param.aiType)
                sb.append("&aiid=")
                sb.append(param.aiId)
                sb.append("&")
            }

            // diversion is appended last and has no trailing '&'. It is sent only when check is 0
            // and diversion is non-zero. In every other case the string ends with '&'.
            if (param.check == 0 && param.diversion != 0) {
                sb.append("diversion=")
                sb.append(param.diversion)
            }

            return sb.toString()
        }


        /**
         * Makes a fixed query in check mode 1. An item id of 7 gives "item_id=7&check=1".
         */
        @JvmStatic
        fun buildItemIdQuery(itemId: Int): String {
            return "item_id=$itemId&check=1"
        }

        /**
         * Parses the JSON and walks KEY_LIST in order. It skips keys that are absent, empty, or
         * whose string form is "null". Next it appends any key made of s followed by digits.
         * Finally it always appends item_id, crumb_key and check=0. If the JSON does not parse,
         * only that trailer is returned. For example, take {"ttl":"a
         * b","pri":"0","period":"0","s1":"x"} with itemId 3 and crumbKey k. The result is
         * "ttl=a+b&pri=0&s1=x&item_id=3&crumb_key=k&check=0".
         */
        @JvmStatic
        fun buildJsonQuery(itemId: Int, json: String, crumbKey: String): String {
            val sb = StringBuilder()

            try {
                val jsonObject = JSONObject(json)
                for (aKEY_LIST in KEY_LIST) {
                    if (jsonObject.has(aKEY_LIST)
                        && !TextUtils.isEmpty(jsonObject.getString(aKEY_LIST))
                        && jsonObject.getString(aKEY_LIST) != "null"
                    ) {
                        when (aKEY_LIST) {
                            // numeric fields are sent as-is and only when not zero
                            "period", "expire_mon", "expire_year", "hour", "upri", "model_year" -> if (jsonObject.getString(aKEY_LIST) != "0") {
                                sb.append(aKEY_LIST)
                                    .append("=")
                                sb.append(jsonObject.getString(aKEY_LIST))
                                sb.append("&")
                            }
                            else -> {
                                // Every other allowed key is URL-encoded, so a value like "a&b"
                                // becomes "a%26b" and cannot split the query. Unlike the numeric
                                // keys, "0" is kept here, which is why pri=0 survives.
                                sb.append(aKEY_LIST)
                                    .append("=")
                                try {
                                    sb.append(URLEncoder.encode(jsonObject.getString(aKEY_LIST), "UTF-8"))
                                } catch (e: UnsupportedEncodingException) {
                                    e.printStackTrace()
                                }

                                sb.append("&")
                            }
                        }
                    }
                }

                // append numbered keys (s1, s2, ...)
                for (iterator in jsonObject.keys()) {
                    val key = iterator
                    // The regex must match the whole key, so "s1" and "s12" pass but "size" and
                    // "s1a" do not. These values are appended without encoding. Their order
                    // follows the JSONObject's key iteration, not numeric order.
                    if (key.matches("s[\\d]+".toRegex())) {
                        sb.append(key)
                            .append("=")
                        sb.append(jsonObject.getString(key))
                        sb.append("&")
                    }
                }
            } catch (e: JSONException) {
                // On a parse error the method keeps what was built so far and still appends the
                // trailer below. No exception reaches the caller.
                e.printStackTrace()
            }

            // The trailer is always present, so the string never ends with '&'. check=0 here marks
            // the opposite mode from buildItemIdQuery's check=1. The crumb key is not encoded.
            sb.append("item_id=").append(itemId)
                .append("&crumb_key=").append(crumbKey)
                .append("&check=0")
            return sb.toString()
        }

        /**
         * Builds a POST GsonRequest with the response type ExhibitItemResponse, both listeners and
         * the query string, and hands it to ViewUtils2.enqueueRequest. Nothing is returned. The
         * outcome reaches the caller only through the listener or errorListener. The query is
         * expected to come from one of the builders above.
         */
        @JvmStatic
        fun reExhibitItem(query: String, listener: Response.Listener<ExhibitItemResponse>,
                          errorListener: Response.ErrorListener) {
            val request = GsonRequest<ExhibitItemResponse>(Request.Method.POST,
                    "https://www.shop.example/ServiceApi/V2/_reExhibitItem",
                    ExhibitItemResponse::class.java,
                    listener, errorListener, query)
            ViewUtils2.enqueueRequest(DMOApplication, request)
        }
    }
}

/*
 * Builds the form-encoded parameter string used for sign-up; nothing is sent from here.
 */
package com.solleria.app.apis

import android.text.TextUtils

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

object SignUpApi {

    // SignUpApi() でも SignUpApi. でも呼べる
    operator fun invoke() = this

        fun buildSignUpParams(type: String, mailAddr: String, password: String, birthYear: Int, birthMonth: Int,
                birthDay: Int, sex: Int, mmGokFlgPc: Int, snsId: String?, snsToken: String?, mAffCode: String): String {
            // Fields are emitted in a fixed order, with type and the numeric fields added
            // unencoded and the mail address URL-encoded. password, sns_id, sns_token and aff_code
            // are omitted entirely when null or empty, since TextUtils.isEmpty treats null as
            // empty. That check is why each !! runs only on a non-empty value. Example: an empty
            // password, null SNS values and aff code "x" give
            // "type=…&mail_addr=…&byear=…&bmonth=…&bday=…&sex=…&mmgok_flg_pc=…&aff_code=x".
            try {
                return StringBuilder("type=")
                        .append(type)
                        .append("&mail_addr=")
                        .append(URLEncoder.encode(mailAddr, "UTF-8"))
                        .append(if (TextUtils.isEmpty(password)) "" else "&password=" + URLEncoder.encode(password, "UTF-8"))
                        .append("&byear=")
                        .append(birthYear)
                        .append("&bmonth=")
                        .append(birthMonth)
                        .append("&bday=")
                        .append(birthDay)
                        .append("&sex=")
                        .append(sex)
                        .append("&mmgok_flg_pc=")
                        .append(mmGokFlgPc)
                        .append(if (TextUtils.isEmpty(snsId)) "" else "&sns_id=" + URLEncoder.encode(snsId!!, "UTF-8"))
                        .append(if (TextUtils.isEmpty(snsToken)) "" else "&sns_token=" + URLEncoder.encode(snsToken!!, "UTF-8"))
                        .append(if (TextUtils.isEmpty(mAffCode)) "" else "&aff_code=" + URLEncoder.encode(mAffCode, "UTF-8"))
                        .toString()
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
                // On an encoding failure the caller receives an empty string instead of an
                // exception.
                return ""
            }

        }
    }

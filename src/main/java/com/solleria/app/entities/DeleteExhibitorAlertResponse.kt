/*
 * Adds one publicly settable delNum, which Gson's default naming binds to a key of the same name.
 */
package com.solleria.app.entities

class DeleteExhibitorAlertResponse: BaseResponse() {
    var delNum: String? = null


}

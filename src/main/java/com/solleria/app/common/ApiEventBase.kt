/*
 * Base for events carrying an API outcome. An event holds a response tagged IDENTIFIER_SUCCESS, an
 * error tagged IDENTIFIER_ERROR, or only a caller-chosen identifier.
 */
package com.solleria.app.common

import com.android.volley.VolleyError

abstract class ApiEventBase<T> {

    var identifier: Int = 0

    var response: T? = null
    var error: VolleyError? = null

    constructor(identifier: Int) {
        this.identifier = identifier
    }

    constructor(response: T?) {
        this.identifier = IDENTIFIER_SUCCESS
        this.response = response
    }

    constructor(error: VolleyError?) {
        this.identifier = IDENTIFIER_ERROR
        this.error = error
    }

    companion object {
        val IDENTIFIER_SUCCESS = 1
        val IDENTIFIER_ERROR = 2
    }
}

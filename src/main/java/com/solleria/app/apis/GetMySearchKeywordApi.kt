/*
 * Declares a class whose only member is an empty companion object.
 */
package com.solleria.app.apis

class GetMySearchKeywordApi {
    companion object
}

/*
 * An empty class with a bare, memberless companion object.
 */
package com.solleria.app.apis

class RegistMySearchKeywordApi {
    companion object
}

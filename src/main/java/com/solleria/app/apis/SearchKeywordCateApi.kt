/*
 * An empty class with a companion object that declares nothing.
 */
package com.solleria.app.apis

class SearchKeywordCateApi {
    companion object
}

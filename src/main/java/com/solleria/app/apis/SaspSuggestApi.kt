/*
 * Holds only a private tag string constant inside its companion object.
 */
package com.solleria.app.apis

class SaspSuggestApi {
    companion object {
        private const val SASP_SUGGEST_API_TAG = "SASP_SUGGEST_API_TAG"
    }
}

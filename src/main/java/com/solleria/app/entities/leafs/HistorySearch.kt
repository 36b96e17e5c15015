/*
 * Lets search history entries such as Keyword expose their query text through one read-only
 * property.
 */
package com.solleria.app.entities.leafs

interface HistorySearch {
    val query: String?
}

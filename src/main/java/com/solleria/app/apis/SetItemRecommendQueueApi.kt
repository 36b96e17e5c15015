/*
 * Declares an empty class whose companion object has no members.
 */
package com.solleria.app.apis

class SetItemRecommendQueueApi {
    companion object
}

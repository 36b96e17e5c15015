/*
 * Declares a class whose companion object is empty, so it adds no behaviour.
 */
package com.solleria.app.apis

class GetFollowRecomListApi {

    companion object {
    }
}

/*
 * Serializable follow record: setFollowData sets user id, follow flag and crumb key together,
 * setIsFollowing changes only the flag afterwards, and Gson maps crumbKey from the crumb_key key.
 */
package com.solleria.app.entities

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class FollowDataObject : Serializable {

    var isFollowing: Int = 0
        private set
    @SerializedName("crumb_key")
    private var crumbKey: String? = null

    var userId: Int = 0
        private set

    constructor()

    fun setFollowData(userId: Int, isFollowing: Int, crumbKey: String?) {
        this.userId = userId
        this.crumbKey = crumbKey
        this.isFollowing = isFollowing
    }

    fun setIsFollowing(follow: Int) {
        isFollowing = follow
    }

    fun getCrumbKey(): String? {
        return crumbKey
    }
}

package com.solleria.app.entities.leafs

import java.io.Serializable

/**
 * Album representation model
 */
class Album : Serializable {
    /**
     * Id of the image to be used as an album cover image
     */
    var coverID: Long = 0
    /**
     * id of the album
     */
    var id: String = ""
    /**
     * Name of the album
     */
    var name: String? = null
    /**
     * Path of the album cover image
     */
    var coverPath: String? = null
    /**
     * Count of the album images
     */
    var count: Int = 1
        /**
         * Counting starts at 1, so a new album already counts one image. Outside code can raise
         * the count only through incrementCount.
         */
        private set

    var thumbnailPath: String? = null

    fun incrementCount() {
        count++
    }
}

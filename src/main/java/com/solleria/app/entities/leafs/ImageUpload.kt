/*
 * Holds an uploaded image's name and host. Because the setters are private, both values are fixed
 * by the two-argument constructor or left null by the empty one.
 */
package com.solleria.app.entities.leafs

import java.io.Serializable

class ImageUpload : Serializable {
    var imageName: String? = null
        private set
    var imageHost: String? = null
        private set

    constructor() {}

    constructor(imageName: String?, imageHost: String?) {
        this.imageName = imageName
        this.imageHost = imageHost
    }
}

/*
 * Holds session data for Java serialization. Its fixed serialVersionUID keeps the stream id
 * unchanged when fields are added or removed.
 */
package com.solleria.app.entities

import java.io.Serializable

class LoginSession : Serializable {
    companion object{
        /**
         * Kotlin stores this companion val as a private static final long field of LoginSession,
         * which is where Java serialization looks for it.
         */
        private val serialVersionUID =1L
    }
    /**
     * Only cookies is public. crumbKeys and userId are private and have no accessors here.
     */
    private var crumbKeys:String?=null
    private var userId : Int = 0
    var cookies:String?=null
}

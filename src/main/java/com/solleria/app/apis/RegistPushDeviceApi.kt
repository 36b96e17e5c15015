/*
 * Declares an empty class; its companion object is also empty.
 */
package com.solleria.app.apis

class RegistPushDeviceApi {
    companion object
}

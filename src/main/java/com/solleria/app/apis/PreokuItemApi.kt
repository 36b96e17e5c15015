/*
 * Declares a class that cannot be constructed from outside, with an empty companion object.
 */
package com.solleria.app.apis

class PreokuItemApi private constructor() {

    companion object
}

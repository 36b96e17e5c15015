package com.solleria.app.utils

/**
 * Declares a singleton object that has no members or behaviour of its own.
 */
object BitmapUtil

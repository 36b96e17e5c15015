/*
 * Declares an empty singleton object that holds no settings or members.
 */
package com.solleria.app.common

object DMOServerConfig

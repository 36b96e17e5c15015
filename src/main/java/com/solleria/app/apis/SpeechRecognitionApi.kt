/*
 * Declares an empty singleton object with no members at all.
 */
package com.solleria.app.apis

object SpeechRecognitionApi

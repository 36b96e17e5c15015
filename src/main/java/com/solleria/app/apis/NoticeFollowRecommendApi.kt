/*
 * Declares a class with an empty companion object and no members.
 */
package com.solleria.app.apis

class NoticeFollowRecommendApi {

	companion object
}

/*
 * Empty object with no members, so it holds no constants.
 */
package com.solleria.app.common

object GoogleAnalyticsTrackerConst

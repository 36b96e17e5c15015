/*
 * Classifies and formats counts of seconds. Two checks test a value against one hour or one day. A
 * duration formatter picks day, hour-and-minute or minute wording from string resources held by
 * the application instance. An epoch formatter renders a timestamp with a caller-supplied pattern.
 */
package com.solleria.app.utils

import com.solleria.app.R
import com.solleria.app.common.DMOApplication
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateTimeHelper {

    fun isWithinOneHour(input: Long): Boolean {
        // Zero counts as within range, and negative inputs also return true because they are below
        // the limit.
        return if (input == 0L) {
            true
        } else {
            input < 3600
        }
    }

    fun isWithinOneDay(input: Long): Boolean {
        return if (input == 0L) {
            true
        } else {
            input < 86400
        }
    }

    // Format a duration given in seconds, depending on its size
    fun formatDuration(secondInput: Long): String {
        var durationData: String = DMOApplication.instance.getString(R.string.this_week_empty_label)
        val dayBoundary: Long = 86400
        val hourBoundary: Long = 3600
        val minuteInterval: Long = 60
        // Zero and negative inputs keep the empty label. Boundaries use a strict greater-than, so
        // exactly 86400 is formatted as 24 hours and 0 minutes.
        if (secondInput != 0L) {
            // Big boundary -> day
            if (secondInput > dayBoundary) {
                // For example, 90000 seconds gives 90000 / 86400 = 1, followed by the week_label
                // string.
                durationData = (secondInput.toInt() / dayBoundary).toString()
                durationData += DMOApplication.instance.getString(R.string.week_label)
                // More than bottom boundary: Hour
            } else if (secondInput > hourBoundary) {
                val hours = (secondInput / hourBoundary).toInt().toString()
                // For example, 5400 seconds gives 1 hour and 5400 % 3600 / 60 = 30 minutes.
                val minutes = (secondInput % hourBoundary / minuteInterval).toInt().toString()

                durationData = hours + DMOApplication.instance.getString(R.string.duration_separator) + minutes + DMOApplication.instance.getString(R.string.hour_label)
                // Can only show minutes
            } else if (secondInput > 0) {
                // Seconds -> minutes
                durationData = if (secondInput < minuteInterval) {
                    // Any input from 1 to 59 seconds shows the one-minute label.
                    DMOApplication.instance.getString(R.string.min_1_label)
                } else {
                    (secondInput.toInt() / minuteInterval).toString() + DMOApplication.instance.getString(R.string.hour_label)
                }
            }
        }
        return durationData
    }

    // Format from epoch, with a given format
    fun formatTimestamp(secondInput: Long, format: String): String {
        val market = SimpleDateFormat(format,
                Locale.ENGLISH)
        // The input is in seconds, so it is multiplied by 1000 for Date's milliseconds; month and
        // day names come out in English.
        val date = Date(secondInput * 1000)

        return market.format(date)
    }

}

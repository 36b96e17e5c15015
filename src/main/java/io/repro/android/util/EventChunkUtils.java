/*
 * Helpers that adjust ISO 8601 timestamp strings before they are sent. One rewrites a UTC 'Z'
 * suffix, and one shifts a timestamp by a millisecond offset, parsing and formatting it through
 * Utils.
 */
package io.repro.android.util;

import io.repro.android.Utils;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EventChunkUtils {
    private EventChunkUtils() {
    }

    public static String fixUTCTimeZoneInDateString(String dateString) {
        if (dateString == null || dateString.length() < 2) {
            // arguably not a date string at all
            return dateString;
        }
        String newDateString = dateString;
        // A ":Z" ending has its colon removed, leaving a plain "Z" ending for the next check.
        if (newDateString.endsWith(":Z")) {
            newDateString = newDateString.substring(0, newDateString.length());
            newDateString = newDateString.substring(0, newDateString.length()-2) + "Z";
        }
        if (newDateString.endsWith("Z")) {
            // e.g., 2012-12-20T00:54:27Z
            newDateString = newDateString.substring(0, newDateString.length()-1) + "Z";
            // For example, a value ending in ":27.120Z" becomes ":27.121Z". When the text before
            // the change has no milliseconds part, the regex fails and the "0Z" ending is kept.
            if (newDateString.endsWith("0Z")) {
                // a trailing "0Z" becomes "1", then "Z" is appended to the whole match
                String candidate = newDateString.substring(0, newDateString.length()-2) + "1";
                Pattern pattern = Pattern.compile("^(\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2}\\.\\d{3})(.*)");
                Matcher matcher = pattern.matcher(candidate);
                if (matcher.find()) {
                    // Because (.*) takes the rest of the text, group(0) is the whole candidate
                    // string.
                    newDateString = matcher.group(0) + "Z";
                }
            }
        }
        return newDateString;
    }

    /**
     * Returns "" when the input cannot be parsed. A negative offset shifts the time earlier.
     */
    public static String getFixedTime(String timeISO8601, long offsetMilliseconds) {
        Date date = Utils.parseStringAsISO8601FormatDate(timeISO8601);
        if (date == null) {
            return "";
        }

        Date fixedDate = new Date(date.getTime() + offsetMilliseconds);

        String fixedTime = Utils.formatDateInISO8601(fixedDate);

        return fixedTime;
    }
}

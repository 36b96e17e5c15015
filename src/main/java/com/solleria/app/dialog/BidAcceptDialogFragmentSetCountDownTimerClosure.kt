/*
 * Drives the countdown text in the bid accept dialog with a one-second CountDownTimer. Each tick
 * writes the formatted remaining time into the countdown TextView and lowers the fragment's own
 * countdown counter. When the timer finishes, the expiration text is shown instead.
 */
package com.solleria.app.dialog

import android.os.CountDownTimer
import android.view.View
import android.widget.TextView

import com.solleria.app.R

import java.text.SimpleDateFormat
import java.util.Date

class BidAcceptDialogFragmentSetCountDownTimerClosure(val fragment: BidAcceptDialogFragment, val dateFormat: SimpleDateFormat, millisInFuture: Long):
    CountDownTimer(millisInFuture, 1000L) {

    /**
     * The remaining milliseconds are wrapped in a Date, so the dateFormat's time zone affects the
     * output. For example, 65000 ms formatted as mm:ss in UTC shows 01:05.
     */
    override fun onTick(millisUntilFinished: Long) {
        // DO: display timer countdown remaining time
        if (!fragment.isAdded || fragment.activity == null) return
        // The counter drops by a fixed 1000 on each tick it receives, separately from the timer's
        // own millisUntilFinished.
        fragment.countDownTime -= 1000
        val countDownTime = Date(millisUntilFinished)
        val timerString = dateFormat.format(countDownTime)
        val bidCountdownText = fragment.requireView().findViewById<View>(R.id.bid_countdown_text) as TextView
        bidCountdownText.text = "${fragment.getString(R.string.countdown_running_prefix)}${timerString}"
    }

    override fun onFinish() {
        // DO: display timer expiration message
        if (!fragment.isAdded || fragment.activity == null) return
        val bidCountdownText = fragment.requireView().findViewById<View>(R.id.bid_countdown_text) as TextView
        bidCountdownText.text = fragment.getString(R.string.countdown_end_text)
    }
}

/*
 * Countdown timer that ticks once per second and writes the remaining time into two fragment text
 * views. When it finishes, it either restarts the screen through onResume or shows the ended
 * state.
 */
package com.solleria.app.fragment

import android.os.CountDownTimer
import android.view.View
import com.solleria.app.R
import java.text.SimpleDateFormat
import java.util.Date

internal class ProductDetailFragmentSetCountDownTimerClosure(
    private val fragment: ProductDetailFragment,
    private val format: SimpleDateFormat,
    millisInFuture: Long
) : CountDownTimer(millisInFuture, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        // Ticks after the fragment is detached are ignored, so countDownTime stops falling too.
        if (fragment.isAdded && fragment.activity != null) {
            // Keeps the fragment's own counter in step, 1000 ms per tick.
            fragment.countDownTime -= 1000
            // The remaining milliseconds are formatted as a Date, so the text depends on the
            // pattern and time zone of format.
            val timeStr = format.format(Date(millisUntilFinished))
            fragment.binding.inputText.text = timeStr
            // The hour and minute markers are removed, and the seconds marker is appended after
            // the caption.
            var delStr = timeStr.replace(fragment.getString(R.string.str_hour), "")
            delStr = delStr.replace(fragment.getString(R.string.str_minute), "")
            fragment.binding.reviewCountText.text = StringBuilder()
                .append(fragment.getString(R.string.product_detail_review_caption))
                .append(delStr)
                .append(fragment.getString(R.string.str_sec))
        }
    }

    override fun onFinish() {
        // Runs before the isAdded check. With isAutoExtendItem equal to 1, onResume runs and none
        // of the ended state is applied.
        if (fragment.viewModel.itemDetailResponse != null && fragment.viewModel.itemDetailResponse!!.isAutoExtendItem == 1) {
            fragment.onResume()
            return
        }

        if (fragment.isAdded && fragment.activity != null) {
            fragment.binding.inputText.text = fragment.getString(R.string.auction_end)
            fragment.binding.reviewCountText.text = fragment.getString(R.string.auction_end)

            // The footer stays visible only when userId equals USER_ID.
            if (fragment.viewModel.itemDetailResponse != null && fragment.viewModel.itemDetailResponse!!.userId != fragment.viewModel.itemDetailResponse!!.USER_ID) {
                fragment.binding.reviewFooterContainer.visibility = View.GONE
            }
            // Both controls are dimmed and disabled, so they can't be used after the end.
            fragment.binding.inputCounterText.alpha = 0.5f
            fragment.binding.inputStatusText.alpha = 0.2f

            fragment.binding.inputCounterText.isEnabled = false
            fragment.binding.inputStatusText.isEnabled = false
        }
    }
}

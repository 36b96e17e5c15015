/*
 * A top-anchored, non-dimming dialog that shows a bonus coin count, a login label for issue type 2
 * and an expiry text taken from its arguments, then closes itself after a short delay.
 * onBaseDialogCreated finds the views and onActivityCreated fills them and starts a one-shot
 * timer. onDestroy cancels that timer so its dismiss cannot fire afterwards.
 */
package com.solleria.app.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.solleria.app.R

@SuppressLint("UseRequireInsteadOfGet")
class CoinDialogFragment : DMOBaseDialogFragment() {
    private var dialogLayout: FrameLayout? = null
    private var tvBonusCoinNum: TextView? = null
    private var tvIssueType: TextView? = null
    private var tvDateExpired: TextView? = null
    private var countDownTimer: CountDownTimer? = null
    private var bonusCoinNum = 0
    private var issueType = 0
    private var dateExpired: String? = ""

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        // Missing arguments give 0 coins, issue type 0 and an empty expiry.
        bonusCoinNum = if (arguments == null) 0 else requireArguments().getInt("ARGS_COIN_NUM")
        issueType = if (arguments == null) 0 else requireArguments().getInt("ARGS_ISSUE_TYPE")
        dateExpired = if (arguments == null) "" else requireArguments().getString("ARGS_DATE_EXPIRED", "")
        tvBonusCoinNum!!.text = getString(R.string.bonus_coin_bonus_coin_num, bonusCoinNum)
        // Any other issue type keeps the label's layout text.
        if (issueType == 2) {
            tvIssueType!!.text = getString(R.string.bonus_coin_issue_type_login)
        }
        tvDateExpired!!.text = dateExpired
        dialog!!.window!!.attributes.windowAnimations = R.style.DialogAnimation
        // The null check stops a repeated onActivityCreated from starting a second timer.
        if (countDownTimer == null) {
            // 1600 ms with 1000 ms ticks: onTick does nothing, and onFinish dismisses only while
            // the fragment is still attached to an activity.
            countDownTimer = object : CountDownTimer(1600, 1000) {
                override fun onTick(l: Long) {}
                override fun onFinish() {
                    if (isAdded() && activity != null) {
                        dismissBaseDialog()
                    }
                }
            }
            (countDownTimer as CountDownTimer).start()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        showBaseDialog(R.layout.dialog_coin, R.style.AppTheme_AlertMiddleDialogTransparentNotDim, true)
        baseDialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        baseDialog.window!!.setGravity(Gravity.TOP)
        return baseDialog
    }

    override fun onDestroy() {
        super.onDestroy()
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
        countDownTimer = null
    }

    override fun onBaseDialogCreated() {
        dialogLayout = baseDialog.findViewById(R.id.dialogLayout)
        tvBonusCoinNum = baseDialog.findViewById(R.id.tvBonusCoinNum)
        tvIssueType = baseDialog.findViewById(R.id.tvIssueType)
        tvDateExpired = baseDialog.findViewById(R.id.tvDateExpired)
    }

    companion object
}

/*
 * Shows an alert dialog built on a custom layout inside a platform AlertDialog, with its title,
 * message and up to three buttons taken from string arguments. Two listeners receive results: one
 * bound in onAttach from the target fragment, parent fragment or activity, and one attached by the
 * caller through newInstance or setOnActionListener. The click handlers dismiss the dialog, then
 * notify the bound listener before the attached one. The back key goes to a separate listener set
 * by setOnActionBackListener. On dismissal, showing flags on DMOBaseFragment and
 * DMOBaseDialogFragment are reset, and both listeners get onDialogDismissed.
 */
package com.solleria.app.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.solleria.app.R
import com.solleria.app.fragment.DMOBaseFragment
import java.lang.reflect.Field
import app.dialog.listeners.AlertButtonClickListener
import app.dialog.listeners.AlertShowListener
import app.dialog.listeners.DialogKeyListener

@SuppressLint("UseRequireInsteadOfGet")
class AlertDialogFragment : DialogFragment() {
    private var title: String? = null
    private var message: String? = null
    private var positive: String? = null
    private var negative: String? = null
    private var neutral: String? = null
    /**
     * This listener is set from outside, not from the arguments Bundle, so a fragment the system
     * recreates from its arguments loses it and keeps only the host-bound listener.
     */
    private var attachAlertListener: OnAlertDialogActionListener? = null
    private var onAlertDialogActionListener: OnAlertDialogActionListener? = null
    private var onAlertDialogActionBackListener: OnAlertDialogActionBackListener? = null
    private var isTextAlignLeft = false
    private var isTitleAlignLeft = false
    private var isTitleBold = true

    interface OnAlertDialogActionBackListener {
        fun onBack()
    }

    interface OnAlertDialogActionListener {
        fun onPositive(alertDialogFragment: AlertDialogFragment)
        fun onNegative(alertDialogFragment: AlertDialogFragment)
        fun onNeutral(alertDialogFragment: AlertDialogFragment)
        fun onDialogDismissed(alertDialogFragment: AlertDialogFragment)
    }

    override fun onAttach(context: Activity) {
        super.onAttach(context)
        // Each setting is read from a fixed argument key, and a missing key gives null text or the
        // default flag passed in each call.
        title = arguments?.getString("ARGS_TITLE", null)
        message = arguments?.getString("ARGS_MESSAGE", null)
        positive = arguments?.getString("ARGS_POSITIVE", null)
        negative = arguments?.getString("ARGS_NEGATIVE", null)
        neutral = arguments?.getString("ARGS_NEUTRAL", null)
        isTextAlignLeft = arguments?.getBoolean("ARGS_TEXT_ALIGN", false) ?: false
        isTitleAlignLeft = arguments?.getBoolean("ARGS_TITLE_ALIGN",false) ?: false
        isTitleBold = arguments?.getBoolean("ARGS_TITLE_BOLD",true) ?: false
        //インターフェイスバインド
        try {
            // Only the first non-null of target fragment, parent fragment and activity is tried.
            // If it does not implement OnAlertDialogActionListener, the cast fails, the exception
            // is swallowed and the listener stays unset, even if a later candidate would have
            // matched.
            onAlertDialogActionListener = (if (this.targetFragment != null) {
                this.targetFragment
            } else if (parentFragment != null) {
                parentFragment
            } else {
                context
            }) as OnAlertDialogActionListener
        } catch (ignored: ClassCastException) {
        }

    }

    //ダイアログをつくる
    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        //アラートをカスタマイズするために、ダイアログBuilderを使う
        val alertDialogBuilder =
            AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle)

        //カスタムレイアウトのインフレートツール
        val inflater = activity!!.layoutInflater

        //ここから、カスタムレイアウトをインフレーとっする
        @SuppressLint("InflateParams") val view: View =
            inflater.inflate(R.layout.alert_dialog_fragment, null)
        val alertTitle: TextView? = view.findViewById(R.id.alert_dialog_title)
        val alertText: TextView? = view.findViewById(R.id.alert_dialog_message)
        alertDialogBuilder.setView(view)
        // A null or empty title leaves the title view untouched, so its visibility stays whatever
        // the layout declares.
        if (alertTitle != null && !TextUtils.isEmpty(title)) {
            alertTitle.visibility = View.VISIBLE
            alertTitle.text = title
            if (isTitleAlignLeft) {
                alertTitle.gravity = Gravity.LEFT
            }
            if(!isTitleBold){
                alertTitle.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            }
        }
        // The message follows the same rule, except that its visibility is never changed here.
        if (alertText != null && !TextUtils.isEmpty(message)) {
            alertText.text = message
            if (isTextAlignLeft) {
                alertText.gravity = Gravity.LEFT
            }
        }
        //positive
        if (!TextUtils.isEmpty(positive)) {
            alertDialogBuilder.setPositiveButton(
                positive,
                AlertButtonClickListener(
                    this,
                    0
                )
            )
        }
        //negative
        if (!TextUtils.isEmpty(negative)) {
            alertDialogBuilder.setNegativeButton(
                negative,
                AlertButtonClickListener(
                    this,
                    1
                )
            )
        }
        //neutral
        if (!TextUtils.isEmpty(neutral)) {
            alertDialogBuilder.setNeutralButton(
                neutral,
                AlertButtonClickListener(
                    this,
                    2
                )
            )
        }
        //Dialogを作成します
        val dialog: Dialog = alertDialogBuilder.create()
        dialog.setOnShowListener(AlertShowListener(this))
        return dialog
    }

    override fun show(manager: FragmentManager, tag: String?) {
        //ダイアログステートを強制
        try {
            // The fields are private to the library's DialogFragment, so they are reached by
            // reflection. mDismissed is cleared and mShownByMe is set before the fragment is
            // added, since this override does not call the superclass show. If either name is
            // missing from the library build, the lookup failure is rethrown as RuntimeException.
            var field: Field = DialogFragment::class.java.getDeclaredField("mDismissed")
            field.setAccessible(true)
            field.set(this, false)
            field = DialogFragment::class.java.getDeclaredField("mShownByMe")
            field.setAccessible(true)
            field.set(this, true)
        } catch (e: NoSuchFieldException) {
            throw RuntimeException(e)
        } catch (e: IllegalAccessException) {
            throw RuntimeException(e)
        } catch (e: IllegalArgumentException) {
            throw RuntimeException(e)
        }
        //ダイアログを出す
        manager.beginTransaction().add(this, tag).commit()
    }

    override fun onStart() {
        super.onStart()
        // The dialog exists here because onCreateDialog has already run, and the key listener is
        // set again on every start.
        val dialog: Dialog = this.dialog!!
        dialog.setOnKeyListener(DialogKeyListener(this, 0))
    }

    fun setOnActionBackListener(onAlertDialogActionBackListener: OnAlertDialogActionBackListener?) {
        this.onAlertDialogActionBackListener = onAlertDialogActionBackListener
    }

    fun setOnActionListener(attachAlertDialogActionListener: OnAlertDialogActionListener?) {
        attachAlertListener = attachAlertDialogActionListener
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        //次のアラートを表示できるようにリセット
        DMOBaseFragment.resetAlertDialogShowing()
        // Both flags are cleared before either listener runs, so work done in onDialogDismissed
        // already sees them reset.
        DMOBaseDialogFragment.resetAlertDialogShowed()
        onAlertDialogActionListener?.onDialogDismissed(this)
        attachAlertListener?.onDialogDismissed(this)
    }

    companion object {
        //タグ
        private val TAG = AlertDialogFragment::class.java.name
        /**
         * Example: the tag is com.solleria.app.dialog.AlertDialogFragment and the finish tag is
         * com.solleria.app.dialog.AlertDialogFragmentFinish.
         */
        private val FINISH_TAG = TAG + "Finish"

        //ダイアログインスタンスの取得ファクトリーメソッド
        fun newInstance(
            arguments: Bundle?,
            alertDialogActionListener: OnAlertDialogActionListener?
        ): AlertDialogFragment {
            val alertDialogFragment: AlertDialogFragment = AlertDialogFragment()
            // The arguments are stored before the listener is attached, and they are only read
            // later, in onAttach.
            alertDialogFragment.setArguments(arguments)
            setAttachAlertListener(alertDialogFragment, alertDialogActionListener)
            return alertDialogFragment
        }

        //alert メソッド
        @JvmStatic
        fun handlePositiveClick(alertDialogFragment: AlertDialogFragment, dialogInterface: DialogInterface) {
            // Dismissal is requested before the listeners run, and the host-bound listener is told
            // first, then the attached one. The negative and neutral handlers below follow the
            // same order.
            dialogInterface.dismiss()
            if (alertDialogFragment.onAlertDialogActionListener != null) {
                alertDialogFragment.onAlertDialogActionListener!!.onPositive(alertDialogFragment)
            }
            if (alertDialogFragment.attachAlertListener != null) {
                alertDialogFragment.attachAlertListener!!.onPositive(alertDialogFragment)
            }
        }

        @JvmStatic
        fun handleNegativeClick(alertDialogFragment: AlertDialogFragment, dialogInterface: DialogInterface) {
            dialogInterface.dismiss()
            if (alertDialogFragment.onAlertDialogActionListener != null) {
                alertDialogFragment.onAlertDialogActionListener!!.onNegative(alertDialogFragment)
            }
            if (alertDialogFragment.attachAlertListener != null) {
                alertDialogFragment.attachAlertListener!!.onNegative(alertDialogFragment)
            }
        }

        @JvmStatic
        fun handleNeutralClick(alertDialogFragment: AlertDialogFragment, dialogInterface: DialogInterface) {
            dialogInterface.dismiss()
            if (alertDialogFragment.onAlertDialogActionListener != null) {
                alertDialogFragment.onAlertDialogActionListener!!.onNeutral(alertDialogFragment)
            }
            if (alertDialogFragment.attachAlertListener != null) {
                alertDialogFragment.attachAlertListener!!.onNeutral(alertDialogFragment)
            }
        }

        @JvmStatic
        fun handleKey(alertDialogFragment: AlertDialogFragment, keyCode: Int) {
            // Only the back key reaches the back listener; other key codes do nothing here, and
            // nothing happens if no back listener was set.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (alertDialogFragment.onAlertDialogActionBackListener != null) {
                    alertDialogFragment.onAlertDialogActionBackListener!!.onBack()
                }
            }
        }

        val finishTag: String //ファイナルタグ
            get() = FINISH_TAG

        val tag: String //タグ
            get() = TAG

        fun setAttachAlertListener(
            alertDialogFragment: AlertDialogFragment,
            alertDialogActionListener: OnAlertDialogActionListener?
        ) {
            alertDialogFragment.attachAlertListener = alertDialogActionListener
        }
    }
}

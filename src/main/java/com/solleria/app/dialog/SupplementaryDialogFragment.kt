/*
 * Shows a small dialog at a position passed in the arguments and reports which text item was
 * tapped to the host activity. Setup runs in order: onAttach reads the position and captures the
 * activity as listener, onCreate sets the style, onCreateView inflates the binding, and
 * onViewCreated wires clicks and moves the window. Any tap maps the view to an object id string,
 * calls the listener and then dismisses the dialog. The binding is only valid between onCreateView
 * and onDestroyView.
 */
package com.solleria.app.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.solleria.app.R
import com.solleria.app.databinding.SupplementaryDialogLayoutBinding
import com.solleria.app.utils.Convert

@SuppressLint("UseRequireInsteadOfGet")
class SupplementaryDialogFragment : DMOBaseDialogFragment(), View.OnClickListener {
    /**
     * Holds the binding only while the view exists. It is cleared in onDestroyView so that the
     * view hierarchy is released.
     */
    private var _binding: SupplementaryDialogLayoutBinding? = null
    private var onSupplementaryItemClickListener: OnSupplementaryItemClickListener? = null

    /**
     * Both positions default to 0 when they are missing from the arguments.
     */
    private var xPosition = 0.0f
    private var yPosition = 0.0f

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        xPosition = arguments?.getFloat(ARGS_X_POSITION) ?: 0.0f
        yPosition = arguments?.getFloat(ARGS_Y_POSITION) ?: 0.0f

        // The host activity must implement the listener interface, otherwise attaching throws a
        // ClassCastException.
        if (activity is OnSupplementaryItemClickListener) {
            onSupplementaryItemClickListener = activity
        } else {
            throw ClassCastException("Calling fragment must implementing OnDateSetChangedListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before the dialog is built, for it to take effect.
        setStyle(STYLE_NORMAL, R.style.DMOTextSize)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = SupplementaryDialogLayoutBinding.inflate(inflater, container, false)
        val view = binding.root
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Thirteen views share this class as their click listener, and onClick tells them apart by id.
     */
    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        binding.subtitleText.setOnClickListener(this)
        binding.statusText.setOnClickListener(this)
        binding.noteText.setOnClickListener(this)
        binding.detailText.setOnClickListener(this)
        binding.primaryText.setOnClickListener(this)
        binding.titleText.setOnClickListener(this)
        binding.secondaryText.setOnClickListener(this)
        binding.footerText.setOnClickListener(this)
        binding.dateText.setOnClickListener(this)
        binding.amountText.setOnClickListener(this)
        binding.actionText.setOnClickListener(this)
        binding.contentLayout.setOnClickListener(this)
        binding.dividerView.setOnClickListener(this)

        // The dialog exists by the time onViewCreated runs for a shown DialogFragment, so the
        // non-null assertion holds in that flow.
        val dialog = dialog!!
        val window = dialog.window
        if (window != null) {
            val wlp = window.attributes
            // Place the dialog at the position passed in the arguments, shifted by fixed offsets
            wlp.x = (Convert.dpToPx(0f, activity) + xPosition).toInt()
            // The 68 offset is subtracted in raw units, while the 9 is converted from dp first.
            // For yPosition 200 and a converted 9dp of 27, y becomes 27 + 132 = 159, measured from
            // the top because of the TOP gravity.
            wlp.y = (Convert.dpToPx(9f, activity) + (yPosition - 68)).toInt()
            wlp.gravity = Gravity.TOP
            window.attributes = wlp
        }
    }

    /**
     * Accessing this outside the view lifetime throws, because _binding is null then.
     */
    private val binding get() = _binding!!

    override fun onClick(view: View) {
        if (!isAdded || activity == null) return
        // The id stays empty for contentLayout and dividerView, since neither has a branch that
        // assigns it.
        var objectId: String = ""
        when (view.id) {
            binding.subtitleText.id -> {
                objectId = getString(R.string.object_id_ok_header_body)
            }
            binding.statusText.id -> {
                objectId = getString(R.string.object_id_ok_footer)
            }
            binding.noteText.id -> {
                objectId = getString(R.string.object_id_ok_note)
            }
            binding.detailText.id -> {
                objectId = getString(R.string.object_id_ok_footer_secondary)
            }
            binding.primaryText.id -> {
                objectId = getString(R.string.object_id_ok_header_secondary)
            }
            binding.titleText.id -> {
                objectId = getString(R.string.object_id_ok_header_title)
            }
            binding.secondaryText.id -> {
                objectId = getString(R.string.object_id_ok_header_primary)
            }
            binding.footerText.id -> {
                objectId = getString(R.string.object_id_ok_header_footer)
            }
            binding.dateText.id -> {
                objectId = getString(R.string.object_id_ok_content_body)
            }
            binding.amountText.id -> {
                objectId = getString(R.string.object_id_ok_content_footer)
            }
            binding.actionText.id -> {
                objectId = getString(R.string.object_id_ok_content_primary)
            }
            // A tap on the content area first requests a close, then still falls through to
            // onItemSelected with an empty id.
            binding.contentLayout.id -> {
                val onItemClickListener = onSupplementaryItemClickListener
                onItemClickListener?.onCloseRequested()
            }
        }

        // Every handled click reports an id and dismisses the dialog, whichever view was tapped.
        val onItemClickListener = onSupplementaryItemClickListener
        onItemClickListener?.onItemSelected(objectId)
        dismiss()
    }

    companion object {
        /**
         * Callers must store the position under these keys as floats in the fragment arguments.
         */
        const val ARGS_X_POSITION = "ARGS_X_POSITION"
        const val ARGS_Y_POSITION = "ARGS_Y_POSITION"
    }

    /**
     * Implemented by the host activity: onItemSelected receives the mapped id, and
     * onCloseRequested fires only for the content area tap.
     */
    interface OnSupplementaryItemClickListener {
        fun onItemSelected(objectId: String)
        fun onCloseRequested()
    }
}

/*
 * Edits a vehicle's details and returns them to the fragment that opened this screen. onCreate
 * takes the vehicle from ExhibitionActivity.productRequest, or a new Vehicle, through clone().
 * onViewCreated fills the fields from it, and the two year dialogs write into it through the
 * listener callbacks. Typed text and checkboxes reach the vehicle only in readInputs, which save
 * calls just before it hands the vehicle to targetFragment under resultKey and pops the fragment.
 * updateValues and updateSaveButton redraw the year labels and the 完了 button after each change.
 */
package com.solleria.app.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.solleria.app.activities.ExhibitionActivity
import com.solleria.app.databinding.FragmentVehicleInput2Binding
import com.solleria.app.dialog.VehicleExpireYearDialog
import com.solleria.app.dialog.VehicleModelYearDialog
import com.solleria.app.entities.leafs.Vehicle

/**
 * 自動車の車両情報の入力画面 (mtBody 1). 入力した Vehicle を ARG_VEHICLE_RESULT で呼び出し元 (requestCode 1800) に返す.
 * 二輪 (mtBody 2) は VehicleInputFragment2.
 */
open class VehicleInputFragment : DMOBaseFragment(), View.OnClickListener,
    VehicleModelYearDialog.OnVehicleModelYearDialogListener,
    VehicleExpireYearDialog.OnVehicleExpireYearDialogListener {

    /**
     * Set only between onCreateView and onDestroyView, where it goes back to null so the destroyed
     * view tree is not kept.
     */
    private var _binding: FragmentVehicleInput2Binding? = null
    /**
     * Throws through !! if read outside the view's lifetime; updateValues and updateSaveButton
     * read _binding instead, so a late dialog callback does nothing.
     */
    internal val binding get() = _binding!!
    internal lateinit var vehicle: Vehicle
    /** 未入力の項目も「未選択」として表示するか */
    private var showEmptyValue = false

    /**
     * Extra key of the result Intent; VehicleInputFragment2 overrides it so the caller can tell
     * the two screens' results apart.
     */
    protected open val resultKey: String get() = "ARG_VEHICLE_RESULT"

    /**
     * Only updateValues reads the flag, so it changes labels drawn after this call.
     */
    fun enableShowEmptyValue() {
        showEmptyValue = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val current = ExhibitionActivity.productRequest?.vehicle ?: Vehicle()
        vehicle = current.clone() as Vehicle
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentVehicleInput2Binding.inflate(inflater, container)
        _binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.header.backButton.setOnClickListener(this)
        binding.header.subtitleView.setOnClickListener(this)
        binding.layoutRow1.setOnClickListener(this)
        binding.layoutRow2.setOnClickListener(this)
        // A distance of 0 leaves the field blank, so updateSaveButton treats it as not entered and
        // 完了 stays disabled.
        if (vehicle.distance > 0) binding.input1.setText(vehicle.distance.toString())
        binding.input2.setText(vehicle.underFrameNumber)
        binding.appendingInput.setText(vehicle.colorName)
        binding.checkBox.isChecked = vehicle.repairFlg == 1
        binding.checkBox2.isChecked = vehicle.oneOwner == 1
        binding.checkBox3.isChecked = vehicle.guarantFlg == 1
        binding.checkBox4.isChecked = vehicle.maintFlg == 1
        // The watchers are added after the initial setText calls, so filling the fields does not
        // fire them; the two calls below draw the first state instead.
        binding.input1.addTextChangedListener(textWatcher())
        binding.input2.addTextChangedListener(textWatcher())
        binding.appendingInput.addTextChangedListener(textWatcher())
        updateValues()
        updateSaveButton()
    }

    /** 入力欄の変更を見張る (車種ごとの closure) */
    protected open fun textWatcher(): android.text.TextWatcher = VehicleInputFragmentSetViewListenerClosure(this)

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onClick(view: View) {
        if (!isClickAllowed()) {
            return
        }
        when (view.id) {
            binding.header.backButton.id -> removeFragmentFromStack()
            binding.header.subtitleView.id -> save()
            binding.layoutRow1.id -> {
                val dialog = VehicleModelYearDialog()
                dialog.arguments = Bundle().apply {
                    putString("ARG_INDEX", "modelYear")
                    // A model year of 0 is passed as an empty string rather than "0".
                    putString("ARG_YEAR", if (vehicle.modelYear > 0) vehicle.modelYear.toString() else "")
                }
                dialog.setOnDialogPickerListener(this)
                dialog.show(childFragmentManager, "VehicleModelYearDialog")
            }
            binding.layoutRow2.id -> {
                val dialog = VehicleExpireYearDialog()
                dialog.setOnDialogPickerListener(this)
                dialog.show(childFragmentManager, "VehicleExpireYearDialog")
            }
        }
    }

    override fun onYearSelected(index: Int, tab: String?, text: String?) {
        // Keeps only the digits of the picked text, so null or text without digits gives 0 and
        // disables 完了; the full text stays in initYear for the label.
        vehicle.modelYear = text?.filter { it.isDigit() }?.toIntOrNull() ?: 0
        vehicle.initYear = text ?: ""
        updateValues()
        updateSaveButton()
    }

    override fun onDateSelected(era: String?, year: Int, month: Int, date: String?) {
        vehicle.expireYear = year
        vehicle.expireMon = month
        vehicle.initExpire = date ?: ""
        updateValues()
        updateSaveButton()
    }

    private fun updateValues() {
        val binding = _binding ?: return
        // label2 shows initYear only when modelYear is above 0; otherwise it shows 未選択 after
        // enableShowEmptyValue, else blank. label4 does the same with initExpire.
        binding.label2.text = if (vehicle.modelYear > 0) vehicle.initYear else if (showEmptyValue) EMPTY_VALUE else ""
        binding.label4.text = if (!TextUtils.isEmpty(vehicle.initExpire)) vehicle.initExpire else if (showEmptyValue) EMPTY_VALUE else ""
    }

    /** 入力内容を Vehicle に写す */
    private fun readInputs() {
        // Blank, non-numeric or too large text for an Int gives 0.
        vehicle.distance = binding.input1.text.toString().toIntOrNull() ?: 0
        vehicle.underFrameNumber = binding.input2.text.toString()
        vehicle.colorName = binding.appendingInput.text.toString()
        // Checkboxes are stored as 1 or 0, matching the == 1 checks in onViewCreated.
        vehicle.repairFlg = if (binding.checkBox.isChecked) 1 else 0
        vehicle.oneOwner = if (binding.checkBox2.isChecked) 1 else 0
        vehicle.guarantFlg = if (binding.checkBox3.isChecked) 1 else 0
        vehicle.maintFlg = if (binding.checkBox4.isChecked) 1 else 0
    }

    /** 必須項目 (年式・走行距離) が揃ったら「完了」を押せるようにする */
    fun updateSaveButton() {
        val binding = _binding ?: return
        // The expiry date is not required; only a model year above 0 and a non-empty distance
        // field enable the button.
        val ready = vehicle.modelYear > 0 && !TextUtils.isEmpty(binding.input1.text)
        binding.header.subtitleView.isEnabled = ready
        binding.header.subtitleView.alpha = if (ready) 1.0f else 0.4f
    }

    private fun save() {
        // Must run before putExtra, because typed fields reach the vehicle only here.
        readInputs()
        val intent = Intent()
        intent.putExtra(resultKey, vehicle)
        // With no target fragment the result is dropped, but the fragment is still removed.
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
        removeFragmentFromStack()
    }

    companion object {
        private const val EMPTY_VALUE = "未選択"

        /** 選択肢の一覧から index 番目 (1 始まりの選択値) の文字を返す */
        @JvmStatic
        fun getListItemText(list: ArrayList<String>, index: Int): String {
            // The index is 1-based: 1 gives list[0]; 0, negatives and values above list.size give
            // "".
            return if (index >= 1 && index <= list.size) list[index - 1] else ""
        }
    }
}

package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import com.solleria.app.R
import com.solleria.app.adapters.ProductDetailSellerAdapter
import com.solleria.app.adapters.RecommendCarouselAdapter
import com.solleria.app.common.GlideLoader
import com.solleria.app.customviews.FollowButton
import com.solleria.app.customviews.ViewUtils2
import com.solleria.app.databinding.FragmentProductDetailBinding
import com.solleria.app.entities.ItemDetailResponse
import com.solleria.app.entities.enums.BodyTypeEnum
import com.solleria.app.entities.enums.CapacityEnum
import com.solleria.app.entities.enums.DoorNumberEnum
import com.solleria.app.entities.enums.DriveSystemEnum
import com.solleria.app.entities.enums.GuaranteeEnum
import com.solleria.app.entities.enums.HandleEnum
import com.solleria.app.entities.enums.ImportPathEnum
import com.solleria.app.entities.enums.MaintFlgEnum
import com.solleria.app.entities.enums.MotorTransmissionEnum
import com.solleria.app.entities.enums.PowerTypeEnum
import com.solleria.app.entities.enums.RepairFlgEnum
import com.solleria.app.entities.enums.UsageEnum
import com.solleria.app.model.ProductDetailFragmentViewModel
import com.solleria.app.utils.StringUtil
import java.util.Arrays

@SuppressLint("UseRequireInsteadOfGet")
class ProductDetailFragment : DMOBaseFragment(),
    View.OnClickListener,
    RecommendCarouselAdapter.OnRecommendItemClickedListener,
    ProductDetailSellerAdapter.OnSellerItemClickedListener,
    FollowButton.FollowButtonCallback {

    private var _binding: FragmentProductDetailBinding? = null
    private val binding get() = _binding!!
    private lateinit var viewModel: ProductDetailFragmentViewModel

    fun bindItemDetail4(ret: ItemDetailResponse) {
        binding.summaryContainer.visibility = View.GONE
        binding.carContentBinding.root.visibility = View.GONE
        binding.altContentBinding.root.visibility = View.GONE
        binding.carContentBinding.expireDateLayout.visibility = View.GONE
        binding.carContentBinding.bodyColorLayout.visibility = View.GONE
        binding.carContentBinding.engineVolLayout.visibility = View.GONE
        (ViewUtils2.getGrandparent(binding.altContentBinding.engineVolText, "null cannot be cast to non-null type android.view.View") as View).visibility = View.GONE
        (ViewUtils2.getGrandparent(binding.altContentBinding.expireDateText, "null cannot be cast to non-null type android.view.View") as View).visibility = View.GONE

        if (ret.mtBody == 1) {
            // 車の場合
            binding.summaryContainer.visibility = View.VISIBLE
            binding.carContentBinding.root.visibility = View.VISIBLE
            // 距離
            if (ret.distance < 16777215 && ret.distance >= 0) {
                binding.carContentBinding.distanceText.text =
                    String.format(
                        getString(R.string.mileage),
                        StringUtil.formatNumber(ret.distance)
                    )
            } else {
                binding.carContentBinding.distanceText.text = getString(R.string.unlimited)
            }
            // 年式
            if (ret.modelYear.equals("-1", ignoreCase = true)) {
                binding.carContentBinding.modelYearText.text = getString(R.string.unlimited)
            } else {
                binding.carContentBinding.modelYearText.text = ret.modelYear
            }
            // 排気量
            if (!TextUtils.isEmpty(ret.enginevol) &&
                !ret.enginevol.equals("0", ignoreCase = true)) {
                binding.carContentBinding.engineVolLayout.visibility = View.VISIBLE
                binding.carContentBinding.engineVolText.text =
                    String.format(
                        getString(R.string.car_capacity_type),
                        StringUtil.formatLongNumber(java.lang.Long.parseLong(ret.enginevol!!))
                    )
            }
            // トランスミッションType
            if (ret.transmType != 0) {
                binding.carContentBinding.transmTypeText.text =
                    Arrays.stream(MotorTransmissionEnum.entries.toTypedArray())
                        .filter { m: MotorTransmissionEnum -> m.code == ret.transmType }
                        .findFirst().orElse(MotorTransmissionEnum.UNSELECTED).label
            } else {
                binding.carContentBinding.transmTypeLayout.visibility = View.GONE
            }
            // 車体色
            val carBodyColor = StringBuilder()
            if (!TextUtils.isEmpty(ret.colorTypeName)) {
                carBodyColor.append(ret.colorTypeName + " ")
            }
            if (!TextUtils.isEmpty(ret.colorName)) {
                carBodyColor.append(ret.colorName)
            }
            if (carBodyColor.isNotEmpty()) {
                binding.carContentBinding.bodyColorLayout.visibility = View.VISIBLE
                binding.carContentBinding.bodyColorText.text = carBodyColor.toString()
            }
            // 用途
            if (ret.usageType != 0) {
                binding.carContentBinding.usageTypeText.text = Arrays.stream(UsageEnum.entries.toTypedArray())
                    .filter { u: UsageEnum -> u.code == ret.usageType }.findFirst()
                    .orElse(UsageEnum.UNSELECTED).label
            } else {
                binding.carContentBinding.usageTypeLayout.visibility = View.GONE
            }
            // 車検
            if (!TextUtils.isEmpty(ret.expireDate)) {
                binding.carContentBinding.expireDateLayout.visibility = View.VISIBLE
                if (ret.expireDate == "-1") {
                    binding.carContentBinding.expireDateText.text = getString(R.string.almost_zero)
                } else {
                    binding.carContentBinding.expireDateText.text = ret.expireDate
                }
            }
            // 保証
            if (ret.guarantFlg != 0) {
                binding.carContentBinding.guarantFlgText.text = Arrays.stream(GuaranteeEnum.entries.toTypedArray())
                    .filter { g: GuaranteeEnum -> g.code == ret.guarantFlg }.findFirst()
                    .orElse(GuaranteeEnum.UNSELECTED).label
            } else {
                binding.carContentBinding.guarantFlgLayout.visibility = View.GONE
            }
            // ドア数
            if (ret.doorNum != 0) {
                binding.carContentBinding.doorNumText.text = Arrays.stream(DoorNumberEnum.entries.toTypedArray())
                    .filter { d: DoorNumberEnum -> d.code == ret.doorNum }.findFirst()
                    .orElse(DoorNumberEnum.UNSELECTED).label
            } else {
                (ViewUtils2.getGrandparent(binding.carContentBinding.doorNumText, "null cannot be cast to non-null type android.view.View") as View).visibility = View.GONE
            }
            // ボディタイプ
            if (ret.bodyType != 0) {
                binding.carContentBinding.bodyTypeText.text = Arrays.stream(BodyTypeEnum.entries.toTypedArray())
                    .filter { b: BodyTypeEnum -> b.code == ret.bodyType }.findFirst()
                    .orElse(BodyTypeEnum.UNSELECTED).label
            } else {
                (ViewUtils2.getGrandparent(binding.carContentBinding.bodyTypeText, "null cannot be cast to non-null type android.view.View") as View).visibility = View.GONE
            }
            // frame no
            if (TextUtils.isEmpty(ret.underFrameNumber)) {
                (ViewUtils2.getGrandparent(binding.carContentBinding.underFrameNumberText, "null cannot be cast to non-null type android.view.View") as View).visibility = View.GONE
            } else {
                binding.carContentBinding.underFrameNumberText.text = ret.underFrameNumber
            }
            // 輸入
            if (ret.importPath != 0) {
                binding.carContentBinding.importPathText.text = Arrays.stream(ImportPathEnum.entries.toTypedArray())
                    .filter { i: ImportPathEnum -> i.code == ret.importPath }.findFirst()
                    .orElse(ImportPathEnum.UNSELECTED).label
            } else {
                (ViewUtils2.getGrandparent(binding.carContentBinding.importPathText, "null cannot be cast to non-null type android.view.View") as View).visibility = View.GONE
            }
            // ハンドル取得
            if (ret.handle != 0) {
                binding.carContentBinding.handleText.text = Arrays.stream(HandleEnum.entries.toTypedArray())
                    .filter { i: HandleEnum -> i.code == ret.handle }.findFirst()
                    .orElse(HandleEnum.UNSELECTED).label
            } else {
                (ViewUtils2.getGrandparent(binding.carContentBinding.handleText, "null cannot be cast to non-null type android.view.View") as View).visibility = View.GONE
            }
            // パワーType
            if (ret.powerType != 0) {
                binding.carContentBinding.powerTypeText.text = Arrays.stream(PowerTypeEnum.entries.toTypedArray())
                    .filter { p: PowerTypeEnum -> p.code == ret.powerType }.findFirst()
                    .orElse(PowerTypeEnum.UNSELECTED).label
            } else {
                (ViewUtils2.getGrandparent(binding.carContentBinding.powerTypeText, "null cannot be cast to non-null type android.view.View") as View).visibility = View.GONE
            }
            // Drive System
            if (ret.driveSystem != 0) {
                binding.carContentBinding.driveSystemText.text = Arrays.stream(DriveSystemEnum.entries.toTypedArray())
                    .filter { p: DriveSystemEnum -> p.code == ret.driveSystem }.findFirst()
                    .orElse(DriveSystemEnum.UNSELECTED).label
            } else {
                (ViewUtils2.getGrandparent(binding.carContentBinding.driveSystemText, "null cannot be cast to non-null type android.view.View") as View).visibility = View.GONE
            }
            // 保管状態
            if (ret.storageSt == 0) {
                (ViewUtils2.getGrandparent(binding.carContentBinding.storageStText, "null cannot be cast to non-null type android.view.View") as View).visibility = View.GONE
            } else {
                binding.carContentBinding.storageStText.text = getString(R.string.storage_status1)
            }
            // リサイクル料預託取得
            if (ret.recycleDepositCharge == 0) {
                (ViewUtils2.getGrandparent(binding.carContentBinding.recycleDepositChargeText, "null cannot be cast to non-null type android.view.View") as View).visibility = View.GONE
            } else {
                binding.carContentBinding.recycleDepositChargeText.text = getString(R.string.recycle_dep_charge_2)
            }
            // ワンオーナー
            if (ret.oneOwner == 0) {
                (ViewUtils2.getGrandparent(binding.carContentBinding.oneOwnerText, "null cannot be cast to non-null type android.view.View") as View).visibility = View.GONE
            } else {
                binding.carContentBinding.oneOwnerText.text = getString(R.string.first_owner_car)
            }
            // 装備欄はいずれかの装備が表示される場合のみ表示する
            var equipmentVisibility: Int
            // サンルーフ
            if (ret.sunroof == 0) {
                binding.carContentBinding.sunroofView.visibility = View.GONE
                equipmentVisibility = View.GONE
            } else {
                binding.carContentBinding.sunroofView.visibility = View.VISIBLE
                equipmentVisibility = View.VISIBLE
            }
            // ABS
            if (ret.abs == 0) {
                binding.carContentBinding.absView.visibility = View.GONE
            } else {
                binding.carContentBinding.absView.visibility = View.VISIBLE
                equipmentVisibility = View.VISIBLE
            }
            // Airbag
            if (ret.airbag == 0) {
                binding.carContentBinding.airbagView.visibility = View.GONE
            } else {
                binding.carContentBinding.airbagView.visibility = View.VISIBLE
                equipmentVisibility = View.VISIBLE
            }
            // ETC
            if (ret.etc == 0) {
                binding.carContentBinding.etcView.visibility = View.GONE
            } else {
                binding.carContentBinding.etcView.visibility = View.VISIBLE
                equipmentVisibility = View.VISIBLE
            }
            // ESC
            if (ret.esc == 0) {
                binding.carContentBinding.escView.visibility = View.GONE
            } else {
                binding.carContentBinding.escView.visibility = View.VISIBLE
                equipmentVisibility = View.VISIBLE
            }
            // カーデッキ
            if (ret.cdDeck == 0) {
                binding.carContentBinding.cdDeckView.visibility = View.GONE
            } else {
                binding.carContentBinding.cdDeckView.visibility = View.VISIBLE
                equipmentVisibility = View.VISIBLE
            }
            // TV
            if (ret.tv == 0) {
                binding.carContentBinding.tvView.visibility = View.GONE
            } else {
                binding.carContentBinding.tvView.visibility = View.VISIBLE
                equipmentVisibility = View.VISIBLE
            }
            // バックモニター
            if (ret.backMonitor == 0) {
                binding.carContentBinding.backMonitorView.visibility = View.GONE
            } else {
                binding.carContentBinding.backMonitorView.visibility = View.VISIBLE
                equipmentVisibility = View.VISIBLE
            }
            // スーパーチャージャー
            if (ret.superCharger == 0) {
                binding.carContentBinding.superChargerView.visibility = View.GONE
            } else {
                binding.carContentBinding.superChargerView.visibility = View.VISIBLE
                equipmentVisibility = View.VISIBLE
            }
            // パンクリペアキット
            if (ret.tireRepairKit == 0) {
                binding.carContentBinding.tireRepairKitView.visibility = View.GONE
            } else {
                binding.carContentBinding.tireRepairKitView.visibility = View.VISIBLE
                equipmentVisibility = View.VISIBLE
            }
            // スペアタイヤ
            if (ret.spareTire == 0) {
                binding.carContentBinding.spareTireView.visibility = View.GONE
            } else {
                binding.carContentBinding.spareTireView.visibility = View.VISIBLE
                equipmentVisibility = View.VISIBLE
            }
            // 乗車定員
            if (ret.capacity != 0) {
                binding.carContentBinding.capacityText.text = Arrays.stream(CapacityEnum.entries.toTypedArray())
                    .filter { g: CapacityEnum -> g.code == ret.capacity }.findFirst()
                    .orElse(CapacityEnum.UNSELECTED).label
            } else {
                (ViewUtils2.getGrandparent(binding.carContentBinding.capacityText, "null cannot be cast to non-null type android.view.View") as View).visibility = View.GONE
            }
            // メンテナンスパック対応
            if (ret.maintFlg != 0) {
                binding.carContentBinding.maintFlgText.text = Arrays.stream(MaintFlgEnum.entries.toTypedArray())
                    .filter { m: MaintFlgEnum -> m.code == ret.maintFlg }.findFirst()
                    .orElse(MaintFlgEnum.UNSELECTED).label
            } else {
                (ViewUtils2.getGrandparent(binding.carContentBinding.maintFlgText, "null cannot be cast to non-null type android.view.View") as View).visibility = View.GONE
            }
            // 修理歴有無
            if (ret.repairFlg != 0) {
                binding.carContentBinding.repairFlgText.text = Arrays.stream(RepairFlgEnum.entries.toTypedArray())
                    .filter { r: RepairFlgEnum -> r.code == ret.repairFlg }.findFirst()
                    .orElse(RepairFlgEnum.UNSELECTED).label
            } else {
                (ViewUtils2.getGrandparent(binding.carContentBinding.repairFlgText, "null cannot be cast to non-null type android.view.View") as View).visibility = View.GONE
            }
            // 装備欄
            binding.carContentBinding.equipmentLayout.visibility = equipmentVisibility
        } else if (ret.mtBody == 2) {
            binding.summaryContainer.visibility = View.VISIBLE
            binding.altContentBinding.root.visibility = View.VISIBLE
            binding.altContentBinding.countryLayout.visibility = View.GONE
            // 距離
            if (ret.distance < 16777215 && ret.distance >= 0) {
                binding.altContentBinding.distanceText.text =
                    String.format(
                        getString(R.string.mileage),
                        StringUtil.formatNumber(ret.distance)
                    )
            } else {
                binding.altContentBinding.distanceText.text = getString(R.string.unlimited)
            }
            // 年式
            if (ret.modelYear.equals("-1", ignoreCase = true)) {
                binding.altContentBinding.modelYearText.text = getString(R.string.unlimited)
            } else {
                binding.altContentBinding.modelYearText.text = ret.modelYear
            }
            // 排気量
            if (!TextUtils.isEmpty(ret.enginevol)) {
                (ViewUtils2.getGrandparent(binding.altContentBinding.engineVolText, "null cannot be cast to non-null type android.view.View") as View).visibility = View.VISIBLE
                binding.altContentBinding.engineVolText.text =
                    String.format(
                        getString(R.string.car_capacity_type),
                        StringUtil.formatLongNumber(java.lang.Long.parseLong(ret.enginevol!!))
                    )
            }
            // 車検
            if (!TextUtils.isEmpty(ret.expireDate)) {
                (ViewUtils2.getGrandparent(binding.altContentBinding.expireDateText, "null cannot be cast to non-null type android.view.View") as View).visibility = View.VISIBLE
                if (ret.expireDate == "-1") {
                    binding.altContentBinding.expireDateText.text = getString(R.string.almost_zero)
                } else {
                    binding.altContentBinding.expireDateText.text = ret.expireDate
                }
            }
            // 保証
            if (ret.guarantFlg != 0) {
                binding.altContentBinding.guarantFlgText.text = Arrays.stream(GuaranteeEnum.entries.toTypedArray())
                    .filter { g: GuaranteeEnum -> g.code == ret.guarantFlg }.findFirst()
                    .orElse(GuaranteeEnum.UNSELECTED).label
            } else {
                (ViewUtils2.getGrandparent(binding.altContentBinding.guarantFlgText, "null cannot be cast to non-null type android.view.View") as View).visibility = View.GONE
            }
            // 外装色
            val bodyColor = StringBuilder()
            if (!TextUtils.isEmpty(ret.bodyColorName1)) {
                bodyColor.append(ret.bodyColorName1)
            }
            if (!TextUtils.isEmpty(ret.bodyColorName2)) {
                bodyColor.append(" " + ret.bodyColorName2)
            }
            if (bodyColor.isNotEmpty()) {
                binding.altContentBinding.bodyColorText.text = bodyColor
            } else {
                (ViewUtils2.getGrandparent(binding.altContentBinding.bodyColorText, "null cannot be cast to non-null type android.view.View") as View).visibility = View.GONE
            }
            // 保管状態
            if (ret.storageSt == 0) {
                (ViewUtils2.getGrandparent(binding.altContentBinding.storageStText, "null cannot be cast to non-null type android.view.View") as View).visibility = View.GONE
            } else {
                binding.altContentBinding.storageStText.text = getString(R.string.storage_status1)
            }
            // ワンオーナー
            if (ret.oneOwner == 0) {
                (ViewUtils2.getGrandparent(binding.altContentBinding.oneOwnerText, "null cannot be cast to non-null type android.view.View") as View).visibility = View.GONE
            } else {
                binding.altContentBinding.oneOwnerText.text = getString(R.string.first_owner_car)
            }
            // メンテナンス
            if (ret.maintenanceSt == 0) {
                (ViewUtils2.getGrandparent(binding.altContentBinding.maintenanceStText, "null cannot be cast to non-null type android.view.View") as View).visibility = View.GONE
            } else {
                binding.altContentBinding.maintenanceStText.text = getString(R.string.maintained)
            }
            // 装備欄はいずれかの装備が表示される場合のみ表示する
            var equipmentVisibility: Int
            // 純正部品
            if (ret.originalParts == 0) {
                binding.altContentBinding.originalPartsView.visibility = View.GONE
                equipmentVisibility = View.GONE
            } else {
                binding.altContentBinding.originalPartsView.visibility = View.VISIBLE
                equipmentVisibility = View.VISIBLE
            }
            // 盗難防止装置
            if (ret.immobilizer == 0) {
                binding.altContentBinding.immobilizerView.visibility = View.GONE
            } else {
                binding.altContentBinding.immobilizerView.visibility = View.VISIBLE
                equipmentVisibility = View.VISIBLE
            }
            // ABS
            if (ret.abs == 0) {
                binding.altContentBinding.absView.visibility = View.GONE
            } else {
                binding.altContentBinding.absView.visibility = View.VISIBLE
                equipmentVisibility = View.VISIBLE
            }
            // ETC
            if (ret.etc == 0) {
                binding.altContentBinding.etcView.visibility = View.GONE
            } else {
                binding.altContentBinding.etcView.visibility = View.VISIBLE
                equipmentVisibility = View.VISIBLE
            }
            // 国名
            if (!TextUtils.isEmpty(ret.country)) {
                binding.altContentBinding.countryLayout.visibility = View.VISIBLE
                binding.altContentBinding.countryText.text = ret.country
            }
            // 修理歴有無
            if (ret.repairFlg != 0) {
                binding.altContentBinding.repairFlgText.text = Arrays.stream(RepairFlgEnum.entries.toTypedArray())
                    .filter { r: RepairFlgEnum -> r.code == ret.repairFlg }.findFirst()
                    .orElse(RepairFlgEnum.UNSELECTED).label
            } else {
                (ViewUtils2.getGrandparent(binding.altContentBinding.repairFlgText, "null cannot be cast to non-null type android.view.View") as View).visibility = View.GONE
            }
            // 装備欄
            binding.altContentBinding.equipmentLayout.visibility = equipmentVisibility
        }

        // mtBody が 1 か 2 のときは配送ボタンを非活性化する
        if (ret.mtBody == 1 || ret.mtBody == 2) {
            binding.optionDeliveryBtn.isEnabled = false
            if (StringUtil.isEmpty(viewModel.deliveryBtnUrl)) {
                binding.optionDeliveryBtn.setBackgroundResource(R.drawable.possibility_no_bg)
            } else {
                GlideLoader.loadBitmap(requireContext(), viewModel.deliveryBtnUrl, binding.optionDeliveryBtn)
                binding.optionDeliveryBtn.alpha = 0.5f
            }
        } else {
            if (!StringUtil.isEmpty(viewModel.deliveryBtnUrl)) {
                GlideLoader.loadBitmap(
                    requireContext(), viewModel.deliveryBtnUrl,
                    binding.optionDeliveryBtn
                )
            }
            binding.optionDeliveryBtn.isEnabled = true
        }
    }

}

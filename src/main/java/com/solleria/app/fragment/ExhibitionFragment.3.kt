package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.app.Activity.RESULT_OK
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.solleria.app.activities.ExhibitionActivity
import com.solleria.app.adapters.ExhibitionPhotoAdapter
import com.solleria.app.customviews.ExhibitionGuideText
import com.solleria.app.customviews.ViewUtils2
import com.solleria.app.databinding.FragmentExhibitionBinding
import com.solleria.app.dialog.ExhibitionAlertDialogFragment
import com.solleria.app.dialog.ImageSelectionDialog
import com.solleria.app.dialog.SimpleAlertDialogFragment
import com.solleria.app.entities.GetBarcodeInfoResponse
import com.solleria.app.entities.leafs.ItemCommentModel
import com.solleria.app.entities.leafs.Photo
import com.solleria.app.entities.leafs.ProductRequest
import com.solleria.app.entities.leafs.Vehicle
import com.solleria.app.utils.Convert
import java.io.File
import java.util.Calendar

@SuppressLint("UseRequireInsteadOfGet", "NotifyDataSetChanged")
class ExhibitionFragment : DMOBaseFragment(), View.OnClickListener, ImageSelectionDialog.ItemSelect,
    ExhibitionGuideText.ExhibitionGuideTextCallback, ExhibitionAlertDialogFragment.ActionListener,
    SimpleAlertDialogFragment.OnAlertDialogActionListener {
    private var _binding: FragmentExhibitionBinding? = null

    // ------------------------------------------------------------
    // Photo
    // ------------------------------------------------------------
    private var photoFile: File? = null
    private var cameraUri: Uri? = null
    private lateinit var exhibitPhotoAdapter: ExhibitionPhotoAdapter

    private var photosList: ArrayList<Photo>? = null
    private var replaceIndex = 0
    private var listProductStatus = ArrayList<String>()
    private var listProductChoice = ArrayList<String>()
    private var listCityName = ArrayList<String>()
    private var isReloadImage = false
    private var typeChoice: Byte = 0

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        if (resultCode == RESULT_OK) {
            isLocalSave = false
            isClear = false

            when (requestCode) {
                // ------------------------------------------------------------
                // 0. カメラ撮影
                // ------------------------------------------------------------
                101 -> {
                    if (photoFile != null) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && null != context) {
                            val values = ContentValues()
                            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                            values.put(
                                MediaStore.Images.Media.DATA, photoFile!!.getPath()
                            )
                            context!!.getContentResolver().insert(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values
                            )
                        }

                        val finalPath = photoFile!!.getPath()
                        if ((replaceIndex in 0..<10)) {
                            updatePhotoAt(replaceIndex, finalPath)
                        }
                    }
                }

                // ------------------------------------------------------------
                // 1. アルバム選択（複数枚）
                // ------------------------------------------------------------
                102 -> {
                    val listPath: ArrayList<Photo>? =
                        intent?.getSerializableExtra("ARGS_PATH_LIST") as ArrayList<Photo>?

                    listPath?.forEach { photo ->
                        photo.isFocus = false
                    }

                    val currentProductRequest = ExhibitionActivity.productRequest
                    currentProductRequest!!.listImgFullPath.clear()
                    currentProductRequest.listImgFullPath.addAll(listPath as Iterable<Photo?>)

                    exhibitPhotoAdapter.notifyDataSetChanged()
                }

                // ------------------------------------------------------------
                // 2. バーコード読み取り → 商品情報セット
                // ------------------------------------------------------------
                103 -> {
                    val bundle = intent?.getBundleExtra("ARGS_BUNDLE") ?: return
                    val barcodeInfo = bundle.getParcelable<GetBarcodeInfoResponse>(
                        "ARGS_BARCODE_INFO_RESPONSE"
                    )

                    ExhibitionActivity.productRequest?.posCode =
                        bundle.getString("ARGS_POS_CODE").toString()
                    if (barcodeInfo == null) return

                    ExhibitionActivity.productRequest!!.title = (barcodeInfo.title)
                    ExhibitionActivity.productRequest!!.comment = (barcodeInfo.comment)
                    ExhibitionActivity.productRequest!!.choice = (barcodeInfo.categInfo!!.categoryId)

                    val sBuffer = StringBuilder()
                    sBuffer.append("メインカテゴリ")
                    if (barcodeInfo.allCategPaths != null) {
                        for (category in barcodeInfo.allCategPaths) {
                            sBuffer.append("＞" + category.categoryNameOrNull)
                        }

                        if (!TextUtils.isEmpty(sBuffer)) {
                            ViewUtils2.getActiveRequest(ExhibitionActivity)
                                .setCategoryPath(sBuffer.toString())
                            if (_binding != null) {
                                bindCategoryMessage(
                                    activity,
                                    sBuffer.toString(),
                                    _binding!!.aboutView.exhibitionAboutCategoryRequire,
                                    _binding!!.aboutView.exhibitionAboutCategoryBody,
                                    _binding!!.aboutView.exhibitionAboutCategoryTitle,
                                )
                            }
                        }
                    }

                    showProductCode()
                    showProductName()
                }

                // 画像選択の結果
                600 -> handlePickedImage(0, intent)
                601 -> handlePickedImage(1, intent)
                602 -> handlePickedImage(2, intent)
                603 -> handlePickedImage(3, intent)
                604 -> handlePickedImage(4, intent)
                605 -> handlePickedImage(5, intent)
                606 -> handlePickedImage(6, intent)
                607 -> handlePickedImage(7, intent)
                608 -> handlePickedImage(8, intent)
                609 -> handlePickedImage(9, intent)

                // ------------------------------------------------------------
                // 3. 配送方法
                // ------------------------------------------------------------
                1000 -> {
                    if (intent == null) return
                    val deliveryInfo = intent?.getStringExtra("ARG_S")
                    val currentDefaultValue =
                        intent?.getBooleanExtra("ARG_IS_DEFAULT_DELIVERY", false) ?: false
                    val isCheck = if (intent?.getBooleanExtra("ARG_IS_CHECK", false) == true) 1 else 0

                    ExhibitionActivity.productRequest?.subText = deliveryInfo
                    ExhibitionActivity.productRequest?.shipSaveFlg = (isCheck)
                    ExhibitionActivity.productRequest?.deliveryMethodDefault = (currentDefaultValue)

                    _binding?.saleView?.deliveryLayout?.deliveryMethodRow?.visibility = View.GONE
                    _binding?.saleView?.deliveryMethodDivider?.visibility = View.GONE

                    updateSubmitButtonState()
                }

                // ------------------------------------------------------------
                // 4. 配送地域
                // ------------------------------------------------------------
                1200 -> {
                    val area = intent?.getStringExtra(Intent.EXTRA_TEXT)

                    if (_binding != null) {
                        bindCategoryMessage(
                            activity,
                            area,
                            _binding!!.saleView.deliveryLayout.deliveryCityRequire,
                            _binding!!.saleView.deliveryLayout.deliveryCityBody,
                            _binding!!.saleView.deliveryLayout.deliveryCityTitle,
                        )
                    }

                    ExhibitionActivity.productRequest?.prefId = (listCityName.indexOf(area) + 1)
                    updateSubmitButtonState()
                }

                // ------------------------------------------------------------
                // 4-2. 商品の発送元地域
                // ------------------------------------------------------------
                1250 -> {
                    val area = intent?.getStringExtra(Intent.EXTRA_TEXT)

                    if (_binding != null) {
                        bindCategoryMessage(
                            activity,
                            area,
                            _binding!!.aboutView.exhibitionAboutProductCityRequire,
                            _binding!!.aboutView.exhibitionAboutProductCityBody,
                            _binding!!.aboutView.exhibitionAboutProductCityTitle,
                        )
                    }

                    ExhibitionActivity.productRequest?.prefId = (indexOfItem(listCityName, area) + 1)
                    updateSubmitButtonState()
                }

                // ------------------------------------------------------------
                // 5. 配送送料負担
                // ------------------------------------------------------------
                1100 -> {
                    if (intent == null) return
                    val isPayedByBuyer =
                        intent?.getBooleanExtra(
                            "INTENT_RESULT_KEY",
                            true,
                        ) ?: true
                    ExhibitionActivity.productRequest?.shipFeeFreeFlg = (if (isPayedByBuyer) 1 else 0)
                    updateSubmitButtonState()
                }

                // ------------------------------------------------------------
                // 6. 商品状態（新品・中古など）
                // ------------------------------------------------------------
                1700 -> {
                    val status = intent?.getStringExtra(Intent.EXTRA_TEXT)

                    if (_binding != null) {
                        bindCategoryMessage(
                            activity,
                            status,
                            _binding!!.aboutView.exhibitionAboutProductStatusRequire,
                            _binding!!.aboutView.exhibitionAboutProductStatusBody,
                            _binding!!.aboutView.exhibitionAboutProductStatusTitle,
                        )
                    }

                    ExhibitionActivity.productRequest?.itemCondition =
                        (indexOfItem(
                            listProductStatus,
                            status
                        ) + 1)
                    updateSubmitButtonState()
                }

                // ------------------------------------------------------------
                // 7. 重量選択
                // ------------------------------------------------------------
                1300 -> {
                    if (intent == null) return
                    val weightFull = intent?.getStringExtra(Intent.EXTRA_TEXT)
                    if (_binding != null) {
                        bindCategoryMessage(
                            activity,
                            weightFull,
                            _binding!!.saleView.deliveryLayout.deliveryWeightRequire,
                            _binding!!.saleView.deliveryLayout.deliveryWeightBody,
                            _binding!!.saleView.deliveryLayout.deliveryWeightTitle,
                        )
                    }

                    val normalized = weightFull!!.replace("kg", "")
                    val weightValue =
                        if (normalized[normalized.length - 1] == 'g') normalized.replace(
                            "g",
                            ""
                        ).toInt()
                        else normalized.toInt() * 1000

                    ExhibitionActivity.productRequest?.weight = weightValue
                    updateSubmitButtonState()
                }

                // ------------------------------------------------------------
                // 8. サイズ選択
                // ------------------------------------------------------------
                1400 -> {
                    if (intent == null) return
                    val sizeFull = intent.getStringExtra(Intent.EXTRA_TEXT)
                    if (_binding != null) {
                        bindCategoryMessage(
                            activity,
                            sizeFull,
                            _binding!!.saleView.deliveryLayout.deliverySizeRequire,
                            _binding!!.saleView.deliveryLayout.deliverySizeBody,
                            _binding!!.saleView.deliveryLayout.deliverySizeTitle,
                        )
                    }

                    ExhibitionActivity.productRequest?.size = sizeFull!!.replace("cm", "").toInt()
                    updateSubmitButtonState()
                }

                // ------------------------------------------------------------
                // 8-2. 商品の選択肢
                // ------------------------------------------------------------
                1500 -> {
                    val choice = intent?.getStringExtra(Intent.EXTRA_TEXT)
                    _binding?.saleView?.productChoiceText?.text = "" + choice

                    ExhibitionActivity.productRequest?.productChoiceFlg =
                        if (indexOfItem(listProductChoice, choice) == 0) 1 else 0
                }

                // ------------------------------------------------------------
                // 9. オークション・即決時間設定
                // ------------------------------------------------------------
                1600 -> {
                    if (intent == null) return
                    val editStart = intent?.getStringExtra("ARG_ED_START")
                    val editNow = intent?.getStringExtra("ARG_ED_NOW")
                    val bidCountText = intent?.getStringExtra("ARG_TV_NUMBER")
                    val autoRetryText = intent?.getStringExtra("ARG_TV_AUTO_NUMBER")
                    val hour = intent?.getIntExtra("ARG_INDEX_HOUR", -1)
                    val duration = intent?.getIntExtra("ARG_TEXT_DATE_RESULT", -1)
                    val isFixedPrice =
                        intent?.getBooleanExtra("ARG_SWITCH_CHOICE", false)

                    if (ExhibitionActivity.productRequest != null) {

                        // 開始価格
                        val price =
                            if (!TextUtils.isEmpty(editStart)) editStart!!.replace(",", "")
                                .toInt() else ProductRequest.notChoice
                        ExhibitionActivity.productRequest!!.price =
                            (price)

                        // 即決価格
                        val unitPrice =
                            if (!TextUtils.isEmpty(editNow)) editNow!!.replace(",", "")
                                .toInt() else ProductRequest.notChoice
                        ExhibitionActivity.productRequest!!.unitPrice =
                            (unitPrice)

                        // 個数
                        val itemNum =
                            if (!TextUtils.isEmpty(bidCountText)) bidCountText!!.replace(",", "")
                                .replace("個", "").toInt() else ProductRequest.notChoice
                        ExhibitionActivity.productRequest!!.itemNum =
                            (itemNum)

                        // 回数
                        val retryInit =
                            if (!TextUtils.isEmpty(autoRetryText)) autoRetryText!!.replace("回", "")
                                .toInt() else ProductRequest.notChoice
                        ExhibitionActivity.productRequest!!.retryInit =
                            (retryInit)

                        ExhibitionActivity.productRequest!!.hour = (hour!!)

                        // 固定 or オークションの切り替え
                        if (isFixedPrice!!) {
                            ExhibitionActivity.productRequest!!.unitPrice =
                                (ExhibitionActivity.productRequest!!.price)
                            ExhibitionActivity.productRequest!!.retryInit =
                                (ProductRequest.notChoice)
                            ExhibitionActivity.productRequest!!.hour =
                                (Calendar.getInstance()[Calendar.HOUR_OF_DAY])
                            ExhibitionActivity.productRequest!!.choicePrice =
                                (true)
                            ExhibitionActivity.productRequest!!.period =
                                (ProductRequest.notChoice)
                        } else {
                            ExhibitionActivity.productRequest!!.period =
                                (duration!! + 3)
                            ExhibitionActivity.productRequest!!.choicePrice =
                                (false)
                        }

                        updateSubmitButtonState()
                    }
                }

                // ------------------------------------------------------------
                // 10. 車両情報
                // ------------------------------------------------------------
                1800 -> {
                    if (intent == null) return
                    ExhibitionActivity.productRequest?.vehicle =
                        (intent?.getSerializableExtra("ARG_VEHICLE_RESULT") as Vehicle)
                    updateSubmitButtonState()
                }

                // ------------------------------------------------------------
                // 11. 車両情報（2）
                // ------------------------------------------------------------
                1900 -> {
                    if (intent == null) return
                    ExhibitionActivity.productRequest?.vehicle =
                        (intent?.getSerializableExtra("ARG_VEHICLE2_RESULT") as Vehicle)
                    updateSubmitButtonState()
                }

                2000 -> {
                    // 安全ガード：intent が null の場合は処理しない
                    val data = intent ?: return

                    // 1. 戻ってきたデータを取得
                    val resultList = data.getSerializableExtra("PHOTO_KEY") as ArrayList<Photo>
                    val resultType = data.getByteExtra("TYPE_CHOICE_KEY", 0)

                    // 2. 保持しているリストを更新
                    // nullの場合はnew、あればclearしてからaddAll
                    if (photosList == null) {
                        photosList = ArrayList()
                    } else {
                        photosList!!.clear()
                    }

                    // 3. データをセット
                    photosList!!.addAll(resultList)
                    typeChoice = resultType

                    isReloadImage = true

                    // 4. 画像処理や画面更新開始
                    startPhotoProcessing()
                }

                2200 -> {
                    if (intent == null) return
                    val item = intent.getSerializableExtra(
                        "TEMPLATE_RESULT_ITEM_KEY"
                    ) as ItemCommentModel

                    if (item.msgStr != null) {
                        ExhibitionActivity.productRequest?.comment = item.msgStr!!
                    }
                }

                else -> {}
            }
        } else {
            if (requestCode == 101) {
                if (photoFile != null) {
                    photoFile!!.delete()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && cameraUri != null) {
                        try {
                            context!!.getContentResolver().delete(cameraUri!!, null, null)
                        } catch (ignored: SecurityException) {
                        }
                        cameraUri = null
                    }
                }
            }
        }
    }

    companion object {
        // Fields
        private var isClear = true
        private var isLocalSave = true

        fun indexOfItem(mData: ArrayList<String>, s: String?): Int {
            return mData.indexOf(s)
        }

        // Helper methods
        fun bindCategoryMessage(
            activity: FragmentActivity?,
            text: String?,
            tvTitle: TextView,
            tvBody: TextView,
            tvTitleName: TextView,
        ) {
            if (!TextUtils.isEmpty(text)) {
                tvTitle.visibility = View.GONE
                tvBody.text = text
                tvTitleName.setPadding(Convert.dpToPx(0f, activity).toInt(), 0, 0, 0)
            } else {
                tvTitle.visibility = View.VISIBLE
                tvBody.text = ""
                tvTitleName.setPadding(0, 0, 0, 0)
            }
        }
    }
}

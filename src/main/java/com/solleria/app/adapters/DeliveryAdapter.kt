/*
 * Backs a list of delivery methods, each row showing a name and an on/off switch. The switch
 * states live in an int array that lasts as long as the adapter. The constructor seeds that array
 * in one of two ways: from each entry's own selected value, or by matching each entry against a
 * text containing pieces like id=1. getView then draws one of two row layouts, chosen by the
 * entry's shipId, and wires each switch back into the array. Any switch change also clears
 * isDefaultDelivery, so a caller can read choose for the final selection and the flag to learn
 * whether it still is the starting default.
 */
package com.solleria.app.adapters

import android.content.Context
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.solleria.app.R
import com.solleria.app.entities.leafs.ShitList
import com.solleria.app.fragment.SelectDeliveryFragment
import com.solleria.app.utils.DMOLog
import com.solleria.app.utils.StringUtil

/**
 * data is read by position everywhere, while choose is sized from it once here, so the list must
 * keep its length while the adapter is in use.
 */
class DeliveryAdapter(private val context: Context, private val data: ArrayList<ShitList>, defaultChoose: String, isDefaultDelivery: Boolean, private val onClickItemListener: SelectDeliveryFragment.OnClickItemListener) : BaseAdapter() {

    // 各配送方法の選択状態 (1: 選択)
    val choose: IntArray = IntArray(data.size)

    /**
     * Starts false and is set from the constructor argument at the end of init. After that it only
     * ever goes from true to false, through clearDefaultDelivery.
     */
    var isDefaultDelivery: Boolean = false
        private set

    init {
        if (isDefaultDelivery) {
            for (i in data.indices) {
                // Copies each entry's selected value as it is, so any value other than 1 shows as
                // off in getView.
                choose[i] = data[i].selected
            }
        } else {
            for (i in data.indices) {
                // A plain substring test: with defaultChoose "s19=1,s20=0", entry s19 gets 1 and
                // s20 gets 0. A null shipId is concatenated as "null=1".
                choose[i] = if (defaultChoose.contains(data[i].shipId + "=1")) 1 else 0
            }
        }

        // Inside init the name refers to the constructor parameter, which shadows this property,
        // so the property is only assigned here.
        this.isDefaultDelivery = isDefaultDelivery
    }

    /**
     * Called from every switch listener in getView, so any user toggle, even one back to the
     * starting state, marks the selection as no longer the default.
     */
    fun clearDefaultDelivery() {
        isDefaultDelivery = false
    }

    override fun getCount(): Int {
        return data.size
    }

    override fun getItem(i: Int): Any {
        return data[i]
    }

    override fun getItemId(i: Int): Long {
        return i.toLong()
    }

    /**
     * Ids s21/s19 and s20/s22 get the box layout, and each of those branches returns early so the
     * normal layout is not also set up. Any other id, or a null one, falls through to the normal
     * layout.
     */
    override fun getView(position: Int, convertView: View?, viewGroup: ViewGroup): View {
        var view: View?
        val holder: Holder

        DMOLog.logDebug("nga", "pos_$position")

        // Only a new row is inflated and has its views looked up into a Holder. A recycled row
        // reuses the Holder stored in its tag.
        if (convertView == null) {
            view = View.inflate(context, R.layout.t_1_101_delivery_item, null)
            holder = Holder()
            holder.heading1 = view!!.findViewById<LinearLayout>(R.id.heading1_layout)!!
            holder.heading1Text = view.findViewById<TextView>(R.id.heading1)!!
            holder.heading2 = view.findViewById<LinearLayout>(R.id.heading2_layout)!!
            holder.heading2Text = view.findViewById<TextView>(R.id.heading2)!!
            holder.normalLayout = view.findViewById<RelativeLayout>(R.id.normal_layout)!!
            holder.normalShipName = view.findViewById<TextView>(R.id.normal_ship_name)!!
            holder.normalSwitch = view.findViewById<CompoundButton>(R.id.normal_switch)!!
            holder.normalShipTypeIcon = view.findViewById<TextView>(R.id.normal_ship_type_icon)!!
            holder.boxLayout = view.findViewById<LinearLayout>(R.id.box_layout)!!
            holder.boxShipName = view.findViewById<TextView>(R.id.box_ship_name)!!
            holder.boxSwitch = view.findViewById<CompoundButton>(R.id.box_switch)!!
            holder.boxShipTypeIcon = view.findViewById<TextView>(R.id.box_ship_type_icon)!!
            holder.boxAnonIcon = view.findViewById<TextView>(R.id.box_anon_icon)!!
            holder.boxShipImgIcon = view.findViewById<ImageView>(R.id.box_ship_img_icon)!!
            holder.boxShipPrice = view.findViewById<TextView>(R.id.box_ship_price)!!
            holder.boxShipSize = view.findViewById<TextView>(R.id.box_ship_size)!!
            holder.boxCheckCostsLink = view.findViewById<TextView>(R.id.box_check_costs_link)!!

            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as Holder
        }
        if (data.size > 0) {
            val json = data[position]

            // A recycled row keeps the visibility left by whatever entry it showed last. Every
            // optional part is therefore hidden first, and each branch turns on only what it
            // needs.
            holder.heading1.visibility = View.GONE
            holder.heading2.visibility = View.GONE
            holder.normalLayout.visibility = View.GONE
            holder.normalShipTypeIcon.visibility = View.GONE
            holder.boxLayout.visibility = View.GONE
            holder.boxShipTypeIcon.visibility = View.GONE
            holder.boxAnonIcon.visibility = View.GONE
            holder.boxCheckCostsLink.visibility = View.GONE

            // Listeners are removed before isChecked is set below. Without this, setting this
            // row's state would fire the previous entry's listener, write into the wrong choose
            // slot and clear the default flag.
            holder.normalSwitch.setOnCheckedChangeListener(null)
            holder.boxSwitch.setOnCheckedChangeListener(null)

            val shipId = json.shipId
            if (shipId != null) {
                when (shipId) {
                    "s21", "s19" -> {
                        if (!StringUtil.isEmpty(json.headingStr)) {
                            holder.heading1.visibility = View.VISIBLE
                            holder.heading1Text.text = json.headingStr
                        }
                        holder.boxLayout.visibility = View.VISIBLE
                        holder.boxShipImgIcon.setBackgroundResource(R.drawable.icon_delivery_list_1)
                        holder.boxShipPrice.text = context.getString(R.string.box_ship_price_text2, json.shipMinPrice)
                        holder.boxShipSize.text = context.getString(R.string.box_ship_size_text2)
                        holder.boxShipName.text = json.shipName
                        if (json.shipType == 1) {
                            holder.boxShipTypeIcon.visibility = View.VISIBLE
                        }
                        if (json.shipTokumeiEnable == 1) {
                            holder.boxAnonIcon.visibility = View.VISIBLE
                        }
                        // Shows the stored state rather than json.selected, so a toggle survives
                        // scrolling and row reuse.
                        holder.boxSwitch.isChecked = choose[position] == 1
                        // The lambda captures this position, so it writes to the slot of the entry
                        // the row shows now.
                        holder.boxSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
                            choose[position] = if (isChecked) 1 else 0
                            clearDefaultDelivery()
                        }
                        return view
                    }
                    "s20", "s22" -> {
                        if (!StringUtil.isEmpty(json.headingStr)) {
                            holder.heading1.visibility = View.VISIBLE
                            holder.heading1Text.text = json.headingStr
                        }
                        holder.boxLayout.visibility = View.VISIBLE
                        holder.boxShipImgIcon.setBackgroundResource(R.drawable.icon_delivery_list_2)
                        holder.boxShipPrice.text = context.getString(R.string.box_ship_price_text1, json.shipMinPrice)
                        holder.boxShipSize.text = context.getString(R.string.box_ship_size_text1)
                        holder.boxCheckCostsLink.visibility = View.VISIBLE
                        val checkCosts1 = context.getString(R.string.box_check_costs_text)
                        var underLineRakuraku = SpannableString(checkCosts1)
                        // The span covers index 0 up to the text length, underlining all of it so
                        // it reads as a link.
                        underLineRakuraku.setSpan(UnderlineSpan(), 0, checkCosts1.length, 0)
                        holder.boxCheckCostsLink.text = underLineRakuraku

                        var helpURL = "https://help.auction.example/hc/ja/articles/900001863406-%E7%99%BA%E9%80%81%E6%96%B9%E6%B3%95-%E3%82%86%E3%81%86%E3%83%91%E3%83%83%E3%82%AF-%E3%82%89%E3%81%8F%E3%82%89%E3%81%8F%E5%AE%9A%E9%A1%8D%E4%BE%BF-%E3%81%AE%E9%80%81%E6%96%99-%E3%82%B5%E3%82%A4%E3%82%BA"
                        // s22 gets its own help page, while s20 keeps the first one. The chosen
                        // URL is captured by the click listener below and handed to the fragment's
                        // listener rather than opened here.
                        if (json.shipId == "s22") {
                            helpURL = "https://help.auction.example/hc/ja/articles/5551342635161"
                        }

                        holder.boxCheckCostsLink.setOnClickListener {
                            onClickItemListener.onLinkClick(helpURL)
                        }

                        holder.boxShipName.text = json.shipName
                        if (json.shipType == 1) {
                            holder.boxShipTypeIcon.visibility = View.VISIBLE
                        }
                        if (json.shipTokumeiEnable == 1) {
                            holder.boxAnonIcon.visibility = View.VISIBLE
                        }
                        holder.boxSwitch.isChecked = choose[position] == 1
                        holder.boxSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
                            choose[position] = if (isChecked) 1 else 0
                            clearDefaultDelivery()
                        }
                        return view
                    }
                }
            }
            // The fallthrough case uses heading2 instead of the heading1 used by the box layouts.
            if (!StringUtil.isEmpty(json.headingStr)) {
                holder.heading2.visibility = View.VISIBLE
                holder.heading2Text.text = json.headingStr
            }

            holder.normalLayout.visibility = View.VISIBLE
            holder.normalShipName.text = json.shipName
            if (json.shipType == 1) {
                holder.normalShipTypeIcon.visibility = View.VISIBLE
            }
            holder.normalSwitch.isChecked = choose[position] == 1
            holder.normalSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
                choose[position] = if (isChecked) 1 else 0
                clearDefaultDelivery()
            }
        }
        return view
    }

    /**
     * Holds the views of both layouts at once. Every field is filled in getView when the row is
     * inflated, so reading one earlier throws.
     */
    class Holder {
        lateinit var heading1: LinearLayout
        lateinit var heading1Text: TextView
        lateinit var heading2: LinearLayout
        lateinit var heading2Text: TextView
        lateinit var normalLayout: RelativeLayout
        lateinit var normalShipName: TextView
        lateinit var normalSwitch: CompoundButton
        lateinit var normalShipTypeIcon: TextView
        lateinit var boxLayout: LinearLayout
        lateinit var boxShipName: TextView
        lateinit var boxSwitch: CompoundButton
        lateinit var boxShipTypeIcon: TextView
        lateinit var boxAnonIcon: TextView
        lateinit var boxShipImgIcon: ImageView
        lateinit var boxShipPrice: TextView
        lateinit var boxShipSize: TextView
        lateinit var boxCheckCostsLink: TextView
    }
}

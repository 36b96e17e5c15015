/*
 * Runs one of six height adjustments on ProductDetailFragment, chosen by kind.
 */
package com.solleria.app.fragment

import kotlin.jvm.internal.Ref

/**
 * height is a shared mutable box, so a value written by either the caller or the adjustment is
 * seen by the other.
 */
class ProductDetailRunnable2(private val fragment: ProductDetailFragment, private val height: Ref.IntRef, private val kind: Int): Runnable {

	override fun run() {

		fragment.run {
			when(kind){
				0 -> ProductDetailFragment.adjustNoticeHeight(this, height)
				1 -> ProductDetailFragment.adjustShippingHeight(this, height)
				2 -> ProductDetailFragment.adjustDescriptionHeight(this, height)
				3 -> ProductDetailFragment.expandInfoSectionA(this, height)
				4 -> ProductDetailFragment.expandInfoSectionC(this, height)
				else -> ProductDetailFragment.expandInfoSectionB(this, height)
			}
		}
	}
}

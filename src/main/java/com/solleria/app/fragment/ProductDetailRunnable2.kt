package com.solleria.app.fragment

import kotlin.jvm.internal.Ref

class ProductDetailRunnable2(private val fragment: ProductDetailFragment, private val height: Ref.IntRef, private val kind: Int): Runnable {

	override fun run() {

		fragment.run {
			when(kind){
				0 -> fitSecondTextBlockHeight(height)
				1 -> fitThirdTextBlockHeight(height)
				2 -> fitFirstTextBlockHeight(height)
				3 -> fitExpandableHeightA(height)
				4 -> fitExpandableHeightC(height)
				else -> fitExpandableHeightB(height)
			}
		}
	}
}

/*
 * Runs one of three actions on ExhibitionFragment, chosen by kind: restoring the exhibition state,
 * showing an unsupported-image alert, or restoring the scroll position.
 */
package com.solleria.app.fragment

import android.os.Bundle
import com.solleria.app.R
import com.solleria.app.dialog.AlertDialogFragment

class ExhibitionRunnable(private val fragment: ExhibitionFragment, private val kind: Int): Runnable {

	override fun run() {

		fragment.run {
			when(kind){
				0 -> ExhibitionFragment.restoreExhibitionState(fragment)
				1 -> {
					with(ExhibitionFragment) {
						
						// requireContext throws when the fragment is detached. The catch drops
						// that and any other failure, so no dialog appears in that case.
						try {
							val message: String = requireContext().getString(R.string.error_unsupport_image)
							val positive: String = requireContext().getString(R.string.OK)
							val args = Bundle()
							args.putString("ARGS_MESSAGE", message)
							args.putString("ARGS_POSITIVE", positive)
							val alertDialogFragment = AlertDialogFragment.newInstance(args,null)
							// The dialog's result goes back to this fragment under request code 1
							// through the target-fragment mechanism.
							alertDialogFragment.setTargetFragment(fragment, 1)
							activity?.let {
								alertDialogFragment.show(it.supportFragmentManager, AlertDialogFragment.tag + "showDialogErrorFormatImage")
							}
						} catch (e: Exception) {
							
						}
					}
				}
				else -> ExhibitionFragment.restoreScrollY(fragment)
			}
		}
	}
}

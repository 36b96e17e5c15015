/*
 * Handles taps on the exhibition photo slots, choosing between adding and replacing through the
 * fragment's replace index.
 */
package com.solleria.app.fragment

import android.view.View
import com.solleria.app.activities.ExhibitionActivity
import com.solleria.app.adapters.ExhibitionPhotoAdapter

// 写真枠のタップ: 撮影済みの写真なら画像の操作ダイアログ (onItemLongClick)、「＋」枠なら画像の追加 (onItemClick)
class ExhibitionFragmentInitImageAdapterClosure2(private val fragment: ExhibitionFragment) : ExhibitionPhotoAdapter.OnEventListener {

    override fun onItemClick(view: View?, position: Int) {
        // Stops here when the fragment disallows clicks, which leaves the replace index unchanged.
        if (!fragment.isClickAllowed()) {
            return
        }
        ExhibitionFragment.setReplaceIndex(fragment, -1)
        fragment.openImageLibrary()
    }

    override fun onItemLongClick(view: View?, position: Int) {
        val request = ExhibitionActivity.productRequest ?: return
        // Only slots that hold an image path react; a position at or past the list size is
        // ignored.
        if (position < request.listImgFullPath.size) {
            ExhibitionFragment.setReplaceIndex(fragment, position)
            fragment.showImageSelectionDialog(position)
        }
    }

}

package com.solleria.app.fragment

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager

class NotificationFragmentSetListenerClosure2(private val fragment: NotificationFragment, activity: FragmentActivity) :
    LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false) {

    // Scrolling and the container are disabled while a drag selection is in progress.
    override fun canScrollVertically(): Boolean {
        // This runs on every scroll check, so refreshLayout is re-enabled as soon as isDragging
        // clears.
        return if (fragment.isDragging) {
            fragment.binding.refreshLayout.isEnabled = false
            false
        } else {
            fragment.binding.refreshLayout.isEnabled = true
            true
        }
    }
}

package com.solleria.app.fragment

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager

class NotificationFragmentSetListenerClosure2(private val fragment: NotificationFragment, activity: FragmentActivity) :
    LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false) {

    // Scrolling and the container are disabled while a drag selection is in progress.
    override fun g(): Boolean {
        return if (fragment.isDragging) {
            fragment.binding.brandContainer.isEnabled = false
            false
        } else {
            fragment.binding.brandContainer.isEnabled = true
            true
        }
    }
}

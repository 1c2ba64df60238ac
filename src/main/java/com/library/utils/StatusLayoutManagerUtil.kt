/*
 * Builds a StatusLayoutManager for a view with loading, empty and error layouts on a white
 * background. Tapping the error layout's button shows loading and then notifies the caller. The
 * last manager built is also kept in a shared field.
 */
package com.library.utils

import android.view.View
import com.library.R
import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager

object StatusLayoutManagerUtil {


    /**
     * Only the most recently built manager is kept, and each setup call overwrites it. Reading it
     * before any setup call throws.
     */
    lateinit var statusLayoutManager: StatusLayoutManager

    fun setupStatusLayoutManager(view: View, listener: OnErrorClickListener) :StatusLayoutManager {
        // A lateinit local lets the anonymous listener refer to the manager that this same
        // expression assigns.
        lateinit var manager: StatusLayoutManager
        // -1 as an ARGB int is 0xFFFFFFFF, which is opaque white.
        manager = StatusLayoutManager.Builder(view)
            .setLayoutBackgroundColor(-1)
            .setLoadingLayout(R.layout.layout_loading)
            .setEmptyLayout(R.layout.layout_no_data)
            .setErrorLayout(R.layout.layout_error)
            .setErrorClickViewID(R.id.bt_status_error_click)
            .setOnStatusChildClickListener(object : OnStatusChildClickListener {
                override fun onErrorChildClick(view: View) {
                    // Uses the manager built by this call, so the tapped view shows loading.
                    manager.showLoadingLayout()
                    // Loading is already visible when the caller's retry logic runs.
                    listener?.onErrorClick()
                }

                // Clicks on the empty and custom layouts do nothing.
                override fun onEmptyChildClick(view: View) {
                }

                override fun onCustomerChildClick(view: View) {
                }
            })
            .build()
        statusLayoutManager = manager
        return statusLayoutManager
    }

    interface OnErrorClickListener {
        fun onErrorClick()
    }

}

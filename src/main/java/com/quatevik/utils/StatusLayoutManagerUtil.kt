/*
 * Builds StatusLayoutManager instances over a given view with loading, error and empty layouts, in
 * two variants that differ only in which layout resources they use. Each setup call builds a
 * manager, stores it in the shared statusLayoutManager field and returns it. A click on the error
 * layout's error_text view first switches that same manager to its loading layout and then calls
 * the caller's OnErrorClickListener, so the caller can retry and afterwards show content or
 * another state.
 */
package com.quatevik.utils

import android.view.View
import com.quatevik.R
import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager

object StatusLayoutManagerUtil {
    /**
     * Holds only the most recently built manager; each setup call overwrites it, and each
     * error-click handler calls o() on the manager built by its own setup call.
     */
    lateinit var statusLayoutManager: StatusLayoutManager

    /**
     * Retry callback; by the time it runs, the loading layout is already showing.
     */
    interface OnErrorClickListener {
        fun onErrorClick()
    }

    fun setupStatusLayoutManager(view: View, listener:OnErrorClickListener):StatusLayoutManager{
        // Declared lateinit before assignment so the click listener built inside the builder chain
        // can capture it; the listener only reads it on a click, after build() has assigned it.
        lateinit var manager: StatusLayoutManager
        manager = StatusLayoutManager.Builder(view)
            .setLayoutBackgroundColor(-1)
            .setLoadingLayout(R.layout.sl_loading_layout)
            .setErrorLayout(R.layout.sl_network_error_layout)
            .setEmptyLayout(R.layout.sl_empty_layout)
            .setErrorClickViewID(R.id.error_text)
            .setOnStatusChildClickListener(object : OnStatusChildClickListener {
                // Clicks on the empty layout and on custom layouts are ignored.
                override fun onEmptyChildClick(view: View) {
                }

                override fun onErrorChildClick(view: View) {
                    manager.showLoadingLayout()
                    listener.onErrorClick()
                }

                override fun onCustomerChildClick(view: View) {
                }
            })
            .build()
        statusLayoutManager = manager
        return statusLayoutManager
    }

    /**
     * Same flow as setupStatusLayoutManager but with the sl_top_* loading, error and empty
     * layouts; it also overwrites statusLayoutManager.
     */
    fun setupStatusTopLayoutManager(view: View, listener:OnErrorClickListener):StatusLayoutManager{
        lateinit var manager: StatusLayoutManager
        manager = StatusLayoutManager.Builder(view)
            .setLayoutBackgroundColor(-1)
            .setLoadingLayout(R.layout.sl_top_loading_layout)
            .setErrorLayout(R.layout.sl_top_network_error_layout)
            .setEmptyLayout(R.layout.sl_top_empty_layout)
            .setErrorClickViewID(R.id.error_text)
            .setOnStatusChildClickListener(object : OnStatusChildClickListener {
                override fun onEmptyChildClick(view: View) {
                }

                override fun onErrorChildClick(view: View) {
                    manager.showLoadingLayout()
                    listener.onErrorClick()
                }

                override fun onCustomerChildClick(view: View) {
                }
            })
            .build()
        statusLayoutManager = manager
        return statusLayoutManager
    }


}

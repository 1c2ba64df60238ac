package com.quatevik.utils

import android.view.View
import com.library.utils.ViewUtils
import com.quatevik.R
import e7.a_2
import e7.c_2

object StatusLayoutManagerUtil {
    /**
     * Holds only the most recently built manager; each setup call overwrites it, and the
     * error-click handlers call o() on whatever this points to at click time.
     */
    lateinit var statusLayoutManager: c_2

    interface OnErrorClickListener {
        fun onErrorClick()
    }

    fun setupStatusLayoutManager(view: View, listener:OnErrorClickListener):c_2{
        statusLayoutManager = c_2.c_3(view)
            .x(-1)
            .B(ViewUtils.inflate(R.layout.sl_loading_layout))
            .y(ViewUtils.inflate(R.layout.sl_network_error_layout))
            .A(ViewUtils.inflate(R.layout.sl_empty_layout))
            .z(R.id.error_text)
            .C(object : a_2{
                override fun onEmptyChildClick(view: View) {
                }

                override fun onErrorChildClick(view: View) {
                    // o() runs before the listener so the retry hook starts with the manager
                    // already switched away from the error view.
                    statusLayoutManager.o()
                    listener.onErrorClick()
                }

                fun onCustomerChildClick(view: View) {
                }
            })
            .w()
        return statusLayoutManager
    }

    /**
     * Same wiring as setupStatusLayoutManager, but with the sl_top_* loading, error and empty
     * layouts.
     */
    fun setupStatusTopLayoutManager(view: View, listener:OnErrorClickListener):c_2{
        statusLayoutManager = c_2.c_3(view)
            .x(-1)
            .B(ViewUtils.inflate(R.layout.sl_top_loading_layout))
            .y(ViewUtils.inflate(R.layout.sl_top_network_error_layout))
            .A(ViewUtils.inflate(R.layout.sl_top_empty_layout))
            .z(R.id.error_text)
            .C(object : a_2{
                override fun onEmptyChildClick(view: View) {
                }

                override fun onErrorChildClick(view: View) {
                    statusLayoutManager.o()
                    listener.onErrorClick()
                }

                fun onCustomerChildClick(view: View) {
                }
            })
            .w()
        return statusLayoutManager
    }


}

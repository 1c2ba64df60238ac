/*
 * Closes the given CommonDialog on a debounced click.
 */
package com.quatevik.ui.personwork.jobticket.apply

import android.view.View

import com.library.utils.DebouncedClickListener
import com.library.widget.CommonDialog

class RevokeConfirmClickListener(private val dialog:CommonDialog):DebouncedClickListener(){
    @Override
    override fun click(v: View) {
        dialog.dismiss()
    }
}

/*
 * Turns the items into display names, with null items or names shown as empty strings, and hands
 * them to choiceList. Its click callback forwards the tapped position to whichever listener is set
 * at that moment.
 */
package com.quatevik.ui.dialog

import android.app.Dialog
import android.content.Context
import com.quatevik.ui.personwork.bean.DictionaryItemBean
import com.quatevik.widget.choiceList

/**
 * A list of dictionary items (categories, periods, reasons ...) at the bottom of the screen;
 * tapping one reports its position to the listener and closes the dialog.
 */
class TroubleCategoryDialog(context: Context, items: List<DictionaryItemBean.ItemsBean?>?) : Dialog(context) {

    /**
     * Null until set; a click before that is dropped by the safe call.
     */
    private var listener: OnSelectedClickListener? = null

    fun interface OnSelectedClickListener {
        fun selectItem(position: Int)
    }

    init {
        setContentView(choiceList(this, items.orEmpty().map { it?.name ?: "" }) { pos -> listener?.selectItem(pos) })
    }

    /**
     * Read at click time, so it may be set after show().
     */
    fun setOnSelectedClickListener(listener: OnSelectedClickListener) {
        this.listener = listener
    }
}

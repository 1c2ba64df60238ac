/*
 * Builds a bottom list dialog from item names. choiceList is the shared list builder, also used by
 * ChoosePickerDialog2, and maps a tapped row back to its item by position.
 */
package com.quatevik.widget

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import com.quatevik.bean.ItemChooseBean

/**
 * A list of choices at the bottom of the screen; tapping one hands it and its position to the
 * callback and closes the dialog.
 */
class ChoosePickerDialog(context: Context, items: List<ItemChooseBean>, callBack: ViewClickCallBack) :
    Dialog(context) {

    interface ViewClickCallBack {
        fun clickCallBack(item: ItemChooseBean, pos: Int)
    }

    init {
        // Names are mapped in list order, so the adapter position indexes items directly.
        setContentView(choiceList(this, items.map { it.name }) { pos -> callBack.clickCallBack(items[pos], pos) })
    }
}

/** The list view of a picker dialog, placed at the bottom of its window. */
internal fun choiceList(dialog: Dialog, names: List<String>, onPick: (Int) -> Unit): ListView {
    val list = ListView(dialog.context)
    list.adapter = ArrayAdapter(dialog.context, android.R.layout.simple_list_item_1, names)
    list.setOnItemClickListener { _, _, pos, _ ->
        onPick(pos)
        // The callback runs before dismiss, while the dialog is still showing.
        dialog.dismiss()
    }
    // With no window, the list keeps the dialog's default placement.
    dialog.window?.setGravity(Gravity.BOTTOM)
    // Full width, and only as tall as its rows.
    dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    return list
}

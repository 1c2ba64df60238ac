/*
 * Shows a bottom list of devices through choiceList and returns the tapped device by its position.
 */
package com.quatevik.widget

import android.app.Dialog
import android.content.Context
import com.quatevik.bean.ItemChooseBean2

/**
 * ChoosePickerDialog for devices: each choice shows its name and serial number.
 */
class ChoosePickerDialog2(context: Context, items: List<ItemChooseBean2>, callBack: ViewClickCallBack) :
    Dialog(context) {

    interface ViewClickCallBack {
        fun clickCallBack(item: ItemChooseBean2, pos: Int)
    }

    init {
        // The row text is name, a space, then sn: "Pump" and "A1" show as "Pump A1".
        setContentView(choiceList(this, items.map { it.name + " " + it.sn }) { pos -> callBack.clickCallBack(items[pos], pos) })
    }
}

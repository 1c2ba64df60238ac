/*
 * Confirms the input dialog: shows the entered text on the given row, closes the dialog and, by
 * matching inputTip against fixed labels, stores the text in the matching field of the activity's
 * bean.
 */
package com.quatevik.ui.mine

import com.library.widget.CommonInputDialog
import com.quatevik.widget.MyItemView

//输入框确认回调
class ShowInputDialog2ConfirmListener(
    private val itemView: MyItemView?,
    private val inputDialog: CommonInputDialog,
    private val inputTip: String?,
    private val activity: PersonaMoreInfoActivity
) :CommonInputDialog.OnConfirmClickListener {
    override fun OnConfirm(content: String?) {
        itemView?.setRightText(content.toString())
        inputDialog.dismiss()
        // inputTip must equal one of these labels exactly; any other tip updates only the row, not
        // the bean.
        when(inputTip){
            "户籍所在地"-> activity.bean?.domicilePlace = content.toString()
            "专业"-> activity.bean?.speciality = content.toString()
            "工种"-> activity.bean?.craft = content.toString()
            "职务"-> activity.bean?.title = content.toString()
            "职称"-> activity.bean?.professionalTitle = content.toString()
            "毕业院校"-> activity.bean?.graduateSchool = content.toString()
            "E-mail"-> activity.bean?.email = content.toString()
        }
    }
}

/*
 * Builds a dialog in code from a list of label/value pairs: three common rows, then the rows for
 * the chosen EditType, then the validity period, and finally an edit button. The button exists
 * from construction, so setOnEditClick works any time after the dialog is created.
 */
package com.quatevik.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.quatevik.bean.MyCardBean

/**
 * Shows one certificate's details, the rows depending on its kind, with an edit button whose
 * click goes to the listener set by setOnEditClick.
 */
class MyCardEditDialog(context: Context, type: EditType, bean: MyCardBean.ItemsBean) : Dialog(context) {

    enum class EditType { SPECIAL, SAFE, CA }

    private val btnEdit = Button(context)

    init {
        // Rows are label-to-value pairs kept in display order; the type branch only appends to
        // them, so the validity row always comes last.
        val rows = mutableListOf("证件类型" to bean.typeName, "证件编号" to bean.licNum, "姓名" to bean.userName)
        when (type) {
            EditType.SPECIAL -> rows += listOf("作业类别" to bean.categoryName, "操作项目" to bean.operationName,
                "初领日期" to bean.issueDate, "复审日期" to bean.reviewDate)
            EditType.SAFE -> rows += listOf("性别" to bean.gender, "发证机关" to bean.issuedBy, "发证日期" to bean.issueDate)
            EditType.CA -> rows += listOf("颁发者" to bean.issuedBy)
        }
        // Null dates become empty text, so a card with no begin date still shows the separator
        // followed by the end date.
        rows += "有效期限" to "${bean.validBeginDate ?: ""} 至 ${bean.validEndDate ?: ""}"
        // 16 dp converted to pixels: at density 2.0 the dialog gets 32 px of padding and each row
        // 8 px above and below.
        val pad = (16 * context.resources.displayMetrics.density).toInt()
        val content = LinearLayout(context)
        content.orientation = LinearLayout.VERTICAL
        content.setPadding(pad, pad, pad, pad)
        for ((label, value) in rows) {
            val row = TextView(context)
            row.text = "$label：${value ?: ""}"
            row.setPadding(0, pad / 4, 0, pad / 4)
            content.addView(row)
        }
        btnEdit.text = "编辑"
        content.addView(btnEdit)
        setContentView(content)
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun setOnEditClick(listener: View.OnClickListener) {
        btnEdit.setOnClickListener(listener)
    }
}

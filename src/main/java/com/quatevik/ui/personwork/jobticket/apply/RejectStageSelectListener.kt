/*
 * Handles a pick in TroubleCategoryDialog. It looks up the chosen item in a shared list reference,
 * writes the item's name and id into the detail activity, and then re-checks whether submit can be
 * enabled.
 */
package com.quatevik.ui.personwork.jobticket.apply

import android.widget.TextView

import com.quatevik.R
import com.quatevik.ui.dialog.TroubleCategoryDialog
import com.quatevik.ui.personwork.bean.DictionaryItemBean

import kotlin.jvm.internal.Ref

/**
 * 选择类型之后的处理（获取到所选择的类型id和name）
 * @param list ObjectRef
 * @param activity BasePermitTicketDetailActivity
 */
class RejectStageSelectListener(private val list:Ref.ObjectRef<List<DictionaryItemBean.ItemsBean>>,private val activity: BasePermitTicketDetailActivity) : TroubleCategoryDialog.OnSelectedClickListener{
    override fun selectItem(position: Int) {
        // The reference is read at selection time, so it may be filled after this listener is
        // created. A null list or a null item skips the update.
        val item = list.element?.get(position)
        if (item != null) {
            with(activity){
                this.findViewById<TextView>(R.id.tvRejectStage).text =item.name
                this.actionName = item.name
                this.actionCode = item.id
                this.startCheckSubmitEnabled()
            }
        }
    }
}

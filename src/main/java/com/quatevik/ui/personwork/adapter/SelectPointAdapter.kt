/*
 * Binds RiskPointBean rows showing a part, today's own and overall check counts, and a period
 * label that is visible only on checked rows; other item types are skipped. Two adapter-wide
 * settings, check box visibility and the period text, come in through the setters, and each setter
 * rebinds all rows. Toggling a box writes the state back into the bean.
 */
package com.quatevik.ui.personwork.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.library.utils.LogUtil
import com.quatevik.R
import com.quatevik.ui.personwork.bean.RiskPointBean

class SelectPointAdapter constructor() :
      BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_risk_check_point){

    private var showCheckbox = false
    private var selectePeroid: String = ""

    init {
        // Both count buttons are reported through the adapter's child click listener instead of
        // being handled here.
        addChildClickViewIds(R.id.btn_mine_num)
        addChildClickViewIds(R.id.btn_all_num)
    }

    override fun convert(holder: BaseViewHolder, item: Any) {
        if (item is RiskPointBean) {
            holder.setText(R.id.tv_position, item.identifyPart)
            val checkNumByMine = item.ownerTaskCount
            val checkNumByAll = item.allTaskCount
            // An own count of 0 hides iv_mine_checked, while any positive count such as 3 shows
            // it.
            holder.setText(R.id.btn_mine_num, "\u4eca\u65e5\u6211\u5df2\u6392\u67e5${checkNumByMine}次")
                ?.setText(R.id.btn_all_num, "\u5171\u6392\u67e5${checkNumByAll}\u6b21")
                ?.setVisible(R.id.iv_mine_checked, checkNumByMine > 0)
            val checkbox = holder.getView<CheckBox>(R.id.checkbox)
            val periodTextView=holder.getView<TextView>(R.id.tv_period_number)
            // This is reset on every bind because holders are reused, and the box reappears only
            // while showCheckbox is true.
            checkbox.visibility = View.GONE
            periodTextView.text=selectePeroid
            holder.setVisible(R.id.tv_period_number,item.checked)
            if (showCheckbox) {
                checkbox.visibility = View.VISIBLE
                // Clearing the listener first stops the isChecked assignment from firing a
                // listener left by an earlier bind, which would change another bean.
                checkbox.setOnCheckedChangeListener(null)
                checkbox.isChecked = item.checked
                checkbox.setOnCheckedChangeListener { _, isChecked ->
                    LogUtil.log("onCheckedChanged===position===${holder.adapterPosition}==bool==${isChecked}")
                    try {
                        holder.setVisible(R.id.tv_period_number,isChecked)
                        item.checked = isChecked
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    fun setCheckbox(showCB: Boolean) {
        this.showCheckbox = showCB
        notifyDataSetChanged()
    }
     fun setSelectedPeriodStr(selectePeroid: String) {
        this.selectePeroid = selectePeroid
        notifyDataSetChanged()
    }



}

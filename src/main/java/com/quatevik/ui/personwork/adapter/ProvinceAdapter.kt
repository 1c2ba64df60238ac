/*
 * Lists provinces as labels grouped under a prefix, and shows the prefix only where it changes
 * from the row above. It keeps its own reference to the list, set in setNewData, so convert can
 * read the previous row's prefix.
 */
package com.quatevik.ui.personwork.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quatevik.R
import com.quatevik.ui.personwork.bean.ProvinceBean

class ProvinceAdapter(
    list: List<ProvinceBean?>?,

):BaseQuickAdapter<ProvinceBean, BaseViewHolder>(R.layout.item_module_c){

    /**
     * Must be set through setNewData before any row binds, because convert reads its size with !!.
     */
    private var provinceBeanList : List<ProvinceBean?>? = null
    override fun setNewData(data: MutableList<ProvinceBean>?) {
        super.setNewData(data)
        provinceBeanList = data
    }
    override fun convert(helper: BaseViewHolder, item: ProvinceBean) {
        helper.setText(R.id.tvName,item.label)
        val prefix = helper.getView<TextView>(R.id.tvType)

        val size = provinceBeanList?.size

        // With prefixes A, A, B: row 0 hides its prefix, row 1 matches row 0 and hides it, and row
        // 2 differs and shows B. INVISIBLE keeps the view's space in the layout.
        if (size !!>1 && helper.adapterPosition >0){
            prefix.text = item.prefix

            val curPrefix = provinceBeanList?.get(helper.adapterPosition)?.prefix
            val prePrefix = provinceBeanList?.get(helper.adapterPosition -1)?.prefix

            if (curPrefix.equals(prePrefix)){
                prefix.visibility = View.INVISIBLE
            }else{
                prefix.visibility = View.VISIBLE
            }

        }else{
            // The first row, or the only row of a one-item list, gets its prefix text but keeps it
            // invisible.
            prefix.text = item.prefix
            prefix.visibility  = View.INVISIBLE
        }



    }

}

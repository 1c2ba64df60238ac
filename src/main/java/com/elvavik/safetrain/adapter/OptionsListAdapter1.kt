/*
 * Supplies option rows for a question's ListView, reusing row views through a ViewHolder kept in
 * the view tag. Each row's letter gets its checked look from the ListView's own checked state, not
 * from the option's isSelect flag, so callers must call setItemChecked before
 * notifyDataSetChanged.
 */
package com.elvavik.safetrain.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.elvavik.safetrain.R
import com.elvavik.safetrain.bean.OptionsListBean
import com.elvavik.safetrain.widget.MyCheckedTextView

class OptionsListAdapter1(val context: Context, val optionsList: List<OptionsListBean>, val lvSelectOption: ListView): BaseAdapter() {

    override fun getCount(): Int {
        return optionsList.size
    }

    override fun getItem(position: Int): Any {
        return optionsList[position]
    }

    /**
     * Ids are the row positions, and hasStableIds reports them as stable.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view = convertView
        val holder: ViewHolder
        // A new row is inflated only when no recycled view is passed in. Otherwise its holder is
        // read back from the tag set here.
        if (null == view) {
            view = LayoutInflater.from(context).inflate(R.layout.item_option_list, null)
            holder = ViewHolder()
            holder.llItemRoot = view.findViewById(R.id.llItemRoot)
            holder.tvOptionName = view.findViewById(R.id.tvOptionName)
            holder.mctvOptionType = view.findViewById(R.id.mctvOptionType)
            view.tag = holder
        } else {
            holder = view.tag as ViewHolder
        }
        val option  = optionsList[position]
        holder.mctvOptionType.text = option.optionType
        // The checked state is read on every call, so a redraw after setItemChecked refreshes
        // every visible row.
        val checked = lvSelectOption.isItemChecked(position)
        holder.mctvOptionType.isChecked = checked
        holder.tvOptionName.text = option.optionName
        return view!!
    }

    inner class ViewHolder {
        lateinit var llItemRoot: LinearLayout
        lateinit var tvOptionName: TextView
        lateinit var mctvOptionType: MyCheckedTextView
    }
}

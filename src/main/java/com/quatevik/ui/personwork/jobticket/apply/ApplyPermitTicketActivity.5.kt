package com.quatevik.ui.personwork.jobticket.apply

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quatevik.R
import com.quatevik.base.BaseImageActivity
import com.quatevik.ui.personwork.adapter.AddOperatorAdapter
import com.quatevik.ui.personwork.bean.Operators

class ApplyPermitTicketActivity : BaseImageActivity() {

    private lateinit var addAdapter: AddOperatorAdapter
    private var editPosition = 0
    private lateinit var operatorlist: MutableList<Operators>
    private var isClickAddOperator = true

    private fun setOperatorList() {
        // Seeds the list with one placeholder row built from null, "" and 2; the first row is the
        // add entry, so the list is never empty when the adapter is attached.
        operatorlist.add(
            Operators(null, "", 2, null)
        )
        addAdapter = AddOperatorAdapter(operatorlist)
        findViewById<RecyclerView>(R.id.operatorList)?.apply {
            adapter = addAdapter
            // Nested scrolling is turned off so the list scrolls with its parent.
            isNestedScrollingEnabled = false
        }
        addAdapter.setOnItemChildClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            val operators = adapter.getItem(position) as Operators
            when (view.id) {
                R.id.addBt -> {
                    //默认 第一项都是添加 拍照
                    StartToPaint(1)
                    isClickAddOperator = true
                }
                R.id.addInput -> {
                    //输入身份证并查询
                    inputCardNo()
                    isClickAddOperator = true
                }
                // Edit and camera clicks record the row position and clear the add flag, so the
                // result later replaces that row instead of appending a new operator.
                R.id.edit -> {
                    inputCardNo()
                    editPosition = position
                    isClickAddOperator = false
                }
                R.id.ivCamera -> {
                    StartToPaint(1)
                    editPosition = position
                    isClickAddOperator = false
                }
            }
            // Runs after every child click, including ids not matched above.
            checkSubmitEnabled()
        }
    }

}

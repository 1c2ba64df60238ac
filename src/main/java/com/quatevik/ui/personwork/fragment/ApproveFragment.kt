/*
 * Shows a vertical list of approval items in a RecyclerView, filled with four hard-coded sample
 * entries. getInstance packs a type string into the arguments, and initView reads it back to
 * configure ApproveAdapter.
 */
package com.quatevik.ui.personwork.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.library.base.BaseFragment
import com.quatevik.R
import com.quatevik.bean.ApproveBean
import com.quatevik.ui.mine.adapter.ApproveAdapter

class ApproveFragment:BaseFragment() {
    override fun getLayoutResId(): Int {
        return R.layout.fragment_approve
    }

    /**
     * Returns a new fragment rather than configuring this one; the "type" key must match the one
     * initView reads.
     */
    fun getInstance(type: String): ApproveFragment {
        val fragment = ApproveFragment()
        val bundle = Bundle()
        bundle.putString("type",type)
        fragment.arguments=bundle
        return fragment
    }
    override fun initView(savedInstanceState: Bundle?) {
        val type = arguments?.getString("type")

        val rvApprove = view!!.findViewById<RecyclerView>(R.id.rvApprove)
        rvApprove.layoutManager=LinearLayoutManager(mActivity)
        // Throws if the fragment was created without a "type" argument, so create it through
        // getInstance.
        val approveAdapter = ApproveAdapter(type!!)
        rvApprove.adapter=approveAdapter
        val list = mutableListOf<ApproveBean>()
        list.add(ApproveBean("周期任务","年度安全生产应急演练（重要）"))
        list.add(ApproveBean("临时任务","注塑机设备日常安全巡检"))
        list.add(ApproveBean("周期任务","年度安全生产应急演练（重要）"))
        list.add(ApproveBean("临时任务","注塑机设备日常安全巡检"))
        approveAdapter.setNewData(list)
    }

    override fun immersionBarEnabled(): Boolean {
        return false
    }
}

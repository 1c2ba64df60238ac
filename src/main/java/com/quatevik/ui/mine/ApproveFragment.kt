/*
 * Fragment that shows approval items in a vertical RecyclerView. Its adapter is set up with the
 * "type" string stored in the fragment arguments. The list is filled with four fixed ApproveBean
 * entries in initView.
 */
package com.quatevik.ui.mine

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.library.base.BaseFragment
import com.quatevik.R
import com.quatevik.bean.ApproveBean
import com.quatevik.ui.mine.adapter.ApproveAdapter

class ApproveFragment: BaseFragment() {

    /**
     * Builds a separate new fragment that stores type under the "type" key, which initView reads
     * back. The receiver instance itself is not changed.
     */
    fun getInstance(type:String): ApproveFragment {
        val fragment= ApproveFragment()

        val args = Bundle()
        args.putString("type", type)

        fragment.setArguments(args)
        return fragment
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_approve
    }

    override fun immersionBarEnabled(): Boolean {
        return false
    }

    override fun initView(savedInstanceState: Bundle?) {
        val type=arguments?.getString("type")
        val rvApprove=requireView().findViewById<RecyclerView>(R.id.rvApprove)
        rvApprove.layoutManager= LinearLayoutManager(mActivity)
        // The !! throws if the fragment was created without a "type" argument, so instances need
        // the argument set, as getInstance does.
        val approveAdapter=ApproveAdapter(type!!)
        requireView().findViewById<RecyclerView>(R.id.rvApprove).adapter=approveAdapter

        val data= mutableListOf<ApproveBean>()
        data.add(ApproveBean("周期任务", "年度安全生产应急演练（重要）"))
        data.add(ApproveBean("临时任务", "注塑机设备日常安全巡检"))
        data.add(ApproveBean("周期任务", "年度安全生产应急演练（重要）"))
        data.add(ApproveBean("临时任务", "注塑机设备日常安全巡检"))
        // setNewData hands the four sample rows to the adapter as its displayed list.
        approveAdapter.setNewData(data)

    }

}

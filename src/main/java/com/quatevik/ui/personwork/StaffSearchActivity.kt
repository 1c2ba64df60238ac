/*
 * Searches the company's staff by keyword through DepartmentSearchPresenter and shows the matches.
 * A keyboard search or an error-layout retry calls getStaffList, which shows the loading layout
 * and asks the presenter for results. The presenter answers through SetSearchDepartment, which
 * refills mData in place and refreshes SafeTeamAdapter, or through setErrorView. Tapping a staff
 * row opens that person's detail screen.
 */
package com.quatevik.ui.personwork

import android.os.Bundle
import android.view.inputmethod.EditorInfo

import androidx.recyclerview.widget.LinearLayoutManager

import com.library.base.BaseMvpActivity
import com.library.utils.KeyboardUtils
import com.quatevik.LoginUtil
import com.quatevik.R
import com.quatevik.adpter.SafeTeamAdapter
import com.quatevik.bean.Department
import com.quatevik.bean.Staff
import com.quatevik.ui.personwork.bean.DepartmentSearchBean
import com.quatevik.ui.personwork.contract.DepartmentSearchContract
import com.quatevik.ui.personwork.presenter.DepartmentSearchPresenter
import com.quatevik.ui.taskcenter.UserInfoDetailActivity
import com.quatevik.utils.StatusLayoutManagerUtil

import kotlinx.android.synthetic.main.activity_staff_search.*

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager

class StaffSearchActivity : BaseMvpActivity<DepartmentSearchPresenter>(), DepartmentSearchContract.View {
    lateinit var mTeamAdapter: SafeTeamAdapter
    private var statusLayoutManager: StatusLayoutManager? = null
    var mData: MutableList<Staff> = ArrayList()
    var keywords: String? = ""
    override fun createPresenter(): DepartmentSearchPresenter {
        return DepartmentSearchPresenter()
    }

    private fun initLisener() {
        tvCancel.setOnClickListener { finish() }
        cetText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                getStaffList(cetText.text.toString())
                true
            } else {
                false
            }
        }
    }

    override fun setErrorView() {
        statusLayoutManager?.showErrorLayout()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_staff_search
    }

    override fun initView(savedInstanceState: Bundle?) {
        statusLayoutManager = StatusLayoutManagerUtil.setupStatusLayoutManager(rvSearchList, object : StatusLayoutManagerUtil.OnErrorClickListener {
            override fun onErrorClick() {
                // The retry reads the field's current text, which may differ from the text that
                // failed.
                getStaffList(cetText.text.toString())
            }
        })
        rvSearchList.layoutManager = LinearLayoutManager(mActivity)
        // The adapter gets mData and an empty department list. SetSearchDepartment later changes
        // mData in place and then calls notifyDataSetChanged.
        mTeamAdapter = SafeTeamAdapter(mData, ArrayList<Department>(), this)
        mTeamAdapter.setOnItemClickListener(object : SafeTeamAdapter.OnSafeTeamClickListener {
            override fun onStaffClick(staffIndex: Int) {
                // The click index is used directly on mData. A staff member without an id is
                // opened with an empty string.
                val staff = mData[staffIndex]
                UserInfoDetailActivity.toActivity(this@StaffSearchActivity, staff.id ?: "")
            }

            override fun onDepartmentClick(departmentIndex: Int) {

            }
        })

        rvSearchList.adapter = mTeamAdapter
        initLisener()
        KeyboardUtils.showKeyboard(cetText, this)
    }

    override fun SetSearchDepartment(bean: DepartmentSearchBean?) {
        // The success layout is shown first, then replaced by the empty layout below if there are
        // no results.
        statusLayoutManager?.showSuccessLayout()
        mData.clear()
        // A missing bean or item list leaves mData empty, which shows the empty state below.
        bean?.items?.let { mData.addAll(it) }
        mTeamAdapter.notifyDataSetChanged()
        if (mData.isEmpty()) {
            statusLayoutManager?.showEmptyLayout()
        }
    }

    fun getStaffList(keyword: String?) {
        // Shows the loading layout before the request, covering the previous results until
        // SetSearchDepartment or setErrorView replaces it.
        statusLayoutManager?.showLoadingLayout()
        // The search is limited to the logged-in company's id from LoginUtil.
        mPresenter?.getSearchDepartment(LoginUtil.companyId, keyword)
    }

}

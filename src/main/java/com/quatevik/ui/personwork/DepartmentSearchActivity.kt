/*
 * Searches staff or departments by keyword and turns a tapped result into an action chosen by the
 * pageType extra. initView reads the extras, sets up the status layout, list and editor listener,
 * then opens the keyboard. Pressing the search key, or retrying from the error view, calls
 * getStaffList, which shows the loading state and asks the presenter for results.
 * SetSearchDepartment refills mData, the list the adapter was built on, and setErrorView shows the
 * error state. Tapping a row either opens a detail screen or posts an event, records the choice as
 * a recent entry and closes the screen.
 */
package com.quatevik.ui.personwork

import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.library.base.BaseMvpActivity
import com.library.utils.EventBusUtils
import com.library.utils.KeyboardUtils
import com.quatevik.LoginUtil
import com.quatevik.R
import com.quatevik.adpter.SafeTeamAdapter
import com.quatevik.bean.Department
import com.quatevik.bean.Staff
import com.quatevik.db.DbUtil
import com.quatevik.event.RefreshLocalStaffEvent
import com.quatevik.event.SelectDepartmentEvent
import com.quatevik.event.StaffCheckedEvent
import com.quatevik.ui.personwork.bean.DepartmentSearchBean
import com.quatevik.ui.personwork.bean.NextExeUser
import com.quatevik.ui.personwork.contract.DepartmentSearchContract
import com.quatevik.ui.personwork.presenter.DepartmentSearchPresenter
import com.quatevik.ui.taskcenter.UserInfoDetailActivity
import com.quatevik.utils.StatusLayoutManagerUtil
import com.quatevik.widget.ClearEditText

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager

class DepartmentSearchActivity : BaseMvpActivity<DepartmentSearchPresenter>(), DepartmentSearchContract.View {
    /**
     * Set from the isFromTicket extra; in pageType 2 it picks which recent-user store receives the
     * chosen staff.
     */
    var isFromTicket = false
    lateinit var mTeamAdapter: SafeTeamAdapter
    private var statusLayoutManager: StatusLayoutManager? = null
    /**
     * This is the same list object passed to SafeTeamAdapter, so it is cleared and refilled in
     * place rather than reassigned.
     */
    var mData: MutableList<Staff> = ArrayList()
    var keywords: String? = ""
    /**
     * Read from the pageType extra, defaulting to 1. A value of 1 opens user detail, 2 returns a
     * checked staff, 3 saves a recent user, and any other value, such as 4, returns a department.
     */
    var pageType = 1
    /**
     * Returns -1 when the caller passed no choose_code; the value is copied unchanged into
     * StaffCheckedEvent.
     */
    private fun getChooseCode(): Int {
        return intent.getIntExtra("choose_code", -1)
    }
    private fun initLisener() {
        findViewById<TextView>(R.id.tvCancel).setOnClickListener{
            finish()
        }
        // Only the keyboard's search action runs a query, using the field's current text. It
        // returns true to consume that action; any other action returns false and keeps the
        // default handling.
        findViewById<ClearEditText>(R.id.cetText).setOnEditorActionListener { textView, i, keyEvent ->
            when (i) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    getStaffList(findViewById<ClearEditText>(R.id.cetText).getText().toString())
                    true
                }
                else -> false
            }
        }
    }

    /**
     * Shows the success layout before refilling, then switches to the empty layout if no items
     * arrived.
     */
    override fun SetSearchDepartment(bean: DepartmentSearchBean?) {
        statusLayoutManager?.showSuccessLayout()
        mData.clear()
        // A missing bean or item list leaves mData empty, which shows the empty state below.
        bean?.items?.let { mData.addAll(it) }
        mTeamAdapter.notifyDataSetChanged()
        if (mData.isEmpty()) statusLayoutManager?.showEmptyLayout()
    }

    /**
     * pageType 4 uses the department search call and every other type uses the staff search. Both
     * pass the logged-in company id and the raw keyword, which may be empty.
     */
    fun getStaffList(keyword:String?){
        statusLayoutManager?.showLoadingLayout()
        if(pageType==4){
            mPresenter?.getSearchDepart(LoginUtil.companyId,keyword)
        }else{
            mPresenter?.getSearchDepartment(LoginUtil.companyId,keyword)
        }
    }
    override fun initView(savedInstanceState: Bundle?) {
        pageType = intent?.getIntExtra("pageType",1)?:1
        isFromTicket = intent?.getBooleanExtra("isFromTicket",false)?:false
        if(pageType==4){
            findViewById<ClearEditText>(R.id.cetText).setHint("输入您要搜索的部门")
        }
        // Retrying from the error view repeats the search with whatever text the field holds now,
        // not the text of the failed search.
        statusLayoutManager = StatusLayoutManagerUtil.setupStatusLayoutManager(findViewById<RecyclerView>(R.id.rvSearchList),object :
            StatusLayoutManagerUtil.OnErrorClickListener {
            override fun onErrorClick() {
                getStaffList(findViewById<ClearEditText>(R.id.cetText).getText().toString())
            }
        })
        findViewById<RecyclerView>(R.id.rvSearchList).layoutManager =  LinearLayoutManager(mActivity)
        // The department list is a fresh empty one and onDepartmentClick does nothing here, so all
        // handling goes through onStaffClick, which indexes into mData.
        mTeamAdapter = SafeTeamAdapter(mData, ArrayList<Department>(), this)
        mTeamAdapter.setOnItemClickListener(object : SafeTeamAdapter.OnSafeTeamClickListener{
            override fun onStaffClick(staffIndex: Int) {
                val bean = mData[staffIndex]
                if(pageType==1){
                    // A null id is sent as an empty string.
                    UserInfoDetailActivity.toActivity(this@DepartmentSearchActivity,bean.id ?: "")
                }else if(pageType==2){
                    val staffCheckedEvent:StaffCheckedEvent = StaffCheckedEvent()
                    staffCheckedEvent.checkedStaff=bean
                    staffCheckedEvent.departmentName=bean.departmentName
                    // The department is rebuilt from the staff's own departmentId and
                    // departmentName.
                    val department = Department()
                    department.id=bean.departmentId
                    department.name=bean.departmentName
                    staffCheckedEvent.checkedDeparment=department
                    staffCheckedEvent.chooseCode = getChooseCode()
                    // In ticket flows the staff is stored as a NextExeUser with 1; otherwise the
                    // Staff itself is stored with 3.
                    if(isFromTicket) DbUtil.saveRecentUser(NextExeUser(bean.id,bean.name,bean.avatar,bean.isChecked),1) else DbUtil.saveRecentTaskUser(bean, 3)
                    EventBusUtils.post(staffCheckedEvent)
                    finish()
                }else if(pageType==3){
                    DbUtil.saveRecentUser(NextExeUser(bean.id,bean.name,bean.avatar,bean.isChecked),1)
                    EventBusUtils.post(RefreshLocalStaffEvent(1))
                    finish()
                }else{
                    // Any pageType other than 1 to 3 treats the row as a department. Its id and
                    // name, with null turned into an empty string, are posted and then saved as a
                    // recent department with an empty avatar and checked set to true.
                    val selectDepartmentEvent:SelectDepartmentEvent = SelectDepartmentEvent(bean.id ?: "",bean.name ?: "")
                    EventBusUtils.post(selectDepartmentEvent)
                    DbUtil.saveRecentDepartment(NextExeUser(bean.id,bean.name,"",true))
                    finish()
                }
            }
            override fun onDepartmentClick(departmentIndex: Int) {
            }
        })
        findViewById<RecyclerView>(R.id.rvSearchList).adapter=mTeamAdapter
        initLisener()
        KeyboardUtils.showKeyboard(findViewById<ClearEditText>(R.id.cetText),this)
    }

    override fun setErrorView() {
        statusLayoutManager?.showErrorLayout()
    }

    override fun createPresenter(): DepartmentSearchPresenter {
        return DepartmentSearchPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_department_search
    }
}

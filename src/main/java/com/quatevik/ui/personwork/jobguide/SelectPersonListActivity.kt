/*
 * Lets the user pick people for a next step from a department tree and a "recent" list, then sends
 * the picks back over EventBus. initData reads the launch extras and builds the recent list from
 * the database. It then loads the department tree from a cached JSON string or from the network.
 * showDepartmentInfo turns the tree into TreeNode rows through setNodeDatas and processData. Ticks
 * arrive as MultipleSelectedUserEvent and update selectedUsers. Submitting merges the recent
 * list's ticks, posts MultipleSelectedEvent, saves the picks as recent users and closes the
 * screen.
 */
package com.quatevik.ui.personwork.jobguide

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.LinearLayout.LayoutParams
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SizeUtils
import com.library.base.BaseActivity
import com.library.base.MineObserver
import com.library.utils.SpUtils
import com.library.utils.EventBusUtils
import com.library.utils.DebouncedClickListener
import com.library.utils.JsonUtil
import com.quatevik.LoginUtil
import com.quatevik.R
import com.quatevik.bean.Department
import com.quatevik.db.DbUtil
import com.quatevik.event.MultipleSelectedEvent
import com.quatevik.event.MultipleSelectedUserEvent
import com.quatevik.event.RefreshLocalStaffEvent
import com.quatevik.event.SelectDepartmentEvent
import com.quatevik.ui.personwork.DepartmentSearchActivity
import com.quatevik.ui.personwork.adapter.CheckBoxAdapter
import com.quatevik.ui.personwork.bean.NextExeUser
import com.quatevik.utils.AnimationUtil
import com.quatevik.widget.treeview.TreeNode
import com.quatevik.widget.treeview.TreeViewAdapter
import com.quatevik.widget.treeview.viewbinder.DirectoryNodeBinder
import com.quatevik.widget.treeview.viewbinder.FileNodeBinder

import java.util.ArrayList
import java.util.Arrays

import app.remote.api.ApiClient
import com.quatevik.widget.treeview.DepartmentNode
import com.quatevik.widget.treeview.StaffNode

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SelectPersonListActivity : BaseActivity() {

    /**
     * Assigned only in showDepartmentInfo, so it is a new adapter each time the tree is rebuilt.
     */
    private lateinit var adapter: TreeViewAdapter

    /**
     * Keeps the last department tree shown; nothing here reads it back.
     */
    private var personsData: Department? = null

    //原部门
    private var mDepartment: Department? = null

    //下一环节实施人，单选为一个
    var selectedUsers: MutableList<NextExeUser>? = null

    /**
     * True when the recent list shows all rows, false when it is held to three rows; ivMore flips
     * it.
     */
    var isLocalSelectExpand: Boolean = false
    /**
     * Both defaults match the defaults initData uses when an extra is absent.
     */
    private var isMultipleSelect = true
    /**
     * Echoed back in every MultipleSelectedEvent so the receiver can tell which request is being
     * answered.
     */
    private var fromFlag = 1
    /**
     * Must be set by initLocalRecentSelect before the tree is built, because processData and
     * setNodeDatas filter staff against it.
     */
    private lateinit var localSelectList: MutableList<NextExeUser>

    /**
     * Holds only the top-level rows; setNodeDatas adds the root department, and subdepartments
     * hang beneath it.
     */
    private var nodes: MutableList<TreeNode<*>>? = null

    // 查询人员
    private fun httpGetDepartmentList() {
        // The request is made on the IO scheduler and delivered on the main thread, so
        // showDepartmentInfo can touch views directly.
        ApiClient.getService().getResponsibilityPerson(LoginUtil.companyId)
            ?.subscribeOn(io.reactivex.schedulers.Schedulers.io())
            ?.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            ?.subscribeWith(object : MineObserver<Department>() {
                override fun onCorrectData(department: Department) {
                    hideLoadingView()
                    showDepartmentInfo(department)
                }

                // Hides the loading view on failure as well, so the spinner never stays up after
                // an error.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoadingView()
                }
            })
    }

    /**
     * Loads up to 10 recent users and ticks those whose userId is already in selectedUsers. For
     * example, if the launch list holds user X and X is recent, X shows ticked here.
     */
    private fun initLocalRecentSelect() {
        localSelectList = DbUtil.getRecentTicketUsers(10).toMutableList()
        findViewById<LinearLayout>(R.id.llRecentSelect).visibility =
            if (localSelectList.size > 0) View.VISIBLE else View.GONE
        selectedUsers?.forEach { select ->
            localSelectList.forEach {
                if (select.userId == it.userId) {
                    it.isChecked = true
                }
            }
        }
        val adapter = CheckBoxAdapter(this, localSelectList)
        findViewById<RecyclerView>(R.id.rvRecentSelect).adapter = adapter

        // Collapsed height is three 50dp rows, so with 5 recent users only 3 show until the arrow
        // is tapped.
        val paramWrapContent = LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT)
        val paramFixed = LayoutParams(LayoutParams.FILL_PARENT, SizeUtils.dp2px(50f) * 3)
        // The arrow and its click handler are set up only when there are more than 3 rows and the
        // list is collapsed.
        if (localSelectList.size > 3 && !isLocalSelectExpand) {
            findViewById<ImageView>(R.id.ivMore).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rvRecentSelect).layoutParams = paramFixed
            adapter.notifyDataSetChanged()
            findViewById<ImageView>(R.id.ivMore).setOnClickListener {
                // The arrow rotates according to the state before the flip, so it turns back down
                // when collapsing.
                if (isLocalSelectExpand) AnimationUtil.rotate180to360(findViewById<ImageView>(R.id.ivMore)) else AnimationUtil.rotate0to180(
                    findViewById<ImageView>(R.id.ivMore)
                )
                isLocalSelectExpand = !isLocalSelectExpand
                findViewById<RecyclerView>(R.id.rvRecentSelect).layoutParams =
                    if (isLocalSelectExpand) paramWrapContent else paramFixed
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Walks the tree depth first. Each department becomes a node whose staff rows come before its
     * subdepartment nodes, and it is attached to parentNode.
     */
    private fun processData(departments: List<Department>, parentNode: TreeNode<DepartmentNode>) {
        for (department in departments) {
            val treeNode = TreeNode(DepartmentNode(department.name, department.id,department.isChecked))
            //获取部门下人员
            for (staff in department.user) {
                (selectedUsers?.filter { it.userId ==staff.id }?.size ?: 0).let {
                    if(it>0){
                        staff.isChecked=true
                    }
                }
                // 最近选择中已有的人员不再加入部门树
                localSelectList.filter { it.userId ==staff.id}.size.let {
                    if (it==0){
                        treeNode.addChild(
                            TreeNode(
                                StaffNode(
                                    staff.name,
                                    staff.id,
                                    staff.isChecked
                                )
                            )
                        )
                    }
                }
            }
            parentNode.addChild(treeNode)
            val department1 = department.children
            if (department1 != null && department1.size > 0) {
                processData(department1,treeNode)
            }
        }
    }

    /**
     * Builds the root department node the same way processData builds inner ones, then adds it as
     * the only top-level entry.
     */
    private fun setNodeDatas(department: Department) {
        department.toString()
        val node = TreeNode(
            DepartmentNode(
                department.name,
                department.id,department.isChecked
            )
        )
        //获取部门下人员
        for (staff in department.user) {
            (selectedUsers?.filter { it.userId ==staff.id }?.size ?: 0).let {
                if(it>0){
                    staff.isChecked=true
                }
            }
            localSelectList.filter { it.userId ==staff.id}.size.let {
                if (it==0){
                    node.addChild(
                        TreeNode(
                            StaffNode(
                                staff.name,
                                staff.id,
                                staff.isChecked
                            )
                        )
                    )
                }
            }

        }

        val subDepartment = department.children
        // An empty children list simply makes processData loop zero times.
        subDepartment?.let {
            processData(it,node)
        }
       // nodes is never null here because showDepartmentInfo creates it before calling this
       // method.
       nodes?.add(node)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_select_person
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Registration is guarded because EventBus rejects registering the same subscriber twice.
        EventBusUtils.registerIfNotRegistered(this)
        findViewById<ImageView>(R.id.ivTopBack)!!.setOnClickListener { finish() }
        findViewById<TextView>(R.id.tvTopTitle)!!.text = "人员选择"
    }

    /**
     * Also rerun by onRefreshLocalStaffEvent. That reloads selectedUsers from the launch intent,
     * rereads recent users and rebuilds the tree.
     */
    override fun initData() {
        super.initData()
        selectedUsers = ArrayList()

        // Each extra falls back to true or 1 when the intent lacks it.
        val isSelfDepartment = intent?.getBooleanExtra("limitUserRole", true) ?: true
        isMultipleSelect = intent?.getBooleanExtra("isMultipleSelect", true) ?: true
        fromFlag = intent?.getIntExtra("flag", 1) ?: 1
        // 已选人
        selectedUsers =
            intent?.getParcelableArrayListExtra("nextExeUsers")
        // Only multi-select needs a submit button; single select finishes as soon as one person is
        // ticked.
        if (isMultipleSelect) {
            findViewById<Button>(R.id.btnSubmit)?.visibility = View.VISIBLE
        }
        var departmentId: String? = ""
        var STAFF_LEVEL_DEPARTMENT = 2
        // The login department is used only for role code 2 when limitUserRole is true; otherwise
        // departmentId stays empty.
        if (LoginUtil.userRoleCode == STAFF_LEVEL_DEPARTMENT && isSelfDepartment) {
            departmentId = LoginUtil.departmentId
        }
        // Must run before either tree path below, since tree building reads localSelectList.
        initLocalRecentSelect()
        showLoadingView()
        // A cached tree stored under "Department" skips the network call entirely.
        val departmentJson = SpUtils.getString("Department", "")
        if (!TextUtils.isEmpty(departmentJson)) {
           val department = JsonUtil.fromJson<Department>(departmentJson,
               Department::class.java)
            department?.let {
                showDepartmentInfo(it)
            }
        } else {
            // 查询人员
            httpGetDepartmentList()
        }
    }

    override fun initListener() {
        super.initListener()
        // Recent users ticked here are pushed to the front of selectedUsers, and unticked ones are
        // removed by userId. Because distinctBy keeps the first match, the recent entry wins. For
        // example, [A] plus a ticked recent A gives [A(recent), A], which becomes [A(recent)].
        findViewById<Button>(R.id.btnSubmit)?.setOnClickListener {
            String.format(
                "============%s================",
                selectedUsers.toString()
            )
            String.format(
                "============%s================",
                localSelectList.toString()
            )
            for (i in localSelectList) {
                if (i.isChecked) {
                    selectedUsers?.add(0, i)
                } else {
                    val iterator = selectedUsers?.iterator()
                    while (iterator?.hasNext() == true) {
                        iterator?.next()?.userId.let {
                            if (it == i.userId) {
                                iterator?.remove()
                            }
                        }
                    }
                }
            }
            localSelectList = localSelectList.distinctBy { it.userId }.toMutableList()
            selectedUsers = selectedUsers?.distinctBy { it.userId }?.toMutableList() as ArrayList<NextExeUser>?
            String.format(
                "去重后============%s================",
                selectedUsers.toString()
            )
            String.format(
                "去重后============%s================",
                localSelectList.toString()
            )
            // Leaves only ticked entries, so someone added and later unticked in the recent list
            // is not sent.
            selectedUsers?.removeIf { !it.isChecked }
            EventBusUtils.post(
                MultipleSelectedEvent(selectedUsers, fromFlag)
            )
            // The saved list is what later feeds getRecentTicketUsers.
            DbUtil.saveRecentUser(selectedUsers)
            finish()
        }
        // 搜索
        findViewById<FrameLayout>(R.id.btnGroup)!!.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View) {
                val intent = Intent(this@SelectPersonListActivity, DepartmentSearchActivity::class.java)
                intent.putExtra("isMultipleSelect", isMultipleSelect)
                intent.putExtra("flag", fromFlag)
                intent.putExtra("pageType", 3)
                intent.putParcelableArrayListExtra("nextExeUsers", selectedUsers as ArrayList<NextExeUser>)
                startActivity(intent)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregisterIfRegistered(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshLocalStaffEvent(event: RefreshLocalStaffEvent?) {
        // Only type 1 triggers a full reload; other types are ignored.
        if (event?.type == 1) {
            initData()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectDepartmentEvent(event: SelectDepartmentEvent?) {
        // Any non-null SelectDepartmentEvent closes this screen.
        if (event != null) {
            finish()
        }
    }

    // 选择人员回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStaffCheckedEvent(event: MultipleSelectedUserEvent?) {
        if (event != null) {
            // In single select, the first tick posts the result, saves it and closes the screen at
            // once.
            if (event.ischecked==true) {
                selectedUsers?.add(event.nextExeUsers)
                if (!isMultipleSelect) {
                    EventBusUtils.post(
                        MultipleSelectedEvent(selectedUsers, fromFlag)
                    )
                    DbUtil.saveRecentUser(selectedUsers)
                    finish()
                }
            } else {
                // Unticking rebuilds the list without every entry that has that userId, so
                // duplicates are removed too.
                selectedUsers = selectedUsers!!.filter { it.userId !=event.nextExeUsers.userId }.toMutableList() as ArrayList<NextExeUser>?
            }
        }
    }

    /**
     * Creates a fresh nodes list on each call, so a reload replaces the tree instead of adding to
     * it.
     */
    fun showDepartmentInfo(department: Department) {
        nodes = arrayListOf<TreeNode<*>>()
        hideLoadingView()
        this.personsData = department
        setNodeDatas(department)
        adapter = TreeViewAdapter(
            nodes,
            Arrays.asList(
                FileNodeBinder(isMultipleSelect),
                DirectoryNodeBinder(isMultipleSelect, true)
            )
        )
        adapter.setOnTreeNodeListener(object : TreeViewAdapter.OnTreeNodeListener {
            override fun onClick(node: TreeNode<*>, holder: RecyclerView.ViewHolder): Boolean {
                // Leaf rows have no expand icon, so only department rows get the rotation. It is
                // passed the opposite of the node's current expand state.
                if (!node.isLeaf()) {
                    onToggle(!node.isExpand(), holder)
                }
                // Returns false on every click.
                return false
            }

            override fun onToggle(isExpand: Boolean, holder: RecyclerView.ViewHolder) {
                // Assumes every non-leaf row is bound by DirectoryNodeBinder.
                val dirViewHolder = holder as DirectoryNodeBinder.ViewHolder
                val expandIcon = dirViewHolder.expandIcon
                // Turns by +90 when expanding and -90 when collapsing, so two toggles bring the
                // icon back to where it started.
                expandIcon.animate().rotationBy((if (isExpand) 90 else -90).toFloat()).start()
            }
        })
        findViewById<RecyclerView>(R.id.rvDepartment)!!.adapter = adapter
    }

    companion object {
        fun toActivity(
            context: Context,
            limitUserRole: Boolean,
            isMultipleSelect: Boolean,
            flag: Int,
            nextExeUsers: List<NextExeUser>?
        ) {
            // The extra keys match those initData reads.
            val intent = Intent(context, SelectPersonListActivity::class.java).apply {
                putExtra("limitUserRole", limitUserRole)
                putExtra("isMultipleSelect", isMultipleSelect)
                putExtra("flag", flag)
                putParcelableArrayListExtra(
                    "nextExeUsers",
                    nextExeUsers as ArrayList<NextExeUser>
                )
            }
            context.startActivity(intent)
        }

        fun toActivity(
            context: Context, isMultipleSelect: Boolean, flag: Int,
            nextExeUsers: List<NextExeUser>?
        ) {
            // Leaves limitUserRole false, so the login department is never chosen from this entry
            // point.
            toActivity(context, false, isMultipleSelect, flag, nextExeUsers)
        }

        fun toActivity(
            context: Context, isMultipleSelect: Boolean,
            nextExeUsers: List<NextExeUser>?
        ) {
            // Also fixes flag to 1, the same as initData's default.
            toActivity(context, false, isMultipleSelect, 1, nextExeUsers)
        }
    }
}

/*
 * Shows two ways to choose a department: a list of recently chosen departments read through
 * DbUtil, and a department tree loaded from the server. initData calls httpGetDepartmentList,
 * which builds the recent list first and then requests the tree; setadapter and processData turn
 * the response into TreeNode objects shown in rvDepartment. Choosing a recent entry posts a
 * SelectDepartmentEvent and closes the page. The page also listens for that event, so a choice
 * posted elsewhere, such as from the search page opened by btnGroup, closes it as well. EventBus
 * registration starts in initView and ends in onDestroy.
 */
package com.quatevik.ui.personwork.jobguide

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.schedulers.Schedulers
import com.library.base.BaseActivity
import com.library.base.MineObserver
import com.library.utils.DebouncedClickListener
import com.library.utils.EventBusUtils
import com.quatevik.LoginUtil
import com.quatevik.R
import com.quatevik.bean.Departments
import com.quatevik.db.DbUtil
import com.quatevik.event.SelectDepartmentEvent
import com.quatevik.ui.personwork.DepartmentSearchActivity
import com.quatevik.ui.personwork.adapter.CheckBoxAdapter
import com.quatevik.ui.personwork.bean.NextExeUser
import com.quatevik.utils.AnimationUtil
import com.quatevik.widget.treeview.TreeNode
import com.quatevik.widget.treeview.TreeViewAdapter
import com.quatevik.widget.treeview.viewbinder.DirectoryNodeBinder
import com.quatevik.widget.treeview.viewbinder.FileNodeBinder
import app.remote.api.ApiClient
import org.greenrobot.eventbus.ThreadMode
import com.quatevik.widget.treeview.DepartmentNode
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.Subscribe

class SelectDepartmentActivity : BaseActivity() {
    /**
     * Stays null until the first successful response, which replaces it with a fresh list;
     * setadapter then adds the single root node to it.
     */
    private var nodes: MutableList<TreeNode<*>>? = null
    /**
     * The same list instance is handed to CheckBoxAdapter, so it is cleared and refilled in place
     * and followed by notifyDataSetChanged rather than replaced.
     */
    private lateinit var localSelectList: MutableList<NextExeUser>

    companion object {
        /**
         * limitUserRole 为 true 时，角色代码为 2 的用户只加载本部门
         */
        @JvmOverloads
        fun toSelectDepartmentActivity(context: Context, limitUserRole: Boolean = true) {
            val intent = Intent(context, SelectDepartmentActivity::class.java)
            intent.putExtra("limitUserRole", limitUserRole)
            context.startActivity(intent)
        }
    }

    override fun initData() {
        super.initData()
        httpGetDepartmentList()
    }

    private fun httpGetDepartmentList() {
        // Falls back to true when the intent or the extra is missing, matching the launcher's
        // default.
        val limitUserRole = intent?.getBooleanExtra("limitUserRole", true) ?: true
        // Example: userRoleCode 2 with limitUserRole true requests only LoginUtil.departmentId;
        // role 2 with false, or any other role, requests "0".
        val departmentId =
            if (LoginUtil.userRoleCode == 2 && limitUserRole) LoginUtil.departmentId else "0"
        // The recent list comes from local storage, so it is shown before the network request
        // starts.
        initLocalRecentSelect()
        showLoadingView()
        ApiClient.getService()
            .getDeptsByDeptId(departmentId)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeWith(object : MineObserver<Departments>() {
                override fun onError(e: Throwable) {
                    hideLoadingView()
                    super.onError(e)
                }

                // nodes is reset even when data is null; in that case no adapter is set and any
                // tree already shown stays in place.
                override fun onCorrectData(data: Departments?) {
                    hideLoadingView()
                    nodes = ArrayList()
                    if (data != null) {
                        setadapter(data)
                    }
                }
            })
    }

    var isLocalSelectExpand: Boolean = false
    var selectedUsers: MutableList<NextExeUser>? = null
    private fun initLocalRecentSelect() {
        localSelectList = arrayListOf()
        localSelectList.clear()
        localSelectList.addAll(DbUtil.getRecentDepartments(10))
        val llRecentSelect = findViewById<LinearLayout>(R.id.llRecentSelect)
        // When there are no recent departments, the whole recent section is hidden.
        llRecentSelect.visibility = if (localSelectList.size > 0) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tvRecentTips).text = "最近选择部门"
        // Marks each recent entry whose userId matches one in selectedUsers, so it shows as
        // checked; when selectedUsers is null nothing is marked.
        selectedUsers?.let {
            it.forEach { user ->
                localSelectList.forEach { localSelect ->
                    if (user.userId == localSelect.userId) {
                        localSelect.isChecked = true
                    }
                }
            }
        }
        val checkBoxAdapter = CheckBoxAdapter(this, localSelectList)
        findViewById<RecyclerView>(R.id.rvRecentSelect).adapter  = checkBoxAdapter
        checkBoxAdapter.setOnCheckedListener(object : CheckBoxAdapter.OnCheckedListener {
            override fun onChecked(position: Int) {
                val user = localSelectList[position]
                // Null ids or names are sent as empty strings; this event also reaches
                // onSelectDepartmentEvent on this page.
                EventBusUtils.post(SelectDepartmentEvent(user.userId ?: "", user.userName ?: ""))
                finish()
            }
        })
        // Example: a count of 10 returns 7 entries, so the list is cut back to a count of 3 and
        // the arrow appears; each tap then switches between counts 10 and 3 and rotates the arrow
        // to match.
        if (localSelectList.size > 3) {
            findViewById<ImageView>(R.id.ivMore).visibility = View.VISIBLE
            localSelectList.clear()
            localSelectList.addAll(DbUtil.getRecentDepartments(3))
            checkBoxAdapter.notifyDataSetChanged()
            findViewById<ImageView>(R.id.ivMore).setOnClickListener {
                if (isLocalSelectExpand) {
                    AnimationUtil.rotate180to360(findViewById(R.id.ivMore))
                } else {
                    AnimationUtil.rotate0to180(findViewById(R.id.ivMore))
                }
                isLocalSelectExpand = !isLocalSelectExpand
                localSelectList.clear()
                localSelectList.addAll(DbUtil.getRecentDepartments(if (isLocalSelectExpand) 10 else 3))
                checkBoxAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Walks the department tree depth-first and keeps the server's order; recursion stops at
     * entries whose children are null or empty.
     */
    private fun processData(children: List<Departments>, child: TreeNode<DepartmentNode>) {
        children.forEach { items ->
            val node = TreeNode(DepartmentNode(items.name, items.id, items.isChecked))
            child.addChild(node)
            if (items.children != null && items.children.size > 0) {
                this.processData(items.children, node)
            }
        }
    }

    private fun setadapter(t: Departments) {
        t.toString()
        // The top department becomes the only root, and every other department sits below it.
        val rootNodeSticker = TreeNode(DepartmentNode(t.name, t.id, t.isChecked))

        nodes?.add(rootNodeSticker)
        if (t.children != null) {
            this.processData(t.children, rootNodeSticker)
        }
        // create
        val treeViewAdapter =
            TreeViewAdapter(nodes, listOf(FileNodeBinder(false), DirectoryNodeBinder(false)))
        // set the event listener
        treeViewAdapter.setOnTreeNodeListener(object : TreeViewAdapter.OnTreeNodeListener {
            // Only non-leaf nodes rotate their arrow; the negated isExpand() is passed as the
            // state being switched to.
            override fun onClick(node: TreeNode<*>, holder: RecyclerView.ViewHolder): Boolean {
                if (!node.isLeaf()) {
                    onToggle(!node.isExpand(), holder)
                }
                return false
            }

            override fun onToggle(isExpand: Boolean, holder: RecyclerView.ViewHolder) {
                // The cast expects a DirectoryNodeBinder holder; onClick only forwards non-leaf
                // nodes.
                val dirViewHolder = holder as DirectoryNodeBinder.ViewHolder
                val ivArrow = dirViewHolder.expandIcon
                // The rotation is relative: +90 when expanding and -90 when collapsing, so the
                // arrow moves between two angles as long as the calls alternate.
                val rotateDegree = if (isExpand) 90 else -90
                ivArrow.animate().rotationBy(rotateDegree.toFloat()).start()
            }
        })
        // set the adapter
        findViewById<RecyclerView>(R.id.rvDepartment).adapter = treeViewAdapter
    }

    override fun getLayoutId(): Int = R.layout.activity_selectdepartment

    override fun initView(savedInstanceState: Bundle?) {
        EventBusUtils.registerIfNotRegistered(this)
        findViewById<ImageView>(R.id.ivTopBack).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tvTopTitle).text = "部门选择"
        findViewById<TextView>(R.id.etSearch).hint = "输入您要搜索的部门"
    }

    override fun initListener() {
        super.initListener()
        findViewById<FrameLayout>(R.id.btnGroup).setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View) {
                val intent = Intent(this@SelectDepartmentActivity, DepartmentSearchActivity::class.java)
                // The search page is started with pageType 4; its choice returns through
                // SelectDepartmentEvent, not through an activity result.
                intent.putExtra("pageType", 4)
                startActivity(intent)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregisterIfRegistered(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectDepartmentEvent(event: SelectDepartmentEvent?) {
        // Any non-null event closes the page, whether it was posted here or by the search page.
        if (event != null) {
            finish()
        }
    }
}

/*
 * Shows a department tree loaded from the server, pre-checks the departments passed in under
 * "managerList", and on submit posts the checked leaf departments in a SelectDepartmentListEvent
 * before closing. initData fills departmentList before loadDepartments requests the tree, and
 * addDepartmentNode then builds the nodes and attaches the adapter. The submit listener reuses
 * departmentList: it clears it and refills it from the checked nodes. The screen also closes when
 * a SelectDepartmentEvent arrives while it is registered on the bus.
 */
package com.quatevik.ui.personwork.jobguide

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.library.base.BaseActivity
import com.library.base.MineObserver
import com.library.utils.LogUtil
import com.library.utils.DebouncedClickListener
import com.library.utils.EventBusUtils
import com.quatevik.R
import com.quatevik.bean.Departments
import com.quatevik.event.SelectDepartmentEvent
import com.quatevik.event.SelectDepartmentListEvent
import app.remote.api.ApiClient
import com.quatevik.LoginUtil
import com.quatevik.widget.treeview.DepartmentNode
import com.quatevik.widget.treeview.TreeNode
import com.quatevik.widget.treeview.TreeViewAdapter
import com.quatevik.widget.treeview.viewbinder.DirectoryNodeBinder
import com.quatevik.widget.treeview.viewbinder.FileNodeBinder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SelectManagerListActivity : BaseActivity() {

    /**
     * Holds the pre-selected departments until submit, when it is replaced by the checked leaves;
     * buildNodeChildren reads it, so it must be filled before the server response is handled.
     */
    private lateinit var departmentList: MutableList<Departments>

    // 集合的存储的都是DepartmentNode节点对象
    private lateinit var nodes: MutableList<TreeNode<*>>

    override fun getLayoutId(): Int {
        return R.layout.activity_select_manager;
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Registration is needed for onSelectDepartmentEvent and is undone in onDestroy.
        EventBusUtils.registerIfNotRegistered(this)
        findViewById<ImageView>(R.id.ivTopBack).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        findViewById<TextView>(R.id.tvTopTitle).text = "部门选择"
        findViewById<Button>(R.id.btnSubmit)?.visibility = View.VISIBLE
    }

    override fun initData() {
        super.initData()
        nodes = mutableListOf()
        departmentList = mutableListOf()
        // If the extra is missing, the list stays empty and no node starts checked.
        val serializableExtra = intent?.getParcelableArrayListExtra<Departments>("managerList")
        serializableExtra?.let {
            departmentList.addAll(serializableExtra)
        }//将传递过来的数据装入集合
        loadDepartments()
    }

    override fun initListener() {
        super.initListener()
        findViewById<Button>(R.id.btnSubmit)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View?) {
                // Clearing first leaves only the current selection in the list, not the
                // departments passed in.
                LogUtil.log(javaClass.simpleName, nodes.toString())
                //此集合为被选中的数据
                departmentList.clear()
                // Only leaf nodes are collected, so a checked department that has children is not
                // sent itself.
                processSelectedNodes(nodes)
                EventBusUtils.post(SelectDepartmentListEvent(departmentList))
                finish()
            }
        })
    }

    /**
     * 获取部门&功能点权限树形结构
     */
    private fun loadDepartments() {
        val id: String
        // Role code 2 loads the tree rooted at the user's own department; any other role requests
        // root "0".
        id = if (LoginUtil.userRoleCode == 2) {
            LoginUtil.departmentId
        } else {
            "0"
        }
        showLoadingView()
        ApiClient.getService().getDeptsByDeptId(id)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(object : MineObserver<Departments>() {
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        hideLoadingView()
                    }

                    override fun onCorrectData(departments: Departments?) {
                        hideLoadingView()
                        // Each response replaces the node list, so the adapter gets exactly one
                        // root.
                        nodes = mutableListOf()
                        departments?.apply {
                            addDepartmentNode(this)
                        }
                    }
                })
    }

    /**
     * 构建Department树形集合
     * @param children MutableList<Departments>    子节点
     * @param parent TreeNode<DepartmentNode>      父节点
     */
    private fun buildNodeChildren(children: List<Departments>,
                                  parent: TreeNode<DepartmentNode>) {
        // A child is marked checked when its id equals the id of any passed-in department; for
        // example, with saved ids [5, 9], the child with id 9 becomes checked. A child that is
        // already checked stays checked.
        children.forEach { department ->
            //当使用者传递要选中的条目数组时
            if (departmentList.size>0) {
                departmentList?.forEach { saved ->
                    if(saved.id == department.id) {
                        department.isChecked=true//设置为选中
                    }
                }
            }
            // The node copies isChecked when it is built, so the matching above must run first.
            val childNode =
                    TreeNode(DepartmentNode(department.name, department.id, department.isChecked))

            parent.addChild(childNode)
            // Recursion follows the tree depth; a null or empty child list makes this node a leaf.
            department.children?.let {
                if (it.size > 0) {
                    buildNodeChildren(it, childNode)
                }
            }
        }
    }

    /**
     * 遍历树形结构，构造被选中的数据
     */
    private fun processSelectedNodes(list: List<TreeNode<*>>) {
        for (i in list.indices) {
            val node = list[i]
            // A root with no children counts as a leaf, so it can be collected too.
            if (node.isLeaf()) {
                //当前条目是叶子节点时（最后一级子节点）
                val department = node.content as DepartmentNode
                if (department.checked) {//被选中状态
                    // Output entries are rebuilt only from the node's id, name and checked flag.
                    val selectedDepartment = Departments(department.id, department.name, department.checked)
                    departmentList.add(selectedDepartment)
                }
                LogUtil.log("processSelectData",department.id+"=="+department.name+"==="+department.checked)
            } else {
                //当前条目非叶子节点时
                val children = node.getChildList() as MutableList<TreeNode<*>>
                processSelectedNodes(children)
            }

        }
    }


    /**
     * The root's checked state comes from the server data as is; only descendants are compared
     * with the passed-in list.
     */
    private fun addDepartmentNode(department: Departments) {
        Log.e("Department==", department.toString())

        //构造DepartmentNode数据，赋值给节点对象
        val departmentNode =
                DepartmentNode(department?.name, department?.id, department.isChecked)
        //将DepartmentNode数据嵌套节点对象
        val firstNode = TreeNode(departmentNode)
        //将节点对象存储到集合中
        nodes.add(firstNode)
        //如果当前节点data中有子节点数据，则构建树形结构
        department?.children?.let { buildNodeChildren(it, firstNode) }
        //设置适配器，并创建集合为适配器类的第一个参数，提供FileNodeBinder、DirectoryNodeBinder为适配器类的第二个参数
        val adapter = TreeViewAdapter(
                nodes,
                listOf(FileNodeBinder(true), DirectoryNodeBinder(true))
        )

        adapter.setOnTreeNodeListener(object : TreeViewAdapter.OnTreeNodeListener {
            override fun onClick(node: TreeNode<*>, holder: RecyclerView.ViewHolder):Boolean {
                // Only a click on a leaf enables the submit button; clicking a parent only
                // animates its arrow.
                if (!node.isLeaf()) {
                    //当所点击的条目非叶子节点时
                    onToggle(!node.isExpand(), holder)//节点展开折叠时箭头旋转动画
                }else{
                    findViewById<Button>(R.id.btnSubmit).let {
                        it.isEnabled=true
                    }//点击的末级子节点时
                }
                return false
            }

            override fun onToggle(expand: Boolean, holder: RecyclerView.ViewHolder) {
                // onClick calls this only for parent nodes, whose holder is cast to
                // DirectoryNodeBinder.ViewHolder to reach the arrow.
                val ivArrow = (holder as DirectoryNodeBinder.ViewHolder).expandIcon
                val rotateDegree: Int
                // rotationBy is relative, so an expand followed by a collapse brings the arrow
                // back to its starting angle.
                if (expand) {
                    rotateDegree = 90
                } else {
                    rotateDegree = -90
                }
                ivArrow.animate().rotationBy(rotateDegree.toFloat())
                        .start()//节点箭头旋转动画（展开时旋转90度，折叠时旋转-90度)
            }
        })

        findViewById<RecyclerView>(R.id.rvDepartment).adapter = adapter
    }


    /**
     * Any non-null SelectDepartmentEvent closes this screen without posting a selection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectDepartmentEvent(event:SelectDepartmentEvent?){
        if(event!=null){
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregisterIfRegistered(this)
    }
}

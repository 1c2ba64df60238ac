/*
 * Screen for choosing which apps appear in the user's own shortcut set, capped at seven, and for
 * opening any app by tapping it. initView runs init, which loads the selected and full item lists
 * from SFUtils, builds a four-column grid for each and sizes the selected grid, then runs
 * addListener, which wires the edit/save toggle, the callbacks that move items between the two
 * lists, and navigation by item name. Both adapters hold the same list objects as selData and
 * allData, so the listeners change the lists in place and then only call notifyDataSetChanged.
 * Changes are written back through SFUtils and announced with RefreshMyAppsEvent only when the
 * user leaves edit mode.
 */
package com.quatevik.ui.personwork.myapps

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.library.base.BaseActivity
import com.library.utils.EventBusUtils
import com.quatevik.LoginUtil
import com.quatevik.R
import com.quatevik.event.RefreshMyAppsEvent
import com.quatevik.flutter.FlutterUtil
import com.quatevik.ui.personwork.myapps.FunctionAdapter.OnItemAddListener
import com.quatevik.ui.mine.MyCardActivity
import com.quatevik.ui.personwork.LawRuleActivity
import com.quatevik.ui.personwork.SafeTeamActivity
import com.quatevik.ui.personwork.analysis.MajorHazardsStatisticActivity
import com.quatevik.ui.personwork.analysis.SafetyProductionWarnningActivity
import com.quatevik.ui.personwork.analysis.StatisticAnalysisActivity
import com.quatevik.ui.personwork.bean.FunctionItem
import com.quatevik.ui.personwork.contractor.ContractorListActivity
import com.quatevik.ui.personwork.emergency.EmergencyContactsActivity
import com.quatevik.ui.personwork.equipmentchange.EquipmentChangeActivity
import com.quatevik.ui.personwork.jobguide.JobGuideActivity
import com.quatevik.ui.personwork.jobticket.AddJobTicketCenterActivity
import com.quatevik.ui.personwork.jobticket.applycenter.ApproveActivity
import com.quatevik.ui.personwork.jobticket.iot.IotEquipmentActivity
import com.quatevik.ui.personwork.maintenanceorder.AddMaintenanceOrderActivity
import com.quatevik.ui.personwork.maintenanceorder.MaintenanceFaultReportActivity
import com.quatevik.ui.personwork.operationguide.OperationGuideListActivity
import com.quatevik.ui.personwork.pcmu.WarnningRecordActivity
import com.quatevik.ui.personwork.scanqr.ScanQRToCheckActivity
import com.quatevik.ui.personwork.threesystem.ThreeRuleActivity
import com.quatevik.ui.personwork.violate.ViolationListActivity
import com.quatevik.ui.taskcenter.CreateNewTaskActivity
import com.quatevik.ui.taskcenter.TempHiddenTroubleReportActivity

//编辑我的应用
class ManageMyAppsActivity : BaseActivity(), View.OnClickListener {

    /**
     * MAX_COUNT caps the size of selData; the add listener checks it before each add, so once
     * seven items are selected every further add shows a toast and is refused.
     */
    companion object {
        /**
         * 最多选择的数量
         */
        private const val MAX_COUNT = 7
    }

    /**
     * 布局资源id
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_manage_myapps
    }

    /**
     * init must run before addListener: addListener reads the lateinit lists and the adapters that
     * init creates, and an uninitialised selData would throw.
     */
    override fun initView(savedInstanceState: Bundle?) {
        init()
        addListener()
    }

    /**
     * Clicks are handled by the lambdas set in addListener, so this override does nothing.
     */
    override fun onClick(v: View) {

    }

    /**
     * 所有模块
     */
    private lateinit var allData : MutableList<FunctionItem>

    /**
     * 已选模块
     */
    private lateinit var selData : MutableList<FunctionItem>

    private val scrollTab = ArrayList<String>()
    private var tabWidth = 0
    private var blockAdapter : FunctionBlockAdapter?=null
    private var functionAdapter : FunctionAdapter?=null
    private var gridManager : GridLayoutManager?=null
    /**
     * Name of the last title item at or above the first visible position of the full list, updated
     * while the user drags it.
     */
    private var currentTab : String?=null
    /**
     * 控件宽度
     */
    private var itemWidth = 0

    /**
     * recyclerViewExist shows selData in four columns and has its height set by resetEditHeight;
     * recyclerViewAll shows allData, where title items span a whole row.
     */
    private var recyclerViewExist : RecyclerView?=null
    private var recyclerViewAll : RecyclerView?=null

    //是否可以编辑
    private var isEdit = false

    /**
     * 是否已拖动
     */
    private var isDrag = false
    /**
     * When isMove is set, the next idle scroll state aligns the item at scrollPosition to the top
     * of the full list.
     */
    private var isMove = false
    private var scrollPosition = 0

    private var sfUtils : SFUtils?=null

    /**
     * Row count last applied to the selected grid; layout params are reassigned only when it
     * changes, and its start value of 0 makes the first call always apply.
     */
    private var lastRow = 0

    private val onScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            try {
                // After scrolling settles, scrolling by the item's top offset moves it flush with
                // the top; findViewByPosition returns null for an item with no laid-out view, and
                // then no correction is made.
                if (isMove && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isMove = false
                    val itemView = gridManager!!.findViewByPosition(scrollPosition)
                    if (itemView != null) {
                        val movePosition: Int = itemView.top
                        recyclerView.scrollBy(0, movePosition)
                    }
                }
                // True only while a finger drags the list; a fling's settling state sets it false,
                // so onScrolled updates the tab only during a drag.
                isDrag = newState == RecyclerView.SCROLL_STATE_DRAGGING
            }catch (e : Exception){
                e.printStackTrace()
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (isDrag) {
                val firstItem = gridManager!!.findFirstVisibleItemPosition()
                // Skips a first position of 0 and of -1 (nothing visible); the loop keeps the last
                // title it meets, so with titles at 0 and 5 and firstItem 7, currentTab becomes
                // allData[5].name.
                if (firstItem > 0) {
                    for (i in 0..firstItem) {
                        if (allData[i].isTitle) currentTab = allData[i].name
                    }
                }
            }

        }
    }

    /**
     * Maps a displayed item name to its destination by exact string match; an unmatched name does
     * nothing, "全部" reopens this screen, two ticket names share one activity and "我的排班" only shows
     * a toast.
     */
    private fun goToPageByName (name : String){
        if (name.equals("全部")){
            this.startClass(ManageMyAppsActivity::class.java)
        }else if(name.equals("作业指南")){
            this.startClass(OperationGuideListActivity::class.java)
        }else if (name.equals("岗位指南")){
            this.startClass(JobGuideActivity::class.java)
        }else if (name.equals("法律法规")){
            this.startClass(LawRuleActivity::class.java)
        }else if (name.equals("三项制度")){
            this.startClass(ThreeRuleActivity::class.java)
        }else if (name.equals("重大危险源")){
            this.startClass(MajorHazardsStatisticActivity::class.java)
        }else if (name.equals("隐患上报")){
            this.startClass(TempHiddenTroubleReportActivity::class.java)
        }else if (name.equals("新建任务")){
            this.startClass(CreateNewTaskActivity::class.java)
        }else if (name.equals("扫码排查")){
            this.startClass(ScanQRToCheckActivity::class.java)
        }else if (name.equals("审批中心")){
            this.startClass(ApproveActivity::class.java)
        }else if (name.equals("预测预警")){
            this.startClass(SafetyProductionWarnningActivity::class.java)
        }else if (name.equals("作业票")){
            this.startClass(AddJobTicketCenterActivity::class.java)
        }else if (name.equals("作业票申请")){
            this.startClass(AddJobTicketCenterActivity::class.java)
        }else if (name.equals("智能监测")){
            this.startClass(WarnningRecordActivity::class.java)
        }else if (name.equals("维修工单")){
            this.startClass(AddMaintenanceOrderActivity::class.java)
        }else if (name.equals("设备保养")){
            this.startClass(MaintenanceFaultReportActivity::class.java)
        }else if (name.equals("统计分析")){
            this.startClass(StatisticAnalysisActivity::class.java)
        }else if (name.equals("承包商")){
            this.startClass(ContractorListActivity::class.java)
        }else if (name.equals("智能设备")){
            this.startClass(IotEquipmentActivity::class.java)
        }else if (name.equals("设备变更")){
            this.startClass(EquipmentChangeActivity::class.java)
        }else if (name.equals("我的证件")){
            this.startClass(MyCardActivity::class.java)
        }else if (name.equals("安全团队")){
            this.startClass(SafeTeamActivity::class.java)
        }else if (name.equals("应急预案")){
            // The two emergency entries open Flutter pages through FlutterUtil, passing a request
            // code and a page name instead of an activity class.
            FlutterUtil.toFlutterPage(
                this,
                111,
                "EmergencyPlanListPage"
            )
        }else if (name.equals("应急物资")){
            FlutterUtil.toFlutterPage(
                this,
                222,
                "SuppliesListPage"
            )
        }else if (name.equals("应急通讯")){
            this.startClass(EmergencyContactsActivity::class.java)
        }else if (name.equals("我的排班")){
            this.toastMsg("敬请期待")
        }else if (name.equals("违规违章")){
            this.startClass(ViolationListActivity::class.java)
        }
    }

    /**
     * Sets the selected grid's height to rows × itemWidth, where rows is size divided by 4 rounded
     * up; a size of 0 counts as 1, so an empty selection still keeps one row.
     */
    private fun resetEditHeight (size : Int){
        var tempSize = size
        if (tempSize == 0){
            tempSize = 1
        }
        try {
            // Example: size 5 gives 5 / 4 = 1 plus 1 for the remainder, so 2 rows and a height of
            // 2 × itemWidth.
            val row_size = tempSize / 4 + (if (tempSize % 4 > 0) 1 else 0)
            var height : Int? = row_size
            if (height == null || height <= 0){
                height = 1
            }
            if (lastRow != height){
                lastRow = height
                val params = recyclerViewExist!!.layoutParams
                params.height = (height * itemWidth)
                recyclerViewExist!!.layoutParams = params
            }
        }catch (e : Exception){
            e.printStackTrace()
        }
    }

    fun addListener (){
        findViewById<TextView>(R.id.tvTopRight)?.setOnClickListener {
            // The button's own label carries the mode: "编辑" means viewing, and tapping it switches
            // to "保存" and edit mode in both adapters.
            if (findViewById<TextView>(R.id.tvTopRight).text.equals("编辑")){
                findViewById<TextView>(R.id.tvTopRight).text = "保存"
                findViewById<TextView>(R.id.tvMoveTips).visibility = View.VISIBLE
                isEdit = true
                blockAdapter?.setIsEdit(true)
                functionAdapter?.setIsEdit(true)
            }else{
                findViewById<TextView>(R.id.tvTopRight).text = "编辑"
                findViewById<TextView>(R.id.tvMoveTips).visibility = View.GONE
                isEdit = false
                blockAdapter?.setIsEdit(false)
                functionAdapter?.setIsEdit(false)

                // Both lists are persisted only when leaving edit mode; the back arrow below
                // finishes without saving.
                sfUtils!!.saveSelectFunctionItem(selData)
                sfUtils!!.saveAllFunctionWithState(allData)
                toastMsg("保存成功")

                // Other screens listening for RefreshMyAppsEvent can reload the selection after it
                // is saved.
                EventBusUtils.post(RefreshMyAppsEvent(""))
            }
        }
        findViewById<ImageView>(R.id.ivTopBack)?.setOnClickListener { finish() }

        functionAdapter?.setOnItemAddListener(OnItemAddListener {
            item ->
            if (selData.size < MAX_COUNT){
                try {
                    selData.add(item)
                    resetEditHeight(selData.size)
                    allData.remove(item)
                    blockAdapter!!.notifyDataSetChanged()
                    functionAdapter?.notifyDataSetChanged()
                    item.isSelect = true

                    return@OnItemAddListener true
                }catch (e : java.lang.Exception){
                    e.printStackTrace()
                    return@OnItemAddListener false
                }
            }else{
                Toast.makeText(this,"选中的模块不能超过"+MAX_COUNT+"个",Toast.LENGTH_SHORT).show()
                return@OnItemAddListener false
            }
        })

        // Removing reverses the move, but the item is appended to the end of allData instead of
        // its former position; items with a null name are skipped, yet the height is still
        // recalculated.
        blockAdapter?.setOnItemRemoveListener(OnItemRemoveListener {
            item ->
            try {
                if(item!=null && item.name!=null){
                    item.isSelect = false
                    selData.remove(item)
                    allData.add(item)
                    functionAdapter?.notifyDataSetChanged()
                }
                resetEditHeight(selData.size)
            }catch (e : java.lang.Exception){
                e.printStackTrace()
            }
        })

        recyclerViewAll?.addOnScrollListener(onScrollListener)

        // isEdit is still false when this runs during setup, so both click listeners are
        // registered here; they capture selData and allData themselves, and since those lists
        // change in place, a position indexes their current contents.
        if (!isEdit){
            val items = selData
            blockAdapter?.setOnItemClickListener(object :FunctionBlockAdapter.OnItemClicklistener{
                override fun onClick(position: Int) {
                    goToPageByName(items.get(position).name!!)
                }
            })

            val list = allData
            functionAdapter?.setOnItemClickListener(object :FunctionBlockAdapter.OnItemClicklistener{
                override fun onClick(position: Int) {
                    goToPageByName(list.get(position).name!!)
                }
            })
        }
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 3 gives 30.5, then
     * 30.
     */
    fun dip2px(context : Context,dpValue : Float) : Int{
        return (dpValue * context.resources.displayMetrics.density + 0.5f).toInt()
    }


    /**
     * Returns 0 when the context is not an Activity or the metrics call throws, because the
     * exception is swallowed.
     */
    fun getAtyWidth (context : Context) : Int{
        var width = 0
        try {
            val dm = DisplayMetrics()
            val a: Activity = context as Activity
            a.windowManager.defaultDisplay.getMetrics(dm)
            width = dm.widthPixels
        } catch (e: Exception) {
        }
        return width
    }

    fun init(){
        findViewById<TextView>(R.id.tvTopTitle).text = "编辑我的应用"
        findViewById<TextView>(R.id.tvTopRight)?.text = "编辑"
        findViewById<TextView>(R.id.tvTopRight)?.setTextColor(resources.getColor(R.color.color_blue_0281F7))
        supportActionBar?.hide()

        recyclerViewExist = findViewById<View>(R.id.recyclerViewExist) as RecyclerView
        recyclerViewAll = findViewById<View>(R.id.recyclerViewAll) as RecyclerView
        sfUtils = SFUtils(this)
        // A null result from SFUtils becomes an empty list, so later code can assume both lists
        // exist.
        selData = sfUtils!!.selectFunctionItem ?: ArrayList()
        allData = sfUtils!!.allFunctionWithState ?: ArrayList()

        var showCarIoT = false
        // The 智能监测 entry is kept only when LoginUtil.EDAppId is non-empty; otherwise it is removed
        // from both lists before the adapters are built.
        if(LoginUtil.EDAppId.length!=0){
            showCarIoT = true
        }
        if(!showCarIoT){
            // 如果没车联网权限，不显示
            var allAnother = -1
            var selAnother = -1
            // Each scan keeps the last matching index, so only one "智能监测" entry per list is
            // removed even if the name occurs more than once.
            for (i in 0 until selData.size){
                if(selData[i].name.equals("智能监测")){
                    selAnother = i
                }
            }
            for (i in 0 until allData.size){
                if(allData[i].name.equals("智能监测")){
                    allAnother = i
                }
            }
            if(selAnother >= 0){
                selData.removeAt(selAnother)
            }
            if(allAnother >= 0){
                allData.removeAt(allAnother)
            }
        }
        // The adapters receive the same list instances held in selData and allData, which is why
        // the listeners can mutate the lists directly.
        blockAdapter = FunctionBlockAdapter(this,selData)
        recyclerViewExist?.layoutManager = GridLayoutManager(this,4)
        recyclerViewExist?.adapter = blockAdapter

        val decoration = SpaceItemDecoration(4,dip2px(this,10.0f))
        recyclerViewExist?.addItemDecoration(decoration)

        // Drag-and-drop reordering is attached only to the selected grid, through a
        // DefaultItemTouchHelper wrapped around blockAdapter.
        val callback = DefaultItemCallback(blockAdapter!!)
        val touchHelp = DefaultItemTouchHelper(callback)
        touchHelp.attachToRecyclerView(recyclerViewExist)

        gridManager = GridLayoutManager(this,4)
        // Title items take all four spans so each category header sits on its own row; other items
        // take one column.
        gridManager!!.spanSizeLookup = object :GridLayoutManager.SpanSizeLookup(){
            override fun getSpanSize(position: Int): Int {
                return if (allData.get(position).isTitle) 4 else 1
            }
        }
        functionAdapter = FunctionAdapter(this,allData)
        recyclerViewAll?.layoutManager = gridManager
        recyclerViewAll?.adapter = functionAdapter


        val decoration2 = SpaceItemDecoration(4,dip2px(this,10.0f))
        recyclerViewAll?.addItemDecoration(decoration2)

        // itemWidth is a quarter of the screen width plus 2dp and serves as the row height: 1080px
        // at density 3 gives 270 + 6 = 276px.
        itemWidth = getAtyWidth(this)/4 + dip2px(this,2.0f)

        // This must follow the itemWidth assignment, or the first applied height would be computed
        // from 0 and lastRow would block a redo at the same row count.
        resetEditHeight(selData.size)
    }

    /**
     * Results from screens started for a result, such as the Flutter pages, arrive here and are
     * only passed on to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

    }

}

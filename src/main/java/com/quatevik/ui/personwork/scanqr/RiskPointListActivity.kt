/*
 * Shows the risk points linked to a position scanned from a QR code, lets the user search and
 * filter them, and marks the selected ones as inspected in one batch with a chosen inspection
 * period. initData creates the lists and the adapter, then loads the period dictionary and the
 * position's risk points. Every change (search text, the filter switch, a batch finish or a
 * refresh event) edits riskPointList and then calls setAllList. setAllList rebuilds
 * filterRiskPointList, the list the adapter shows and the list every position-based click handler
 * indexes into. The multi-select toggle and the btnPass label together form a two-step flow: pick
 * a period first, then submit.
 */
package com.quatevik.ui.personwork.scanqr

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import io.reactivex.schedulers.Schedulers
import com.library.base.BaseActivity
import com.library.base.MineObserver
import com.library.utils.DebouncedClickListener
import com.library.utils.EventBusUtils
import com.library.utils.JsonUtil
import com.library.utils.LogUtil
import com.library.utils.SignUtil
import com.library.utils.SpUtils
import com.library.widget.CommonDialog
import com.quatevik.LoginUtil
import com.quatevik.R
import com.quatevik.bean.ScanReadIds
import com.quatevik.event.RefreshRiskPointListEvent
import com.quatevik.ui.dialog.TroubleCategoryDialog
import com.quatevik.ui.personwork.adapter.SelectPointAdapter
import com.quatevik.ui.personwork.bean.DictionaryItemBean
import com.quatevik.ui.personwork.bean.RiskPointBean
import com.quatevik.ui.taskcenter.CheckXingQingActivity
import com.quatevik.utils.StatusLayoutManagerUtil
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager
import kotlinx.android.synthetic.main.activity_risk_point_list.*
import app.remote.api.ApiClient
import org.greenrobot.eventbus.ThreadMode
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.Subscribe

/**
 * 风险点列表
 */
class RiskPointListActivity : BaseActivity() {
    companion object {
        val POSITION_ID = "positionId"
        val TASKTYPE_ID = "taskTypeId"
        /**
         * Starts this screen: positionId selects which risk points are requested, and taskTypeId
         * is only passed on to the detail screen.
         */
        fun toActivity(context: Context, positionId: String, taskTypeId: Int) {
            val intent: Intent = Intent(context, RiskPointListActivity::class.java)
            intent.putExtra(POSITION_ID, positionId)
            intent.putExtra(TASKTYPE_ID, taskTypeId)
            context.startActivity(intent)
        }
    }

    /**
     * When true, the next tap on btnOnkeyDone enters multi-select mode; each tap flips it.
     */
    var showCB = true

    /**
     * Full server result; count updates and checked flags are written here, never only to the
     * filtered copy.
     */
    private lateinit var riskPointList: MutableList<RiskPointBean>
    private lateinit var filterRiskPointList: MutableList<RiskPointBean>
    private lateinit var searchRiskPointList: MutableList<RiskPointBean>

    private var statusLayoutManager: StatusLayoutManager? = null

    private var isSearch: Boolean = false
    private var isFilterChecked: Boolean = false

    private lateinit var adapter: SelectPointAdapter

    /**
     * Filled by the dictionary request; if the period dialog opens before that response arrives,
     * it shows the list as it stands.
     */
    private lateinit var peroidList: MutableList<DictionaryItemBean.ItemsBean>



    //获取检查周期列表
    private fun getCheckPeriodList() {
        // On success the items are appended; on failure the error is only logged and the list
        // stays as it was.
        ApiClient.getService().listDictionaryCategories("frequency",LoginUtil.companyId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MineObserver<DictionaryItemBean>() {

                override fun onError(e: Throwable) {
                    super.onError(e)
                    LogUtil.log("获取隐患类型列表数据失败: $e")
                }

                override fun onCorrectData(bean: DictionaryItemBean?) {
                    if (bean != null && bean.items != null) {
                        peroidList.addAll(bean.items)
                    }
                }
            })
    }




    /**
     * 通过扫码得到的岗位风险点接口
     */
    private fun getScanRiskPointList() {
        val positionId = intent?.getStringExtra(POSITION_ID)
        // The loading layout stays until a callback replaces it with empty, error or (through
        // setAllList) success.
        statusLayoutManager?.showLoadingLayout()
        ApiClient.getService().listPositionRisks(positionId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MineObserver<List<RiskPointBean>>() {
                // Any server message other than data is handled as a deleted position: empty
                // layout plus a dialog whose confirm closes the screen.
                override fun handleOtherMsg(message: String?) {
                    super.handleOtherMsg(message)
                    statusLayoutManager?.showEmptyLayout()
                    showDialogTips()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    statusLayoutManager?.showErrorLayout()
                }

                override fun onCorrectData(data: List<RiskPointBean>?) {
                    if (data != null) {
                        // The received list becomes the master list, so later count changes edit
                        // these same objects.
                        riskPointList = data as MutableList<RiskPointBean>
                        setAllList()
                        // Registered on each successful load; the position indexes
                        // filterRiskPointList so it matches the row the user sees.
                        adapter.setOnItemClickListener { adapter, view, position ->
                            try {
                                val riskId = filterRiskPointList[position].riskId
                                val id = filterRiskPointList[position].id
                                CheckXingQingActivity.startCheckXingQingActivity(this@RiskPointListActivity,riskId,intent?.getIntExtra(TASKTYPE_ID, 200) ?: 200,id)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        // Search and the filter switch are wired only after the first successful
                        // load, so before that they do nothing.
                        initSearch()
                    }
                }
            })
    }

    var searchKey = ""

    private fun initSearch() {
        // Returning false leaves the editor action to its default handling.
        cetText.setOnEditorActionListener { textView, i, keyEvent -> false }
        cetText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Every keystroke re-runs the filter and search over the full list.
                handleTextChanged(s)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable) {

            }
        })


        // The switch limits the list to items with ownerTaskCount 0 and re-applies the current
        // search text.
        sbFilterChecked.setOnCheckedChangeListener { view, isChecked ->
            isFilterChecked = if(isChecked){
                true
            } else{
                false
            }
            handleTextChanged(cetText.text.toString())
        }
    }

    private fun handleTextChanged(s: CharSequence) {
        //过滤监听
        isSearch = s.toString().trim { it <= ' ' }.isNotEmpty()
        // Surrounding blanks are dropped, e.g. "  pump " searches for "pump".
        searchKey = s.toString().trim()
        setAllList()
    }


    private fun showDialogTips() {
        val dialog = CommonDialog(this, "提示", "该岗位已删除，扫码失败", false, "", "确定")
        dialog.show()
        dialog.setRightClick {
            finish()
        }
    }

    /**
     * 选择的排查周期
     */
    var selecteFrequencyId = ""
    var selecteFrequencyName = ""
    /**
     * Choosing a period stores its id and name, shows the name on the adapter rows, and relabels
     * btnPass to "通过" so the next tap submits instead of reopening this dialog.
     */
    private fun showPeroidListDialog() {
        val troubleCategoryDialog = TroubleCategoryDialog(this, peroidList)
        troubleCategoryDialog.show()
        troubleCategoryDialog.setOnSelectedClickListener(object :
            TroubleCategoryDialog.OnSelectedClickListener {
            override fun selectItem(position: Int) {
                peroidList.get(position)?.run {
                    selecteFrequencyId = id
                    selecteFrequencyName = name
                    adapter.setSelectedPeriodStr(selecteFrequencyName)
                    btnPass.text = "通过"
                    LogUtil.log("peroid===$selecteFrequencyName")
                }
            }
        })
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_risk_point_list
    }

    /**
     * Lists and adapter must exist before either request starts, because both callbacks write to
     * them.
     */
    override fun initData() {
        super.initData()
        peroidList = mutableListOf()
        riskPointList = mutableListOf()
        filterRiskPointList = mutableListOf()
        adapter = SelectPointAdapter()
        getCheckPeriodList()
        rvRiskPointList?.adapter = adapter
        getScanRiskPointList()
    }

    override fun initListener() {
        super.initListener()
        ivTopBack.setOnClickListener {
            finish()
        }
        //触摸多选
        btnOnkeyDone.setOnClickListener(object : View.OnClickListener {
            // Each tap clears the chosen period and resets the button label, so a period must be
            // picked again after every mode change. Entering (showCB true): checkboxes and the
            // bottom bar appear. Leaving: all check marks are cleared and the list is rebuilt.
            override fun onClick(v: View?) {
                adapter.setCheckbox(showCB)
                btnPass.text = "选择排查周期"
                selecteFrequencyId=""
                selecteFrequencyName=""
                adapter.setSelectedPeriodStr(selecteFrequencyName)
                llBottomBtns.visibility = if (showCB) View.VISIBLE else View.GONE
                showCB = !showCB
                if (showCB) {
                    btnOnkeyDone.setImageResource(R.drawable.onkey_done_bg)
                } else {
                    btnOnkeyDone.setImageResource(R.drawable.onkey_done_up_bg)
                    for (taskBean in riskPointList) {
                        taskBean.checked = false
                    }
                    setAllList()
                }
            }
        })
        //多选后一键排查
        btnPass.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View?) {
                // The button's label holds the step: "选择排查周期" means no period has been chosen yet.
                if(btnPass.text=="选择排查周期"){
                    showPeroidListDialog()
                }else{
                    // Only visible rows count, so checked items hidden by the current search or
                    // filter are not submitted.
                    val checkedBeans = filterRiskPointList.filter { it.checked }
                    if (checkedBeans.size <= 0) {
                        this@RiskPointListActivity.toastMsg("请选择数据")
                        return
                    }
                    val ids = mutableListOf<String>()
                    for (i in 0 until filterRiskPointList.size) {
                        LogUtil.log(" mTaskBeans.get(i).index===" + i + " mTaskBeans.get(i).setChecked===" + filterRiskPointList.get(i).checked)
                        if (filterRiskPointList.get(i).checked) {
                            // A null riskId is sent as an empty string.
                            ids.add(filterRiskPointList.get(i).riskId ?: "")
                        }
                    }
                    LogUtil.log("ids.length=" + ids.size)
                    oneKeyFinishTasks(ids)
                }

            }
        })

        //查看排查记录
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                // Both buttons open the record screen for the row's riskId; the isMine flag picks
                // all records or the user's own.
                R.id.btn_all_num -> {
                    val intent = Intent(this, ScanCheckRecordActivity::class.java)
                    intent.putExtra("riskId", filterRiskPointList[position].riskId)
                    intent.putExtra("isMine", false)
                    startActivity(intent)
                }
                R.id.btn_mine_num -> {
                    val intent = Intent(this, ScanCheckRecordActivity::class.java)
                    intent.putExtra("riskId", filterRiskPointList[position].riskId)
                    intent.putExtra("isMine", true)
                    startActivity(intent)
                }
            }
        }

    }

    override fun initView(savedInstanceState: Bundle?) {
        EventBusUtils.registerIfNotRegistered(this)
        cetText?.hint = "输入您要搜索的风险点关键字"
        tvTopTitle?.text = "岗位风险点"
        llTaskSearch?.visibility = View.VISIBLE
        llFilterChecked?.visibility = View.VISIBLE
        // The status layout wraps the list, and its error retry repeats the risk point request.
        statusLayoutManager = StatusLayoutManagerUtil.setupStatusLayoutManager(
            rvRiskPointList,
            object : StatusLayoutManagerUtil.OnErrorClickListener {
                override fun onErrorClick() {
                    getScanRiskPointList()
                }
            })
        // When this preference is true, the multi-select button is hidden, so batch finishing
        // cannot be reached.
        val isCAForceUse = SpUtils.getBoolean("is_check_force_use_image", false)
        if (isCAForceUse) {
            btnOnkeyDone.visibility = View.GONE
        }

    }


    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initView.
        EventBusUtils.unregisterIfRegistered(this)
    }


    /**
     * 一键完成任务请求
     * @param ids
     */
    fun oneKeyFinishTasks(ids: MutableList<String>) {
        // Reached from btnPass only after at least one checked row was found, so this branch
        // guards direct callers.
        if (ids.size != 0) {
            showLoadingView()
            val readIds=ScanReadIds(ids)
            readIds.frequencyId=selecteFrequencyId
            readIds.frequencyName=selecteFrequencyName
            // The signature covers the JSON of the whole body, so the frequency fields must be set
            // before signing.
            val signStr = SignUtil.sign(JsonUtil.toJson(readIds))
            ApiClient.getService().batchFinishQrTask(readIds,signStr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : MineObserver<Any>() {
                    // This path only hides the loading view and leaves the list unchanged.
                    override fun onCACorrectData(message: String) {
                        super.onCACorrectData(message)
                        hideLoadingView()
                    }

                    override fun onCorrectData(t: Any?) {
                        hideLoadingView()
                        this@RiskPointListActivity.longToastMsg("已排查" + ids.size + "条数据")
                        // In multi-select showCB is false, so this click leaves the mode, clears
                        // the check marks and hides the bottom bar.
                        btnOnkeyDone.performClick()
                        // Counts are updated locally instead of reloading. Example: ownerTaskCount
                        // 0 and allTaskCount 3 become 1 and 4, and with the filter switch on the
                        // row then disappears.
                        for (taskBean in riskPointList) {
                            if (ids.contains(taskBean.riskId)) {
                                taskBean.ownerTaskCount += 1
                                taskBean.allTaskCount += 1
                                taskBean.checked = false
                            }
                        }
                        setAllList()
                    }

                    override fun onError(e: Throwable) {
                        // The loading view is hidden before the base error handling runs.
                        hideLoadingView()
                        super.onError(e)
                        this@RiskPointListActivity.longToastMsg("一键排查失败:" + e.getLocalizedMessage())
                    }
                })
        } else {
            this@RiskPointListActivity.toastMsg("请至少选择一项需要排查的任务")
        }
    }


    /**
     * 状态更新后刷新界面
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshRiskPointListEvent(event: RefreshRiskPointListEvent) {
        event.riskId
        // Applies the same local update as a batch finish, for one riskId; the comparison is case
        // sensitive.
        for (taskBean in riskPointList) {
            if (taskBean.riskId.equals(event.riskId, ignoreCase = false)
            ) {
                taskBean.ownerTaskCount += 1
                taskBean.allTaskCount += 1
                taskBean.checked = false
            }
        }
        setAllList()
    }

    /**
     * 更新列表
     */
    fun setAllList() {
        // Both steps are recomputed from riskPointList on every call. With neither active,
        // filterRiskPointList is the same object as riskPointList.
        if (isFilterChecked) {
            filterRiskPointList = riskPointList.filter { it.ownerTaskCount == 0} as MutableList<RiskPointBean>
        } else {
            filterRiskPointList = riskPointList
        }

        if(searchKey.isNotEmpty()){
            // Matching is a case-sensitive substring test on identifyPart.
            filterRiskPointList = filterRiskPointList.filter { it.identifyPart.contains(searchKey)} as MutableList<RiskPointBean>
        }
        //刷新
        adapter.setList(filterRiskPointList)
        // An empty result, such as a search that matches nothing, shows the empty layout instead
        // of a blank list.
        if (filterRiskPointList.size == 0) {
            statusLayoutManager?.showEmptyLayout()
        } else {
            statusLayoutManager?.showSuccessLayout()
        }
        adapter.notifyDataSetChanged()
    }
}

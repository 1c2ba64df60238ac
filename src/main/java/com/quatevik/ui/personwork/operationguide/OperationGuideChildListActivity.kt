/*
 * Shows one level of a department tree of operation guides, lets the user drill into child
 * departments on the same screen, and keeps a breadcrumb trail for stepping back. The root
 * department arrives as a sticky event whose JSON is parsed into department, so the registration
 * in getLayoutId must happen before initInfo reads department. setInfo is the single place that
 * moves between levels: it pushes onto mStack, appends a breadcrumb, and refills mUsers and
 * mChildren. The adapter holds those two lists directly, so they are cleared and refilled rather
 * than replaced. A guide entry opens as an image preview or in a document viewer, depending on its
 * file extension.
 */
package com.quatevik.ui.personwork.operationguide

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.hitomi.tilibrary.transfer.Transferee
import com.library.base.BaseActivity
import com.library.ui.ShowDocumentActivity
import com.library.utils.DebouncedClickListener
import com.library.utils.EventBusUtils
import com.library.utils.JsonUtil
import com.library.utils.LogUtil
import com.library.utils.ScreenUtil
import com.library.widget.RvItemDecoration
import com.quatevik.LoginUtil
import com.quatevik.R
import com.quatevik.bean.OperationGuideBean
import com.quatevik.bean.SopGuide
import com.quatevik.event.OperationDataTranscationEvent
import com.quatevik.ui.personwork.adapter.OperationGuideAdapter
import com.quatevik.ui.personwork.jobguide.JobCardListActivity
import com.quatevik.ui.personwork.jobguide.PositionSearchActivity
import com.quatevik.utils.ImagePreviewUtil

import kotlinx.android.synthetic.main.operation_card_list_activity.*

import java.util.ArrayList
import java.util.Stack

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OperationGuideChildListActivity : BaseActivity() {

    /**
     * user and children keep the current level's lists as the bean gives them, while mUsers and
     * mChildren are the copies the adapter renders.
     */
    private var user: List<SopGuide>? = null
    private var children: List<OperationGuideBean>? = null
    private var department: OperationGuideBean? = null
    private var mTeamAdapter: OperationGuideAdapter? = null
    private var type = 1
    /**
     * Holds one entry per breadcrumb view in linearDeparts, in the same order, and the breadcrumb
     * click handler relies on the two sizes being equal.
     */
    private val mStack: Stack<OperationGuideBean> = Stack()
    private var json = ""
    var mUsers: MutableList<SopGuide> = ArrayList()
    var mChildren: MutableList<OperationGuideBean> = ArrayList()
    /**
     * Set when an image preview opens so that onDestroy can release it.
     */
    private var transfer: Transferee? = null
    override fun getLayoutId(): Int {
        // Sticky events are delivered on registration, so if an event was posted earlier,
        // getTranscationData has already filled department by the time this returns.
        EventBusUtils.registerIfNotRegistered(this)
        return R.layout.operation_card_list_activity
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun getTranscationData(event: OperationDataTranscationEvent) {
        json = event.json
        // The whole event JSON is read as a single bean, and that bean becomes the root level
        // shown by initInfo.
        department = JsonUtil.fromJson(json, OperationGuideBean::class.java)
    }

    override fun initView(savedInstanceState: Bundle?) {
        var intent = intent
        type = intent.getIntExtra(JobCardListActivity.CARD_TYPE, 1)
        // Type 3 only changes the search box text here, and the value is also passed to the
        // adapter and the position search screen.
        if (type == 3) {
            val jobCard = "安全生产作业指南"
            etSearch.text = "输入您要的$jobCard"
        }
        intent = getIntent()
        if (intent != null) {
            val title = intent.getStringExtra(JobCardListActivity.CARD_TITLE)
            if (title != null) {
                tvTopTitle.text = title
            }
        }
        ivTopBack?.setOnClickListener(object : DebouncedClickListener(){
            override fun click(v: View) {
                onBackPressed()
            }
        })
        btnGroup?.setOnClickListener(object : DebouncedClickListener(){
            override fun click(v: View) {
                PositionSearchActivity.toPositionSearchActivity(this@OperationGuideChildListActivity, type)
            }

        })
        LoginUtil.companyName
        tvTopRight?.visibility = View.INVISIBLE
        initInfo()
    }

    private fun initInfo() {
        val itemDecoration = RvItemDecoration(ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(32f), 2, resources.getColor(R.color.lineColor))
        rvList?.addItemDecoration(itemDecoration)
        // The adapter receives the mutable lists themselves, so setInfo refreshes it by mutating
        // them and calling notifyDataSetChanged.
        mTeamAdapter = OperationGuideAdapter(mUsers, mChildren,this, type)
        rvList?.adapter = mTeamAdapter
        mTeamAdapter?.setOnItemClickListener( object : OperationGuideAdapter.OnItemClickListener{
            override fun onDepartmentClick(position: Int) {
                // Positions index into mChildren, which mirrors the current level's child list.
                val red = mChildren[position]
                setInfo(red)
            }

            override fun onStaffClick(position: Int) {
                val guideFile = user?.get(position)?.guidePath
                val title = user?.get(position)?.title
                if (guideFile != null) {
                    // The suffix is the text after the last dot and is matched case-sensitively:
                    // "x/guide.png" gives "png" and a preview, while "x/guide.PNG" or a path with
                    // no dot (lastIndexOf gives -1, so the suffix is the whole path) goes to the
                    // document viewer.
                    val urlSuffix: String = guideFile.substring(guideFile.lastIndexOf(".")+1)
                    LogUtil.log("urlSuffix=== $urlSuffix")
                    when (urlSuffix) {
                        "jpg", "jpeg", "png", "gif" -> {
                            val images: MutableList<String?> = ArrayList()
                            images.add(guideFile)
                            // images always holds exactly one entry at this point, so the else
                            // branch is not reached.
                            transfer = if (images.size > 0) {
                                ImagePreviewUtil.showImages(this@OperationGuideChildListActivity, 0, images)
                            } else {
                                toastMsg("该图片无法预览")
                                return
                            }
                        }
                        else -> {
                            val intent = Intent()
                            intent.putExtra("fileUrl", guideFile)
                            intent.putExtra("fileName", title)
                            intent.setClass(this@OperationGuideChildListActivity, ShowDocumentActivity::class.java)
                            startActivity(intent)
                            return
                        }
                    }
                }
            }

        })
        // Throws if no sticky event has set department before this line runs.
        setInfo(department!!)
    }

    private fun setInfo(department: OperationGuideBean) {
        // The push happens before the breadcrumb is added so that the stack and linearDeparts grow
        // together.
        mStack.push(department)
        val postion = linearDeparts!!.childCount
        var item_departs = TextView(this@OperationGuideChildListActivity)
        // Only the first breadcrumb has no arrow, which gives a trail such as "A->B->C".
        if (postion == 0) {
            item_departs.text = department.departmentName
        } else {
            item_departs.text = "->" + department.departmentName
        }
        item_departs.setTextColor(resources.getColor(R.color.menuTextColorChecked))
        item_departs.textSize = 17f
        // Clicking a breadcrumb drops the levels after it and shows that level again
        item_departs.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val index = linearDeparts?.indexOfChild(v) ?: 0
                val count = linearDeparts?.childCount ?: 0
                // Example with trail A, B, C (count 3) and B clicked (index 1): views 2 and then 1
                // are removed from the end so earlier indices stay valid, and one entry (C) is
                // popped. Then B is popped and passed to setInfo, which pushes it back and adds
                // "->B" again.
                for (i in count - 1 downTo index) {
                    linearDeparts?.removeViewAt(i)
                }
                for (i in 0 until count - index - 1) {
                    mStack.pop()
                }
                setInfo(mStack.pop())
            }
        })
        linearDeparts?.addView(item_departs)
        user = department.sopGuideList
        children = department.child
        mUsers.clear()
        user?.let { mUsers.addAll(it) }
        mChildren.clear()
        children?.let { mChildren.addAll(it) }
        // The empty view shows only when the level has neither guides nor child departments.
        if (mUsers.size == 0 && mChildren.size == 0) {
            llEmpty.visibility = View.VISIBLE
        } else {
            llEmpty.visibility = View.GONE
        }
        mTeamAdapter?.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in getLayoutId.
        EventBusUtils.unregisterIfRegistered(this)
        if (transfer != null) {
            transfer?.destroy()
        }
    }

    companion object {
        /**
         * Starts the screen with type and title extras, and the department itself must already be
         * posted as a sticky OperationDataTranscationEvent before this call, as
         * OperationGuideListActivity does.
         */
        fun starOperationGuideChildListActivity(activity: Activity, type: Int, title: String) {
            val intent = Intent(activity, OperationGuideChildListActivity::class.java)
            intent.putExtra(OperationGuideListActivity.CARD_TYPE, type)
            intent.putExtra(OperationGuideListActivity.CARD_TITLE, title)
            activity.startActivity(intent)
        }
    }
}

/*
 * Shows one level of a position-card tree at a time, with the levels visited so far as a row of
 * tappable breadcrumbs. initView reads the card type and title extras, wires the header buttons
 * and calls initInfo. initInfo builds the adapter over mUsers and mChildren and parses the
 * starting PositionCard from the DEPART_INFO JSON. setInfo pushes a level onto mStack, appends its
 * breadcrumb and refills both lists from that level's riskChildren and children. Tapping a child
 * card descends through setInfo, tapping a breadcrumb unwinds the stack back to that level, and
 * tapping a risk entry opens a detail screen chosen by type.
 */
package com.quatevik.ui.personwork

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.library.base.BaseActivity
import com.library.utils.DebouncedClickListener
import com.library.utils.JsonUtil
import com.library.utils.ScreenUtil
import com.library.widget.RvItemDecoration
import com.quatevik.LoginUtil
import com.quatevik.R
import com.quatevik.adpter.JobCardItemAdapter
import com.quatevik.bean.PositionCard
import com.quatevik.ui.personwork.jobguide.JobCardListActivity
import com.quatevik.ui.personwork.jobguide.JobRiskListActivity
import com.quatevik.ui.personwork.jobguide.PositionRiskCardActivity
import com.quatevik.ui.personwork.jobguide.PositionSearchActivity
import com.quatevik.ui.personwork.jobguide.SafeProductionCardActivity

import java.util.Stack

class JobCardChildListActivity : BaseActivity() {
    private var mTeamAdapter: JobCardItemAdapter? = null
    private var type = 1
    /**
     * Holds the visited levels in order. setInfo pushes exactly once per breadcrumb it adds, so
     * the stack size matches the breadcrumb count and the top is the level on screen.
     */
    private val mStack = Stack<PositionCard>()
    /**
     * mUsers holds the current level's riskChildren and mChildren its child cards. Both are the
     * list objects given to the adapter, and setInfo refills them in place.
     */
    var mUsers:MutableList<PositionCard.RiskChildrenBean> = ArrayList()
    var mChildren:MutableList<PositionCard> = ArrayList()
    private fun initInfo() {
        val decoration = RvItemDecoration(
                ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(32f),
                2, resources.getColor(R.color.color_F0F0F0)
        )
        findViewById<RecyclerView>(R.id.rvList)?.addItemDecoration(decoration)
        val departmentInfo = intent.getStringExtra(DEPART_INFO)
        // If parsing gives null, setInfo is never called, so no breadcrumb or list rows appear.
        val department = JsonUtil.fromJson(departmentInfo ?: "", PositionCard::class.java)
        mTeamAdapter = JobCardItemAdapter(mUsers, mChildren, this, type)
        mTeamAdapter?.setOnItemClickListener(object :JobCardItemAdapter.OnJobCardClickListener {
            override fun onStaffClick(staffIndex: Int) {
                val riskChildrenBean = mUsers.get(staffIndex)
                // Type 1 opens the risk list, type 2 the position risk card, and any other value
                // the safe production card with an extra argument of 2. A null id is passed on as
                // null.
                when(type){
                    1 -> JobRiskListActivity.toJobRiskListActivity(this@JobCardChildListActivity,riskChildrenBean.positionName,riskChildrenBean.id?.toLong())
                    2 -> PositionRiskCardActivity.toPositionRiskCardActivity(this@JobCardChildListActivity,riskChildrenBean.positionName,riskChildrenBean.id?.toLong())
                    else -> SafeProductionCardActivity.toSafeProductionCardActivity(this@JobCardChildListActivity,riskChildrenBean.positionName,riskChildrenBean.id?.toLong(),2)
                }
            }
            override fun onDepartmentClick(departmentIndex: Int) {
                // Descending adds a new level on top of the current one instead of replacing it.
                val reallyChildren = mChildren.get(departmentIndex)
                setInfo(reallyChildren)
            }
        })
        findViewById<RecyclerView>(R.id.rvList)?.adapter = mTeamAdapter

        if (department != null) {
            setInfo(department)
        }
    }

    private fun setInfo(department: PositionCard) {
        mStack.push(department)
        val linearDepartment = findViewById<LinearLayout>(R.id.linearDeparts)
        val childCount = linearDepartment!!.childCount
        val departmentTxt = TextView(this)
        // childCount is read before this breadcrumb is added, so only the first breadcrumb lacks
        // the arrow prefix.
        if (childCount == 0) {
            departmentTxt.text = department.name
        } else {
            departmentTxt.text = "->${department.name}"
        }
        departmentTxt.setTextColor(resources.getColor(R.color.color_2A71FF))
        departmentTxt.textSize = 17f
        // Clicking a breadcrumb drops it and every later one, then shows that level again
        departmentTxt.setOnClickListener {
            val breadcrumbs = findViewById<LinearLayout>(R.id.linearDeparts)
            val index = if (breadcrumbs != null) {
                breadcrumbs.indexOfChild(it)
            } else {
                0
            }
            val currentCount = if (breadcrumbs != null) {
                breadcrumbs.childCount
            } else {
                0
            }
            // Worked example: with breadcrumbs A, B, C (count 3) and B tapped (index 1), views 2
            // and 1 are removed and removeCount 1 pops C. The next pop takes B, and setInfo(B)
            // pushes it again and appends a fresh B breadcrumb, leaving A and B.
            val removeCount = currentCount - 1 - index

            for (i in (currentCount - 1) downTo index) {
                findViewById<LinearLayout>(R.id.linearDeparts)?.removeViewAt(i)
            }
            for (i in 0 until removeCount) {
                mStack.pop()
            }
            // The tapped level itself is popped too because setInfo pushes it again; without this
            // pop it would sit on the stack twice.
            val departmentRemoved = mStack.pop()
            setInfo(departmentRemoved)
        }
        val riskChildrenBeans: MutableList<PositionCard.RiskChildrenBean>? = department.riskChildren
        val reallyChildren: MutableList<PositionCard>? = department.children
        // Both lists are cleared first, so a null riskChildren or children list shows as no rows
        // of that kind.
        mUsers.clear()
        riskChildrenBeans?.let {
            mUsers.addAll(it)
        }
        mChildren.clear()
        reallyChildren?.let {
            mChildren.addAll(it)
        }
        // The empty view shows only when the level has neither risk entries nor child cards.
        if(mUsers.size==0&&mChildren.size==0) findViewById<View>(R.id.llEmpty).visibility = View.VISIBLE else findViewById<View>(R.id.llEmpty).visibility=View.GONE
        findViewById<LinearLayout>(R.id.linearDeparts)?.addView(departmentTxt)
        mTeamAdapter?.notifyDataSetChanged()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Defaults to 1 when no card type was passed. The value also goes to the search screen and
        // decides which detail screen a risk entry opens.
        type = intent.getIntExtra(JobCardListActivity.CARD_TYPE,1)
        if(type==3){
            findViewById<TextView>(R.id.etSearch).setText("输入您要搜索的人")
        }
        intent?.getStringExtra(JobCardListActivity.CARD_TITLE)?.let { findViewById<TextView>(R.id.tvTopTitle).text = it }
        findViewById<ImageView>(R.id.ivTopBack)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View) {
                onBackPressed()
            }
        })

        findViewById<FrameLayout>(R.id.btnGroup)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View) {
                PositionSearchActivity.toPositionSearchActivity(this@JobCardChildListActivity,type)
            }
        })
        LoginUtil.companyName
        findViewById<TextView>(R.id.tvTopRight)?.visibility = View.INVISIBLE
        initInfo()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_job_card_child_list
    }

    companion object {
        const val ALL_INFO = "all_info"
        const val DEPART_INFO = "depart_info"
        /**
         * departInfo is parsed as a PositionCard in JSON and becomes the first breadcrumb; type
         * and title are read back through the JobCardListActivity keys.
         */
        fun startJobCardChildListActivity(activity: Activity, allInfo: String?, departInfo: String?,type: Int,title:String) {
            val intent = Intent(activity, JobCardChildListActivity::class.java)
            intent.putExtra(ALL_INFO, allInfo)
            intent.putExtra(DEPART_INFO, departInfo)
            intent.putExtra(JobCardListActivity.CARD_TYPE,type)
            intent.putExtra(JobCardListActivity.CARD_TITLE,title)
            activity.startActivity(intent)
        }
    }
}

/*
 * Hosts a four-tab list of work tickets of one TickType, along with buttons for creating a ticket
 * or opening templates. initView reads the ticket type and an optional title from the launching
 * intent, pads the root below the status bar and wires both buttons. It then builds the ViewPager,
 * whose fragments receive the type when they are created. For LIMITSPACE on pageType 0, both
 * buttons first call checkPermissionResult, which fetches space plan warrants and continues only
 * when at least one exists; otherwise it shows a dialog. Other types go straight to the template
 * list or to ApplyPermitTicketActivity.
 */
package com.quatevik.ui.personwork.jobticket

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.library.base.BaseActivity
import com.library.base.MineObserver
import com.library.utils.DebouncedClickListener
import com.library.utils.IndicatorUtils
import com.library.utils.ScreenUtil
import com.library.widget.CommonDialog
import com.library.widget.FollowFingerView
import com.quatevik.R
import com.quatevik.enum_.TickType
import com.quatevik.ui.personwork.bean.CheckApplySpaceTicket
import com.quatevik.ui.personwork.fragment.ApplyingTicketFragment
import com.quatevik.ui.personwork.jobticket.apply.ApplyPermitTicketActivity

import app.remote.api.ApiClient
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 *  - 申请作业票页面
 */
class ApplyJobTicketActivity : BaseActivity() {

    /**
     * Tab titles, in the same order as fragment positions 0 to 3 in the pager adapter.
     */
    private val titleList: List<String> = listOf("全部", "申请中", "已完成", "已撤销")
    /**
     * Starts as HOISTING and is replaced in initView by the intent's tickType extra when that
     * extra is present.
     */
    var tickType:TickType = TickType.HOISTING
    private var pageType = 0
    private var isCreateTemplate: Boolean = false


    companion object {
        const val TO_INDEX = "to_index"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_apply_ticket
    }

    /**
     * A tag of 1 continues to the template list, and any other tag continues to the permit
     * application. Both require a non-empty warrant list, and a null list counts as empty.
     */
    private fun checkPermissionResult(tag:Int) {

                ApiClient.getService()
                    .listSpacePlanWarrants()
                    ?.subscribeOn(Schedulers.io())
                   ?.observeOn(AndroidSchedulers.mainThread())
                   ?.subscribe(object : MineObserver<List<CheckApplySpaceTicket>?>() {
                        override fun onCorrectData(data: List<CheckApplySpaceTicket>?) {
                            if ((data?.size ?: 0) > 0) {
                                if(tag==1){
                                    val intent = Intent(mActivity, TicketTemplateListActivity::class.java)
                                    intent.putExtra("tickType", tickType)
                                    startActivity(intent)
                                }else {


                                    val intent =
                                        Intent(this@ApplyJobTicketActivity, ApplyPermitTicketActivity::class.java)
                                    // Title, id and plan id are passed on only when exactly one
                                    // warrant exists. With two or more warrants, none of them is
                                    // passed.
                                    if (data?.size==1) {
                                        intent.putExtra(
                                            "categoryName",
                                            data!![0]?.lsTitle
                                        )
                                        intent.putExtra("categoryId", data!![0]?.lsId)
                                        intent.putExtra("lsPlanId", data!![0]?.lsPlanId)
                                    }

                                    // Sets LIMITSPACE explicitly, which matches tickType because
                                    // this path is reached only for that type.
                                    intent.putExtra("tickType", TickType.LIMITSPACE)
                                    startActivity(intent)
                                }
                            }else{
                                showUnableApplyDialog()
                            }
                        }

                       // A failed request opens neither the next screen nor the unable-to-apply
                       // dialog.
                       override fun onError(e: Throwable) {
                           super.onError(e)
                       }

                    })




    }

    /**
     * 页面跳转
     */
    private fun gotoApplyTicket() {
        // Only LIMITSPACE on pageType 0 needs the warrant check. Every other combination opens the
        // application screen directly with the current type and pageType.
        if(pageType==0) {
            if(tickType==TickType.LIMITSPACE) {
                checkPermissionResult(0)
            }else{
                ApplyPermitTicketActivity.toApplyLiftingPermitTicketActivity(
                    this,
                    tickType,
                    pageType
                )
            }

        }else {
            ApplyPermitTicketActivity.toApplyLiftingPermitTicketActivity(
                this,
                tickType,
                pageType
            )
        }

    }

    /**
     * 初始化 ViewPager 与指示器
     */
    private fun initViewPager() {
        findViewById<ViewPager>(R.id.viewPager).adapter = object :
            FragmentPagerAdapter(supportFragmentManager) {
            override fun getCount(): Int = 4
            override fun getItem(position: Int): Fragment {
                // Reads tickType when the fragment is created, so it must already hold the intent
                // value; initView sets it before calling initViewPager.
                return ApplyingTicketFragment.getInstance(position,tickType)
            }

        }
        IndicatorUtils.bindIndicator(
            findViewById<ViewPager>(R.id.viewPager),
            findViewById(R.id.magicIndicator),
            titleList,
            mActivity
        )
        // With four pages, a limit of 4 keeps every tab's fragment alive while switching tabs.
        findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = 4
    }

    internal fun showUnableApplyDialog() {
        val commonDialog = CommonDialog(this, "", "受限空间作业票申请前请先提交作业方案\n", false, "", "确定")
        commonDialog.show()
        commonDialog.setRightClick(object : DebouncedClickListener() {
            override fun click(view: View) {

                commonDialog.dismiss()
            }

        })
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView?>(R.id.ivTopBack)?.setOnClickListener { finish() }
    }

    override fun initView(savedInstanceState: Bundle?) {
        pageType = 0
        intent?.getStringExtra("title")?.let {
            findViewById<TextView>(R.id.tvTopTitle).text = it
        }
        // A missing or null extra falls back to HOISTING, while an extra of another type would
        // fail the cast.
        tickType=intent?.getSerializableExtra("tickType") as TickType??:TickType.HOISTING
        val statusHeight=ScreenUtil.getStatusBarHeight()
        // Adds the status bar height to the existing top padding so the header sits below the
        // status bar. The other sides keep their padding.
        findViewById<LinearLayout>(R.id.linearRoot).setPadding(findViewById<LinearLayout>(R.id.linearRoot).paddingLeft,
            findViewById<LinearLayout>(R.id.linearRoot).paddingTop+statusHeight,
            findViewById<LinearLayout>(R.id.linearRoot).paddingRight,
            findViewById<LinearLayout>(R.id.linearRoot).paddingBottom)
       findViewById<TextView>(R.id.tvTopRight).visibility=View.VISIBLE
        findViewById<TextView>(R.id.tvTopRight).text="模版"
        findViewById<TextView>(R.id.tvTopRight).setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View) {
                // Uses the same gate as gotoApplyTicket, so the template list for LIMITSPACE on
                // pageType 0 also waits for the warrant check.
                if(pageType==0 && tickType==TickType.LIMITSPACE) {
                    checkPermissionResult(1)
                }else{
                    val intent = Intent(mActivity, TicketTemplateListActivity::class.java)
                    intent.putExtra("tickType", tickType)
                    startActivity(intent)
                }

            }

        })
        findViewById<FollowFingerView>(R.id.btnNew).setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                gotoApplyTicket()
            }
        })
        initViewPager()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}

/*
 * Shows overdue tasks in three tabs under a title bar, each tab a TaskListOverdueFragment that
 * receives a status value through its arguments. The pager adapter creates each fragment on first
 * request and caches it in a field. The titles are bound to the tabs by position, and the
 * offscreen limit keeps all three pages alive. initView builds the pager, sets the title and adds
 * status-bar height to the root's top padding.
 */
package com.quatevik.ui.taskcenter.rv

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.library.base.BaseActivity
import com.library.utils.IndicatorUtils
import com.library.utils.ScreenUtil
import com.quatevik.R
import kotlinx.android.synthetic.main.activity_task_list_overdue.*

class TaskListOverdueHomeActivity : BaseActivity() {

    // The tab titles follow the same order as the positions handled in getItem.
    private val titleList = listOf<String>("全部", "待办", "已办")


    private var fragment1: TaskListOverdueFragment? = null
    private var fragment2: TaskListOverdueFragment? = null
    private var fragment3: TaskListOverdueFragment? = null


    private fun initViewPager() {
        viewPager?.let {
            // FragmentPagerAdapter calls getItem only when its fragment manager has no fragment
            // for that position.
            it.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
                override fun getItem(position: Int): Fragment {
                    val bundle = Bundle()
                    return when (position) {
                        0 -> {
                            if (fragment1 == null) {
                                fragment1 = TaskListOverdueFragment()
                            }
                            // TaskListOverdueFragment reads this value in initView and sends it as
                            // the status filter.
                            bundle.putString(TaskListOverdueFragment.TASK_STATUS_KEY, "0")
                            fragment1?.arguments = bundle
                            fragment1!!
                        }
                        1 -> {
                            if (fragment2 == null) {
                                fragment2 = TaskListOverdueFragment()
                            }
                            bundle.putString(TaskListOverdueFragment.TASK_STATUS_KEY, "2")
                            fragment2?.arguments = bundle
                            fragment2!!
                        }
                        else -> {
                            if (fragment3 == null) {
                                fragment3 = TaskListOverdueFragment()
                            }
                            val bundle1 = Bundle()
                            bundle1.putString(TaskListOverdueFragment.TASK_STATUS_KEY, "3")
                            fragment3?.arguments = bundle1
                            fragment3!!
                        }
                    }
                }

                override fun getCount(): Int {
                    return 3
                }

            }
        }

        IndicatorUtils.bindIndicator(viewPager, magicIndicator, titleList, mActivity)
        viewPager?.let {
            // A limit of 3 is enough to keep all three pages in memory, so switching tabs does not
            // rebuild a fragment or reload its list.
            it.offscreenPageLimit = 3
        }
    }

    override fun initListener() {
        super.initListener()
        ivTopBack?.setOnClickListener {
            finish()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        initViewPager()
        tvTopTitle.text = "逾期任务"
        //  状态栏占位
        val statusBarHeight = ScreenUtil.getStatusBarHeight()
        // Pushes the content below the status bar by adding its height to the existing top
        // padding.
        rootView.setPadding(rootView.paddingLeft, rootView.paddingTop + statusBarHeight, rootView.paddingRight, rootView.paddingBottom)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_task_list_overdue
    }
}

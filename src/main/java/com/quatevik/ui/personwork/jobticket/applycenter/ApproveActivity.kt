/*
 * Hosts two swipeable tabs: pending approvals at position 0 and approved ones at position 1. Each
 * tab is an ApproveCategoryListFragment obtained through getInstance with APPROVING or APPROVED.
 * The adapter supplies those pages plus the same titles as titleList, and IndicatorUtils binds
 * that list to the tab indicator.
 */
package com.quatevik.ui.personwork.jobticket.applycenter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.library.base.BaseActivity
import com.library.utils.IndicatorUtils
import com.library.utils.ScreenUtil
import com.quatevik.R
import com.quatevik.ui.personwork.approve.ApproveCategoryListFragment
import kotlinx.android.synthetic.main.activity_approve_category_list.*

class ApproveActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_approve_category_list
    }

    // Order must match the adapter: index 0 is pending and index 1 is approved.
    val titleList = listOf<String>("待审批", "已审批")

    override fun initView(savedInstanceState: Bundle?) {
        ivTopBack.setOnClickListener {
            finish()
        }
        tvTopTitle.text = "审批中心"
        // Adds the status bar height to the existing top padding and keeps the other three sides
        // unchanged.
        linearRoot.setPadding(linearRoot.paddingLeft, linearRoot.paddingTop + ScreenUtil.getStatusBarHeight(), linearRoot.paddingRight, linearRoot.paddingBottom)
        viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getCount(): Int {
                return 2
            }

            override fun getItem(position: Int): Fragment {
                return if (position == 1) {
                    ApproveCategoryListFragment().getInstance(APPROVED)
                } else {
                    ApproveCategoryListFragment().getInstance(APPROVING)
                }
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return when (position) {
                    0 -> {
                        "待审批"
                    }
                    1 -> {
                        "已审批"
                    }
                    else -> {
                        // Not reached while getCount returns 2.
                        super.getPageTitle(position)
                    }
                }
            }
        }
        IndicatorUtils.bindIndicator(viewPager, magicIndicator, titleList, this)
    }

}

/*
 * Shows the change-management list screen as a two-page ViewPager. Each page is an
 * EquipmentChangeListFragment set up through getInstance with a different type key. The tab titles
 * in titleList are bound to the pager through IndicatorUtils. The add button opens
 * ApplyEquipmentChangeActivity, and the back icon finishes the screen.
 */
package com.quatevik.ui.personwork.equipmentchange

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter

import com.library.base.BaseActivity
import com.library.utils.DebouncedClickListener
import com.library.utils.IndicatorUtils
import com.library.utils.ScreenUtil
import com.quatevik.R

import kotlinx.android.synthetic.main.activity_facility_change.*

class EquipmentChangeActivity : BaseActivity() {

    // The order must match getItem: index 0 labels the production_equipment page and index 1
    // labels the safety_equipment page.
    val titleList = listOf("进行中", "已完成")

    override fun getLayoutId(): Int {
        return R.layout.activity_facility_change
    }


    override fun initListener() {
        super.initListener()
        btnAdd.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View?) {
                startClass(ApplyEquipmentChangeActivity::class.java)
            }
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        ivTopBack.setOnClickListener {
            finish()
        }
        tvTopTitle.text = "变更管理"
        btnAdd.visibility = View.VISIBLE
        // The status bar height is added to the root's existing top padding, so the header is laid
        // out below the status bar instead of under it.
        val top = ScreenUtil.getStatusBarHeight()
        linearRoot.setPadding(
            linearRoot.paddingLeft,
            linearRoot.paddingTop + top,
            linearRoot.paddingRight,
            linearRoot.paddingBottom
        )
        viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            // This is fixed at two to match titleList, and getItem sends every position other than
            // 0 to the safety_equipment page.
            override fun getCount(): Int = 2

            override fun getItem(position: Int): Fragment {
                return when (position) {
                    0 -> {
                        EquipmentChangeListFragment().getInstance("production_equipment")
                    }
                    else -> {
                        EquipmentChangeListFragment().getInstance("safety_equipment")
                    }
                }
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return super.getPageTitle(position)
            }
        }
        IndicatorUtils.bindIndicator(
            viewPager,
            magicIndicator,
            titleList,
            this
        )
    }
}

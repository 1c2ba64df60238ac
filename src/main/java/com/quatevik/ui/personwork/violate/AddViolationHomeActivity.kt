/*
 * Hosts a two-tab pager whose tab labels come from titleList. initView wires the back button and
 * title, pads the root below the status bar, attaches AddViolationPagerAdapter and binds the
 * MagicIndicator. It also records each selected tab in pageIndex, which pagePosition exposes to
 * other code.
 */
package com.quatevik.ui.personwork.violate

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.library.base.BaseActivity
import com.library.utils.IndicatorUtils
import com.library.utils.ScreenUtil
import com.quatevik.R
import com.quatevik.adpter.OnPageChangeListenerAdapter
import net.lucode.hackware.magicindicator.MagicIndicator

class AddViolationHomeActivity : BaseActivity() {
    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.ivTopBack).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tvTopTitle).text = "违规违章"
        val statusHeight = ScreenUtil.getStatusBarHeight()
        val linearRoot = findViewById<LinearLayout>(R.id.linearRoot)
        // Push the content below the status bar
        linearRoot.setPadding(
            linearRoot.paddingLeft, linearRoot.paddingTop + statusHeight,
            linearRoot.paddingRight, linearRoot.paddingBottom
        )
        val viewPager = findViewById<ViewPager>(R.id.viewPager)
        viewPager.adapter = AddViolationPagerAdapter(supportFragmentManager)
        // The indicator takes its tab labels from titleList, so its two entries must stay in the
        // same order as the pages AddViolationPagerAdapter returns.
        IndicatorUtils.bindIndicator(viewPager, findViewById<MagicIndicator>(R.id.magicIndicator), titleList, this)
        viewPager.setOnPageChangeListener(object : OnPageChangeListenerAdapter() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                pageIndex = position
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_approve
    }

    /**
     * Starts at 0 because the pager opens on its first page, and only onPageSelected changes it
     * after that.
     */
    var pageIndex = 0
    val pagePosition: Int
        get() {
            return pageIndex
        }
    val titleList = listOf(
        "系统内", "系统外"
    )
}

/*
 * Hosts a two-tab equipment chooser: a ViewPager filled by SelectEquipmentPagerAdapter with
 * production and safety equipment lists, linked to a MagicIndicator whose tab labels come from
 * titleList.
 */
package com.quatevik.ui.personwork.maintenanceorder

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.library.base.BaseActivity
import com.library.utils.IndicatorUtils
import com.library.utils.ScreenUtil
import com.quatevik.R
import net.lucode.hackware.magicindicator.MagicIndicator

const val PRODUCTION_EQUIPMENT = "production_equipment"
const val SAFETY_EQUIPMENT = "safety_equipment"

class SelectEquipmentActivity:BaseActivity() {
    /**
     * The order must match the pager positions, with index 0 for production and index 1 for
     * safety, as in SelectEquipmentPagerAdapter.
     */
    val titleList = listOf("生产设备设施", "安全设备设施")
    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.ivTopBack).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tvTopTitle).text = "选择设备"
        //适配沉浸式状态栏
        val statusBarHeight = ScreenUtil.getStatusBarHeight()
        // Adds the status bar height to the root's top padding and keeps the other sides
        // unchanged, so content is not drawn under the status bar.
        findViewById<LinearLayout>(R.id.linearRoot).setPadding(findViewById<LinearLayout>(
            R.id.linearRoot).paddingLeft,findViewById<LinearLayout>(R.id.linearRoot).paddingTop+statusBarHeight,findViewById<LinearLayout>(
            R.id.linearRoot).paddingRight,findViewById<LinearLayout>(R.id.linearRoot).paddingBottom
        )
        val adapter = SelectEquipmentPagerAdapter(supportFragmentManager)
        findViewById<ViewPager>(R.id.viewPager).adapter = adapter
        IndicatorUtils.bindIndicator(findViewById(R.id.viewPager),findViewById<MagicIndicator>(R.id.magicIndicator),titleList,this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_select_equipment
    }
}

/*
 * Shows the law and regulation screen: a five-tab pager of LawRuleFragment lists, plus a
 * bottom-sheet province picker in the top-right corner. The presenter's province list comes back
 * through setProvinceGeoList. That method fills in pinyin data, sorts the list, puts a nationwide
 * entry first and builds the picker dialog, and only then does tapping the top-right label open
 * it. Picking a province posts a SelectProvinceEvent, updates the label text and closes the sheet,
 * and the dismissal rotates the arrow back.
 */
package com.quatevik.ui.personwork

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.library.base.BaseMvpActivity
import com.library.utils.DebouncedClickListener
import com.library.utils.EventBusUtils
import com.library.utils.IndicatorUtils
import com.library.utils.LogUtil
import com.quatevik.R
import com.quatevik.db.LawRuleBean
import com.quatevik.event.SelectProvinceEvent
import com.quatevik.ui.personwork.adapter.ProvinceAdapter
import com.quatevik.ui.personwork.bean.ProvinceBean
import com.quatevik.ui.personwork.contract.ProvinceGeoContract
import com.quatevik.ui.personwork.presenter.ProvinceGeoPresenter
import com.quatevik.utils.AnimationUtil
import com.quatevik.utils.StringUtil
import kotlinx.android.synthetic.main.activity_law_rule.*
import kotlinx.android.synthetic.main.dialog_bottom_sheet_province.*
import java.util.Collections

class LawRuleActivity : BaseMvpActivity<ProvinceGeoPresenter>(), ProvinceGeoContract.View {

    /**
     * Tab titles in pager order. Their count sets both the page count and the offscreen limit, and
     * position i maps to the i-th category constant in initViewPager.
     */
    val titleList = listOf("全部", "法律", "法规", "规章", "规范性文件")

    private var mData: MutableList<LawRuleBean> = mutableListOf()

    /**
     * Assigned at the end of initDialog; the top-right click listener that reads it is attached
     * only after initDialog has run.
     */
    lateinit var sheetDialog: BottomSheetDialog

    /**
     * A null list still yields a picker holding just the nationwide entry.
     */
    override fun setProvinceGeoList(list: List<ProvinceBean>?) {
        var reList = mutableListOf<ProvinceBean>()
        list?.let {
            it.forEach bean@{ bean:ProvinceBean ->
                val label = bean.label

                val pinyin = StringUtil.getPinyin(label)
                bean.pinyin = pinyin

                val pinyinPrefix = StringUtil.getPinyinPrefix(bean.label)
                bean.prefix = pinyinPrefix
                reList.add(bean)
            }
        }

        // Each bean gets its pinyin and prefix before the sort below, which uses ProvinceBean's
        // own compareTo.
        LogUtil.log("排序前==" + reList.toString())
        //排序
        Collections.sort(reList)
        LogUtil.log("排序后==" + reList.toString())

        //先加个全国的
        var bean = ProvinceBean()
        bean.label = "全国"
        bean.value = "0"
        bean.prefix = "q"
        // Inserted after sorting so the nationwide entry is always at index 0; its value "0"
        // equals the fragments' default provinceId.
        reList.add(0, bean)

        //省份读出来
        initDialog(reList)

        //点击弹出选择地区
        tvTopRight.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View?) {
                sheetDialog?.let {
                    //初始化并且显示
                    val ivTopRight = findViewById<ImageView>(R.id.ivTopRight)
                    // The arrow turns from 0 to 180 degrees on open, and the dismiss listener in
                    // initDialog turns it on to 360, so each open and close pair ends at the
                    // starting angle.
                    AnimationUtil.rotate0to180(ivTopRight)
                    it.show()
                }
            }
        })
    }

    private fun initDialog(list: MutableList<ProvinceBean>) {
        val tvName = findViewById<TextView?>(R.id.tvTopRight)
        val ivIcon = findViewById<ImageView>(R.id.ivTopRight)

        //创建bottomSheetDialog
        val bottomSheetDialog = BottomSheetDialog(this)
        // Inflated without a parent and then sized to the full screen. The sheet's peek height is
        // set to three quarters of the screen height with integer math, e.g. 1999 * 3 / 4 = 1499
        // px.
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_bottom_sheet_province, null)
        //这里两个参数，一个是宽度 一个是高度
        bottomSheetDialog.setContentView(view, ViewGroup.LayoutParams(resources.displayMetrics.widthPixels
                , resources.displayMetrics.heightPixels))

        //设置透明度
        val delegate = bottomSheetDialog.getDelegate()
        val bottomSheetLayout = delegate?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        // Clears the sheet container's background so only the inflated layout's own background
        // shows.
        bottomSheetLayout?.setBackgroundColor(resources.getColor(R.color.transparent))

        //初始化bottomSheetBehavior
        val bottomSheetBehavior = BottomSheetBehavior.from(view.parent as View)
        //    设置高度
        bottomSheetBehavior.peekHeight = resources.displayMetrics.heightPixels * 3 /4

        val mAdapter = ProvinceAdapter(list)
        bottomSheetDialog?.let {
            val rcvProvince = it.rcvProvince
            rcvProvince.adapter = mAdapter
            // Gives the adapter the same list it was built with, so the picker shows the sorted
            // entries with the nationwide one first.
            mAdapter.setNewData(list)
            bottomSheetDialog!!.rcvProvince.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        }

        //设置item点击
        mAdapter.setOnItemClickListener { baseQuickAdapter: BaseQuickAdapter<*, *>, view1: View, position: Int ->

            //传回监听
            val event = SelectProvinceEvent(list?.get(position)?.value)
            // The event is handed to EventBusUtils.post; each fragment's onSelectProviceEvent
            // receives a SelectProvinceEvent.
            EventBusUtils.post(event)

            // Position indexes the same list, so the label shown matches the province value just
            // posted.
            tvName?.let {
                it?.setText(list?.get(position)?.label)
            }
            // Dismissing triggers the dismiss listener below, which rotates the arrow back.
            bottomSheetDialog!!.dismiss()
        }

        //设置关闭点击
        val ivClose = bottomSheetDialog.ivClose
        ivClose.setOnClickListener {
            bottomSheetDialog?.dismiss()
        }

        //设置dismiss监听
        bottomSheetDialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(dialog: DialogInterface?) {
                // Runs for every dismissal: an item pick, the close button or any other way the
                // sheet closes.
                AnimationUtil.rotate180to360(ivIcon)
            }

        })

        sheetDialog = bottomSheetDialog

    }

    private fun initViewPager() {
        viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getCount(): Int {
                return titleList.size
            }

            // Each position builds a fresh fragment carrying its category code; getInstance
            // returns a new fragment whose arguments hold that code.
            override fun getItem(position: Int): Fragment {
                return when (position) {
                    0 -> LawRuleFragment().getInstance(ALL)
                    1 -> LawRuleFragment().getInstance(LAW)
                    2 -> LawRuleFragment().getInstance(RULE)
                    3 -> LawRuleFragment().getInstance(LAW_RULE)
                    4 -> LawRuleFragment().getInstance(FILE)

                    else -> LawRuleFragment().getInstance(ALL)
                }
            }
        }
        // Equal to the tab count, so once created every tab's fragment is kept and stays
        // registered for province events.
        viewPager.offscreenPageLimit = titleList.size
        IndicatorUtils.bindIndicator(
                viewPager,
                magicIndicator,
                titleList,
                this
        )
    }

    override fun init() {
        super.init()
        // The answer arrives in setProvinceGeoList, which builds the picker and enables the
        // top-right tap.
        mPresenter.getProvinceGeoList()
    }

    override fun initListener() {
        flSearch.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View) {
                startClass(LawSearchActivity::class.java)
            }
        })
    }

    override fun initView(bundle: Bundle?) {
        ivTopBack.setOnClickListener {
            finish()
        }

        tvTopTitle.setText("法律法规")

        // Default label, matching the nationwide entry that setProvinceGeoList puts first.
        tvTopRight.text = "全国"

        initViewPager()
        initListener()
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_law_rule
    }

    override fun createPresenter(): ProvinceGeoPresenter {
        return ProvinceGeoPresenter()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}

/*
 * Lists the responsibility entries passed in under THREERULEList, with a title chosen by
 * categoryType. Tapping an entry opens ThreeRuleThirdActivity with the entry's category name, its
 * id as ownerId, and the same categoryType.
 */
package com.quatevik.ui.personwork

import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.library.base.BaseActivity
import com.quatevik.R
import com.quatevik.ui.personwork.bean.ThreeRuleBean
import com.quatevik.ui.personwork.threesystemdetail.ThreeRuleThirdActivity

import kotlinx.android.synthetic.main.activity_rules_list.*

const val THREERULEList = "ThreeRuleList"

/**
 * desc   : 三大规则列表目录页面
 */
class ThreeRuleSecondActivity : BaseActivity() {

    private lateinit var rulesSecondAdapter: RulesSecondAdapter
    var mData: MutableList<ThreeRuleBean.ResponsibilityListBean> = ArrayList()
    /**
     * Defaults to 1 and is set from the intent in initView. The click listener reads it only when
     * an item is tapped, so it sends the value from the intent.
     */
    private var categoryType: Int = 1

    override fun getLayoutId(): Int {
        return R.layout.activity_rules_list
    }

    override fun initData() {
        super.initData()
        // If the extra is missing, the !! throws and the exception is caught. mData then stays an
        // empty list, which leads to the empty view below.
        try {
            mData =
                intent.getParcelableArrayListExtra<ThreeRuleBean.ResponsibilityListBean>(
                    THREERULEList
                )!!


        } catch (e: Exception) {
            e.printStackTrace()
        }
        rvRulesList.layoutManager = LinearLayoutManager(this)
        rulesSecondAdapter = RulesSecondAdapter(mData)
        rvRulesList.adapter = rulesSecondAdapter

        rulesSecondAdapter.setNewData(mData)
        if (mData.size == 0) {
            rulesSecondAdapter.setEmptyView(R.layout.layout_response_unfilled)
        }

        rulesSecondAdapter.setOnItemClickListener { _, _, i ->
            val intent = Intent(this, ThreeRuleThirdActivity::class.java)
            // The tapped position indexes mData, the same list given to the adapter.
            intent.putExtra("threeRuleCategoryName", mData[i].categoryName)
            intent.putExtra("ownerId", mData[i].id)
            intent.putExtra("categoryType", categoryType)
            startActivity(intent)

        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        ivTopBack.setOnClickListener { finish() }
        categoryType = intent.getIntExtra("categoryType", 1)
        // Any value other than 1, 2 or 3 leaves the title blank.
        val title = when (categoryType) {
            1 -> "安全生产责任制"
            2 -> "安全生产管理制度"
            3 -> "安全生产操作规程"
            else -> ""
        }
        tvTopTitle.text = title
    }


}

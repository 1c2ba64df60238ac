/*
 * Loads the logged-in company's document categories through the presenter and shows them in three
 * 4-column grids, one per section. init sets up the three adapters and then asks for data. The
 * presenter calls back showThreeRuleCategoryList, which replaces the three field lists, gives each
 * grid at most four items and shows a section's "more" link when its list has more than four.
 * Tapping a grid item opens ThreeRuleThirdActivity for that category; tapping a "more" link sends
 * the whole list to ThreeRuleSecondActivity. The click handlers read the fields when the click
 * happens, so they use the lists from the latest response.
 */
package com.quatevik.ui.personwork.threesystem

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.library.base.BaseMvpActivity
import com.library.utils.DebouncedClickListener
import com.quatevik.LoginUtil
import com.quatevik.R
import com.quatevik.ui.personwork.ThreeRuleSecondActivity
import com.quatevik.ui.personwork.bean.ThreeRuleBean
import com.quatevik.ui.personwork.threesystemdetail.ThreeRuleThirdActivity
import kotlinx.android.synthetic.main.activity_three_rule.*

/**
 * 三项制度
 */
class ThreeRuleActivity: BaseMvpActivity<ThreeRulePresenter>(), ThreeRuleContract.View {
    // Full category lists for each section. showThreeRuleCategoryList replaces them rather than
    // changing them in place. The grid click handlers index into them by grid position, which
    // works because each grid shows the first items of its list.
    var mData1: MutableList<ThreeRuleBean.ResponsibilityListBean> = mutableListOf() //责任教育
    var mData2: MutableList<ThreeRuleBean.ResponsibilityListBean> = mutableListOf() //管理制度
    var mData3: MutableList<ThreeRuleBean.ResponsibilityListBean> = mutableListOf() //操作规程
    // Assigned in initAdapter1 to initAdapter3. These must run before showThreeRuleCategoryList,
    // or reading an unassigned lateinit field throws. init keeps that order.
    private lateinit var threeRuleAdapter1: ThreeRuleAdapter
    private lateinit var threeRuleAdapter2: ThreeRuleAdapter
    private lateinit var threeRuleAdapter3: ThreeRuleAdapter

    /**
     * 展示前四个数据
     */
    private fun transformDataList(mData: MutableList<ThreeRuleBean.ResponsibilityListBean>): MutableList<ThreeRuleBean.ResponsibilityListBean> {
        // subList gives a view of mData, not a copy. For example, with 6 items the grid gets items
        // 0–3 of mData itself. With 4 or fewer items the same list object is returned.
        return if (mData.size > 4) {
            mData.subList(0, 4)
        } else {
            mData
        }
    }

    override fun init() {
        super.init()
        initAdapter1()
        initAdapter2()
        initAdapter3()
        // The request is sent only after all three adapters exist, so the response always has
        // somewhere to go.
        mPresenter.getThreeRuleList(LoginUtil.companyId)
    }

    fun initAdapter1() {
        // Four columns match the four-item cap, so the preview fills a single row.
        rvSafeDutyTeach.layoutManager = GridLayoutManager(mActivity, 4, RecyclerView.VERTICAL, false)
        threeRuleAdapter1 = ThreeRuleAdapter(mData1)
        rvSafeDutyTeach.adapter = threeRuleAdapter1
        // The grid shows a prefix of mData1, so position 0–3 points to the same item in the full
        // list.
        threeRuleAdapter1.setOnItemClickListener { adapter, view, position ->
            Intent(this, ThreeRuleThirdActivity::class.java).apply {
                putExtra("threeRuleCategoryName", mData1[position].categoryName)
                putExtra("ownerId", mData1[position].id)
                // The categoryType values 1, 2 and 3 tell the next screen which section the item
                // came from.
                putExtra("categoryType", 1)
                startActivity(this)
            }
        }
    }

    fun initAdapter2() {
        rvSafeManageTeach.layoutManager = GridLayoutManager(mActivity, 4, RecyclerView.VERTICAL, false)
        threeRuleAdapter2 = ThreeRuleAdapter(mData1)
        rvSafeManageTeach.adapter = threeRuleAdapter2
        threeRuleAdapter2.setOnItemClickListener { adapter, view, position ->
            Intent(this, ThreeRuleThirdActivity::class.java).apply {
                putExtra("threeRuleCategoryName", mData2[position].categoryName)
                putExtra("ownerId", mData2[position].id)
                // This section sends categoryType 2.
                putExtra("categoryType", 2)
                startActivity(this)
            }
        }
    }

    fun initAdapter3() {
        rvSafeOperateTeach.layoutManager = GridLayoutManager(mActivity, 4, RecyclerView.VERTICAL, false)
        threeRuleAdapter3 = ThreeRuleAdapter(mData3)
        rvSafeOperateTeach.adapter = threeRuleAdapter3
        threeRuleAdapter3.setOnItemClickListener { adapter, view, position ->
            Intent(this, ThreeRuleThirdActivity::class.java).apply {
                putExtra("threeRuleCategoryName", mData3[position].categoryName)
                putExtra("ownerId", mData3[position].id)
                // This section sends categoryType 3.
                putExtra("categoryType", 3)
                startActivity(this)
            }
        }
    }

    override fun initLisenter() {
        // Each link sends its section's full list, not the four-item preview, together with the
        // section's type.
        tvMore1.setOnClickListener {
            toThreeRuleSecondActivity(mData1, 1)
        }
        tvMore2.setOnClickListener {
            toThreeRuleSecondActivity(mData2, 2)
        }
        tvMore3.setOnClickListener {
            toThreeRuleSecondActivity(mData3, 3)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_three_rule
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The title is fixed, and the back arrow just closes this screen.
        tvTopTitle.text = "三项制度"
        ivTopBack.setOnClickListener { finish() }

        // 创建一个基础的点击监听器
        val debouncedClickListener = object : DebouncedClickListener() {
            override fun click(view: View?) {

            }
        }
        // 为View设置点击监听器
        flSearch.setOnClickListener(debouncedClickListener)
    }

    override fun createPresenter(): ThreeRulePresenter {
        return ThreeRulePresenter()
    }

    override fun showThreeRuleCategoryList(bean: ThreeRuleBean?) {
        // The response is expected to carry all three lists. A null bean or a null list leaves
        // that section empty.
        mData1 = bean?.responsibilityList as? MutableList<ThreeRuleBean.ResponsibilityListBean> ?: mutableListOf()
        mData2 = bean?.managementList as? MutableList<ThreeRuleBean.ResponsibilityListBean> ?: mutableListOf()
        mData3 = bean?.manualList as? MutableList<ThreeRuleBean.ResponsibilityListBean> ?: mutableListOf()
        // Worked example: with 7 responsibility items, grid 1 shows 4 of them and tvMore1 becomes
        // visible. With 3 items, all 3 show and the link is left as it was.
        threeRuleAdapter1.setNewData(transformDataList(mData1))
        threeRuleAdapter2.setNewData(transformDataList(mData2))
        threeRuleAdapter3.setNewData(transformDataList(mData3))
        //展示更多按钮
        if (mData1.size > 4) {
            tvMore1.visibility = View.VISIBLE
        }
        // This code only ever sets VISIBLE; nothing here hides a link again.
        if (mData2.size > 4) {
            tvMore2.visibility = View.VISIBLE
        }
        if (mData3.size > 4) {
            tvMore3.visibility = View.VISIBLE
        }
    }

    // The cast works only if the list is really an ArrayList at runtime, and throws
    // ClassCastException otherwise. The empty fallback from mutableListOf is an ArrayList.
    fun toThreeRuleSecondActivity(mData: MutableList<ThreeRuleBean.ResponsibilityListBean>, categoryType: Int) {
        Intent(this, ThreeRuleSecondActivity::class.java).apply {
            putParcelableArrayListExtra("ThreeRuleList", mData as ArrayList<ThreeRuleBean.ResponsibilityListBean>)
            putExtra("categoryType", categoryType)
            startActivity(this)
        }

    }
}

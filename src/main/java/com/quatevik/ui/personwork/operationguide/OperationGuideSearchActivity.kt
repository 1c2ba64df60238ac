/*
 * Searches position cards by keyword and lists the matching risk child entries, then opens a
 * detail screen when one is tapped. initView reads the card type from the launching intent, wraps
 * the list in a status layout and builds the adapter over the shared mData list. The keyboard
 * search action calls getStaffList, which shows loading and asks the presenter for results scoped
 * to the logged-in department. The presenter answers through SetSearchOperationGuide or
 * setErrorView, which refill the list or switch the status layout. initLisener must run after the
 * adapter is assigned, because it registers the item listener on that adapter.
 */
package com.quatevik.ui.personwork.operationguide

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.library.base.BaseMvpActivity
import com.library.utils.KeyboardUtils
import com.quatevik.LoginUtil
import com.quatevik.R
import com.quatevik.adpter.JobCardItemAdapter
import com.quatevik.bean.PositionCard
import com.quatevik.ui.personwork.contract.OperationGuideSearchContract
import com.quatevik.ui.personwork.jobguide.JobRiskListActivity
import com.quatevik.ui.personwork.jobguide.SafeProductionCardActivity
import com.quatevik.ui.personwork.presenter.OperationGuideSearchPresenter
import com.quatevik.utils.StatusLayoutManagerUtil
import kotlinx.android.synthetic.main.activity_operation_guide_search.*
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager

/**
 * 操作指引搜索界面
 */
class OperationGuideSearchActivity : BaseMvpActivity<OperationGuideSearchPresenter>(), OperationGuideSearchContract.View {
    /**
     * The adapter holds this same list, so results replace its contents in place and become
     * visible after notifyDataSetChanged.
     */
    var mData: MutableList<PositionCard.RiskChildrenBean> = ArrayList()
    var keywords: String? = ""

    lateinit var mTeamAdapter: JobCardItemAdapter

    private var statusLayoutManager: StatusLayoutManager? = null

    companion object {
        /**
         * If type is null, the extra holds no value and initView falls back to 1.
         */
        fun toPositionSearchActivity(context: Context, type: Int?) {
            val intent = Intent(context, OperationGuideSearchActivity::class.java)
            intent.putExtra(CARD_TYPE, type)
            context.startActivity(intent)
        }

        val CARD_TYPE = "type"
    }

    private var type = 1

    override fun initView(savedInstanceState: Bundle?) {
        // Falls back to 1 when the extra is absent. Type 3 also changes the hint, and any type
        // other than 1 or 2 sends taps to the safe production card screen.
        type = intent?.getIntExtra(CARD_TYPE, 1) ?: 1

        if (type == 3) {
            cetText.hint = "输入您要搜索的人"
        }

        // Tapping the error view runs the search again with whatever text is in the field at that
        // moment.
        statusLayoutManager = StatusLayoutManagerUtil.setupStatusLayoutManager(rvSearchList, object : StatusLayoutManagerUtil.OnErrorClickListener {
            override fun onErrorClick() {
                getStaffList(cetText.getText().toString())
            }
        })
        rvSearchList.layoutManager = LinearLayoutManager(mActivity)
        val rootList = ArrayList<PositionCard>()
        // The adapter gets an empty root list that this screen never fills.
        mTeamAdapter = JobCardItemAdapter(mData, rootList, this, type)
        rvSearchList.adapter = mTeamAdapter

        initLisener()

        KeyboardUtils.showKeyboard(cetText, this)
    }

    /**
     * A null list counts as empty. For example, zero results briefly show the success layout, then
     * clear mData and switch to the empty layout.
     */
    override fun SetSearchOperationGuide(bean: List<PositionCard.RiskChildrenBean>?) {
        statusLayoutManager?.showSuccessLayout()
        mData.clear()
        bean?.let { mData.addAll(it) }
        mTeamAdapter.notifyDataSetChanged()
        if (mData.size == 0) {
            statusLayoutManager?.showEmptyLayout()
        }
    }

    private fun initLisener() {
        tvCancel.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                finish()
            }
        })

        cetText.setOnEditorActionListener(object : TextView.OnEditorActionListener{
            override fun onEditorAction(textView: TextView?, actionId: Int, keyEvent: KeyEvent?): Boolean {
                // Only the IME search action runs a query. Returning false for any other action
                // leaves it to the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getStaffList(cetText.getText().toString())
                    return true
                }
                return false
            }

        })

        mTeamAdapter.setOnItemClickListener(object : JobCardItemAdapter.OnJobCardClickListener{
            override fun onStaffClick(staffIndex: Int) {
                // staffIndex is used directly as an index into mData, so it must match the
                // adapter's row position.
                val bean = mData[staffIndex]
                when (type) {
                    // Types 1 and 2 both open the job risk list. A null id stays null after the
                    // Long conversion.
                    1 -> JobRiskListActivity.toJobRiskListActivity(this@OperationGuideSearchActivity, bean.positionName, bean.id?.toLong())
                    2 -> {
                        JobRiskListActivity.toJobRiskListActivity(this@OperationGuideSearchActivity, bean.positionName, bean.id?.toLong())
                    }
                    else -> {
                        SafeProductionCardActivity.toSafeProductionCardActivity(this@OperationGuideSearchActivity, bean.positionName, bean.id?.toLong(), 2)
                    }
                }
            }

            override fun onDepartmentClick(departmentIndex: Int) {
            }
        })
    }

    /**
     * 获取岗位操作指引搜索
     */
    fun getStaffList(keyword: String?){
        // Asks only for page 1 with 10 rows. This screen does no further paging.
        statusLayoutManager?.showLoadingLayout()
        val departmentId = LoginUtil.departmentId
        mPresenter?.getOperationGuideSearch(departmentId, keyword, 1, 10)
    }

    override fun getLayoutId() = R.layout.activity_operation_guide_search

    override fun createPresenter() = OperationGuideSearchPresenter()

    override fun setErrorView() {
        statusLayoutManager?.showErrorLayout()
    }
}

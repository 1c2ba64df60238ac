/*
 * Lets the user search positions, or people when the type is 3, by keyword, and opens a card
 * screen for a tapped result. initView reads the type and sets up the status layout, the list and
 * its adapter. It then attaches the listeners and shows the keyboard. A search key press or a
 * retry from the error layout calls getStaffList, which shows the loading layout and asks the
 * presenter for results. SetSearchDepartment refills mData and shows success or empty, while
 * setErrorView shows the error layout. The type chosen at start sets the hint, the adapter and the
 * screen each result opens.
 */
package com.quatevik.ui.personwork.jobguide

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.library.base.BaseMvpActivity
import com.library.utils.KeyboardUtils
import com.quatevik.LoginUtil
import com.quatevik.R
import com.quatevik.adpter.JobCardItemAdapter
import com.quatevik.bean.PositionCard
import com.quatevik.ui.personwork.contract.PositionSearchContract
import com.quatevik.ui.personwork.presenter.PositionSearchPresenter
import com.quatevik.utils.StatusLayoutManagerUtil
import com.quatevik.widget.ClearEditText
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager

class PositionSearchActivity : BaseMvpActivity<PositionSearchPresenter>(), PositionSearchContract.View {

    lateinit var mTeamAdapter: JobCardItemAdapter
    private var statusLayoutManager: StatusLayoutManager? = null
    /**
     * This same list object is handed to the adapter, so results are refilled into it in place
     * rather than by assigning a new list.
     */
    var mData = mutableListOf<PositionCard.RiskChildrenBean>()
    var keywords: String? = ""

    companion object {
        val CARD_TYPE = "type"

        fun toPositionSearchActivity(context: Context, type: Int?) {
            val intent = Intent(context, PositionSearchActivity::class.java)
            intent.putExtra(CARD_TYPE, type)
            context.startActivity(intent)
        }
    }

    /**
     * Card type from the starting intent, 1 when absent; it is sent with every search and decides
     * what a tapped result opens.
     */
    private var type: Int = 1

    override fun initView(savedInstanceState: Bundle?) {
        val intent = intent
        type = if (intent != null) {
            intent.getIntExtra(CARD_TYPE, 1)
        } else {
            1
        }

        // Only type 3 changes the search hint, to a prompt for a person.
        if (type == 3) {
            val mEtKeyword = findViewById<ClearEditText>(R.id.cetText)
            mEtKeyword.hint = "输入您要搜索的人"
        }

        statusLayoutManager = StatusLayoutManagerUtil.setupStatusLayoutManager(
            findViewById(R.id.rvSearchList),
            object : StatusLayoutManagerUtil.OnErrorClickListener {
                // Retry repeats the search with the text now in the box, which may differ from the
                // keyword of the failed search.
                override fun onErrorClick() {
                    val mEtKeyword = findViewById<ClearEditText>(R.id.cetText)
                    getStaffList(mEtKeyword.text.toString())
                }

            })
        findViewById<RecyclerView>(R.id.rvSearchList).layoutManager = LinearLayoutManager(mActivity)
        mTeamAdapter = JobCardItemAdapter(mData, mutableListOf(), this, type)
        findViewById<RecyclerView>(R.id.rvSearchList).adapter = mTeamAdapter
        // Listeners are attached only after mTeamAdapter is assigned, since initLisener registers
        // the item click on it; calling this earlier would read an uninitialized lateinit.
        initLisener()

        KeyboardUtils.showKeyboard(findViewById<ClearEditText>(R.id.cetText), this)
    }

    override fun getLayoutId(): Int = R.layout.activity_position_search

    override fun createPresenter(): PositionSearchPresenter = PositionSearchPresenter()

    private fun initLisener() {
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            finish()
        }
        findViewById<ClearEditText>(R.id.cetText).setOnEditorActionListener(
            TextView.OnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getStaffList(findViewById<ClearEditText>(R.id.cetText).text.toString())
                    return@OnEditorActionListener true
                }
                false
            })

        // list item 的点击事件。
        mTeamAdapter.setOnItemClickListener(object : JobCardItemAdapter.OnJobCardClickListener {
            override fun onStaffClick(staffIndex: Int) {
                // The index from the adapter is looked up in mData, the list the adapter shows.
                var bean: PositionCard.RiskChildrenBean = mData[staffIndex]
                // Types 1 and 2 both open the risk list; any other type, e.g. 3, opens
                // SafeProductionCardActivity with a fixed last argument of 2.
                when (type) {
                    1 -> JobRiskListActivity.toJobRiskListActivity(
                        this@PositionSearchActivity,
                        bean.positionName,
                        bean.id?.toLong()
                    )
                    2 -> JobRiskListActivity.toJobRiskListActivity(
                        this@PositionSearchActivity,
                        bean.positionName,
                        bean.id?.toLong()
                    )
                    else -> SafeProductionCardActivity.toSafeProductionCardActivity(
                        this@PositionSearchActivity,
                        bean.positionName,
                        bean.id?.toLong(),
                        2
                    )
                }
            }

            override fun onDepartmentClick(departmentIndex: Int) {

            }
        })
    }


    /**
     * The success layout is shown first and replaced by the empty layout when nothing came back,
     * e.g. a null or empty result leaves mData at size 0 and shows the empty layout.
     */
    override fun SetSearchDepartment(bean: List<PositionCard.RiskChildrenBean>?) {
        statusLayoutManager?.showSuccessLayout()
        mData.clear()
        if (bean != null) {
            mData.addAll(bean)
        }
        mTeamAdapter.notifyDataSetChanged()
        if (mData.size == 0) {
            statusLayoutManager?.showEmptyLayout()
        }
    }


    fun getStaffList(keyword: String?) {
        statusLayoutManager?.showLoadingLayout()
        // Department and role of the logged-in user are sent along with the type and keyword.
        val departmentId = LoginUtil.departmentId
        val userRoleCode = LoginUtil.userRoleCode
        mPresenter?.getPositionSearch(departmentId, userRoleCode, type, keyword)
    }

    /**
     * Shows the error layout, whose click runs the retry set up in initView.
     */
    override fun setErrorView() {
        statusLayoutManager?.showErrorLayout()
    }
}

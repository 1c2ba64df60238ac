/*
 * Shows one category's law and regulation list with pull-to-refresh and paging, for the type code
 * passed in its arguments. Every request goes through getLawList to the presenter with the
 * category, an empty keyword, the current page, the page size and the selected province. Replies
 * arrive in setLawRuleList, which appends the items and advances currentPage from the returned
 * nextPageToken. Refresh, retry after an error, the first lazy load and a province change from the
 * activity's picker all set isRefresh, and all of them except retry clear the list first. Tapping
 * an item opens its detail page in WebViewActivity.
 */
package com.quatevik.ui.personwork

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.library.base.BaseMvpFragment
import com.library.utils.EventBusUtils
import com.library.utils.LogUtil
import com.quatevik.Constant
import com.quatevik.R
import com.quatevik.db.LawRuleBean
import com.quatevik.db.LawRuleListBean
import com.quatevik.event.SelectProvinceEvent
import com.quatevik.ui.personwork.adapter.LawRuleAdapter
import com.quatevik.ui.personwork.bean.DictionaryItemBean
import com.quatevik.ui.personwork.contract.LawRuleContract
import com.quatevik.ui.personwork.presenter.LawRulePresenter
import com.quatevik.utils.StatusLayoutManagerUtil
import com.quatevik.webview.WebViewActivity
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager
import kotlinx.android.synthetic.main.fragment_law_rule.*
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe

/**
 * Category codes sent as categoryId; ALL is used for the first tab.
 */
const val LAW = "1"
const val RULE = "2"
const val LAW_RULE = "3"
const val FILE = "4"
const val ALL = ""

class LawRuleFragment : BaseMvpFragment<LawRulePresenter>(), LawRuleContract.View {

    lateinit var lawRuleAdapter: LawRuleAdapter

    private var statusLayoutManager: StatusLayoutManager? = null

    var isRefresh = false

    var mData: MutableList<LawRuleBean> = mutableListOf()

    var type: String? = ALL

    /**
     * Page to request next. It is set from each reply's nextPageToken and reset to 1 on refresh
     * and on a province change.
     */
    var currentPage = 1

    var isFirstRequest = true

    /**
     * "0" matches the value of the picker's nationwide entry; each SelectProvinceEvent replaces
     * it.
     */
    var provinceId: String? = "0"


    override fun immersionBarEnabled(): Boolean {
        return false
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_law_rule
    }

    override fun createPresenter(): LawRulePresenter {
        return LawRulePresenter()
    }

    /**
     * Returns a new fragment whose arguments carry the type that initView reads; the receiver
     * instance itself is not used.
     */
    fun getInstance(type: String): LawRuleFragment {
        return LawRuleFragment().apply {
            arguments = Bundle().apply {
                putString("type", type)
            }
        }
    }

    override fun initListener() {
        smartRefreshLayout?.let {
            it.setEnableLoadMore(true)
            it.setEnableAutoLoadMore(false)
            it.setEnableLoadMoreWhenContentNotFull(true)
            // A refresh starts over: page 1, an empty list, and the no-more-data flag cleared so
            // load-more works again.
            it.setOnRefreshListener {
                isRefresh = true
                currentPage = 1
                mData.clear()
                lawRuleAdapter.notifyDataSetChanged()
                smartRefreshLayout?.let {
                    it.resetNoMoreData()
                }
                getLawList(type, "", currentPage, Constant.pageSize, provinceId)
            }
            it.setOnLoadMoreListener {
                isRefresh = false
                // Uses currentPage as advanced by the previous reply, so each load-more asks for
                // the next page.
                getLawList(type, "", currentPage, Constant.pageSize, provinceId)
            }
        }
    }

    override fun initView(bundle: Bundle?) {
        //EventBus的注册
        EventBusUtils.registerIfNotRegistered(this)

        //初始化加载逻辑
        statusLayoutManager = StatusLayoutManagerUtil.setupStatusLayoutManager(smartRefreshLayout, object : StatusLayoutManagerUtil.OnErrorClickListener {
            override fun onErrorClick() {
                isRefresh = true
                // Retries the last requested page without clearing the list.
                getLawList(type, "", currentPage, Constant.pageSize, provinceId)
            }

        })

        //接受type
        type = arguments?.getString("type")

        //init list
        rvRule.apply {
            layoutManager = LinearLayoutManager(mActivity)
            lawRuleAdapter = LawRuleAdapter(mData)
            adapter = lawRuleAdapter
            lawRuleAdapter.setOnItemClickListener { adapter, view, position ->
                val bundle = Bundle()
                bundle.putString("web_title", mData[position].title)
                // The detail URL is the fixed article path followed by the item's lawId.
                bundle.putString("web_url", "https://articles.example/article/detail/" + mData[position]?.lawId)

                LogUtil.log("法律法规详情页面对应的url===https://articles.example/article/detail/" + mData[position]?.lawId)
                startClass(WebViewActivity::class.java, bundle)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        //解绑eventbus
        EventBusUtils.unregisterIfRegistered(this)
    }

    override fun onLazyAfterView() {
        isRefresh = true
        mData.clear()
        getLawList(type, "", currentPage, Constant.pageSize, provinceId)

    }

    //点击选择省份刷新事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectProviceEvent(event: SelectProvinceEvent?) {
        // EventBus delivers this on the main thread. A null event sets provinceId to null.
        provinceId = event?.provinceId
        isRefresh = true
        currentPage = 1
        smartRefreshLayout?.resetNoMoreData()
        mData.clear()
        lawRuleAdapter.notifyDataSetChanged()
        getLawList(type, "", currentPage, Constant.pageSize, provinceId)
    }

    override fun setLawRuleList(t: LawRuleListBean?) {
        //防空
        statusLayoutManager?.showSuccessLayout()
        // A missing token counts as 0. Example: with currentPage 1 and token "2", load-more ends
        // normally and the next page becomes 2; a later reply with token "2" while currentPage is
        // 2, or a token of "0", marks no more data.
        val nextPageToken = (t?.nextPageToken ?: "0").toInt()

        if (currentPage == nextPageToken || nextPageToken == 0) {
            smartRefreshLayout?.finishLoadMoreWithNoMoreData()
        } else {
            smartRefreshLayout?.finishLoadMore()
        }
        // A token of 0 sends paging back to page 1.
        currentPage = if (nextPageToken == 0) 1 else nextPageToken
        //add data
        t?.items?.forEach {
            mData.add(it)
        }
        // Passes back the same list the adapter was built with, so the items appended above appear
        // after the notify.
        lawRuleAdapter.setNewData(mData)
        lawRuleAdapter.notifyDataSetChanged()
        // The empty layout shows only when no items have been collected across all loaded pages.
        if (mData.size == 0) {
            statusLayoutManager?.showEmptyLayout()
        }
        // The refresh indicator is stopped only for refresh-type requests; load-more was already
        // finished above.
        if (isRefresh) {
            smartRefreshLayout?.finishRefresh()
        }

    }

    override fun setRecommendList(bean: DictionaryItemBean?) {

    }

    override fun setErrorView() {
        statusLayoutManager?.showErrorLayout()
    }

    fun getLawList(
            categoryId: String?,
            keyword: String?,
            currentPage: Int,
            pageSize: Int,
            provinceId: String?,
    ) {

        if (isFirstRequest) {
            isFirstRequest = false
        }

        mPresenter?.getLawRuleList(categoryId, keyword, currentPage, pageSize, provinceId)
    }
}

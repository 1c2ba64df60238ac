/*
 * Searches space plans page by page with a keyword and lets the user pick one. A keyboard search
 * or a pull-to-refresh sets nextPageToken back to 1 and clears mList before calling getSpacePlans.
 * Load-more calls it with the current token and keyword. Each successful response appends its
 * items to mList, takes the next page number from the response and hands the whole list to the
 * adapter. Tapping an item posts it on the event bus and closes both this screen and
 * SelectOperationSchemeListActivity.
 */
package com.quatevik.ui.personwork

import android.os.Bundle
import android.view.inputmethod.EditorInfo

import androidx.recyclerview.widget.LinearLayoutManager

import com.library.base.BaseActivity
import com.library.base.MineObserver
import com.library.utils.ActivityCollector
import com.library.utils.EventBusUtils
import com.library.utils.KeyboardUtils
import com.library.utils.RecylerviewUtil
import com.library.utils.ShimmerUtils
import com.library.utils.ToastUtils
import com.quatevik.R
import com.quatevik.event.SetSpacePlanEvent
import com.quatevik.ui.personwork.adapter.OperationSchemeListAdapter
import com.quatevik.ui.personwork.bean.SpacePlanItem
import com.quatevik.ui.personwork.bean.SpacePlanListBean
import com.quatevik.ui.personwork.jobguide.SelectOperationSchemeListActivity
import com.quatevik.utils.StatusLayoutManagerUtil

import kotlinx.android.synthetic.main.activity_search_operationscheme.*

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager

import app.remote.api.ApiClient

import io.reactivex.schedulers.Schedulers

import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * desc   : 搜索作业指导书页面
 */
class SearchTicketPlanActivity : BaseActivity() {

    private lateinit var mAdapter: OperationSchemeListAdapter
    private var statusLayoutManager: StatusLayoutManager? = null
    private val mList = ArrayList<SpacePlanItem>()
    /**
     * Page number sent to listSpacePlans. It starts at 1, and after each successful response it is
     * replaced by the response's next page number.
     */
    private var nextPageToken = 1
    /**
     * The last submitted search text. Refresh, load-more and the error retry all reuse it, so text
     * typed without pressing search is not used.
     */
    private var keyWords = ""


    override fun getLayoutId(): Int {
        return R.layout.activity_search_operationscheme
    }

    override fun initListener() {
        super.initListener()
        tvCancel.setOnClickListener { finish() }
        // Only the IME search action starts a search and returns true to consume it. Any other
        // editor action returns false and keeps its default handling.
        cetText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                keyWords = cetText.text.toString()
                nextPageToken = 1
                mList.clear()
                getSpacePlans()
                true
            } else {
                false
            }
        }

        swipeRefreshLayout?.setOnRefreshListener {
            nextPageToken = 1
            mList.clear()
            getSpacePlans()
        }
        swipeRefreshLayout?.setOnLoadMoreListener {
            getSpacePlans()
        }

        // Reacts to clicks on an item's child views, not on the row itself. It closes
        // SelectOperationSchemeListActivity as well as this screen, so both list screens leave
        // together after the choice is posted.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            EventBusUtils.post(SetSpacePlanEvent(mAdapter.data[position]))
            ActivityCollector.getInstance().finishActivity(SelectOperationSchemeListActivity::class.java)
            finish()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        statusLayoutManager = StatusLayoutManagerUtil.setupStatusLayoutManager(swipeRefreshLayout, object : StatusLayoutManagerUtil.OnErrorClickListener {
            override fun onErrorClick() {
                rvList?.veil()
                // Shows the skeleton rows again and repeats the request with the current page
                // token and keyword.
                getSpacePlans()
            }
        })

        rvList.setLayoutManager(LinearLayoutManager(mActivity))
        mAdapter = OperationSchemeListAdapter()
        RecylerviewUtil.addItemDecoration(this, rvList)
        rvList?.shimmer = ShimmerUtils.getGrayShimmer(this)
        rvList?.setVeilLayout(R.layout.item_operationscheme)
        rvList?.setAdapter(mAdapter)
        rvList?.addVeiledItems(15)//设置骨架屏展示多少条目
        // setList copies mList into the adapter, so clearing mList leaves the shown rows until the
        // next setList.
        mAdapter.setList(mList)


        KeyboardUtils.showKeyboard(cetText,this)

        // No request is made until the user searches, so the skeleton added above is removed
        // straight away.
        rvList?.unVeil()
    }

    fun getSpacePlans() {
        ApiClient.getService().listSpacePlans(nextPageToken, keyWords)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : MineObserver<SpacePlanListBean>() {

                    // Removes the skeleton before the base class's end handling runs.
                    override fun onEnd() {
                        rvList?.unVeil()
                        super.onEnd()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // Stops the refresh or load-more animation and shows the error layout,
                        // whose click retries the same request.
                        swipeRefreshLayout?.finishRefresh()
                        statusLayoutManager?.showErrorLayout()
                        ToastUtils.show2("onError：$e")
                    }

                    override fun onCorrectData(data: SpacePlanListBean) {
                        rvList?.unVeil()
                        // A missing token falls back to 1. For example, a token of "3" gives 3,
                        // and the next load-more then asks for page 3.
                        val nextPageNum = data.nextPageToken?.toInt() ?: 1
                        data.items?.let {
                            mList.addAll(it)
                        }
                        // Receives both the page just requested and the next page before
                        // nextPageToken is overwritten on the following line, so these two lines
                        // must keep this order.
                        RecylerviewUtil.setRefreshStatus(nextPageToken, nextPageNum, swipeRefreshLayout)
                        nextPageToken = nextPageNum
                        // Checks the accumulated list, not just this page. A later page with no
                        // items still shows the success layout if earlier pages had rows.
                        if (mList.size == 0) {
                            statusLayoutManager?.showEmptyLayout()
                        } else {
                            statusLayoutManager?.showSuccessLayout()
                        }
                        mAdapter.setList(mList)
                    }
                })
    }

}

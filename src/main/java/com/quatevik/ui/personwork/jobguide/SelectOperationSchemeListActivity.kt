/*
 * Shows a paged list of space plans fetched through ApiClient, supports pull to refresh and load
 * more, and returns the chosen plan by posting a SetSpacePlanEvent before closing. initView builds
 * the adapter, the status layouts and a veiled RecyclerView with placeholder rows. initData starts
 * the first request, and initListener wires refresh, load more, item clicks and the search button.
 * Every request goes through getSpacePlans, which sends nextPageToken, appends the results to
 * mList and gives the whole list back to the adapter. mAdapter is assigned only in initView, so
 * the response handler and initListener both rely on initView having run first.
 */
package com.quatevik.ui.personwork.jobguide

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.skydoves.androidveil.VeilRecyclerFrameView
import com.library.base.BaseActivity
import com.library.base.MineObserver
import com.library.utils.DebouncedClickListener
import com.library.utils.EventBusUtils
import com.library.utils.RecylerviewUtil
import com.library.utils.ShimmerUtils
import com.library.utils.ToastUtils
import com.quatevik.R
import com.quatevik.event.SetSpacePlanEvent
import com.quatevik.ui.personwork.SearchTicketPlanActivity
import com.quatevik.ui.personwork.adapter.OperationSchemeListAdapter
import com.quatevik.ui.personwork.bean.SpacePlanItem
import com.quatevik.ui.personwork.bean.SpacePlanListBean
import com.quatevik.utils.StatusLayoutManagerUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import app.remote.api.ApiClient
import io.reactivex.schedulers.Schedulers
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager
import io.reactivex.android.schedulers.AndroidSchedulers

class SelectOperationSchemeListActivity : BaseActivity() {
    private var statusLayoutManager: StatusLayoutManager? = null
    /**
     * Page token sent with the next request. The value 1 means the first page, and each successful
     * response replaces it with the token the server returned.
     */
    private var nextPageToken: Int = 1
    private lateinit var mAdapter: OperationSchemeListAdapter
    /**
     * Holds every item loaded since the last refresh. The adapter is always handed this same list.
     */
    private val mList = mutableListOf<SpacePlanItem>()

    companion object {
        fun toSelectOperationSchemeListActivity(context: Context) {
            val intent = Intent(context, SelectOperationSchemeListActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_selectoperationscheme_list
    }

    override fun initData() {
        super.initData()
        getSpacePlans()
    }

    /**
     * Requests one page on an IO thread and handles the result on the main thread. The empty
     * second argument is passed unchanged on every call.
     */
    fun getSpacePlans(){
        ApiClient.getService()
            .listSpacePlans(nextPageToken, "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MineObserver<SpacePlanListBean>() {

                override fun onCorrectData(data: SpacePlanListBean) {
                    findViewById<VeilRecyclerFrameView>(R.id.rvList)?.unVeil()
                    // A missing token becomes 1, so null gives 1 while 3 gives 3. The old and new
                    // values both go to setRefreshStatus before the field is overwritten.
                    var mnextPageToken =
                        if (data.nextPageToken != null) data.nextPageToken!!.toInt() else 1
                    // Items are appended rather than replaced, so load more grows the list;
                    // refresh has already cleared it.
                    data.items?.let { mList?.addAll(it) }

                    RecylerviewUtil.setRefreshStatus(
                        nextPageToken,
                        mnextPageToken,
                        findViewById(R.id.swipeRefreshLayout)
                    )
                    nextPageToken = mnextPageToken
                    // Picks the empty layout only when no page so far has returned any item.
                    if (mList?.size == 0) {
                        statusLayoutManager?.showEmptyLayout()
                    } else {
                        statusLayoutManager?.showSuccessLayout()
                    }
                    mAdapter.setList(mList)

                }

                // Stops both the refresh and load-more indicators, since either gesture may have
                // started the call. nextPageToken is left unchanged, so a retry asks for the same
                // page.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.finishRefresh()
                    findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.finishLoadMore()
                    statusLayoutManager?.showErrorLayout()
                    ToastUtils.show2("onError：" + e)
                }

                override fun onEnd() {
                    findViewById<VeilRecyclerFrameView>(R.id.rvList)?.unVeil()
                    super.onEnd()
                }


            })
    }

    override fun initListener() {
        super.initListener()
        findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.setOnRefreshListener {
            // Refresh restarts from page 1 and drops the items already loaded before asking again.
            nextPageToken = 1
            mList?.clear()
            getSpacePlans()
            //刷新
        }
        findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.setOnLoadMoreListener {
            getSpacePlans()
            //加载更多
        }

        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            EventBusUtils.post(SetSpacePlanEvent(mList[position]))
            finish()
        }

        findViewById<FrameLayout>(R.id.btnGroup).setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                startClass(SearchTicketPlanActivity::class.java)
            }

        })

    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvTopTitle).setText("方案选择")
        findViewById<TextView>(R.id.etSearch).setText("请输入您要搜索的作业方案名称")

        findViewById<ImageView>(R.id.ivTopBack).setOnClickListener { finish() }
        statusLayoutManager =
            StatusLayoutManagerUtil.setupStatusLayoutManager(findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout),
                object : StatusLayoutManagerUtil.OnErrorClickListener {
                    // Retrying from the error layout veils the list again and repeats the request
                    // with the current token.
                    override fun onErrorClick() {
                        findViewById<VeilRecyclerFrameView>(R.id.rvList)?.veil()
                        getSpacePlans()
                    }
                })
        findViewById<VeilRecyclerFrameView>(R.id.rvList).setLayoutManager(
            LinearLayoutManager(mActivity))
        mAdapter = OperationSchemeListAdapter()
        RecylerviewUtil.addItemDecoration(this, findViewById<VeilRecyclerFrameView>(R.id.rvList))
        findViewById<VeilRecyclerFrameView>(R.id.rvList)?.shimmer = ShimmerUtils.getGrayShimmer(this)
        findViewById<VeilRecyclerFrameView>(R.id.rvList)
            ?.setVeilLayout(R.layout.item_operationscheme_list)
        findViewById<VeilRecyclerFrameView>(R.id.rvList)?.setAdapter(mAdapter)
        // Shows 15 placeholder rows built from the item layout until a response calls unVeil.
        findViewById<VeilRecyclerFrameView>(R.id.rvList)?.addVeiledItems(15)
        mAdapter.setList(mList)
    }


}

/*
 * Lists contractors page by page and opens ContractorHomeActivity for a tapped row. loadData
 * requests the page in nextPageToken, appends the returned items to mList, stores the response's
 * token for the next request and hands mList to the adapter. Pull to refresh and
 * RefreshViolationListEvent reset the token to 1 and clear mList before loading again. A shimmer
 * veil covers the list until a response or an error arrives.
 */
package com.quatevik.ui.personwork.contractor

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.remote.api.ApiClient
import io.reactivex.schedulers.Schedulers
import com.library.base.BaseActivity
import com.library.base.MineObserver
import com.library.utils.DebouncedClickListener
import com.library.utils.EventBusUtils
import com.library.utils.RecylerviewUtil
import com.library.utils.ShimmerUtils
import com.quatevik.R
import com.quatevik.event.RefreshViolationListEvent
import com.quatevik.ui.personwork.adapter.ViolationItemAdapter
import com.quatevik.ui.personwork.bean.ContractorListBean
import com.quatevik.ui.personwork.violate.AddViolationHomeActivity
import com.quatevik.utils.StatusLayoutManagerUtil
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager
import kotlinx.android.synthetic.main.activity_contractor_list.*
import org.greenrobot.eventbus.ThreadMode
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.Subscribe

class ContractorListActivity : BaseActivity() {
    private var mRvItemDecoration: RecyclerView.ItemDecoration? = null
    private var mAdapter: ViolationItemAdapter? = null
    /**
     * The page sent to listContractors; it starts at 1 and after each response holds the token the
     * server returned.
     */
    private var nextPageToken: Int = 1
    /**
     * setList copies this list into the adapter, so clearing it does not change what the adapter
     * shows until the next setList.
     */
    private val mList: MutableList<ContractorListBean.ContractorItem>? = ArrayList()
    private var statusLayoutManager: StatusLayoutManager? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_contractor_list
    }

    override fun initView(savedInstanceState: Bundle?) {
        EventBusUtils.registerIfNotRegistered(this)
        tvTopTitle?.text = "承包商"
        btnOnkeyDone.visibility = View.GONE
        statusLayoutManager =
            StatusLayoutManagerUtil.setupStatusLayoutManager(
                swipeRefreshLayout,
                object : StatusLayoutManagerUtil.OnErrorClickListener {
                    // Shows the success layout with a veiled list at once, so the shimmer stays
                    // visible until the retry's onCorrectData or onError unveils it.
                    override fun onErrorClick() {
                        loadData()
                        statusLayoutManager?.showSuccessLayout()
                        rvList?.veil()
                    }
                })

        ivTopBack?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                onBackPressed()
            }
        })
        swipeRefreshLayout?.setOnRefreshListener {
            // The token must be reset before loadData reads it, and mList is cleared so the new
            // page 1 is not appended after the old rows.
            nextPageToken = 1
            mList?.clear()
            loadData()
        }
        // Load more leaves the token alone and relies on the value saved from the previous
        // response.
        swipeRefreshLayout?.setOnLoadMoreListener { refreshLayout ->
            loadData()
        }
        mAdapter = ViolationItemAdapter()
        rvList?.setLayoutManager(LinearLayoutManager(this))
        rvList?.shimmer = ShimmerUtils.getGrayShimmer(this)
        rvList?.setVeilLayout(R.layout.item_violate_layout)
        rvList?.setAdapter(mAdapter)
        rvList?.setLayoutManager(LinearLayoutManager(this))
        rvList?.addVeiledItems(15)
        RecylerviewUtil.addItemDecoration(this, rvList)
        mAdapter?.setList(mList)
    }

    override fun initData() {
        super.initData()
        nextPageToken = 1
        loadData()
    }

    private fun loadData() {
        ApiClient.getService().listContractors(nextPageToken.toString())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : MineObserver<ContractorListBean>() {
                // Unveils before the base observer handles the error, so the placeholder does not
                // stay after a failed request.
                override fun onError(e: Throwable) {
                    rvList?.unVeil()
                    super.onError(e)
                }

                override fun onCorrectData(data: ContractorListBean) {
                    hideLoadingView()
                    rvList?.unVeil()
                    // A null token becomes 1. For example, a first page answering "2" sets
                    // nextPageToken to 2, so the next load more requests "2".
                    val listSize = data.nextPageToken?.toInt() ?: 1
                    data.items?.apply {
                        mList?.addAll(this)
                    }
                    // Runs before nextPageToken is overwritten, so it receives the page just
                    // requested and the next token.
                    RecylerviewUtil.setRefreshStatus(nextPageToken, listSize, swipeRefreshLayout)
                    nextPageToken = listSize
                    // Checks the accumulated mList, not this page's items, so an empty later page
                    // still shows the success layout.
                    if (mList == null || mList.size == 0) {
                        statusLayoutManager?.showEmptyLayout()
                    } else {
                        statusLayoutManager?.showSuccessLayout()
                    }
                    mAdapter?.setList(mList)
                }
            })
    }

    override fun initListener() {
        super.initListener()
        btnOnkeyDone?.setOnClickListener {
            startClass(AddViolationHomeActivity::class.java)
        }
        // A failed cast or missing fields give empty strings for both the title and the id.
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position] as? ContractorListBean.ContractorItem
            var contracotor = item?.contractorName ?: ""
            var contracotorId = item?.id ?: ""
            ContractorHomeActivity.toActivity(this, contracotor, contracotorId)
        }
    }


    override fun onDestroy() {
        // Unregisters the subscription made in initView before the activity is torn down.
        EventBusUtils.unregisterIfRegistered(this)
        super.onDestroy()
    }

    /**
     * Runs on the main thread because it clears mList and then reloads page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onViolationListChangedEvent(changedEvent: RefreshViolationListEvent?) {
        // A null event is ignored; otherwise the list restarts from page 1, as on pull to refresh.
        changedEvent?.let {
            nextPageToken = 1
            mList?.clear()
            loadData()
        }
    }

}

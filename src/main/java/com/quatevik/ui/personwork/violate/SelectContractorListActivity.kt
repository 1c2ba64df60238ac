/*
 * Shows a paged list of contractors with pull-to-refresh and returns the one tapped to the
 * fragment that started it. initView builds the adapter and status layout, initListener hooks up
 * refresh, load-more and item taps, and initData fetches one page for nextPageToken. All three
 * share mList, adapter and statusLayoutManager, so initView must run before the other two touch
 * the lateinit adapter. Each fetched page is appended to mList, and the whole list is then handed
 * back to the adapter.
 */
package com.quatevik.ui.personwork.violate

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.remote.api.ApiClient
import com.library.base.BaseActivity
import com.library.base.MineObserver
import com.library.utils.RecylerviewUtil
import com.quatevik.R
import com.quatevik.ui.personwork.adapter.SelectOperationAdapter
import com.quatevik.ui.personwork.bean.ContractorListBean
import com.quatevik.utils.StatusLayoutManagerUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager

class SelectContractorListActivity : BaseActivity() {
    override fun initData() {
        super.initData()
        // Requests the page named by nextPageToken on an IO thread and handles the reply on the
        // main thread, where the views are touched.
        ApiClient.getService().listContractors(nextPageToken.toString())?.subscribeOn(io.reactivex.schedulers.Schedulers.io())
            ?.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            ?.subscribeWith(object : MineObserver<ContractorListBean>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    statusLayoutManager?.showErrorLayout()
                }

                override fun onCorrectData(data: ContractorListBean) {
                    // A missing token falls back to 1; with nextPageToken 1 and a reply token of
                    // "2", setRefreshStatus sees 1 and 2, and the next load-more asks for page
                    // "2".
                    val npt = data.nextPageToken?.toInt() ?: 1

                    data.items?.let { mList.addAll(it) }
                    RecylerviewUtil.setRefreshStatus(
                        nextPageToken,
                        npt,
                        findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)
                    )
                    // Stored only after setRefreshStatus, which needs both the token just used and
                    // the new one.
                    nextPageToken = npt
                    val isEmptyList = mList.isNullOrEmpty()
                    if (isEmptyList) {
                        statusLayoutManager?.showEmptyLayout()
                    } else {
                        statusLayoutManager?.showSuccessLayout()
                    }
                    adapter.setList(mList)
                }

            })
    }

    override fun initListener() {
        super.initListener()
        val swipeRefreshLayout = findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)
        swipeRefreshLayout.setOnRefreshListener {
            // Clearing the list and resetting the token to 1 makes initData rebuild from the first
            // page instead of appending to the old rows.
            mList.clear()
            swipeRefreshLayout.resetNoMoreData()
            nextPageToken = 1
            initData()
        }
        swipeRefreshLayout.setOnLoadMoreListener {
            initData()
        }
        adapter.setOnItemClickListener { _, _, i ->
            val intent = Intent()
            // The safe cast leaves item null on a type mismatch, so all three extras are then put
            // as null.
            val item = adapter.data[i] as? ContractorListBean.ContractorItem
            val categoryName = item?.contractorName
            val categoryId = item?.contractorType
            val lsPlanId = item?.id
            intent.putExtra("categoryName", categoryName)
            intent.putExtra("categoryId", categoryId)
            intent.putExtra("lsPlanId", lsPlanId)
            // 1122 is also the request code used by toSelectContractorListActivity, so the caller
            // can match on either value.
            setResult(1122, intent)
            finish()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.ivTopBack).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tvTopTitle).text = "选择承包商单位"
        val rvList = findViewById<RecyclerView>(R.id.rvList)
        rvList.layoutManager = LinearLayoutManager(this)
        adapter = SelectOperationAdapter()
        rvList.adapter = adapter
        adapter.setList(mList)
        statusLayoutManager = StatusLayoutManagerUtil.setupStatusLayoutManager(findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout), object : StatusLayoutManagerUtil.OnErrorClickListener {
            override fun onErrorClick() {
                initData()
            }
        })

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_recyclerview_with_refresh
    }

    private lateinit var adapter: SelectOperationAdapter

    private val mList: MutableList<ContractorListBean.ContractorItem> = ArrayList()

    private var nextPageToken: Int = 1

    private var statusLayoutManager: StatusLayoutManager? = null
    companion object {
        fun toSelectContractorListActivity(context: Fragment) {
            context.startActivityForResult(
                Intent(context.activity, SelectContractorListActivity::class.java),
                1122
            )

        }
    }
}

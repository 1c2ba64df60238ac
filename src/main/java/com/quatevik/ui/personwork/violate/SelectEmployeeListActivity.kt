/*
 * Lists the employees of one contractor, page by page with pull-to-refresh, and returns the tapped
 * employee's name and id to the fragment that started it. toActivity passes the contractor id, and
 * initView reads it and sets up the list and status layout. initListener wires refresh, load-more
 * and taps, and initData fetches the page named by nextPageToken. initData and initListener depend
 * on the adapter and contractorId that initView sets, so initView has to run first.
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
import com.quatevik.ui.personwork.adapter.EmployeeListAdapter
import com.quatevik.ui.personwork.bean.EmpolyeeListBean
import com.quatevik.utils.StatusLayoutManagerUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager

class SelectEmployeeListActivity : BaseActivity() {
    companion object {
        fun toActivity(context: Fragment, contractorId: String) {
            val intent = Intent(context.activity, SelectEmployeeListActivity::class.java)
            intent.putExtra("contractorId", contractorId)
            context.startActivityForResult(intent, 1123)
        }
    }

    override fun initData() {
        super.initData()
        ApiClient.getService().listContractorEmployees(contractorId, nextPageToken.toString())?.subscribeOn(io.reactivex.schedulers.Schedulers.io())
            ?.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            ?.subscribeWith(object : MineObserver<EmpolyeeListBean>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    statusLayoutManager?.showErrorLayout()
                }

                override fun onCorrectData(data: EmpolyeeListBean) {
                    // With no token in the reply, npt becomes 1, so a later load-more asks for
                    // page "1" again; a token of "3" instead makes the next request ask for "3".
                    val npt = data.nextPageToken?.toInt() ?: 1

                    // Pages accumulate in mList; a null items field adds nothing but still updates
                    // the token and the status layout.
                    data.items?.let { mList.addAll(it) }
                    RecylerviewUtil.setRefreshStatus(
                        nextPageToken,
                        npt,
                        findViewById(R.id.swipeRefreshLayout)
                    )
                    nextPageToken = npt
                    // The empty layout appears only when no page so far has returned any rows.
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
        findViewById<ImageView>(R.id.ivTopBack).setOnClickListener { finish() }
        val swipeRefreshLayout = findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)
        // Refresh discards the loaded rows and restarts from token 1, so the reply replaces the
        // list rather than extending it.
        swipeRefreshLayout.setOnRefreshListener {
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
            val employeeName = adapter.data[i].name
            val employeeId = adapter.data[i].id
            intent.putExtra("employeeName", employeeName)
            intent.putExtra("employeeId", employeeId)
            // The result code matches the 1123 request code sent by toActivity.
            setResult(1123, intent)
            finish()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvTopTitle).text = "选择违章人"
        // Without the extra, contractorId stays empty and every request sends it that way.
        contractorId = intent?.getStringExtra("contractorId") ?: ""
        val rvList = findViewById<RecyclerView>(R.id.rvList)
        rvList.layoutManager = LinearLayoutManager(this@SelectEmployeeListActivity)
        adapter = EmployeeListAdapter()
        rvList.adapter = adapter
        adapter.setList(mList)
        RecylerviewUtil.addItemDecoration(this@SelectEmployeeListActivity, rvList)
        // Tapping the error layout retries initData with the current token, so a failed load-more
        // is repeated rather than restarted from the first page.
        statusLayoutManager = StatusLayoutManagerUtil.setupStatusLayoutManager(findViewById(R.id.swipeRefreshLayout), object :
            StatusLayoutManagerUtil.OnErrorClickListener {
            override fun onErrorClick() {
                initData()
            }
        })

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_recyclerview_with_refresh
    }

    private lateinit var adapter: EmployeeListAdapter
    private val mList: MutableList<EmpolyeeListBean.EmpolyeeItem> = ArrayList()
    private var nextPageToken: Int = 1
    private var statusLayoutManager: StatusLayoutManager? = null
    private var contractorId = ""
}

/*
 * Shows the user's CA certificates in a pull-to-refresh list, with empty and error layouts handled
 * by a status layout manager. initView creates the adapter and status manager that initData's
 * callbacks depend on. initData requests listCaCerts on an IO thread and handles the result on the
 * main thread. Every outcome ends the refresh animation, and a pull-to-refresh or a click on the
 * error layout simply runs initData again.
 */
package com.quatevik.ui.mine

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.remote.api.ApiClient
import com.library.base.BaseActivity
import com.library.base.MineObserver
import com.quatevik.R
import com.quatevik.adpter.CACertificateAdapter
import com.quatevik.bean.CACertificateBean
import com.quatevik.utils.StatusLayoutManagerUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_ca_certificate.*
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager

class CACertificateActivity : BaseActivity() {

    private var statusLayoutManager: StatusLayoutManager? = null
    /**
     * lateinit: reading it before initView assigns it throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: CACertificateAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_ca_certificate
    }

    /**
     * Each call sends a new request; the list changes only when a response or error arrives.
     */
    override fun initData() {
        super.initData()
        //获取CA证书
        ApiClient.getService().listCaCerts()
            ?.let {
                it
                    .subscribeOn(Schedulers.io())
                    ?.let {
                        it
                            .observeOn(AndroidSchedulers.mainThread())
                            ?.let {
                                it
                                    .subscribeWith(object : MineObserver<List<CACertificateBean>>() {
                                        override fun onCorrectData(bean: List<CACertificateBean>?) {
                                            // Ends the pull-to-refresh animation whether the list
                                            // has items or not.
                                            swipeRefreshLayout.finishRefresh()
                                            // A null or empty list shows the empty layout; any
                                            // other list falls into the else branch and is cast as
                                            // a mutable list.
                                            if (bean == null || bean.size == 0) {
                                                statusLayoutManager?.showEmptyLayout()
                                            } else {
                                                // Replaces the whole list rather than appending, so
                                                // a refresh never duplicates rows.
                                                adapter.setNewData(bean as MutableList<CACertificateBean>)
                                                adapter.notifyDataSetChanged()
                                                statusLayoutManager?.showSuccessLayout()
                                            }
                                        }

                                        override fun onError(e: Throwable) {
                                            super.onError(e)
                                            swipeRefreshLayout.finishRefresh()
                                            // Any request failure swaps the content for the error
                                            // layout, whose click retries the load.
                                            statusLayoutManager?.showErrorLayout()
                                        }
                                    })
                            }
                    }
            }

    }

    override fun initListener() {
        super.initListener()
        // 刷新监听。
        swipeRefreshLayout.setOnRefreshListener {
            // Clears any no-more-data state left on the refresh layout before reloading.
            swipeRefreshLayout.resetNoMoreData()
            initData()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        ivTopBack.setOnClickListener {
            finish()
        }
        tvTopTitle.text = "CA证书"
        adapter = CACertificateAdapter()
        rvList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvList.adapter = adapter
        // The status layouts are attached over swipeRefreshLayout, and its error callback re-runs
        // initData.
        statusLayoutManager = StatusLayoutManagerUtil.setupStatusLayoutManager(
            swipeRefreshLayout,
            object : StatusLayoutManagerUtil.OnErrorClickListener {
                override fun onErrorClick() {
                    initData()
                }
            }
        )
    }

}

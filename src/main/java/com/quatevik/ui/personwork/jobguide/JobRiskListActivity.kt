/*
 * Lists the risk items of one position risk notification card. toJobRiskListActivity passes a
 * title and a card id as extras. initView reads them, attaches an adapter that holds the shared
 * list, and sets up a status layout whose error retry runs initData again. initData requests the
 * card's items on the io scheduler and handles them on the main thread. It shows the empty layout,
 * the filled list or the error layout.
 */
package com.quatevik.ui.personwork.jobguide

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.library.base.BaseActivity
import com.library.base.MineObserver
import com.quatevik.R
import com.quatevik.ui.personwork.bean.JobRiskBean
import com.quatevik.utils.StatusLayoutManagerUtil

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager

import app.remote.api.ApiClient

import io.reactivex.schedulers.Schedulers

import io.reactivex.android.schedulers.AndroidSchedulers

import kotlinx.android.synthetic.main.activity_jobrisk_list.*

/**
 * 岗位风险列表
 */
class JobRiskListActivity : BaseActivity() {

    // Starts at 1 and is replaced in initView by the "id" extra. When the extra is missing, it
    // falls back to 1 again.
    private var cardId = 1L

    private var statusLayoutManager: StatusLayoutManager? = null

    companion object {
        fun toJobRiskListActivity(context: Context, title: String?, id: Long?) {
            context.startActivity(Intent(context, JobRiskListActivity::class.java).apply {
                putExtra("title", title)
                putExtra("id", id)
            })
        }
    }

    override fun getLayoutId() = R.layout.activity_jobrisk_list

    // Uses whatever cardId holds at the time of the call, so a retry asks for the same card again.
    override fun initData() {
        super.initData()
        ApiClient.getService().listPositionRiskNotifyCards(cardId!!)?.
                subscribeOn(Schedulers.io())?.
                observeOn(AndroidSchedulers.mainThread())?.
                subscribe(object : MineObserver<List<JobRiskBean>>(){
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        statusLayoutManager?.showErrorLayout()
                    }

                    override
                    fun onCorrectData(dataList: List<JobRiskBean>) {
                        // The list is cleared before it is refilled, so a retry replaces the rows
                        // instead of adding to them. It is the same instance the adapter received
                        // in initView.
                        list.clear()
                        list.addAll(dataList)
                        // An empty result shows the empty layout and leaves the adapter's data as
                        // it was.
                        if (list.size == 0) {
                            statusLayoutManager?.showEmptyLayout()
                        } else {
                            jobGuideAdapter.setNewData(list)
                            jobGuideAdapter.notifyDataSetChanged()
                            statusLayoutManager?.showSuccessLayout()
                        }
                    }

                })

    }

    override fun initView(savedInstanceState: Bundle?) {
        ivTopBack.setOnClickListener { finish() }
        intent.getStringExtra("title")?.apply {
            tvTopTitle.text = this@apply
        }
        cardId = intent?.getLongExtra("id", 1L) ?: 1L
        rvJobRiskList.layoutManager = LinearLayoutManager(this)
        jobGuideAdapter = JobGuideAdapter()
        rvJobRiskList.adapter = jobGuideAdapter
        jobGuideAdapter.setNewData(list)
        // Tapping the error layout calls initData again to repeat the request.
        statusLayoutManager = StatusLayoutManagerUtil.setupStatusLayoutManager(rvJobRiskList, object : StatusLayoutManagerUtil.OnErrorClickListener {
            override
            fun onErrorClick() {
                initData()
            }

        })
    }

    // Assigned in initView. The response callback in initData uses it, so it must be set before a
    // response arrives.
    private lateinit var jobGuideAdapter: JobGuideAdapter
    private val list = mutableListOf<JobRiskBean>()

}

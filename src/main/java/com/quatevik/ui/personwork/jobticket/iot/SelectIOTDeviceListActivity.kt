/*
 * Lets the user pick an IoT device for a workflow and returns it to the calling screen. The list
 * comes from getIotOptions for the "workflowId" extra, is loaded in the background and shown on
 * the main thread. The status layout shows empty, error or success depending on the result.
 * Tapping a row ends the activity with result code 1123 and the row's fields as extras. The
 * adapter is lateinit and only assigned in initView, so initView must run before initListener or
 * the data callback use it.
 */
package com.quatevik.ui.personwork.jobticket.iot

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.remote.api.ApiClient
import com.library.base.BaseActivity
import com.library.base.MineObserver
import com.quatevik.R
import com.quatevik.ui.personwork.adapter.SelectOperationAdapter
import com.quatevik.ui.personwork.bean.OperationBean
import com.quatevik.ui.personwork.bean.OperationItem
import com.quatevik.utils.StatusLayoutManagerUtil
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager

class SelectIOTDeviceListActivity : BaseActivity() {
    private lateinit var adapter: SelectOperationAdapter
    /**
     * Backing rows for the adapter; item clicks index into it by position, so it must stay in step
     * with what the adapter shows.
     */
    private val list: MutableList<OperationItem> = mutableListOf()
    /**
     * Null until initView sets it up, hence the safe calls in the data callback.
     */
    private var statusLayoutManager: StatusLayoutManager? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_recyclerview
    }


    override fun initData() {
        super.initData()
        ApiClient.getService()
            .getIotOptions(intent.getStringExtra("workflowId"))
            ?.subscribeOn(io.reactivex.schedulers.Schedulers.io())
            ?.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            ?.subscribeWith(object : MineObserver<OperationBean?>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    // The error layout's retry handler in initView calls initData again to
                    // refetch.
                    statusLayoutManager?.showErrorLayout()
                }

                override fun onCorrectData(data: OperationBean?) {
                    // Cleared first so a retry replaces the old rows instead of adding to them.
                    list.clear()
                    if (data != null) {
                        list.addAll(data.items as ArrayList<OperationItem>)
                    }
                    // Covers both a null response and an empty item list, e.g. zero items shows
                    // the empty layout and leaves the adapter unchanged.
                    if (list.size == 0) {
                        statusLayoutManager?.showEmptyLayout()
                    } else {
                        adapter.setList(list)
                        adapter.notifyDataSetChanged()
                        statusLayoutManager?.showSuccessLayout()
                    }
                }

            })
    }

    override fun initListener() {
        super.initListener()
        // The position comes from the adapter and is used directly as an index into list.
        adapter.setOnItemClickListener { adapter, view, position ->
            var intent = Intent()
            intent.putExtra("deviceName", list[position]?.name)
            intent.putExtra("deviceId", list[position]?.id)
            intent.putExtra("mpcId", list[position]?.mpcId)
            intent.putExtra("nodeId", list[position]?.nodeId)
            // The item's remark field is returned to the caller under the "topic" key.
            intent.putExtra("topic", list[position]?.remark)
            // 1123 matches the request code used by toActivity.
            setResult(1123, intent)
            finish()
        }
    }


    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.ivTopBack).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tvTopTitle).setText("选择设备")
        findViewById<RecyclerView>(R.id.rvList).layoutManager = LinearLayoutManager(this)
        adapter = SelectOperationAdapter()
        findViewById<RecyclerView>(R.id.rvList).adapter = adapter
        adapter.setList(list)
        // The status layout wraps the RecyclerView, so the empty, error and success states replace
        // or reveal the list in place.
        statusLayoutManager = StatusLayoutManagerUtil.setupStatusLayoutManager(
            findViewById<RecyclerView>(
                R.id.rvList
            ),
            object : StatusLayoutManagerUtil.OnErrorClickListener {
                override fun onErrorClick() {
                    initData()

                }

            })
    }

    companion object {
        /**
         * Passes "workflowId" and starts for result with request code 1123, the result code set
         * when a device is picked.
         */
        fun toActivity(context: Activity, workflowId: String?) {
            var intent = Intent(context, SelectIOTDeviceListActivity::class.java)
            intent.putExtra("workflowId", workflowId)
            context.startActivityForResult(
                intent, 1123
            )
        }
    }
}

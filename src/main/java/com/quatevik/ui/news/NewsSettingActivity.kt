/*
 * Shows the message-receiving settings screen. On init it fetches the setting list from the remote
 * service and builds it into a tree of parent, child and sub-child nodes for NewsSettingAdapter on
 * a SwipeRecyclerView. Switch changes arrive as PushSetEvent over EventBus and are sent to the
 * server one at a time through updatePushStatus. EventBus registration happens in initView and is
 * removed in onDestroy, so events are only handled while the screen exists.
 */
package com.quatevik.ui.news

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import app.remote.api.ApiClient

import com.chad.library.adapter.base.entity.node.BaseNode
import com.library.base.BaseActivity
import com.library.base.MineObserver
import com.library.utils.EventBusUtils
import com.library.utils.LogUtil
import com.quatevik.R
import com.quatevik.event.PushSetEvent
import com.quatevik.ui.personwork.adapter.NewsSettingAdapter
import com.quatevik.ui.personwork.bean.MyNewsSettingItem
import com.yanzhenjie.recyclerview.SwipeRecyclerView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NewsSettingActivity : BaseActivity() {
    /**
     * Null until initView creates it; a list that arrives while it is still null is dropped by the
     * safe call.
     */
    private var adapter: NewsSettingAdapter? = null

    companion object {
        /**
         * Opens this screen from any activity with no extras.
         */
        fun toActivity(mActivity: Activity) {
            val intent = Intent(mActivity, NewsSettingActivity::class.java)
            mActivity.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_news_setting
    }

    /**
     * The request runs on the IO scheduler and delivers on the main thread; if getMessageConfig
     * returns null, the safe-call chain does nothing.
     */
    private fun getMessageConfigure() {
        ApiClient.getService().getMessageConfig()
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeWith(object : MineObserver<List<MyNewsSettingItem>>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                }

                override fun onCorrectData(datas: List<MyNewsSettingItem>?) {
                    // A null list returns early and leaves the current list unchanged.
                    if (datas==null) {
                        return
                    }
                    // For example, a parent with two children, where the first child has three
                    // sub-items, becomes one top-level node holding two child nodes, and the first
                    // of those holds three.
                    val arrayList = ArrayList<BaseNode>()
                    for (i in datas.indices) {
                        val parent:MyNewsSettingItem = datas[i]
                        for (j in parent.child.indices) {
                            // The cast is to a nullable type, so a null entry skips the sub-item
                            // step but is still passed to addChildNode.
                            val childBean = parent.child[j] as MyNewsSettingItem.ChildBean?
                            childBean?.run {
                                this.child?.let {
                                    for (k in it.indices){//对多级子项的处理
                                        childBean.addChildNode(it[k] as MyNewsSettingItem.ChildBean.ChildBeanX)
                                    }
                                }
                            }
                            parent.addChildNode(childBean)
                        }
                        arrayList.add(parent)
                    }
                    // Replaces the adapter's whole data set with the top-level nodes only;
                    // children are reached through their parents.
                    adapter?.setNewData(arrayList)
                }
            })
    }

    override fun initData() {
        super.initData()
        getMessageConfigure()
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.ivTopBack).setOnClickListener { finish() }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Registration must happen here for setPushSetStatus to receive switch changes.
        EventBusUtils.registerIfNotRegistered(this)
        findViewById<TextView>(R.id.tvTopTitle)?.text = "消息接收设置"
        adapter = NewsSettingAdapter()
        findViewById<SwipeRecyclerView>(R.id.rvList).adapter = adapter
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy so no further events reach this activity.
        EventBusUtils.unregisterIfRegistered(this)
        super.onDestroy()
    }

    /**
     * Sends one message code's on/off state. Success is only logged, and failure shows a toast
     * with the exception text. The list itself is not changed here.
     */
    private fun updatePushStatus(msgCode: String, checked: Boolean) {
        ApiClient.getService().updateActStatus(msgCode, checked)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeWith(object : MineObserver<Any>() {
                override fun onCorrectData(data: Any?) {
                    LogUtil.log(this@NewsSettingActivity.javaClass.simpleName, "消息接收设置成功")
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    toastMsg("消息接收设置失败:$e")
                }
            })
    }

    /**
     * Runs on the main thread, so the request starts from there; a null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setPushSetStatus(pushSetEvent: PushSetEvent?) {
        pushSetEvent ?: return
        updatePushStatus(pushSetEvent.msgCode, pushSetEvent.isChecked)
    }
}

/*
 * Acts as a short-lived dispatcher for a pushed message. It reads the message fields from its
 * launch intent extras, opens the screen that matches msgType (and, for type 60, bizMsgType), then
 * finishes itself in the same call. Types 60 and 30 also mark the message read through
 * remarkReadMsg, whose network result arrives after the activity has already closed. Any other
 * type only reopens MainActivity on the message center. Extras arrive as strings, so defaults are
 * applied with the elvis operator before use.
 */
package com.quatevik.umeng

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import com.library.base.BaseActivity
import com.library.base.MineObserver
import com.library.utils.EventBusUtils
import com.library.utils.JsonUtil
import com.library.utils.LogUtil
import com.library.utils.SignUtil
import com.quatevik.MainActivity
import com.quatevik.R
import com.quatevik.bean.MessageTask
import com.quatevik.bean.ReadBean
import com.quatevik.event.RefresMsgCenterEvent
import com.quatevik.ui.personwork.approve.EducationalTrainingApproveActivity
import com.quatevik.ui.personwork.approve.EmergencyExerciseApproveActivity
import com.quatevik.ui.personwork.bean.ApplyingTicketBean
import com.quatevik.ui.personwork.bean.TicketNewsBean
import com.quatevik.ui.taskcenter.TaskRouter
import com.quatevik.ui.taskcenter.TicketClickUtils
import app.remote.api.ApiClient
import io.reactivex.schedulers.Schedulers

class MessageTransferStationActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_message_transfer_station
    }

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun initData() {
        super.initData()

        // A missing msgType becomes empty and falls to the else branch, so the user still ends up
        // on the message center.
        val msgType = intent.getStringExtra("msgType") ?: ""
        LogUtil.log("信息中转站: msgType===$msgType")
        //不同的消息类型  处理方式不同
        //业务消息类型 60
        when (msgType) {
            "60" -> {
                val bizMsgType = intent.getStringExtra("bizMsgType") ?: ""
                val messageId = intent.getStringExtra("messageId") ?: ""
                val objectId = intent.getStringExtra("objectId") ?: ""
                when (bizMsgType) {
                    "approve.ticket" -> {
                        // procStatus defaults to 1, and both it and categoryCode are converted
                        // with toInt below, so both must be numeric strings when the ticket branch
                        // is taken.
                        val procStatus = intent.getStringExtra("procStatus") ?: "1"
                        val categoryCode = intent.getStringExtra("categoryCode") ?: ""
                        val workflowId = intent.getStringExtra("workflowId") ?: ""

                        LogUtil.log("信息中转站: procStatus===$procStatus")

                        // Statuses 13 through 20 select mode 2 and everything else selects mode 1;
                        // for example procStatus 15 gives 2, while 12 or 21 give 1.
                        val modeType = if (procStatus.toInt() > 12 && procStatus.toInt() <= 20) 2 else 1
                        val taskListBean = TicketNewsBean()
                        taskListBean.procType = 1
                        val ticketId = objectId
                        val applyingTicketBean = ApplyingTicketBean()
                        applyingTicketBean.categoryCode = categoryCode.toInt()
                        applyingTicketBean.id = ticketId
                        applyingTicketBean.workflowId = workflowId
                        applyingTicketBean.procStatus = procStatus.toInt()

                        taskListBean.entity = applyingTicketBean


                        // Only applyingTicketBean is handed on, together with the mode computed
                        // above.
                        TicketClickUtils.onTaskClick(this, applyingTicketBean, false, modeType, 1, true)
                    }
                    "approve.emergency_drill_plan" -> {
                        // status defaults to 0 when the push carried none, and the drill plan id
                        // is the objectId read before the inner when.
                        val status = intent.getStringExtra("status") ?: "0"
                        val drillPlanName = intent.getStringExtra("drillPlanName") ?: ""
                        EmergencyExerciseApproveActivity.toActivity(this, objectId, drillPlanName, status)
                    }
                    "approve.training_plan" -> {
                        val status = intent.getStringExtra("status") ?: "0"
                        val trainingName = intent.getStringExtra("trainingName") ?: ""
                        EducationalTrainingApproveActivity.toActivity(this, objectId, trainingName, status)
                    }

                }

                //标记消息已读
                remarkReadMsg(messageId)
            }

            "30" -> {
                //跳转详情
                val messageId = intent.getStringExtra("messageId") ?: ""
                val object_content = intent.getStringExtra("object_content")

                // object_content carries the task as a JSON string; when fromJson yields null the
                // let block is skipped and only the read marking below runs.
                val messageTask = JsonUtil.fromJson(object_content, MessageTask::class.java)
                messageTask?.let {
                    val taskId = it.id.toString()
                    // status and ownerId are asserted non-null, so a task lacking either throws
                    // here before anything is opened.
                    val status = it.status!!
                    val ownerId = it.ownerId!!

                    val objectCategoryName = it.objectCategoryName
                    val taskTypeId = it.taskTypeId


                    // A null taskTypeId falls back to 200, and the owner id is passed on as a
                    // string.
                    TaskRouter.checkStatusThenOpen(this, taskTypeId ?: 200, taskId, status, 0, "$ownerId", objectCategoryName)
                }

                //标记消息已读
                remarkReadMsg(messageId)
            }
            else -> {
                //跳转 消息中心
                val mainIntent = Intent(this, MainActivity::class.java)
                // NEW_TASK is set on the MainActivity launch, and the goToMsgCenter extra is set
                // to true for MainActivity to read.
                mainIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                mainIntent.putExtra("goToMsgCenter", true)
                startActivity(mainIntent)
            }
        }

        // finish runs after every branch, so this screen does not stay on the back stack behind
        // the screen it opened.
        finish()
    }

    /**
     * Marks one message read: the id is wrapped in a single-item list, the bean's JSON is signed,
     * and the signature is sent along with the bean itself.
     */
    private fun remarkReadMsg(messageId: String) {
        val bean = ReadBean().apply {
            id = listOf(messageId)
        }
        val s = SignUtil.sign(JsonUtil.toJson(bean))


        // Subscription and observation both use the io scheduler, so the callbacks run off the
        // main thread; listeners of RefresMsgCenterEvent therefore receive it from a background
        // thread, and a failure is only logged.
        ApiClient.getService().readMessage(bean, s)?.subscribeOn(Schedulers.io())?.observeOn(Schedulers.io())?.subscribe(object : MineObserver<Any>() {

            override fun onCorrectData(data: Any?) {
                LogUtil.log("消息中转站 标记已读消息成功 id ==$messageId")
                //通知 消息中心 刷新列表
                EventBusUtils.post(RefresMsgCenterEvent())
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                LogUtil.log("消息中转站 标记已读消息失败 id ==$messageId")
            }
        })
    }

    override fun initListener() {
        super.initListener()
        // The top back arrow closes the screen; in practice initData has usually finished it
        // already.
        findViewById<ImageView>(R.id.ivTopBack).setOnClickListener {
            finish()
        }
    }

}

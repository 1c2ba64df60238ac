/*
 * Handles the click on a push notification. A UmengNotifyClick helper is fed the launch intent in
 * onCreate and onNewIntent and calls back onMessage with the parsed UMessage. handleOffLineMessage
 * then reads the extra object of the raw payload and always starts MainActivity on the message
 * center first. For message types 60 and 30 it copies the needed fields into extras for
 * MessageTransferStationActivity, which opens next and marks the message read. Other types are
 * opened directly as news tasks and marked read here, and the activity finishes once dispatch is
 * done or parsing fails.
 */
package com.quatevik.umeng.mfr

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.library.base.MineObserver
import com.library.utils.EventBusUtils
import com.library.utils.JsonUtil
import com.library.utils.LogUtil
import com.library.utils.SignUtil
import com.quatevik.MainActivity
import com.quatevik.R
import com.quatevik.bean.NewsBean
import com.quatevik.bean.ReadBean
import com.quatevik.event.RefresMsgCenterEvent
import com.quatevik.ui.taskcenter.TaskRouter
import com.quatevik.umeng.MessageTransferStationActivity
import com.umeng.message.UmengNotifyClick
import com.umeng.message.entity.UMessage
import app.remote.api.ApiClient
import io.reactivex.schedulers.Schedulers
import org.json.JSONException
import org.json.JSONObject

/**
 * 信息提示客服端
 */
class MfrMessageActivity : Activity() {

    companion object {
        private const val TAG = "MfrMessageActivity"
    }

    /**
     * This helper turns the notification intent into a UMessage; onMessage only proceeds when the
     * raw payload's text is non-empty.
     */
    private val mNotificationClick = object : UmengNotifyClick() {
        override fun onMessage(msg: UMessage) {
            val body = msg.raw.toString()
            StringBuilder().append("body: ").append(body)

            if (!TextUtils.isEmpty(body)) {
                runOnUiThread {
                }

                // A JSONException from a missing key ends the activity without opening a target
                // screen, though MainActivity may already have been started if the failing key was
                // read after that launch.
                try {
                    handleOffLineMessage(msg)
                } catch (e: JSONException) {
                    e.printStackTrace()
                    finish()
                }
            }
        }
    }

    /**
     * Every field is read with getString, which throws JSONException when the key is absent, so
     * each key named in a branch is required in the extra object.
     */
    @Throws(JSONException::class)
    private fun handleOffLineMessage(body: UMessage) {
        val jsoObj: JSONObject = body.raw.getJSONObject("extra")
        val msgType = jsoObj.getString("msgType")
        val messageId = jsoObj.getString("messageId")

        LogUtil.log("msgType===$msgType")

        // MainActivity is started before the specific screen, so the screen launched after it sits
        // above it.
        val mainIntent = Intent(this, MainActivity::class.java)
        mainIntent.putExtra("goToMsgCenter", true)
        startActivity(mainIntent)

        //不同的消息类型  处理方式不同
        //业务消息类型 60
        if (msgType == "60") {
            val bizMsgType = jsoObj.getString("bizMsgType")
            // MessageTransferStationActivity reads these extras under the same keys, so a key
            // renamed here must be renamed there too.
            val intent = Intent(this, MessageTransferStationActivity::class.java)
            intent.putExtra("msgType", msgType)
            intent.putExtra("bizMsgType", bizMsgType)
            intent.putExtra("messageId", messageId)

            when (bizMsgType) {
                "approve.ticket" -> {
                    // All four ticket fields are forwarded as strings; the station activity
                    // converts procStatus and categoryCode to numbers.
                    val procStatus = jsoObj.getString("procStatus")
                    val categoryCode = jsoObj.getString("categoryCode")
                    val objectId = jsoObj.getString("objectId")
                    val workflowId = jsoObj.getString("workflowId")
                    intent.putExtra("procStatus", procStatus)
                    intent.putExtra("categoryCode", categoryCode)
                    intent.putExtra("objectId", objectId)
                    intent.putExtra("workflowId", workflowId)
                }
                "approve.emergency_drill_plan" -> {
                    val objectId = jsoObj.getString("objectId")
                    val status = jsoObj.getString("status")
                    //演练名称
                    val drillPlanName = jsoObj.getString("drillPlanName")
                    intent.putExtra("objectId", objectId)
                    intent.putExtra("status", status)
                    intent.putExtra("drillPlanName", drillPlanName)
                }
                "approve.training_plan" -> {
                    val objectId = jsoObj.getString("objectId")
                    val status = jsoObj.getString("status")
                    val trainingName = jsoObj.getString("trainingName")
                    intent.putExtra("objectId", objectId)
                    intent.putExtra("status", status)
                    intent.putExtra("trainingName", trainingName)
                }

            }

            startActivity(intent)

        } else if (msgType == "30") {
            // Type 30 forwards the task JSON unparsed; MessageTransferStationActivity parses it
            // into MessageTask.
            val object_content = jsoObj.getString("object_content")

            val intent = Intent(this, MessageTransferStationActivity::class.java)
            intent.putExtra("msgType", msgType)
            intent.putExtra("messageId", messageId)
            intent.putExtra("object_content", object_content)

            startActivity(intent)
        } else {
            val object_content = jsoObj.getString("object_content")

            val bean = NewsBean()
            // Any other type is used as a number for NewsBean.type, so msgType must be numeric
            // here; for example "40" becomes type 40.
            bean.type = msgType.toInt()
            bean.objectContent = object_content
            TaskRouter.openNewsTask(this, bean)

            // Only this branch marks the message read here, since types 60 and 30 leave that to
            // MessageTransferStationActivity.
            remarkReadMsg(messageId)
        }

        finish()
    }

    /**
     * This is the same read-marking request as in MessageTransferStationActivity: a one-item id
     * list, signed JSON, callbacks on an io thread, and RefresMsgCenterEvent posted on success.
     */
    private fun remarkReadMsg(messageId: String) {
        val bean = ReadBean().apply {
            id = listOf(messageId)
        }
        val s = SignUtil.sign(JsonUtil.toJson(bean))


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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.common_msg_client)

        // Passing the launching intent to the helper is what leads to onMessage being called.
        mNotificationClick.onCreate(this, intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A new click that reaches an existing instance arrives here, so its intent is handed to
        // the helper as well.
        mNotificationClick.onNewIntent(intent)
    }

}

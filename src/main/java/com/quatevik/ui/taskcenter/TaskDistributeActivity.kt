/*
 * Reassigns a task to another person together with a typed reason. The person is chosen on
 * ChooseResponsiblePersonActivity and comes back as a StaffCheckedEvent on the EventBus, matched
 * by choose code 1001. The reason comes back through onActivityResult from InputActivity. Both
 * paths fill the fields that submitTaskDistribute sends and then call checkBtnStatus. The activity
 * registers on the EventBus in initView and unregisters in onDestroy. On success it posts a
 * TaskStateChangedEvent and asks ActivityCollector to close three hidden-trouble screens before
 * finishing itself.
 */
package com.quatevik.ui.taskcenter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.remote.api.ApiClient
import io.reactivex.schedulers.Schedulers
import com.library.base.BaseActivity
import com.library.base.MineObserver
import com.library.utils.ActivityCollector
import com.library.utils.DebouncedClickListener
import com.library.utils.EventBusUtils
import com.quatevik.R
import com.quatevik.event.StaffCheckedEvent
import com.quatevik.event.TaskStateChangedEvent
import kotlinx.android.synthetic.main.activity_task_distribute.*
import org.greenrobot.eventbus.ThreadMode
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.Subscribe

class TaskDistributeActivity : BaseActivity() {
    /**
     * Re-read from the intent in submitTaskDistribute, so its initial value is never sent.
     */
    private var taskId: String = ""
    /**
     * This and the next three fields are set only by onStaffCheckedEvent and stay empty until a
     * person is picked.
     */
    private var departmentId: String = ""
    private var departmentName: String = ""
    private var ownerId: String = ""
    private var ownerName: String = ""
    /**
     * Set only from onActivityResult, at the same moment the reason is shown in
     * tvDistributeReason.
     */
    private var changeReason: String = ""

    companion object {
        val TASK_ID = "taskId"
        /**
         * The value 11 is compared only against this activity's own results, so it does not clash
         * with the same number used elsewhere.
         */
        val DISTRIBUTE_REASON_INPUT = 11
        fun toActivity(context: Context, taskId: String) {
            val intent = Intent(context, TaskDistributeActivity::class.java).apply {
                putExtra(TASK_ID, taskId)
            }
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_task_distribute
    }

    /**
     * 转派任务
     */
    private fun submitTaskDistribute() {
        taskId = intent?.getStringExtra(TASK_ID) ?: ""
        ApiClient.getService()
            .changeTaskOwner(taskId, departmentId, departmentName, ownerId, ownerName, changeReason)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MineObserver<List<Any>>() {
                // Only delegates to MineObserver, so no local message appears and the screen stays
                // open.
                override fun onError(e: Throwable) {
                    super.onError(e)
                }

                override fun onCorrectData(data: List<Any>?) {
                    val event = TaskStateChangedEvent()
                    event.taskID = taskId
                    EventBusUtils.post(event)
                    //关闭隐患相关的页面
                    ActivityCollector.getInstance().finishActivity(CheckXingQingActivity::class.java)
                    ActivityCollector.getInstance().finishActivity(HiddenTroubleCheckActivity::class.java)
                    ActivityCollector.getInstance().finishActivity(HiddenTroubleRectityAndReviewActivity::class.java)
                    finish()
                }
            })
    }

    fun checkBtnStatus() {
        // Both a reason and a chosen person are required for the button to be enabled.
        btnSubmit.isEnabled = tvDistributeReason.text.toString().isNotEmpty()
                && ownerId.isNotEmpty()
    }

    override fun initListener() {
        super.initListener()
        //返回
        ivTopBack.setOnClickListener {
            finish()
        }
        //选择转派人员
        mivDistributePerson.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                // The request value 1001 is the choose code that onStaffCheckedEvent matches on.
                ChooseResponsiblePersonActivity.startChooseByPerson(
                    mActivity,
                    "",
                    "",
                    1001
                )
            }
        })
        tvDistributeReason.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                InputActivity.start2(
                    mActivity,
                    DISTRIBUTE_REASON_INPUT,
                    "转派原因",
                    tvDistributeReason.text.toString().trim { it <= ' ' },
                    50,
                    "请输入转派原因…"
                )
            }
        })
        //提交
        btnSubmit.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                submitTaskDistribute()
            }
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Registration must happen before the chooser screen posts its event, otherwise the picked
        // person is never received.
        EventBusUtils.registerIfNotRegistered(this)
        //设置标题
        tvTopTitle.text = "任务转派"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 100 with data is accepted. Other results keep the previous reason.
        if (resultCode == 100 && data != null) {
            val test = data.getStringExtra("input_content") ?: ""
            when (requestCode) {
                DISTRIBUTE_REASON_INPUT -> {
                    tvDistributeReason.text = test
                    changeReason = test
                    checkBtnStatus()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregisterIfRegistered(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStaffCheckedEvent(staffCheckedEvent: StaffCheckedEvent?) {
        staffCheckedEvent?.let {
            val chooseCode = it.chooseCode
            val staff = it.getCheckedStaff()
            // Events with any other choose code are ignored here.
            if (chooseCode == 1001) {
                // 选择转派人员
                if (staff != null) {
                    mivDistributePerson?.setRightText(staff.name ?: "")
                    // Null ids and names become empty strings, and an empty ownerId keeps the
                    // submit button disabled.
                    departmentId = staff.departmentId ?: ""
                    departmentName = staff.departmentName
                    ownerId = staff.id ?: ""
                    ownerName = staff.name ?: ""
                    checkBtnStatus()
                }
            }
        }
    }
}

/*
 * Collects a new deadline and a reason for postponing a task, then submits them and closes the
 * screen. toActivity passes in the task id and the current deadline as extras, and the deadline
 * only sets where the time picker starts. The time picker, the reason dialog and the free-text
 * input screen each write into delayTime or delayReason and then call checkBtnStatus.
 * checkBtnStatus keeps the submit button disabled until a time and a reason are both shown. On
 * success it posts a TaskDelayEvent carrying the task id, shows a toast and finishes.
 */
package com.quatevik.ui.taskcenter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.remote.api.ApiClient
import io.reactivex.schedulers.Schedulers
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.library.base.BaseActivity
import com.library.base.MineObserver
import com.library.utils.DateUtil
import com.library.utils.DebouncedClickListener
import com.library.utils.EventBusUtils
import com.quatevik.R
import com.quatevik.event.TaskDelayEvent
import com.quatevik.ui.dialog.TroubleCategoryDialog
import com.quatevik.ui.personwork.adapter.EmployeeCheckBoxAdapter
import com.quatevik.ui.personwork.bean.DictionaryItemBean
import kotlinx.android.synthetic.main.activity_task_delay.*
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Calendar
import java.util.Date

class TaskDelayActivity : BaseActivity() {
    private lateinit var bottomSheetDialog: BottomSheetDialog
    /**
     * True only while the item named "其他" is selected. In that state checkBtnStatus also requires
     * the typed reason to be non-empty.
     */
    var isSelectOtherReason = false
    private var bottomSheetAdapter: EmployeeCheckBoxAdapter? = null
    private var taskId = ""
    /**
     * Holds the passed-in deadline in the "yyyy-MM-dd HH:mm:ss" form that DateUtil.parse is given.
     * It is empty when the extra is missing, and then the picker starts at the current time.
     */
    private var initDelayTime = ""
    /**
     * Stays empty until the picker reports a date. After that it holds minute-precision text that
     * is shown on screen and sent to the server.
     */
    private var delayTime = ""
    /**
     * Holds the reason sent to the server, which is either a list item name or the text typed on
     * the input screen.
     */
    private var delayReason = ""

    companion object {
        val TASK_ID = "taskId"
        val DELAY_TIME = "DelayTime"
        val DISTRIBUTE_REASON_INPUT = 11
        /**
         * Either extra may be null; the readers in initData and submitTaskDelay fall back to an
         * empty string.
         */
        fun toActivity(context: Context, taskId: String?, time: String?) {
            val intent = Intent(context, TaskDelayActivity::class.java).apply {
                putExtra(TASK_ID, taskId)
                putExtra(DELAY_TIME, time)
            }
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_task_delay

    private fun getWindowHeight(): Int {
        val dm = resources.displayMetrics
        return dm.heightPixels
    }

    /**
     * 整改延期原因
     */
    private fun setSelectReasonSheetDialog() {
        // The dialog receives this same list and reports a position, so list[position] in
        // selectItem always refers to the entry the user tapped.
        val list = mutableListOf(
            DictionaryItemBean.ItemsBean("1", "购买配件"),
            DictionaryItemBean.ItemsBean("2", "需外委施工"),
            DictionaryItemBean.ItemsBean("3", "局部停产"),
            DictionaryItemBean.ItemsBean("4", "全部停产"),
            DictionaryItemBean.ItemsBean("5", "其他")
        )
        val reasonDialog = TroubleCategoryDialog(this, list)
        reasonDialog.show()
        reasonDialog.setOnSelectedClickListener(object :
            TroubleCategoryDialog.OnSelectedClickListener {
            override fun selectItem(position: Int) {
                val itemsBean = list[position]
                mivSelectDelayReason.setRightText(itemsBean.name)
                // The free-text mode is chosen by comparing the item's name, not its id "5".
                if (itemsBean.name == "其他") {
                    llOtherReason.visibility = View.VISIBLE
                    isSelectOtherReason = true
                } else {
                    llOtherReason.visibility = View.GONE
                    isSelectOtherReason = false
                }
                // Text typed earlier is kept when "其他" is chosen again. For example, if the user
                // types a reason, picks "局部停产" and then picks "其他" again, delayReason becomes the
                // typed text rather than "其他".
                delayReason = if (isSelectOtherReason && tvDistributeReason.text.toString().isNotEmpty()) tvDistributeReason.text.toString() else itemsBean.name
                checkBtnStatus()
            }
        })
    }

    /**
     * 提交整改延期
     */
    private fun submitTaskDelay() {
        // The id is read at submit time, not in initData. A missing extra sends an empty id.
        taskId = intent?.getStringExtra(TASK_ID) ?: ""
        ApiClient.getService().delayTask(taskId, delayTime, delayReason)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MineObserver<Any>() {
                override fun onCorrectData(data: Any?) {
                    // The event carries the same id that was sent to delayTask and is posted
                    // before finish() runs.
                    EventBusUtils.post(TaskDelayEvent(taskId))
                    toastMsg("延期成功")
                    finish()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // The toast shows the exception's string form. The screen stays open, so the
                    // submit button can be pressed again.
                    toastMsg("提交延期失败:$e")
                }
            })
    }

    /**
     * Both picker rows must no longer show their fixed prompt strings. In "其他" mode the typed
     * reason must also be non-empty.
     */
    fun checkBtnStatus() {
        if (isSelectOtherReason) {
            btnSubmit.isEnabled = isSelectOtherReason && tvDistributeReason.text.toString().isNotEmpty()
            && mivSelectDelayReason.getRightText() != "请选择延期原因"
            && mivSelectEndTime.getRightText() != "请选择延期后的截止时间"
        } else {
            btnSubmit.isEnabled = mivSelectDelayReason.getRightText() != "请选择延期原因"
                    && mivSelectEndTime.getRightText() != "请选择延期后的截止时间"
        }
    }

    override fun initData() {
        super.initData()
        initDelayTime = intent?.getStringExtra(DELAY_TIME) ?: ""
    }

    override fun initListener() {
        super.initListener()
        //返回
        ivTopBack.setOnClickListener {
            finish()
        }
        //截止时间
        mivSelectEndTime.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                val calendar = Calendar.getInstance()
                // With no deadline passed in, the calendar keeps the current date and time from
                // Calendar.getInstance().
                if (initDelayTime.isNotEmpty()) {
                    calendar.time = DateUtil.parse(initDelayTime, "yyyy-MM-dd HH:mm:ss")
                }
                showTimePickerViewNewInstance(
                    mivSelectEndTime,
                    5,
                    calendar,
                    object :
                        OnTimeSelectListener {
                        override fun onTimeSelect(date: Date?, v: View?) {
                            // The picked date is formatted to minutes, so unlike initDelayTime it
                            // has no seconds part.
                            val endData: String =
                                DateUtil.format(
                                    date!!.time,
                                    "yyyy-MM-dd HH:mm"
                                )
                            mivSelectEndTime?.setRightText(endData)
                            delayTime = endData
                            checkBtnStatus()
                        }
                    })
            }
        })
        //延期原因
        mivSelectDelayReason.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                setSelectReasonSheetDialog()
            }
        })
        tvDistributeReason.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                // Reopens the input screen with the current text so the user can edit it. The
                // result comes back to onActivityResult under DISTRIBUTE_REASON_INPUT.
                InputActivity.start2(
                    mActivity,
                    DISTRIBUTE_REASON_INPUT,
                    "其他原因",
                    tvDistributeReason.text.toString().trim { it <= ' ' },
                    30,
                    "请输入延期整改原因…"
                )
            }
        })
        //提交
        btnSubmit.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                submitTaskDelay()
            }
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        //设置标题
        tvTopTitle.text = "整改延期"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 100 with non-null data counts as confirmed input. Any other result
        // leaves the reason unchanged.
        if (resultCode == 100 && data != null) {
            val test = data.getStringExtra("input_content") ?: ""
            when (requestCode) {
                DISTRIBUTE_REASON_INPUT -> {
                    tvDistributeReason.text = test
                    // The typed text becomes the reason to submit, replacing any earlier value.
                    delayReason = test
                    checkBtnStatus()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}

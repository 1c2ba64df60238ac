/*
 * Records one gas-detection reading for a safety work ticket: sampling time, sampling site,
 * oxygen, carbon monoxide, other notes and a conclusion. A reading is either new or prefilled from
 * an Anal passed in the intent. Values are kept in private String fields and arrive three ways:
 * the time picker, CommonInputDialog for site/O2/CO, and InputActivity results handled in
 * onActivityResult for notes and conclusion. Each required item sets its slot in stepFlags and
 * calls updateApplyButton, so submit turns on only once all five slots are set. On submit a fresh
 * Anal is built from the fields plus the logged-in user, posted through EventBus with the list
 * position, and the screen closes.
 */
package com.quatevik.ui.personwork.jobticket.iot

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.library.base.BaseActivity
import com.library.utils.EventBusUtils
import com.library.utils.DebouncedClickListener
import com.library.utils.LogUtil
import com.library.utils.DateUtil
import com.library.widget.CommonInputDialog
import com.quatevik.R
import com.quatevik.LoginUtil
import com.quatevik.event.AnalEvent
import com.quatevik.ui.personwork.bean.Anal
import com.quatevik.ui.taskcenter.InputActivity
import com.quatevik.widget.MyItemView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/*
* 安全作业票-新建-检测数据记录、
* */
class TicketAddIotDataActivity : BaseActivity() {

    /**
     * Incoming record when editing or viewing; it is only read to prefill the fields, never
     * written back.
     */
    private var anal: Anal? = null
    private var samplingTime: String = ""         //检测时间
    private var samplingSite: String = ""         //取样部位
    private var oxygenContent: String = ""        //氧气
    private var ppm: String = ""                  //一氧化碳
    private var otherDesc: String = ""            //其他
    private var conclusion: String = ""           //结论
    /**
     * Stays -1 unless the caller passed a position; it is sent back unchanged in the AnalEvent.
     */
    private var position: Int = -1                //该条记录在列表中的position
    private var showDetail: Boolean = false  //为true时只能查看，隐藏提交按钮
    /**
     * Slots are 0 time, 1 site, 2 oxygen, 3 carbon monoxide, 4 conclusion; the other description
     * has no slot, so it is optional.
     */
    val stepFlags = BooleanArray(5)       //设置每一项是否已填写
    private fun updateApplyButton() {
        // Disables first, then re-enables only if the scan below finds no unset slot; the scan
        // stops and logs up to the first false flag.
        findViewById<Button?>(R.id.btnApply)?.isEnabled = false
        var canApply = true
        for (i in stepFlags.indices) {
            LogUtil.log("i===$i==flag==${stepFlags[i]}")
            if (!stepFlags[i]) {
                canApply = false
                break
            }
        }
        findViewById<Button?>(R.id.btnApply)?.isEnabled = canApply
    }

    /**
     * Same as startValueInput but forces plain text input, because the sampling site is free text.
     */
    private fun startRegionInput(view: MyItemView?) {
        val content = view?.getLeftText()?.trim()

        val value = view?.getRightText()?.trim()?.toString()

        showInputDialog(content, value, view, InputType.TYPE_CLASS_TEXT)
    }

    /*
    * 初始化数据
    * */
    override fun initData() {
        super.initData()
        // All three extras are optional; a missing "analBean" means a blank new record.
        anal = intent?.getParcelableExtra<Anal>("analBean")
        position = intent?.getIntExtra("position", -1) ?: -1
        showDetail = intent?.getBooleanExtra("isShowDetail",false) ?: false
        if (showDetail){
            findViewById<Button?>(R.id.btnApply)?.visibility = View.GONE
        }
        // A record passed in counts as already complete, so every slot is marked set and submit is
        // enabled straight away.
        anal?.let {
            samplingTime = it?.samplingTime ?: ""
            samplingSite = it?.samplingSite ?: ""
            oxygenContent = it?.oxygenContent ?: ""
            ppm = it?.ppm ?: ""
            otherDesc = it?.otherDesc ?: ""
            conclusion = it?.conclusion ?: ""

            findViewById<MyItemView>(R.id.mivSelectTime)?.setRightText(samplingTime)
            findViewById<MyItemView>(R.id.mivSelectRegion)?.setRightText(samplingSite)
            findViewById<MyItemView>(R.id.mivSelectO2content)?.setRightText(oxygenContent)
            findViewById<MyItemView>(R.id.mivSelectCOcontent)?.setRightText(ppm)
            findViewById<TextView>(R.id.tvInputOtherDescription)?.text = otherDesc
            findViewById<TextView>(R.id.tvInputResult)?.text = conclusion
            for (i in stepFlags.indices) {
                stepFlags[i] = true
            }
            updateApplyButton()

        }

    }

    /*
    *点击事件
    * */
    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.ivTopBack)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                onBackPressed()
            }
        })
        findViewById<MyItemView>(R.id.mivSelectTime)?.run {
            setOnClickListener(object : DebouncedClickListener() {
                override fun click(v: View) {
                    // Builds the earliest date the picker offers by parsing a fixed timestamp into
                    // a Calendar.
                    val startDate = Calendar.getInstance()
                    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    val startDate1 = sdf.parse("2021-01-01 00:00:00")
                    startDate.time = startDate1
                    showTimePickerViewNewInstance(
                        this@TicketAddIotDataActivity.findViewById<MyItemView>(R.id.mivSelectEndTime),
                        5,
                        startDate,
                        OnTimeSelectListener { date, v ->
                            val time = DateUtil.format(date!!.time, "yyyy-MM-dd HH:mm")
                            findViewById<MyItemView?>(R.id.mivSelectTime)?.setRightText(time)
                            // The picker shows minutes only, so ":00" is appended to store the
                            // time as yyyy-MM-dd HH:mm:ss with zero seconds.
                            samplingTime = time + ":00"
                            stepFlags[0] = true
                            updateApplyButton()
                        })
                }
            })
        }
        findViewById<MyItemView>(R.id.mivSelectRegion)?.run {
            setOnClickListener(object : DebouncedClickListener() {
                override fun click(v: View) {
                    startRegionInput(findViewById<MyItemView>(R.id.mivSelectRegion))
                }
            })
        }
        findViewById<MyItemView>(R.id.mivSelectO2content)?.run {
            setOnClickListener(object : DebouncedClickListener() {
                override fun click(v: View) {
                    startValueInput(findViewById<MyItemView>(R.id.mivSelectO2content), 2)
                }
            })
        }
        findViewById<MyItemView>(R.id.mivSelectCOcontent)?.run {
            setOnClickListener(object : DebouncedClickListener() {
                override fun click(v: View) {
                    startValueInput(findViewById<MyItemView>(R.id.mivSelectCOcontent), 2)
                }
            })
        }
        findViewById<TextView>(R.id.tvInputOtherDescription)?.run {
            setOnClickListener(object : DebouncedClickListener() {
                override fun click(v: View) {
                    // The current label text is passed as the editor's starting value; request
                    // code 110 routes the result back to the other-description branch of
                    // onActivityResult.
                    val content = findViewById<TextView>(R.id.tvInputOtherDescription)
                        ?.text?.trim()
                        .toString()
                    InputActivity.start2(
                        mActivity,
                        110,
                        "其他",
                        content,
                        30,
                        "请输入其他信息..."
                    )
                }
            })
        }
        findViewById<TextView>(R.id.tvInputResult)?.run {
            setOnClickListener(object : DebouncedClickListener() {
                override fun click(v: View) {
                    val content = findViewById<TextView>(R.id.tvInputResult)
                        ?.text?.trim()
                        .toString()
                    // Request code 2 routes the result to the conclusion branch, which also sets
                    // slot 4.
                    InputActivity.start2(
                        mActivity,
                        2,
                        "结论",
                        content,
                        30,
                        "请输入结论..."
                    )
                }
            })
        }
        findViewById<Button?>(R.id.btnApply)?.run {
            setOnClickListener(object : DebouncedClickListener() {
                override fun click(v: View) {
                    // A new Anal is built rather than editing the incoming one, so only the six
                    // fields and the user info below are sent.
                    val anal = Anal()

                    anal.samplingTime=samplingTime
                    anal.samplingSite=samplingSite
                    anal.oxygenContent=oxygenContent
                    anal.ppm = ppm
                    anal.otherDesc=otherDesc
                    anal.conclusion=conclusion

                    // The record is stamped with whoever is logged in at submit time, including
                    // their handwritten signature image.
                    anal.userId = LoginUtil.userId
                    anal.userName = LoginUtil.userName
                    anal.userSignImg = LoginUtil.handWriteSignImg

                    // 发送检测数据事件
                    EventBusUtils.post(
                        AnalEvent(
                            anal, position
                        )
                    )
                    // 返回
                    finish()
                }
            })
        }

    }

    /**
     * Only sets the title and the submit caption; the data is filled in later by initData.
     */
    override fun initView(savedInstanceState: Bundle?) {

        // 顶部操作
        findViewById<ImageView>(R.id.ivTopBack)?.run {
            setOnClickListener(object : DebouncedClickListener() {
                override fun click(v: View) {
                    onBackPressed()
                }
            })
        }
        findViewById<TextView>(R.id.tvTopTitle)?.run {
            text = "检测数据记录"
        }
        findViewById<Button?>(R.id.btnApply)?.run {
            text = "提交"
        }


    }

    override fun getLayoutId(): Int {
        return R.layout.activity_ticket_add_iot_data
    }

    /**
     * The item's left label becomes both the dialog prompt and the key that showInputDialog uses
     * to decide which field gets the value.
     */
    private fun startValueInput(view: MyItemView?, mode: Int) {

        val content = view?.getLeftText()?.trim()
        val value = view?.getRightText()?.trim()?.toString()
        showInputDialog(content, value, view, mode)

    }

    fun showInputDialog(content: String?, value: String?, view: MyItemView?, mode1: Int) {
        // A right-hand text starting with "请输入" is placeholder text, so the dialog opens empty
        // instead of prefilled with the hint.
        val inputValue = if (value == null || value.startsWith("请输入")) "" else value
        val dialog =
            CommonInputDialog(this, "请输入您的$content", inputValue, true, "取消", "确定", mode1, 30)
        dialog.show()
        dialog.setLeftClick(DismissClickListener(dialog))
        dialog.setRightClick(object : CommonInputDialog.OnConfirmClickListener {
            override fun OnConfirm(input: String?) {
                // The value is shown on the item before it is stored, so the item shows any
                // confirmed value even if its label matches no branch below. The when matches the
                // exact label text, so a label change in the layout must be copied here, or that
                // field and its flag will never be set.
                view?.setRightText("" + input)
                dialog.dismiss()
                // 按输入项名称保存输入值
                when (content) {
                    "一氧化碳(PPM)" -> {
                        ppm = input.toString()
                        stepFlags[3] = true
                    }
                    "取样部位" -> {
                        samplingSite = input.toString()
                        stepFlags[1] = true
                    }
                    "氧气(%VOL)" -> {
                        oxygenContent = input.toString()
                        stepFlags[2] = true
                    }
                }
                updateApplyButton()
            }
        })
    }

    /**
     * Closes the dialog without saving, leaving the field and its flag as they were.
     */
    internal class DismissClickListener(var dialog: CommonInputDialog) : View.OnClickListener {
        override fun onClick(v: View) {
            dialog.dismiss()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results with code 100 and non-null data are applied, so backing out of the editor
        // leaves the current value as it is.
        if (resultCode == 100 && data != null) {
            val input = data.getStringExtra("input_content")
            when (requestCode) {
                110 -> {
                    findViewById<TextView?>(R.id.tvInputOtherDescription)?.run {
                        text = input
                    }
                    // A missing extra gives a null input, which toString stores as the text
                    // "null".
                    otherDesc = input.toString()
                }
                // Only the conclusion sets a slot here, so it is the last required step that can
                // enable submit from this path.
                2 -> {
                    findViewById<TextView?>(R.id.tvInputResult)?.run {
                        text = input
                    }
                    conclusion = input.toString()
                    stepFlags[4] = true
                    updateApplyButton()

                }
                else -> {
                }
            }
        }
    }
}

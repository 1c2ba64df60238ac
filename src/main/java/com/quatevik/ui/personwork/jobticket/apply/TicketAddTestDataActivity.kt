/*
 * Collects one gas-analysis record (sampling time, site, representative gas, result and notes)
 * through tap-to-edit rows, then posts it as an Anal inside an AnalEvent. Intent extras seed the
 * form. In initView, ticketType relabels or hides rows. In initData, a passed Anal or sample place
 * prefills the form and the time defaults to now. Each required input owns one slot in mFlag, and
 * every editor (time picker, input dialog, InputActivity reply) updates its field and slot before
 * calling checkSubmitEnabled. That method enables submit only when all five slots are true, and
 * rows hidden for a ticket type get their slot pre-set so they cannot block it.
 */
package com.quatevik.ui.personwork.jobticket.apply

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.library.base.BaseActivity
import com.library.utils.DateUtil
import com.library.utils.DateUtils
import com.library.utils.DebouncedClickListener
import com.library.utils.EventBusUtils
import com.library.utils.LogUtil
import com.library.widget.CommonInputDialog
import com.quatevik.LoginUtil
import com.quatevik.R
import com.quatevik.event.AnalEvent
import com.quatevik.iot.IotDataProcessUtil
import com.quatevik.ui.personwork.bean.Anal
import com.quatevik.ui.taskcenter.InputActivity
import com.quatevik.widget.MyItemView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class TicketAddTestDataActivity : BaseActivity() {

    companion object {
        const val TICK_ID = "tickId"
        const val TICK_TYPE = "tickType"
        const val WORK_FLOW_ID = "workflowId"
        const val ANAL_TYPE = "analType"
        /**
         * Only the ticketType extra is set here, so initData falls back to null analBean, position
         * -1, isShowDetail false and no samplePlace; opening an existing record needs an intent
         * built elsewhere.
         */
        fun toActivity(context: Context?, ticketType: Int) {
            val intent = Intent(context, TicketAddTestDataActivity::class.java)
            intent.putExtra("ticketType", ticketType)
            context?.startActivity(intent)
        }
    }



    /**
     * Completion slots read by checkSubmitEnabled: 0 time, 1 site, 2 representative gas, 3 result
     * typed through a dialog row, 4 conclusion returned by InputActivity. A slot is true when its
     * value is non-empty or its row is not required for this ticket type.
     */
    var mFlag = booleanArrayOf(
        false, false, false, false,
        false
    )

    private var analType : Int?=1

    /**
     * Values copied into the submitted Anal; sampleTime keeps a seconds part even though the time
     * row shows only minutes.
     */
    var sampleTime : String=""
    var sampleRegion : String=""
    var typicalGasName : String=""
    private var otherMsg : String=""
    var resultMsg : String=""
    private var analBean : Anal?=null
    /**
     * Index sent back in AnalEvent; stays -1 when the intent carries none.
     */
    private var position : Int =-1
    private var isShowDetail = false
    private var ticketType = 1

    override fun getLayoutId(): Int {
        return R.layout.activity_ticket_add_test_data
    }


    override fun initView(savedInstanceState: Bundle?) {
           findViewById<ImageView>(R.id.ivTopBack)?.setOnClickListener(object : DebouncedClickListener() {
                override fun click(v: View) {
                    onBackPressed()
                }
            })
            findViewById<TextView>(R.id.tvTopTitle)?.text="检测数据记录"
            findViewById<Button>(R.id.btnApply)?.text="提交"
            // The conclusion slot starts true, so it blocks submit only after onActivityResult
            // receives an empty conclusion.
            mFlag[4] = true
            ticketType = intent?.getIntExtra("ticketType",1)?:1
        // Type 4 renames the rows, and the new left labels are the keys showInputDialog matches
        // on, so the two must stay in sync. It also hides the O2 row and pre-sets its slot 2. Type
        // 5 hides the site row and pre-sets slot 1.
        when(ticketType){
            4->{
                findViewById<MyItemView>(R.id.mivSelectTime).setLeftText("分析时间")
                findViewById<MyItemView>(R.id.mivSelectTime).setRightText("请选择分析时间")
                findViewById<MyItemView>(R.id.mivSelectRegion).setLeftText("分析点")
                findViewById<MyItemView>(R.id.mivSelectRegion).setRightText("请输入分析点")
                findViewById<MyItemView>(R.id.mivSelectCOcontent).setLeftText("可燃气体检测结果")
                findViewById<MyItemView>(R.id.mivSelectCOcontent).setRightText("请输入可燃气体检测结果")
                findViewById<MyItemView>(R.id.mivSelectO2content).visibility= View.GONE
                mFlag[2] = true
            }
            5->{
                mFlag[1] = true
                findViewById<MyItemView>(R.id.mivSelectRegion).visibility= View.GONE
            }
            else->{}
        }
    }

    override fun initData() {
        super.initData()
        analBean = intent?.getParcelableExtra("analBean")

        position = intent?.getIntExtra("position",-1)?:-1
         isShowDetail = intent?.getBooleanExtra("isShowDetail",false)?:false
        // Detail mode only hides submit; the rows stay tappable and editable.
        if(isShowDetail){
            findViewById<Button?>(R.id.btnApply)?.visibility=View.GONE
        }

        // A non-empty samplePlace prefills the site, but an analBean handled below overwrites
        // sampleRegion with its own samplingSite.
        val samplePlace=intent?.getStringExtra("samplePlace")
        if(samplePlace!=null){
            sampleRegion = samplePlace
            if(sampleRegion.isNotEmpty()){
                findViewById<MyItemView>(R.id.mivSelectRegion).setRightText(sampleRegion)
                mFlag[1] = true
                checkSubmitEnabled()
            }
        }
        // An existing record marks all five slots true even if some copied fields are empty, so
        // submit is enabled at once.
        if(analBean!=null){

            sampleTime = analBean?.samplingTime?:""
            sampleRegion = analBean?.samplingSite?:""
            typicalGasName= analBean?.typicalGasName?:""
            otherMsg= analBean?.otherDesc?:""
            resultMsg= analBean?.conclusion?:""

            findViewById<MyItemView>(R.id.mivSelectTime).setRightText(sampleTime)
            findViewById<MyItemView>(R.id.mivSelectRegion).setRightText(sampleRegion)
            findViewById<MyItemView>(R.id.mivSelectO2content).setRightText(typicalGasName)
            findViewById<MyItemView>(R.id.mivSelectCOcontent).setRightText(resultMsg)
            findViewById<TextView>(R.id.tvInputOtherDescription).text= otherMsg

            for (i in 0 until mFlag.size) {
                mFlag[i] =true
            }
            checkSubmitEnabled()
        }

        // Runs after the analBean copy, so only a new record or one with an empty samplingTime
        // gets the current time. The row shows it through removeSeconds while sampleTime keeps the
        // full string.
        if(sampleTime==""){
                sampleTime = DateUtils.getCurrentFormatStr()
                findViewById<MyItemView>(R.id.mivSelectTime).setRightText(DateUtil.removeSeconds(DateUtils.getCurrentFormatStr()))
                mFlag[0] = true
        }
    }

    override fun initListener() {
        super.initListener()
        // Registers the same back handler already set in initView; this later assignment replaces
        // the earlier one.
        findViewById<ImageView>(R.id.ivTopBack)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                onBackPressed()
            }
        })


        findViewById<MyItemView>(R.id.mivSelectTime)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                // The picker's starting date comes from parsing a constant, not from the current
                // sampleTime.
                val selectedDate = Calendar.getInstance()
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                selectedDate.setTime(sdf.parse("2021-01-01 00:00:00"))
                showTimePickerViewNewInstance(findViewById<MyItemView>(R.id.mivSelectEndTime),5,selectedDate,object : OnTimeSelectListener {
                    override fun onTimeSelect(date: Date?, v: View?) {
                        // Example: picking 14:30 on some day shows "… 14:30" in the row and stores
                        // "… 14:30:00", matching the seconds-bearing format of the default time.
                        val endTime = DateUtil.format(date!!.time, "yyyy-MM-dd HH:mm")
                        findViewById<MyItemView>(R.id.mivSelectTime)?.setRightText(endTime)
                        sampleTime = endTime + ":00"
                        mFlag[0] = (true)
                        checkSubmitEnabled()
                    }
                })

            }
        })
        findViewById<MyItemView>(R.id.mivSelectRegion)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                showInputQuickDialog(findViewById<MyItemView>(R.id.mivSelectRegion))
            }
        })
        findViewById<MyItemView>(R.id.mivSelectO2content)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                showInputQuickDialog(findViewById<MyItemView>(R.id.mivSelectO2content))

            }
        })
        findViewById<MyItemView>(R.id.mivSelectCOcontent)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                showInputQuickDialog(findViewById<MyItemView>(R.id.mivSelectCOcontent))
            }
        })

        findViewById<TextView>(R.id.tvInputOtherDescription)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                // Request code 110 is answered in onActivityResult as the optional remark, which
                // touches no slot.
                InputActivity.start2(
                    mActivity,
                    110,
                    "备注",
                    findViewById<TextView>(R.id.tvInputOtherDescription).text.toString().trim(),
                    30,
                    "请输入备注信息..."
                )
            }
        })
        findViewById<TextView>(R.id.tvInputResult)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                // Request code 2 routes the reply to resultMsg and slot 4.
                InputActivity.start2(
                    mActivity,
                    2,
                    "结论",
                    findViewById<TextView>(R.id.tvInputResult).text.toString().trim(),
                    30,
                    "请输入结论..."
                )
            }
        })

        findViewById<Button?>(R.id.btnApply)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {

                // Snapshots the current fields plus the signed-in user's id, name and signature
                // image, with facilityType fixed at 2. No field is checked here; the button's
                // enabled state is the only gate.
                val anal=Anal()
                anal.samplingTime = sampleTime
                anal.samplingSite = sampleRegion
                anal.typicalGasName = typicalGasName
                anal.otherDesc = otherMsg
                anal.userId = LoginUtil.userId
                anal.userName = LoginUtil.userName
                anal.userSignImg = LoginUtil.handWriteSignImg
                anal.facilityType = 2
                anal.conclusion = resultMsg



                // Sends the record with the position read from the intent (-1 if absent), then
                // closes the screen.
                EventBusUtils.post(AnalEvent(anal,position))
                finish()

            }
        })

        }




    /**
     * Starts from {2, 1, 2}, overwrites slots 0 and 2 with IotDataProcessUtil results for oxygen
     * (type 1) and ppm (type 3), and leaves slot 1 at 1; null readings are processed as 0f. Any
     * slot equal to 2 gives "不合格", otherwise "合格". For example, results 1 and 1 give {1, 1, 1} and
     * "合格". btnSave is enabled in both branches.
     */
    private fun getResultMsgByData(anal: Anal) {

        val dealArray = arrayOf<Int?>(2, 1, 2)
        dealArray[0] = IotDataProcessUtil.process(this, null,anal.oxygenContent?.toFloat()?:0f,1)
        dealArray[2] = IotDataProcessUtil.process(this, null,anal.ppm?.toFloat()?:0f, 3)
        if (dealArray.contains(2)) {
            resultMsg = ("不合格")
            findViewById<Button>(R.id.btnSave).isEnabled = (true)
        } else {
            resultMsg = ("合格")
            findViewById<Button>(R.id.btnSave).isEnabled = (true)
        }
    }




    /**
     * One-argument form that always opens the dialog with input type 1; the two-argument form
     * passes a caller-chosen type.
     */
    private fun showInputQuickDialog(itemView: MyItemView?){
        val inputTip= itemView?.getLeftText()?.trim()
        val content= itemView?.getRightText()?.trim()
        showInputDialog(inputTip,content,itemView,1)
    }


    private fun showInputQuickDialog(itemView: MyItemView?,inputType: Int){
        val inputTip= itemView?.getLeftText()?.trim()
        val content= itemView?.getRightText()?.trim()
        showInputDialog(inputTip,content,itemView,inputType)
    }


    /**
     * Opens the dialog with an empty prefill when the row still shows its "请输入…" placeholder or
     * has no text, so the hint is not edited as a value. Cancel only dismisses, so fields and
     * flags stay unchanged.
     */
    fun showInputDialog(inputTip: String?, content: String?, itemView: MyItemView?, inputType: Int){
        val dialog = CommonInputDialog(this,  "请输入您的$inputTip", if (content?.startsWith("请输入")==true || content == null) "" else content, true,"取消","确定",inputType,30)
        dialog.show()
        dialog.setLeftClick {
            dialog.dismiss()
        }
        dialog.setRightClick(object : CommonInputDialog.OnConfirmClickListener {
            override fun OnConfirm(v: String?) {
                itemView?.setRightText( v.toString())
                dialog.dismiss()
                // Routing is by the row's left label, so a row whose label is not listed here
                // updates only its displayed text. "分析点" and "取样部位" both write the site, and both
                // result labels write resultMsg and slot 3. An empty confirmation clears the
                // matching slot, which disables submit.
                when(inputTip){
                    "分析点" ->{
                        sampleRegion = v.toString()
                        mFlag[1] = sampleRegion.length > 0
                    }
                    "可燃气体检测结果" ->{
                        resultMsg = v.toString()
                        mFlag[3] = resultMsg.length > 0
                    }

                    "代表性气体" ->{
                        typicalGasName = v.toString()
                        mFlag[2] = typicalGasName.length > 0
                    }
                    "分析结果/%" ->{
                        resultMsg = v.toString()
                        mFlag[3] = resultMsg.length > 0
                    }
                    "取样部位" ->{
                        sampleRegion = v.toString()
                        mFlag[1] = sampleRegion.length > 0

                    }
                    else->{}
                }
               checkSubmitEnabled()
            }
        })
    }

    /**
     * Disables first, then scans the slots in order and stops at the first false one. For example,
     * {true, false, true, true, true} logs indices 0 and 1 and leaves submit disabled.
     */
    fun checkSubmitEnabled(){
        findViewById<Button?>(R.id.btnApply)?.isEnabled=false
        var allChecked= true
         for (index in mFlag.indices) {
             val b = mFlag[index]
             LogUtil.log("i==="+index+"==flag=="+b)
             if(!b){
                 allChecked=false
                 break
             }
         }

        findViewById<Button?>(R.id.btnApply)?.isEnabled = allChecked
    }




    /**
     * Only resultCode 100 with data is handled. The requestCode values must match those passed to
     * InputActivity.start2 in initListener, and a missing input_content counts as empty.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 100 && data != null) {
            val result = data.getStringExtra("input_content")?:""
            when(requestCode){
                2 ->{
                    findViewById<TextView>(R.id.tvInputResult)?.text=result
                    resultMsg = result
                    mFlag[4] = result.isNotEmpty()
                    checkSubmitEnabled()
                }
                110 ->{
                    findViewById<TextView>(R.id.tvInputOtherDescription)?.text=result
                    otherMsg = result

                }

            }
        }
    }
    }

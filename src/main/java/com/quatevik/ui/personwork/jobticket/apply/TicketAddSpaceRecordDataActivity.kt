/*
 * Collects one gas-detection record for a work ticket and returns it to the caller as an Anal
 * posted in an AnalEvent. initData fills the screen from an optional Anal or sampling-place extra,
 * and the row click handlers open input dialogs, a time picker or InputActivity, storing each
 * answer in a sample field. Each answer also sets one slot in mFlag, and checkSubmitEnabled
 * enables the apply button only when every slot is true. On apply, the fields are copied into a
 * new Anal, a conclusion is computed from the six readings, and the event is posted before the
 * screen finishes.
 */
package com.quatevik.ui.personwork.jobticket.apply

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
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

class TicketAddSpaceRecordDataActivity : BaseActivity() {
    /**
     * One slot per required entry: 0 time, 1 sampling place, 2 oxygen, 3 carbon monoxide, 4
     * conclusion, 5 hydrogen sulfide, 6 combustible gas, 7 temperature, 8 humidity. Apply stays
     * disabled until all nine are true.
     */
    var mFlag = BooleanArray(9)
    private var analType: Int? = 1
    var sampleTime:String=""
    var sampleRegion:String=""
    var sampleO2:String=""
    var sampleCO:String=""
    var sampleH2S:String=""
    var sampleEx:String=""
    var sampleRH:String=""
    var sampleTemp:String=""
    private var otherMsg:String=""
    private var resultMsg:String=""
    private var analBean:Anal?=null
    private var isShowDetail:Boolean=false
    /**
     * Index passed in by the caller and sent back unchanged in AnalEvent. It stays -1 when the
     * extra is absent, as with toActivity, which passes no extras.
     */
    private var position:Int=-1


    companion object{
        const val WORK_FLOW_ID="workflowId"
        const val ANAL_TYPE="analType"
        const val TICK_ID="tickId"
        const val TICK_TYPE="tickType"
        /**
         * Starts the screen with no extras, so initData finds no analBean and position stays -1.
         * Only the current-time default for sampling time is applied.
         */
        fun toActivity(context: Context?){
            val intent = Intent(context, TicketAddSpaceRecordDataActivity::class.java)
            context?.startActivity(intent)
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_ticket_add_space_record_data
    }

    /**
     * Order matters. The "samplePlace" extra is applied first, but a passed analBean then
     * overwrites sampleRegion with its own samplingSite. The current-time default runs last, so it
     * only fills in when the bean gave no time.
     */
    override fun initData() {
        super.initData()
        analBean=intent?.getParcelableExtra("analBean")
        position=intent?.getIntExtra("position",-1)?:-1
        isShowDetail=intent?.getBooleanExtra("isShowDetail",false)?:false
        // Detail mode only hides the review buttons. The rows keep their click listeners and stay
        // editable.
        if(isShowDetail){
            findViewById<LinearLayout>(R.id.llBtnsReview).visibility = View.GONE
        }
        intent?.getStringExtra("samplePlace")?.let {
            sampleRegion=it
            if(it.isNotEmpty()){
                findViewById<MyItemView>(R.id.mivSelectRegion).setRightText(it)
                mFlag[1] = true
                checkSubmitEnabled()
            }
        }
        // An existing record counts as complete. All nine flags are set, so apply is enabled at
        // once even if some bean values were null and became empty strings.
        analBean?.let {
            sampleTime=it.samplingTime?:""
            sampleRegion=it.samplingSite?:""
            sampleO2=it.oxygenContent?:""
            sampleCO=it.ppm?:""
            otherMsg=it.otherDesc?:""
            resultMsg=it.conclusion?:""
            sampleH2S=it.hs?:""
            sampleEx=it.gas?:""
            sampleRH=it.humid?:""
            sampleTemp=it.temp?:""

            findViewById<MyItemView>(R.id.mivSelectTime).setRightText(sampleTime)
            findViewById<MyItemView>(R.id.mivSelectRegion).setRightText(sampleRegion)
            findViewById<MyItemView>(R.id.mivSelectO2content).setRightText(sampleO2)
            findViewById<MyItemView>(R.id.mivSelectCOcontent).setRightText(sampleCO)
            findViewById<TextView>(R.id.tvInputOtherDescription).text=otherMsg
            findViewById<TextView>(R.id.tvInputResult).text=resultMsg
            findViewById<MyItemView>(R.id.mivSelectH2Scontent).setRightText(sampleH2S)
            findViewById<MyItemView>(R.id.mivSelectEXcontent).setRightText(sampleEx)
            findViewById<MyItemView>(R.id.mivSelectTempContent).setRightText(sampleTemp)
            findViewById<MyItemView>(R.id.mivSelectRHcontent).setRightText(sampleRH)
            val size=mFlag.size
            for (index in 0 until size){
                mFlag[index]=true
            }
            checkSubmitEnabled()
        }

        // The stored value keeps the seconds from DateUtils, but the row shows it with seconds
        // removed through DateUtil.removeSeconds.
        if(sampleTime==""){
            sampleTime= DateUtils.getCurrentFormatStr()
            findViewById<MyItemView>(R.id.mivSelectTime).setRightText(DateUtil.removeSeconds(DateUtils.getCurrentFormatStr()))
            mFlag[0] = true
        }

    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.ivTopBack)?.setOnClickListener(object:DebouncedClickListener(){
            override fun click(v: View) {
                onBackPressed()
            }
        })
        findViewById<MyItemView>(R.id.mivSelectTime)?.setOnClickListener(object:DebouncedClickListener(){
            override fun click(v: View) {
                // The picker's starting date is a fixed parsed timestamp, not the current
                // sampleTime.
                val selectedDate=Calendar.getInstance()
                val sdf= SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                val date: Date = sdf.parse("2021-01-01 00:00:00")
                selectedDate.time=date
                showTimePickerViewNewInstance(findViewById<MyItemView>(R.id.mivSelectEndTime), 5,selectedDate,object:OnTimeSelectListener {
                    override fun onTimeSelect(date: Date?, v: View?) {
                        // The picker works to the minute. The row shows a "yyyy-MM-dd HH:mm"
                        // string, and the stored value gets ":00" appended. This keeps it in the
                        // same seconds-bearing form as the default time set in initData.
                        val dateTime=DateUtil.format(date!!.time,"yyyy-MM-dd HH:mm")
                        findViewById<MyItemView>(R.id.mivSelectTime)?.setRightText(dateTime)
                        sampleTime=dateTime+":00"
                        mFlag[0] = true
                        checkSubmitEnabled()
                    }
                })
            }
        })

        findViewById<MyItemView>(R.id.mivSelectRegion)?.setOnClickListener(object:DebouncedClickListener(){
            override fun click(v: View) {
                showInputQuickDialog(findViewById<MyItemView>(R.id.mivSelectRegion))
            }
        })

        findViewById<MyItemView>(R.id.mivSelectO2content)?.setOnClickListener(object:DebouncedClickListener(){
            override fun click(v: View) {
                showInputQuickDialog(findViewById<MyItemView>(R.id.mivSelectO2content),InputType.TYPE_CLASS_NUMBER)
            }
        })

        findViewById<MyItemView>(R.id.mivSelectCOcontent)?.setOnClickListener(object:DebouncedClickListener(){
            override fun click(v: View) {
                showInputQuickDialog(findViewById<MyItemView>(R.id.mivSelectCOcontent),InputType.TYPE_CLASS_NUMBER)
            }
        })

        // The remark goes through InputActivity with request code 110. The reply arrives in
        // onActivityResult. Remarks set no flag, so they are optional.
        findViewById<TextView>(R.id.tvInputOtherDescription)?.setOnClickListener(object:DebouncedClickListener(){
            override fun click(v: View) {
                InputActivity.start2(
                    mActivity,
                    110,
                    "备注",
                    findViewById<TextView>(R.id.tvInputOtherDescription).text.toString().trim { it <= ' ' },
                    30,
                    "请输入备注信息..."
                )
            }
        })

        // Request code 2 returns the typed conclusion into resultMsg. On apply, getResultMsgByData
        // replaces resultMsg with the computed conclusion, so the typed text is not what gets
        // posted.
        findViewById<TextView>(R.id.tvInputResult)?.setOnClickListener(object:DebouncedClickListener(){
            override fun click(v: View) {
                InputActivity.start2(
                    mActivity,
                    2,
                    "结论",
                    findViewById<TextView>(R.id.tvInputResult).text.toString().trim { it <= ' ' },
                    30,
                    "请输入结论..."
                )
            }
        })

        findViewById<MyItemView>(R.id.mivSelectH2Scontent)?.setOnClickListener(object:DebouncedClickListener(){
            override fun click(v: View) {
                showInputQuickDialog(findViewById<MyItemView>(R.id.mivSelectH2Scontent),InputType.TYPE_CLASS_NUMBER)
            }
        })

        findViewById<MyItemView>(R.id.mivSelectEXcontent)?.setOnClickListener(object:DebouncedClickListener(){
            override fun click(v: View) {
                showInputQuickDialog(findViewById<MyItemView>(R.id.mivSelectEXcontent),InputType.TYPE_CLASS_NUMBER)
            }
        })

        findViewById<MyItemView>(R.id.mivSelectTempContent)?.setOnClickListener(object:DebouncedClickListener(){
            override fun click(v: View) {
                // Temperature is the only reading that accepts decimals and a sign. The other
                // numeric rows use plain TYPE_CLASS_NUMBER.
                showInputQuickDialog(findViewById<MyItemView>(R.id.mivSelectTempContent),InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED)
            }
        })

        findViewById<MyItemView>(R.id.mivSelectRHcontent)?.setOnClickListener(object:DebouncedClickListener(){
            override fun click(v: View) {
                showInputQuickDialog(findViewById<MyItemView>(R.id.mivSelectRHcontent),InputType.TYPE_CLASS_NUMBER)
            }
        })


        // Builds a new Anal on every tap instead of editing analBean, so only the fields set here
        // are sent. facilityType is always 2.
        findViewById<Button>(R.id.btnApply)?.setOnClickListener(object:DebouncedClickListener(){
            override fun click(v: View) {
                val anal= Anal()
                anal.samplingTime=this@TicketAddSpaceRecordDataActivity.sampleTime
                anal.samplingSite=this@TicketAddSpaceRecordDataActivity.sampleRegion
                anal.oxygenContent=this@TicketAddSpaceRecordDataActivity.sampleO2
                anal.ppm=this@TicketAddSpaceRecordDataActivity.sampleCO
                anal.otherDesc=this@TicketAddSpaceRecordDataActivity.otherMsg
                anal.userId = LoginUtil.userId
                anal.userName = LoginUtil.userName
                anal.userSignImg=LoginUtil.handWriteSignImg
                anal.gas=this@TicketAddSpaceRecordDataActivity.sampleEx
                anal.hs=this@TicketAddSpaceRecordDataActivity.sampleH2S
                anal.temp=this@TicketAddSpaceRecordDataActivity.sampleTemp
                anal.humid=this@TicketAddSpaceRecordDataActivity.sampleRH
                anal.facilityType=2

                intent?.getStringExtra("iotFacilityId")?.let {
                    anal.iotFacilityId=it
                }
                intent?.getStringExtra("iotFacilityName")?.let {
                    anal.iotFacilityName=it
                }
                // A "sampleRegion" extra overrides whatever place the user entered or the bean
                // supplied.
                intent?.getStringExtra("sampleRegion")?.let {
                    anal.samplingSite=it
                }

                // Must run before conclusion is assigned, because it rewrites resultMsg.
                getResultMsgByData(anal)

                anal.conclusion=resultMsg
                // The event carries the record and the caller's position. The screen then closes
                // without returning an activity result.
                EventBusUtils.post(AnalEvent(anal,position))
                finish()
            }
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The same back listener is set again in initListener. Whichever runs later replaces the
        // other on the view.
        findViewById<ImageView>(R.id.ivTopBack)?.setOnClickListener(object:DebouncedClickListener(){
            override fun click(v: View) {
                onBackPressed()
            }
        })
        findViewById<TextView>(R.id.tvTopTitle)?.text="检测数据记录"
        findViewById<Button>(R.id.btnApply)?.text="提交"
        // The conclusion slot starts true, because the conclusion is computed on apply rather than
        // required from the user.
        mFlag[4] = true
    }

    /**
     * Scores the six readings in a fixed order: oxygen, combustible gas, carbon monoxide, hydrogen
     * sulfide, temperature, humidity. If any call returns 2, the conclusion is "不合格"; otherwise it
     * is "合格". For example, results 1,1,2,1,1,1 give "不合格". btnSave is enabled in both branches.
     */
    private fun getResultMsgByData(anal:Anal){
        val flagList= arrayOfNulls<Int>(6)
        // A null, empty or non-numeric reading is scored as 0. The last argument selects the
        // reading kind, from 1 (oxygen)
        // through 6 (humidity).
        flagList[0] = IotDataProcessUtil.process(this@TicketAddSpaceRecordDataActivity,null,anal.oxygenContent?.toFloatOrNull()?:0F,1)
        flagList[1] = IotDataProcessUtil.process(this@TicketAddSpaceRecordDataActivity,null,anal.gas?.toFloatOrNull()?:0F,2)
        flagList[2] = IotDataProcessUtil.process(this@TicketAddSpaceRecordDataActivity,null,anal.ppm?.toFloatOrNull()?:0F,3)
        flagList[3] = IotDataProcessUtil.process(this@TicketAddSpaceRecordDataActivity,null,anal.hs?.toFloatOrNull()?:0F,4)
        flagList[4] = IotDataProcessUtil.process(this@TicketAddSpaceRecordDataActivity,null,anal.temp?.toFloatOrNull()?:0F,5)
        flagList[5] = IotDataProcessUtil.process(this@TicketAddSpaceRecordDataActivity,null,anal.humid?.toFloatOrNull()?:0F,6)

        if(flagList.contains(2)){
            resultMsg="不合格"
            findViewById<Button>(R.id.btnSave).isEnabled=true
        }else{
            resultMsg="合格"
            findViewById<Button>(R.id.btnSave).isEnabled=true
        }
    }

    /**
     * Text input variant for free-form rows such as the sampling place. The row's left label
     * becomes the dialog prompt, and its current right text is offered for editing.
     */
    private fun showInputQuickDialog(itemView: MyItemView?) {
        val inputTip = itemView?.getLeftText()?.trim { it <= ' ' }?.toString()
        val content = itemView?.getRightText()?.trim { it <= ' ' }?.toString()
        showInputDialog(inputTip, content, itemView, InputType.TYPE_CLASS_TEXT)
    }

    private fun showInputQuickDialog(itemView: MyItemView?,inputType:Int) {
        val inputTip = itemView?.getLeftText()?.trim { it <= ' ' }?.toString()
        val content = itemView?.getRightText()?.trim { it <= ' ' }?.toString()
        showInputDialog(inputTip, content, itemView,inputType)
    }

    /**
     * The prefill is cleared when content is null or still starts with "请输入", so a placeholder is
     * never offered as a value.
     */
    fun showInputDialog(inputTip: String?, content: String?, itemView: MyItemView?,inputType:Int) {
        val inputDialog= CommonInputDialog(this@TicketAddSpaceRecordDataActivity, "请输入您的${inputTip}", (if (content?.startsWith("请输入") != false) "" else content), true, "取消", "确定", inputType, 30)
        inputDialog.show()
        inputDialog.setLeftClick {
            inputDialog.dismiss()
        }
        inputDialog.setRightClick(object : CommonInputDialog.OnConfirmClickListener {
            override fun OnConfirm(content: String?) {
                // The row shows the confirmed text before the label is matched below. A label not
                // listed in the when still updates the display, but it changes no field or flag.
                itemView?.setRightText(content.toString())
                inputDialog.dismiss()
                // The branch is chosen by exact match on the row's left label text. If a label in
                // the layout differs even slightly, the value is shown but never stored, and its
                // flag stays false.
                when(inputTip){
                    "氧气(%VOL)"->{
                        sampleO2= content.toString()
                        mFlag[2] = true
                    }
                    "可燃气(%LEL)"->{
                        sampleEx= content.toString()
                        mFlag[6] = true
                    }
                    "取样部位"->{
                        sampleRegion= content.toString()
                        mFlag[1] = true
                    }
                    "硫化氢(PPM)"->{
                        sampleH2S= content.toString()
                        mFlag[5] = true
                    }
                    "湿度(%)"->{
                        sampleRH= content.toString()
                        mFlag[8] = true
                    }
                    "温度(℃)"->{
                        sampleTemp= content.toString()
                        mFlag[7] = true
                    }
                    "一氧化碳(PPM)"->{
                        sampleCO= content.toString()
                        mFlag[3] = true
                    }
                }
                checkSubmitEnabled()
            }
        })
    }

    /**
     * Apply is disabled first, then re-enabled only if no slot is false. The loop logs each slot
     * up to and including the first false one. With slots 0–5 true and slot 6 false, it logs seven
     * entries and leaves the button disabled.
     */
    fun checkSubmitEnabled() {
        findViewById<Button>(R.id.btnApply)?.isEnabled = false
        var flag=true
        for((i,it) in mFlag.withIndex()){
            LogUtil.log("i===$i==flag==$it")
            if(!it) {
                flag=false
                break
            }
        }
        findViewById<Button>(R.id.btnApply)?.isEnabled=flag
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only replies with result code 100 and non-null data are used. A reply without
        // "input_content" is treated as an empty string.
        if (resultCode != 100 || data == null) return
        val inputContent = data.getStringExtra("input_content") ?: ""
        when (requestCode) {
            110 -> {
                findViewById<TextView>(R.id.tvInputOtherDescription)?.text = inputContent
                otherMsg=inputContent
            }
            2 -> {
                findViewById<TextView>(R.id.tvInputResult)?.text = inputContent
                resultMsg=inputContent
                // The slot is set again even though initView already set it. checkSubmitEnabled
                // then re-evaluates the button.
                mFlag[4] = true
                checkSubmitEnabled()
            }
        }
    }
}

/*
 * Displays one sampling analysis record read-only from the Anal Parcelable under the key analBean,
 * with row labels and visibility chosen by the ticketType Intent extra. initView reads ticketType,
 * relabels rows for type 4 and hides rows for types 4 and 5; initData fills time, site, gas name,
 * result, description and signature. initData relies on ticketType already being set by initView,
 * because its default for a missing gas name checks it.
 */
package com.quatevik.ui.personwork.jobticket.detail

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.library.base.BaseActivity
import com.library.utils.DebouncedClickListener
import com.quatevik.R
import com.quatevik.ui.personwork.bean.Anal
import com.quatevik.widget.MyItemView

class AddTestDataDetailActivity : BaseActivity(){
    private var analBean: Anal? = null
    private var analType: Int? = 1
    private var sampleTime = ""
    private var sampleRegion = ""
    private var typicalGasName = ""
    private var otherMsg = ""
    private var resultMsg = ""
    private var position = -1
    /**
     * Defaults to 1 and is only overwritten in initView; if initData ran first it would still see
     * 1 and skip the type-5 branch.
     */
    private var ticketType=1
    override fun getLayoutId(): Int {
        return R.layout.activity_add_test_data_detail_layout
    }

    override fun initData() {
        super.initData()
            analBean = intent?.getParcelableExtra<Anal>("analBean")
            position = intent?.getIntExtra("position", -1) ?: -1
        analBean?.let {
            sampleTime = it.samplingTime ?: ""
            sampleRegion = it.samplingSite ?: ""
            typicalGasName = it.typicalGasName ?: ""
            otherMsg = it.otherDesc ?: ""
            resultMsg = it.conclusion ?: ""
            // Only for ticket type 5 with no gas name: the gas label is forced to the oxygen and
            // carbon monoxide pair and the result is built from both readings, e.g. oxygenContent
            // "20.9" and ppm "0" give "20.9;0". A null reading is written as the text null by the
            // string template.
            if (typicalGasName.isEmpty()&&ticketType==5)  {
                //虽然记录的是氧气含量和一氧化碳含量,特殊气体直接默认为氧气(%VOL);一氧化碳(PPM)
                typicalGasName ="氧气(%VOL);一氧化碳(PPM)"
                resultMsg ="${it.oxygenContent};${it.ppm}"
            }
            findViewById<MyItemView>(R.id.mivSelectTime).setRightText(sampleTime)
            findViewById<MyItemView>(R.id.mivSelectRegion).setRightText(sampleRegion)
            findViewById<MyItemView>(R.id.mivSelectO2content).setRightText(typicalGasName)
            // The result text appears twice, in this row and in the result text box below.
            findViewById<MyItemView>(R.id.mivSelectCOcontent).setRightText(resultMsg)
            findViewById<TextView>(R.id.tvInputOtherDescription).text = otherMsg
            findViewById<TextView>(R.id.tvInputResult).text = resultMsg
            findViewById<MyItemView>(R.id.mivAnalysisPerson).setSign(it.userSignImg)
        }
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.ivTopBack)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View) {
                onBackPressed()
            }
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.ivTopBack)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View) {
                onBackPressed()
            }
        })
        findViewById<TextView>(R.id.tvTopTitle)?.text="检测数据详情"
        // A missing extra or a null intent gives type 1, which keeps every row and its default
        // label.
        ticketType=intent?.getIntExtra("ticketType",1)?:1
        // Type 4 relabels the time, site and result rows as analysis fields and hides the gas-name
        // row; type 5 only hides the site row.
        if(ticketType==4){
            findViewById<MyItemView>(R.id.mivSelectTime).setLeftText("分析时间")
            findViewById<MyItemView>(R.id.mivSelectRegion).setLeftText("分析点")
            findViewById<MyItemView>(R.id.mivSelectCOcontent).setLeftText("可燃气体检测结果")
            findViewById<MyItemView>(R.id.mivSelectO2content).visibility=View.GONE
        }else if(ticketType==5){
            findViewById<MyItemView>(R.id.mivSelectRegion).visibility=View.GONE
        }
    }
}

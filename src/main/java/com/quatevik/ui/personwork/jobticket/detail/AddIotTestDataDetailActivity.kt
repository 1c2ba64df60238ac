/*
 * Displays one IoT gas test record read-only, taken from the Anal Parcelable sent in the launching
 * Intent under the key analBean. initData copies each nullable reading into a string field,
 * turning null into an empty string, then writes it into the matching row of the layout with its
 * unit appended. initListener and initView both give the top back button a debounced handler, and
 * initView also sets the fixed page title.
 */
package com.quatevik.ui.personwork.jobticket.detail

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.library.base.BaseActivity
import com.library.utils.DebouncedClickListener
import com.quatevik.R
import com.quatevik.ui.personwork.bean.Anal
import com.quatevik.widget.MyItemView
import android.os.Bundle

class AddIotTestDataDetailActivity : BaseActivity(){
    private var analBean: Anal? = null
    private var analType: Int? = 1
    private var sampleTime = ""
    private var sampleRegion = ""
    private var sampleO2 = ""
    private var sampleCO = ""
    private var otherMsg = ""
    private var resultMsg = ""
    private var position = -1
    private var sampleH2S = ""
    private var sampleEx = ""
    private var sampleRH = ""
    private var sampleTemp = ""
    override fun getLayoutId(): Int {
        return R.layout.activity_add_iot_test_data_detail_layout
    }

    override fun initData() {
        super.initData()
        // With no such extra, or no Intent at all, analBean stays null and the let block is
        // skipped, so every row keeps the text the layout gives it.
        analBean = intent?.getParcelableExtra<Anal>("analBean")
        // position falls back to -1 both when the extra is missing and when intent is null.
        position = intent?.getIntExtra("position", -1) ?: -1
        analBean?.let {
            sampleTime = it.samplingTime ?: ""
            sampleRegion = it.samplingSite ?: ""
            sampleO2 = it.oxygenContent ?: ""
            sampleCO = it.ppm ?: ""
            otherMsg = it.otherDesc ?: ""
            resultMsg = it.conclusion ?: ""
            sampleH2S = it.hs ?: ""
            sampleEx = it.gas ?: ""
            sampleRH = it.humid ?: ""
            sampleTemp = it.temp ?: ""

            findViewById<MyItemView>(R.id.mivSelectTime).setRightText(sampleTime)
            findViewById<MyItemView>(R.id.mivSelectRegion).setRightText(sampleRegion)
            // The unit is appended even to an empty value: oxygenContent "20.9" shows as 20.9%VOL,
            // while a null reading shows as just %VOL; the other unit rows behave the same way.
            findViewById<MyItemView>(R.id.mivSelectO2content).setRightText("${sampleO2}%VOL")
            findViewById<MyItemView>(R.id.mivSelectCOcontent).setRightText("${sampleCO}PPM")
            findViewById<TextView>(R.id.tvInputOtherDescription).text = otherMsg
            findViewById<TextView>(R.id.tvInputResult).text = resultMsg
            // The device name is read straight from the bean rather than kept in a field, with
            // null shown as an empty string.
            findViewById<MyItemView>(R.id.mivSelectDevice).setRightText(it.iotFacilityName ?: "")
            findViewById<MyItemView>(R.id.mivSelectH2Scontent).setRightText("${sampleH2S}PPM")
            findViewById<MyItemView>(R.id.mivSelectEXcontent).setRightText("${sampleEx}%LEL")
            findViewById<MyItemView>(R.id.mivSelectTempContent).setRightText("${sampleTemp}℃")
            findViewById<MyItemView>(R.id.mivSelectRHcontent).setRightText("${sampleRH}%")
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
        // Same debounced back handler as in initListener; a view keeps a single click listener, so
        // whichever method runs later replaces the other's.
        findViewById<ImageView>(R.id.ivTopBack)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View) {
                onBackPressed()
            }
        })
        findViewById<TextView>(R.id.tvTopTitle)?.text="检测数据详情"

    }
}

/*
 * Read-only screen that shows one detection or calibration result, handed over as a Parcelable
 * extra by toActivity. initData copies the result's date, status, institution and creator into the
 * rows. The image list is shown through HistoryImageAdapter only when the result has media. If the
 * extra is absent, every row keeps its layout text.
 */
package com.quatevik.ui.personwork.jobticket.iot

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.library.base.BaseActivity
import com.quatevik.R
import com.quatevik.adpter.HistoryImageAdapter
import com.quatevik.ui.personwork.bean.FacilityTaskResult

import kotlinx.android.synthetic.main.activity_iot_check_detail.*

class IotCheckDetailActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_iot_check_detail

    override fun initData() {
        super.initData()
        val facilityTaskResult = intent?.getParcelableExtra<FacilityTaskResult>(DEVICE_MSG)
        facilityTaskResult?.let {
            // toString renders a null date or institution as the text "null".
            mivIotCheckDate.setRightText(it.testingDate.toString())
            // A status of 1 is shown as passed; any other value, including null, is shown as not
            // passed.
            mivIotCheckResult.setRightText(if (it.status == 1) "通过" else "不通过")
            mivIotCheckOrganization?.setRightText(it.testingInstitution.toString())
            mivIotCheckPerson?.setRightText(it.createName)
            // Null media counts as zero, so the list is hidden rather than bound to an empty
            // adapter.
            if ((it.medias?.size ?: 0) > 0) {
                rvList?.visibility = View.VISIBLE
                val eeSummaryImageAdapter = HistoryImageAdapter(it.medias, this)
                rvList.adapter = eeSummaryImageAdapter
            } else {
                rvList?.visibility = View.GONE
            }
        }
    }

    override fun initListener() {
        super.initListener()
        ivTopBack?.setOnClickListener { finish() }
    }

    override fun initView(savedInstanceState: Bundle?) {
        tvTopTitle?.text = "检测/校对详情"
    }

    companion object {
        private const val DEVICE_MSG = "device_msg"
        fun toActivity(context: Context?, result: FacilityTaskResult) {
            val intent = Intent(context, IotCheckDetailActivity::class.java)
            intent.putExtra(DEVICE_MSG, result)
            context?.startActivity(intent)
        }

        private const val NAME_INPUT = 1
    }
}

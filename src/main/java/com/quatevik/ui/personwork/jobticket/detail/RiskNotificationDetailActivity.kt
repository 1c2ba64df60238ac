/*
 * Displays the sections of one risk notification, covering training status, job plan, environment,
 * risk, prevention, emergency and other notes, read from a RiskNotificationItem Parcelable. The
 * companion launcher puts the item into the Intent under notificationItem; initView reads it back,
 * shows its title and reveals the notification section, then initData copies each field into its
 * input box. Because initData uses the item that initView stores, the two must run in that order
 * for the boxes to be filled.
 */
package com.quatevik.ui.personwork.jobticket.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.library.base.BaseActivity
import com.library.utils.DebouncedClickListener
import com.quatevik.R
import com.quatevik.ui.personwork.bean.RiskNotificationItem
import com.quatevik.widget.MyInputBox

class RiskNotificationDetailActivity : BaseActivity(){
    /**
     * Null until initView reads the extra, and stays null when the extra is missing.
     */
    var  notificationItem: RiskNotificationItem?=null
    override fun getLayoutId(): Int {
        return R.layout.activity_risk_notification_layout
    }

    override fun initData() {
        super.initData()
        // Skipped while the item is null, leaving every input box at its layout default.
        notificationItem?.let {
            findViewById<MyInputBox>(R.id.mibTrainingSituation).setText(it.trainingStatus)
            findViewById<MyInputBox>(R.id.mibOperationScheme).setText(it.jobPlan)
            findViewById<MyInputBox>(R.id.mibOperationArea).setText(it.jobEnv)
            findViewById<MyInputBox>(R.id.mibOperationRisk).setText(it.jobRisk)
            findViewById<MyInputBox>(R.id.mibPreventionMeasures).setText(it.preventive)
            findViewById<MyInputBox>(R.id.mibEmergencyMeasures).setText(it.emergency)
            findViewById<MyInputBox>(R.id.mibOthers).setText(it.otherNote)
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
        notificationItem=intent?.getParcelableExtra<RiskNotificationItem>("notificationItem")
        // A null item or null title leaves the title view showing no text.
        findViewById<TextView>(R.id.tvTopTitle)?.text=notificationItem?.title
        findViewById<LinearLayout>(R.id.llRiskNotification).visibility=View.VISIBLE
    }
    companion object {
        /**
         * Builds an explicit Intent carrying the item under the same key initView reads back, and
         * starts it from the given context.
         */
        fun toRiskNotificationDetailActivity(context: Context,notificationItem: RiskNotificationItem) {
            context.startActivity(Intent(context, RiskNotificationDetailActivity::class.java).apply {
                putExtra("notificationItem",notificationItem)
            })
        }
    }

}

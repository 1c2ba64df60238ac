/*
 * Shows the emergency-disposal card for one position: the companion starter passes a title and
 * card id, the card is fetched from the remote service, and its header fields and a list of step
 * rows are filled in. initView puts the title in the top bar and stores cardId. initData requests
 * the card by that id and hands the result to initCardDetail, which adds one row per step through
 * initRiskCardItems. Tapping any of the five phone views sends that view's current text to
 * callPhone, which asks for the phone permission before opening the dialer.
 */
package com.quatevik.ui.personwork.jobguide

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import io.reactivex.android.schedulers.AndroidSchedulers
import app.remote.api.ApiClient
import com.library.base.BaseActivity
import com.library.base.MineObserver
import com.library.utils.ToastUtils
import com.quatevik.R
import com.quatevik.ui.personwork.bean.EmergencyCardBean
import com.quatevik.ui.personwork.bean.EmergencySteplistDto
import com.quatevik.ui.personwork.bean.JobRiskBean
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.schedulers.Schedulers

class PositionRiskCardActivity : BaseActivity() {

    companion object {

        /**
         * Starts the card screen: title fills the top bar and id selects which card initData
         * loads.
         */
        fun toPositionRiskCardActivity(context: Context, title: String?, id: Long?) {
            val intent = Intent(context, PositionRiskCardActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("id", id)
            context.startActivity(intent)
        }
    }

    /**
     * Card to request; it stays 1 unless the starting intent carries an id extra.
     */
    private var cardId = 1L
    private val list = mutableListOf<JobRiskBean>()

    override fun getLayoutId(): Int = R.layout.activity_position_risk_card

    override fun initView(savedInstanceState: Bundle?) {
        val title = intent.getStringExtra("title")
        if (title != null) {
            findViewById<TextView>(R.id.tvTopTitle).text = title
        }
        // getLongExtra falls back to 1 when there is no id extra, so a screen opened without an id
        // loads card 1.
        cardId = intent?.getLongExtra("id", 1L) ?: 1L
    }

    /**
     * Runs on each tap of a phone view; the permission request is asynchronous, so the dialer
     * opens only after the user's answer arrives.
     */
    fun callPhone(phone: String) {
        val errorMsg: String = "请允许拨号权限后再试"

        RxPermissions(this)
            .request(Manifest.permission.CALL_PHONE)
            .subscribe { isGranted ->
                if (isGranted) {
                    // An empty number does nothing, so a phone view whose text is empty opens no
                    // dialer.
                    if (phone.isNotEmpty()) {
                        //用intent启动拨打电话
                        val intent = Intent(Intent.ACTION_DIAL)
                        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in,
                        // e.g. 110 becomes tel:110, and leaves placing the call to the user.
                        val data: Uri = Uri.parse("tel:$phone")
                        intent.data = data
                        startActivity(intent)
                    }
                } else {
                    // Refusing the permission shows a fixed toast message instead.
                    ToastUtils.show2(errorMsg)
                }
            }
    }

    private fun initCardDetail(data: EmergencyCardBean?) {

        // A null card leaves every field as the layout defined it.
        if (data == null)
            return

        val tvPositionName = findViewById<TextView>(R.id.tvPositionName)
        tvPositionName.text = data.positionName

        val tvAccidentType = findViewById<TextView>(R.id.tvAccidentType)
        tvAccidentType.text = data.accidentType

        val tvPhoneManager = findViewById<TextView>(R.id.tvPhoneManager)
        tvPhoneManager.text = data.safetySupervisorTel

        val tvPhoneSafeTeam = findViewById<TextView>(R.id.tvPhoneSafeTeam)
        tvPhoneSafeTeam.text = data.safetySupervisionGroupTel

        val tvPhoneCompany = findViewById<TextView>(R.id.tvPhoneCompany)
        tvPhoneCompany.text = data.companyEmergencyTel


        // Steps are added in list order, each row below the previous one; a null or empty list
        // adds no rows.
        if (!data.emergencySteplistDtoList.isNullOrEmpty()) {
            for (item in data.emergencySteplistDtoList!!) {
                initRiskCardItems(item)
            }
        }
    }


    /**
     * Inflates one step row with no parent and appends it to llRiskList only when its content has
     * visible text.
     */
    private fun initRiskCardItems(bean: EmergencySteplistDto) {
        // 把事故处置重要几项 的控件动态加进去
        val inflaterS = LayoutInflater.from(this)
        val model = inflaterS.inflate(R.layout.item_emergency_position, null)
        var tvTitle: TextView = model.findViewById(R.id.tvTitle)
        var tvContent: TextView = model.findViewById(R.id.tvContent)
        tvTitle.text = bean.stepName
        tvContent?.let {
            // Each | in the description starts a new line, e.g. "Stop work|Call supervisor" shows
            // on two lines; a null description leaves the content empty.
            it.text = bean.stepDesc?.replace("|", "\n")
        }

        //为空不能添加
        val text: CharSequence = tvContent.text
        // A step whose description is empty or a single space is dropped, even when it has a step
        // name.
        if (text.isNotEmpty()) {
            if (tvContent.text != " ") {
                findViewById<LinearLayout>(R.id.llRiskList).addView(model)
            }
        }
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.ivTopBack).setOnClickListener {
            finish()
        }
        //  拨打电话
        val tvPhoneManager = findViewById<TextView>(R.id.tvPhoneManager)
        // Each listener reads the view's text at tap time, so it dials whatever number
        // initCardDetail last put there.
        tvPhoneManager.setOnClickListener {
            tvPhoneManager?.text?.toString()?.let { callPhone(it) }
        }
        val tvPhoneSafeTeam = findViewById<TextView>(R.id.tvPhoneSafeTeam)
        tvPhoneSafeTeam.setOnClickListener {
            tvPhoneSafeTeam?.text?.toString()?.let { callPhone(it) }
        }
        val tvPhoneCompany = findViewById<TextView>(R.id.tvPhoneCompany)
        tvPhoneCompany.setOnClickListener {
            tvPhoneCompany?.text?.toString()?.let { callPhone(it) }
        }
        // This code never sets the firm-alarm and first-aid numbers, so these two listeners dial
        // whatever text those views already hold.
        val tvPhoneFirmAlarm = findViewById<TextView>(R.id.tvPhoneFirmAlarm)
        tvPhoneFirmAlarm.setOnClickListener {
            tvPhoneFirmAlarm?.text?.toString()?.let { callPhone(it) }
        }
        val tvPhoneFirstAid = findViewById<TextView>(R.id.tvPhoneFirstAid)
        tvPhoneFirstAid.setOnClickListener {
            tvPhoneFirstAid?.text?.toString()?.let { callPhone(it) }
        }
    }

    override fun initData() {
        super.initData()
        // The request runs on an IO thread and the result is delivered on the main thread, because
        // initCardDetail changes views.
        ApiClient.getService().getEmergencyDisposalCardDetail(cardId)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : MineObserver<EmergencyCardBean>() {
                // Errors get only MineObserver's default handling; the card fields stay unfilled.
                override fun onError(e: Throwable) {
                    super.onError(e)
                }

                override fun onCorrectData(data: EmergencyCardBean?) {
                    initCardDetail(data)
                }

            })
    }
}

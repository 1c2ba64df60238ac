/*
 * Shows one hazard factor's prevention measures as a list of checkboxes, lets the user confirm
 * each step, then sends the whole bean back. initView reads the bean, its list position and the
 * view-only flag from the intent. initData then builds one row per step and ties each checkbox to
 * its Step object. Ticking a box writes the confirmation, signature image and time into that step
 * and enables the submit button. Submitting marks the bean confirmed, fills in signatures on steps
 * still lacking one, posts the bean with its position as an event, and closes the screen.
 */
package com.quatevik.ui.personwork.jobticket.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.TimeUtils
import com.library.base.BaseActivity
import com.library.utils.EventBusUtils
import com.quatevik.LoginUtil
import com.quatevik.R
import com.quatevik.event.SetSafetyPrecautionsEvent
import com.quatevik.ui.personwork.bean.SafetyPrecautionsBean
import com.quatevik.ui.personwork.bean.Step

class SafetyPrecautionsDetailActivity : BaseActivity() {
    private var safetyPrecautionsBean: SafetyPrecautionsBean? = null
    /**
     * Only passed back unchanged in the event, so the receiver can match the edited bean to its
     * slot; it is 0 when the extra is absent.
     */
    private var position: Int = 0
    private var reviewPointList: List<Step>? = null
    private var isShowDetail: Boolean = false // 是否查看详情
    private var cardId: Long = 1
    /**
     * Holds one checkbox per step, in the same order as the steps.
     */
    var checkBoxList: MutableList<CheckBox> = ArrayList()
    override fun getLayoutId(): Int = R.layout.activity_safety_precautions_detail
    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvTopTitle).text = "危险有害因素预防措施"
        safetyPrecautionsBean = intent?.getParcelableExtra("SafetyPrecautionsBean")
        position = intent?.getIntExtra("position", 0) ?: 0
        isShowDetail = intent?.getBooleanExtra("isShowDetail", false) ?: false
        // In view-only mode the submit button is hidden, so nothing can be posted back from this
        // screen.
        if (isShowDetail) {
            findViewById<Button>(R.id.btnSubmit).visibility = View.GONE
        }
    }

    override fun initData() {
        super.initData()
        safetyPrecautionsBean?.let { bean ->
            findViewById<TextView>(R.id.tvDangerFactor)?.text = bean.riskFactor
            findViewById<TextView>(R.id.tvPossibleRisk)?.text = bean.possibleAccident
            // A null or empty steps list skips building rows and only shows the toast.
            if ((bean.steps?.size ?: 0) > 0) {
                reviewPointList = bean.steps
                val linearCheckPoint = findViewById<LinearLayout?>(R.id.linearCheckPoint)
                // Clearing both the rows and checkBoxList keeps them aligned if initData runs
                // again.
                linearCheckPoint?.removeAllViews()
                checkBoxList.clear()
                val layoutInflater = LayoutInflater.from(this)
                for (step in reviewPointList!!.indices) {
                    val reviewPoint = reviewPointList?.get(step)
                    // Passing the parent with attachToRoot false gives the row the container's
                    // layout params; the row is added explicitly at the end of the loop.
                    val view = layoutInflater.inflate(
                        R.layout.risk_check_point_item,
                        findViewById(R.id.linearCheckPoint),
                        false
                    )
                    val cbCheckPoint = view.findViewById<CheckBox>(R.id.cbCheckPoint)
                    view.findViewById<TextView>(R.id.tvCheckPointCount).visibility = View.GONE
                    view.findViewById<TextView>(R.id.tvCheckContent).text =
                        reviewPoint?.stepContent
                    checkBoxList.add(cbCheckPoint)
                    if (isShowDetail) {
                        // View-only mode gives the checkbox wrap-content frame params and a fixed
                        // background, and makes it unusable, so it shows the saved state but
                        // cannot change it.
                        cbCheckPoint.layoutParams = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                        )
                        cbCheckPoint.background =
                            resources.getDrawable(R.drawable.check_box_normal)
                        cbCheckPoint.isEnabled = false                //不可用
                        cbCheckPoint.isFocusable = false              //不可获取焦点
                        cbCheckPoint.isClickable = false              //不可点击

                    }
                    val beSure = reviewPoint?.beSure
                    // The initial state comes only from beSure: 1 checks the box, while 0 or null
                    // leaves it unchecked. Because this is set before the listener is attached, it
                    // does not stamp a signature or time into the step.
                    cbCheckPoint.isChecked = (reviewPoint != null && beSure != null && beSure == 1)
                    // Every toggle, on or off, overwrites the step's signature and time. For
                    // example, checking and then unchecking leaves beSure at 0 with the later
                    // sureTime.
                    cbCheckPoint.setOnCheckedChangeListener { buttonView, isChecked ->
                        reviewPoint?.checked = isChecked
                        reviewPoint?.sureUserSignImg = LoginUtil.handWriteSignImg//会签
                        reviewPoint?.sureTime = TimeUtils.getNowString()//会签时间
                        if (isChecked) {
                            reviewPoint?.beSure = 1
                        } else {
                            reviewPoint?.beSure = 0
                        }
                        findViewById<Button?>(R.id.btnSubmit)?.isEnabled = true

                    }
                    findViewById<LinearLayout?>(R.id.linearCheckPoint)?.addView(view)
                }
            } else {
                toastMsg("危险有害因素分析及预防措施为空")
            }
        }

    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.ivTopBack).setOnClickListener { finish() }
        findViewById<Button?>(R.id.btnSubmit)?.setOnClickListener {
            // The bean is marked confirmed however many boxes are ticked.
            safetyPrecautionsBean?.isConfirmed = 1
            safetyPrecautionsBean?.sureUserSignImg = LoginUtil.handWriteSignImg
            //为尚未签名的措施补上签名和时间
            safetyPrecautionsBean?.steps?.forEach {
                // Steps the user toggled already carry a signature and keep their own sureTime;
                // only steps that were never touched are stamped with the current time here.
                if (it.sureUserSignImg.isNullOrEmpty()) {
                    it.sureUserSignImg = LoginUtil.handWriteSignImg
                    it.sureTime = TimeUtils.getNowString()
                }
            }
            // The event carries this same bean instance along with the position it came from.
            EventBusUtils.post(SetSafetyPrecautionsEvent(safetyPrecautionsBean, position))
            finish()
        }
    }


    private fun atLeastOneChecked(): Boolean {
        for (checkBox in checkBoxList) {
            if (checkBox.isChecked)
                return true
        }
        return false
    }

    private fun checkSubmitEnabled() {
    }
}

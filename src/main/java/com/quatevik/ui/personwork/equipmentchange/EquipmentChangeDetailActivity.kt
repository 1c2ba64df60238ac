/*
 * Shows one change request as read-only details. toActivity puts the request id into the intent,
 * and initData calls getDetailMsg. That method fetches the record for the id and the logged-in
 * company on an IO thread, then fills the views on the main thread. The entries in the response's
 * upload list decide which workflow sections (assessment, approval, training, implementation) are
 * made visible, and a check record with a non-empty id reveals the acceptance section through
 * showCheckContent. Tapping the expand header toggles the collapsible block, and the toggle
 * label's own text serves as the state.
 */
package com.quatevik.ui.personwork.equipmentchange

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.library.base.BaseActivity
import com.library.base.MineObserver
import com.library.utils.DebouncedClickListener
import com.quatevik.LoginUtil
import com.quatevik.R
import com.quatevik.bean.MediaInfo
import com.quatevik.ui.personwork.adapter.SelectOperationAdapter
import com.quatevik.ui.personwork.bean.FacilityChangeInfoBean
import com.quatevik.utils.AnimationUtil

import app.remote.api.ApiClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_equipment_change_detail.*

@Suppress("DEPRECATION")
class EquipmentChangeDetailActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_equipment_change_detail
    }

    companion object {
        /**
         * This is the entry point that supplies the id, and getDetailMsg reads the same "id"
         * extra, so both keys must stay in step.
         */
        fun toActivity(context: Context, id: String) {
            context.startActivity(Intent(context, EquipmentChangeDetailActivity::class.java).apply {
                putExtra("id", id)
            })
        }
    }

    override fun initData() {
        super.initData()
        getDetailMsg()
    }

    override fun initView(savedInstanceState: Bundle?) {
        tvTopTitle.text = "变更申请"
    }

    override fun initListener() {
        super.initListener()
        ivTopBack?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View) {
                onBackPressed()
            }
        })
        linearExpand.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View) {
                toggleExpand()
            }
        })
    }

    fun getDetailMsg() {
        // The loader is hidden on both the success path and the error path, so each request ends
        // with it dismissed.
        showSubLoading()
        // getStringExtra returns null when the extra was never set, and that value is passed on
        // unchanged together with LoginUtil.companyId.
        val id = intent.getStringExtra("id")
        ApiClient.getService()
            .getFacilityChangeInfo(id, LoginUtil.companyId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MineObserver<FacilityChangeInfoBean>() {
                override fun onCorrectData(t: FacilityChangeInfoBean?) {
                    hideLoadingView()
                    // Each field is written only when it is non-null, so a missing value leaves
                    // whatever the view already shows.
                    t?.let { bean ->
                        bean.changeCode?.let { mivChangeNumber.setRightStr(it) }
                        bean.changeName?.let { mivChangeName.setRightStr(it) }
                        bean.departmentName?.let { mivApplyDepartment.setRightStr(it) }
                        bean.createName?.let { mivApplyPerson.setRightStr(it) }
                        bean.categoryName?.let { mivChangeType.setRightStr(it) }
                        // Level 1 maps to the general label. Level 2 and any other number, such as
                        // 5, end up with the important label, which is also the starting default.
                        bean.changeLevel?.toInt()?.let {
                            var changeLevel = "重要变更"
                            if (it == 1) {
                                changeLevel = "一般变更"
                            } else if (it == 2) {
                                changeLevel = "重要变更"
                            }
                            mivChangeLevel.setRightStr(changeLevel)
                        }
                        // Deadline 1 maps to permanent, 2 to temporary and 3 to urgent. Any other
                        // value, such as 0, keeps the permanent default.
                        bean.changeDeadline?.toInt()?.let {
                            var changeDate = "永久性变更"
                            if (it == 1) {
                                changeDate = "永久性变更"
                            } else if (it == 2) {
                                changeDate = "临时性变更"
                            } else if (it == 3) {
                                changeDate = "紧急变更"
                            }
                            mivChangeDate.setRightStr(changeDate)


                        }
                        bean.changeReason?.let { mibReason.setText(it) }
                        bean.changeContent?.let { mibResult.setText(it) }


                        // Entries are matched on fileType against four fixed keys, and an entry
                        // with any other key is ignored. If two entries share a key, the later one
                        // overwrites the same views. Each matched section gets its department,
                        // executor and opinion text. It then either gets an attachment list or,
                        // when it has no media, has its upload row hidden.
                        bean.uploadFileDtoList.forEach {
                            if (it.fileType.equals("assessStatus")) {
                                MevAssess.visibility = View.VISIBLE
                                it.departmentName
                                    ?.let {
                                        mivAssessDeparment.setRightStr(
                                            it
                                        )
                                    }
                                it.executorName?.let { mivAssessPerson.setRightStr(it) }
                                it.changeAffect?.let { mibChangeContent.setText(it) }
                                val fileList = it.mediaDtoList
                                if (fileList.size > 0) {
                                    val rvV = rvUploadDataAssess
                                    setAccessoryAdapter(rvV, fileList)
                                } else {
                                    llAssessUpload.visibility = View.GONE
                                }
                            }
                            if (it.fileType.equals("approveStatus")) {
                                MevApprove.visibility = View.VISIBLE
                                it.departmentName
                                    ?.let {
                                        mivApproveDeparment.setRightStr(
                                            it
                                        )
                                    }
                                it.executorName?.let { mivApprovePerson.setRightStr(it) }
                                it.changeAffect?.let { mibApproveAdvice.setText(it) }
                                val fileList = it.mediaDtoList
                                if (fileList.size > 0) {
                                    val rvV = rvUploadDataApprove
                                    setAccessoryAdapter(rvV, fileList)
                                } else {
                                    llApporveUpload.visibility = View.GONE
                                }
                            }
                            if (it.fileType.equals("trainingStatus")) {
                                MevTrain.visibility = View.VISIBLE
                                it.departmentName
                                    ?.let { mivTrainDeparment.setRightStr(it) }
                                it.executorName?.let { mivTrainPerson.setRightStr(it) }
                                it.changeAffect?.let { mibTrainResult.setText(it) }
                                val fileList = it.mediaDtoList
                                if (fileList.size > 0) {
                                    val rvV = rvUploadDataTrain
                                    setAccessoryAdapter(rvV, fileList)
                                } else {
                                    llTrainUpload.visibility = View.GONE
                                }
                            }
                            if (it.fileType.equals("applyStatus")) {
                                MevImplementation.visibility = View.VISIBLE
                                it.departmentName
                                    ?.let {
                                        mivImplementDeparment.setRightStr(
                                            it
                                        )
                                    }
                                it.executorName
                                    ?.let {
                                        mivImplementPerson.setRightStr(
                                            it
                                        )
                                    }
                                it.changeAffect?.let { mibImplementRecord.setText(it) }
                                it.filePath
                                val fileList = it.mediaDtoList
                                if (fileList.size > 0) {
                                    val rvV = rvUploadDataImplement
                                    setAccessoryAdapter(rvV, fileList)
                                } else {
                                    llImplementationUpload.visibility = View.GONE
                                }
                            }
                        }
                        // The acceptance section is shown only when the check record carries a
                        // non-empty id.
                        if (bean.facilityChangeCheckInfoDto.id.isNotEmpty()) {
                            showCheckContent(bean.facilityChangeCheckInfoDto)
                        }
                    }
                }

                // This dismisses the loader and shows a failure toast before delegating to the
                // base observer's error handling.
                override fun onError(e: Throwable) {
                    hideLoadingView()
                    toastMsg("获取详情数据失败")
                    super.onError(e)
                }
            })
    }

    // Unlike the workflow sections, the acceptance section is made visible before any field is
    // checked. A null argument therefore still shows the section, and only the views' existing
    // contents remain.
    private fun showCheckContent(checkInfoBean: FacilityChangeInfoBean.FacilityChangeCheckInfoDto?) {

        MevAccpet.visibility = View.VISIBLE
        checkInfoBean?.organizeDepartmentName
            ?.let { mivOrganizeAccpetDeparment.setRightStr(it) }
        checkInfoBean?.departmentName?.let { mivAccpetDeparment.setRightStr(it) }
        checkInfoBean?.checkName?.let { mivAccpetPerson.setRightStr(it) }
        checkInfoBean?.checkDate?.let { mivAccpetDate.setRightStr(it) }
        checkInfoBean?.checkOpinion?.let { mibAccpetAdvice.setText(it) }
        checkInfoBean?.managerDepartmentOpinion
            ?.let { mibManagerDepartmentAdvice.setText(it) }
        checkInfoBean?.changeResultInteractDept
            ?.let { mibNeedCommunicationDepartmentAdvice.setText(it) }
        checkInfoBean?.interactDeptOpinion
            ?.let { mibCommunicationDepartmentAdvice.setText(it) }
        checkInfoBean?.departmentLeaderOpinion
            ?.let { mibDepartmentLeaderAdvice.setText(it) }
        checkInfoBean?.companyLeaderOpinion
            ?.let { mibCompanyLeaderAdvice.setText(it) }
    }

    /**
     * 添加附件图片
     */
    private fun setAccessoryAdapter(picAccessory: RecyclerView, files: List<MediaInfo>) {
        // A fresh SelectOperationAdapter is created on every call, so each of the four attachment
        // lists holds its own data, and setList then hands it the media entries to render.
        val workOrderFeedBackImgAdapter: BaseQuickAdapter<Any, BaseViewHolder> =
            SelectOperationAdapter()
        picAccessory.adapter = workOrderFeedBackImgAdapter
        workOrderFeedBackImgAdapter.setList(files)
    }

    private fun toggleExpand() {
        // The label text is the only expand state. When it reads the collapse label, the block is
        // hidden, the label switches and the arrow rotates from 180 back to 360. Otherwise the
        // block is shown and the arrow rotates from 0 to 180.
        if (tvCheck.text.equals("收起")) {
            llRectExpand.visibility = View.GONE
            tvCheck.text = "展开"
            AnimationUtil.rotate180to360(ivExpand)
        } else {
            llRectExpand.visibility = View.VISIBLE
            tvCheck.text = "收起"
            AnimationUtil.rotate0to180(ivExpand)
        }

    }
}

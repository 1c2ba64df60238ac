package com.quatevik.ui.personwork.jobticket.apply

import app.remote.api.ApiClient
import io.reactivex.schedulers.Schedulers
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.library.base.BaseActivity
import com.library.base.MineObserver
import com.library.utils.JsonUtil
import com.library.utils.LogUtil
import com.library.utils.SignUtil
import com.quatevik.bean.Departments
import com.quatevik.bean.Staff
import com.quatevik.ui.personwork.adapter.SafetyPrecautionsAdapter
import com.quatevik.ui.personwork.bean.ApplyLifitingTicketRequest
import com.quatevik.ui.personwork.bean.AssociateTicketBeanItem
import com.quatevik.ui.personwork.bean.ExpandInfo
import com.quatevik.ui.personwork.bean.NextExeUser
import com.quatevik.ui.personwork.bean.Operators
import com.quatevik.ui.personwork.bean.RelatedTickets
import com.quatevik.ui.personwork.bean.SafetyPrecautionsBean
import com.quatevik.ui.personwork.bean.TicketInfo
import com.quatevik.ui.personwork.bean.Trainees
import com.quatevik.ui.personwork.bean.UpdateRelatedTickets
import com.quatevik.ui.taskcenter.images.ImageInfo
import com.quatevik.ui.taskcenter.images.RvAdapter
import java.util.ArrayList
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Shared state for permit ticket detail screens; subclasses fill these fields from the loaded
 * ticket and submit them through requestBody.
 */
abstract class BasePermitTicketDetailActivity : BaseActivity() {
    var editPosition: Int = 0
    var guardianSignImg: String? = null
    var guardianUnitName: String? = null
    var hasShowTipDialog: Boolean = false
    var hoistingDesc: ExpandInfo? = null
    var hoistingHeight: String? = null
    var isReject: Boolean = false
    var liftingWeight: String? = null
    /**
     * lateinit fields must be assigned before first read, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mImageInfos: MutableList<ImageInfo>
    var mZhengGaiFuzenRen: Staff? = null
    lateinit var managerList: List<Departments>
    var nextExeUsers: List<NextExeUser>? = null
    var oldData: Boolean = false
    var operatorSignlist: List<String>? = null
    lateinit var operatorlist: List<Operators>
    var ossAsyncTasks: List<OSSAsyncTask<*>>? = null
    var ossAsyncTasks1: List<OSSAsyncTask<*>>? = null
    var ossAsyncTasks2: List<OSSAsyncTask<*>>? = null
    var receiveTraineesSigns: List<Trainees>? = null
    lateinit var requestBody: ApplyLifitingTicketRequest
    var safetyPrecautionsAdapter: SafetyPrecautionsAdapter? = null
    var safetyPrecautionsList: List<SafetyPrecautionsBean>? = null
    var selectedLevel: String? = null
    var selectedLevelName: String? = null
    var selectedoperationId: String? = null
    var selectedoperationName: String? = null
    var signAdapter: RvAdapter? = null
    lateinit var signInfos: MutableList<ImageInfo>
    var siteDirector: String? = null
    var spotCommanderSignImage: ImageInfo? = null
    var ticketInfo: TicketInfo? = null
    var toolName: String? = null
    var workContent: String? = null
    var workEndTime: String? = null
    var workLocation: String? = null
    var workStartTime: String? = null
    var dispatcherId: String = ""
    var dispatcherName: String = ""
    var departmentName: String = ""
    var departmentId: String = ""
    var selectedTroubleTypeId: String = ""
    var otherDesc: String? = null
    var tickTypeStr: String = ""
    var tickTypeCode: Int = 0
    var imgUrl: String = ""
    var workflowId: String = ""
    var tickId: String = ""
    var ticketType: Int = 0
    var procStatus: Int? = null
    var workbenchType: Int? = null
    var todoInt: Int? = null
    var isShowDetail: Boolean = false
    var nameStrs: String = ""
    var pubTopic: String? = null
    /**
     * Starts empty rather than null, so it can be appended to without a null check.
     */
    var selectedTicketList: ArrayList<AssociateTicketBeanItem> = ArrayList()
    var relatedTicketList: List<RelatedTickets>? = null

    abstract fun setNextExeUsers()
    abstract fun startCheckSubmitEnabled()

    /**
     * 更新选中的特殊作业单
     */
    fun updateSelectedTickts(){
        // Sends the current relatedTicketList under tickId; a null list is passed through as is,
        // so callers must set the list before calling.
        val updateRelatedTickets = UpdateRelatedTickets(tickId, relatedTicketList)
        // The signature is computed over this JSON string, so it must be built from the same
        // object that is sent as the request body; changing either one alone breaks the signature.
        val json = JsonUtil.toJson(updateRelatedTickets)
        val signMap = SignUtil.sign(json)

        // The request runs on the IO scheduler and results are observed on the main thread, so the
        // toast and log callbacks may touch the UI.
        ApiClient.getService().updateRelatedTickets(updateRelatedTickets,signMap)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : MineObserver<Any>(){
                // Success only logs; no screen state is refreshed here, so the caller keeps
                // whatever it already shows.
                override fun onCorrectData(data: Any?) {
                    LogUtil.log("编辑关联其他特殊作业成功")
                }
                override fun onError(e: Throwable) {
                    // The base observer's error handling runs first, then the failure reason is
                    // toasted to the user.
                    super.onError(e)
                    toastMsg("关联其他特殊作业失败:${e.localizedMessage}")
                }

            })

    }
    protected abstract fun hasGetTicketDetail()

    companion object
}

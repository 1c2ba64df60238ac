package com.quatevik.ui.personwork.jobticket.apply

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import events.HandWriteEvent
import com.library.utils.ImageLoader
import com.library.utils.JsonUtil
import com.library.utils.LogUtil
import com.quatevik.R
import com.quatevik.base.BaseImageActivity
import com.quatevik.bean.MediaInfo
import com.quatevik.ui.personwork.adapter.AddOperatorAdapter
import com.quatevik.ui.personwork.bean.ApplyLifitingTicketRequest
import com.quatevik.ui.personwork.bean.AssociateTicketBeanItem
import com.quatevik.ui.personwork.bean.NextExeUser
import com.quatevik.ui.personwork.bean.Operators
import com.quatevik.ui.personwork.bean.RelatedTickets
import com.quatevik.ui.personwork.bean.SpacePlanItem
import com.quatevik.ui.personwork.bean.TicketInfo
import com.quatevik.ui.personwork.bean.TicketTemplateItem
import com.quatevik.ui.personwork.bean.Trainees
import com.quatevik.ui.taskcenter.images.ImageInfo
import com.quatevik.ui.taskcenter.images.RvAdapter
import com.quatevik.widget.MyItemView
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe
import java.io.File

class ApplyPermitTicketActivity : BaseImageActivity() {
    var ticketTemplateItem: TicketTemplateItem? = null
    var defaultStatus = 0
    var spacePlanItem: SpacePlanItem? = null
    var relatedTicketList: MutableList<RelatedTickets>? = mutableListOf()
    var nextExeUsers: MutableList<NextExeUser> = mutableListOf()
    var selectedTicketList: ArrayList<AssociateTicketBeanItem> = arrayListOf()
    private var workTimePadType = 1
    private lateinit var requestBody: ApplyLifitingTicketRequest
    private lateinit var ticketInfo: TicketInfo
    private var traineeAdapter: RvAdapter? = null
    private var spaceWorkerAdapter: RvAdapter? = null
    private var siteDirector: String? = null //现场负责人签名
    private lateinit var addAdapter: AddOperatorAdapter
    private var isClickAddOperator: Boolean = true
    private var editPosition: Int = 0
    private var receiveTraineesSigns: MutableList<Trainees>? = null // 受训人员签名
    private var spaceWokerSigns: MutableList<Operators>? = null // 作业人员签名
    private var jobOwnerSign: String = "" // 作业主管签名
    private var actualTrainerSignImg: String? = null // 实施、受训人员签名
    private var guardianSignImg: String? = null  // 监护人员签名
    private var accessoryDescSign: String = ""  // 补充说明签名
    private var riggerSign: String = ""  // 起重司索人员签名
    private var spotCommanderSignImage: ImageInfo? = null  // 现场指挥员签名--照片
    private lateinit var spaceWorkerInfos: MutableList<ImageInfo>
    private lateinit var traineeInfos: MutableList<ImageInfo>
    private var templateName: String = ""
    private var templateId: String = ""

    var isCommit = true
    private lateinit var operatorlist: MutableList<Operators> //作业人员信息

    @JvmField
    val mCommonFlag = BooleanArray(10)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun SetTicketHandWriteEvent(event: HandWriteEvent) {
        // Invalid signature events are dropped before any list, view or flag changes, and
        // checkSubmitEnabled is not run for them.
        if (!event.isValid) return
        val info1 = ImageInfo().apply {
            path = event.path
            displayName = event.displayName
        }
        // The event type picks which signature slot gets filled; each branch records the uploaded
        // image value and, for some, sets a flag in mCommonFlag used for completeness.
        when (event.type) {
            2 -> {//受训人员签名
                traineeInfos.add(info1)
                traineeAdapter?.notifyDataSetChanged()
                // The trainee signature list is nullable, so the signature is only recorded once
                // it has been created, while the thumbnail is always shown.
                receiveTraineesSigns?.add(Trainees("0", event.userSignImg))
                mCommonFlag[3] = true

            }
            6 -> {//作业人员签名
                spaceWorkerInfos.add(info1)
                spaceWorkerAdapter?.notifyDataSetChanged()
                spaceWokerSigns?.add(Operators(null, "", 1, event.userSignImg))

            }
            1 -> {//作业人员
                if (isClickAddOperator) {
                    if (operatorlist.size > 1) {
                        // With more than one entry, the second-to-last row is the newest operator
                        // before the trailing entry; an unsigned one takes this signature instead
                        // of a new row being added.
                        val operator1 = operatorlist.get(operatorlist.size - 2)
                        if (operator1.signImageInfo == null) {
                            operator1.signImageInfo = info1
                            operator1.userSignImg = event.userSignImg
                        } else {
                            val operator = Operators(info1, "", 1, event.userSignImg)
                            // Inserting at size - 1 keeps the last list entry at the end, so new
                            // operators always go just before it.
                            operatorlist.add(operatorlist.size - 1, operator)
                        }
                    } else {
                        // With zero or one entry, a new operator goes before the last element; on
                        // an empty list size - 1 is -1 and add throws.
                        val operator = Operators(info1, "", 1, event.userSignImg)
                        operatorlist.add(operatorlist.size - 1, operator)
                    }

                } else {
                    // When a row is being edited, editPosition picks the operator whose signature
                    // is replaced; it must be a valid index in operatorlist.
                    operatorlist.get(editPosition).signImageInfo = info1
                    operatorlist.get(editPosition).userSignImg = event.userSignImg
                }
                addAdapter.notifyDataSetChanged()
            }
            3 -> {//作业负责人
                val path = info1.path
                if (!path.isNullOrEmpty()) {
                    jobOwnerSign = event.userSignImg
                    findViewById<MyItemView>(R.id.mivWorkManager).setSign(jobOwnerSign)
                    mCommonFlag[4] = true

                }
            }
            4 -> {//监护人员签名
                val path = info1.path
                // A null path leaves the guardian slot untouched; an empty path still hides the
                // tip, stores the signature and sets the flag, but loads no image.
                path?.let {
                    val tvAddSign = findViewById<TextView>(R.id.tvAddGuardianPersonSignTip)
                    tvAddSign.visibility = View.GONE
                    if (it.isNotEmpty()) {
                        val ivSign = findViewById<ImageView>(R.id.ivGuardianPersonSign)
                        ImageLoader.loadFileImage(this, File(it), ivSign)
                    }
                    guardianSignImg = event.userSignImg
                    mCommonFlag[5] = true
                }
            }
            5 -> {//实施、受训人
                val path = info1.path
                if (!path.isNullOrEmpty()) {
                    val tvAddSign = findViewById<TextView>(R.id.tvAddImplementTrainPersonSignTip)
                    tvAddSign.visibility = View.GONE
                    val ivSign = findViewById<ImageView>(R.id.ivImplementTrainPersonSign)
                    ImageLoader.loadFileImage(this, File(path), ivSign)
                    actualTrainerSignImg = event.userSignImg
                    mCommonFlag[2] = true
                }
            }
            // Both supplementary-note views show the same signature.
            11 -> { // 补充说明签名
                val path = info1.path
                if (!path.isNullOrEmpty()) {
                    accessoryDescSign = event.userSignImg
                    findViewById<MyItemView>(R.id.mivAccessoryDescSign).setSign(accessoryDescSign)
                    findViewById<MyItemView>(R.id.mivAccessoryDescSign2).setSign(accessoryDescSign)
                }
            }
            12 -> { // 起重司索人员
                val path = info1.path
                if (!path.isNullOrEmpty()) {
                    riggerSign = event.userSignImg
                    findViewById<MyItemView>(R.id.mivRiggerSign).setSign(riggerSign)

                }
            }
            // The image info is stored even when its path is null; the director signature is only
            // taken when a path exists.
            13 -> { // 现场负责人
                spotCommanderSignImage = info1
                spotCommanderSignImage?.path?.let {
                    siteDirector = event.userSignImg
                    findViewById<MyItemView>(R.id.mivSpotCommander).setSign(siteDirector)
                }
            }
        }
        // Runs after every valid event so the submit state reflects the newly filled slot.
        checkSubmitEnabled()
    }


    fun initBlindBoardImage() {
        // After images upload, the first returned OSS path becomes the supplementary image;
        // isCommit decides whether to submit or save a draft.
        imageupLoadlistener = object : BaseImageActivity.UploadListener {
            override fun uploadSuccess(list: List<MediaInfo>?) {
                LogUtil.log("imageupLoadlistener--list" + list?.size)
                LogUtil.log("imageupLoadlistener--list$list")
                // An empty or null result keeps the previous accessoryDescImg.
                if ((list?.size ?: 0) > 0) {
                    ticketInfo.accessoryDescImg = list?.get(0)?.ossPath ?: ""
                }
                if (isCommit) {
                    //提交数据
                    submieWithImages(null)
                } else {
                    //保存到本地
                    setFieldValue(null)
                    saveToLocal()
                }
            }
            override fun uploadfail() {
            }
        }
    }
    /**
     * Returns true only when a template bean was passed; otherwise requestBody stays uninitialized
     * and false tells the caller so.
     */
    fun getIntentTemplateData(): Boolean {
        val templateBean: TicketTemplateItem? = intent.extras?.getParcelable("templateBean")
        // Parsing runs before the null check, so the template JSON is read even when the bean is
        // absent.
        var templateData = JsonUtil.fromJson<ApplyLifitingTicketRequest>(templateBean?.template, ApplyLifitingTicketRequest::class.java)
        if (templateBean != null) {
            requestBody = templateData
            templateId = templateBean.id.toString()
            templateName = templateBean.title.toString()
            defaultStatus = templateBean.defaultStatus
            workTimePadType = templateBean.workTimePadType
            return true
        }
        return false
    }
}

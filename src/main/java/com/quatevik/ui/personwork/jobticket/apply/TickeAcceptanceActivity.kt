/*
 * Lets a user accept or reject a work ticket, optionally with photos, and sends the decision to
 * the server. On top of the base detail screen it builds the accept-result and time pickers, an
 * approve/reject checkbox and a photo grid. checkSubmitEnabled keeps the submit button in step
 * with the inputs through agreeConfirm, mFlag and the reject fields. Photos come back from the
 * picker over EventBus into mImageInfos. Submitting uploads those photos first, then posts a
 * signed AcceptAuth built from the screen state, and closes the screen on success.
 */
package com.quatevik.ui.personwork.jobticket.apply

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.library.base.MineObserver
import com.library.utils.DateUtil
import com.library.utils.DebouncedClickListener
import com.library.utils.EventBusUtils
import com.library.utils.JsonUtil
import com.library.utils.LogUtil
import com.library.utils.SignUtil
import com.quatevik.Constant
import com.quatevik.LoginUtil
import com.quatevik.R
import com.quatevik.bean.MediaInfo
import com.quatevik.ui.dialog.TroubleCategoryDialog
import com.quatevik.ui.personwork.bean.AcceptAuth
import com.quatevik.ui.personwork.bean.DictionaryItemBean
import com.quatevik.ui.personwork.bean.ReviewPointBean
import com.quatevik.ui.taskcenter.images.ImageLibLauncher
import com.quatevik.ui.taskcenter.images.PickResult
import com.quatevik.ui.taskcenter.images.RvAdapter
import com.quatevik.upload.ImageUpload
import com.quatevik.widget.MyItemView
import app.remote.api.ApiClient
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.Subscribe

import java.util.ArrayList
import java.util.Calendar
import java.util.Date

import org.greenrobot.eventbus.ThreadMode

/**作业票-验收页面*/
class TickeAcceptanceActivity : BasePermitTicketDetailActivity() {

    /**
     * Gates the submit button. In detail mode it returns early, so the enabled state set in
     * initView stays. Otherwise the button is disabled first and then re-enabled only when the
     * inputs pass. Approving needs every mFlag slot set. Rejecting needs a non-empty reason and a
     * stage whose text is no longer the prompt.
     */
    fun checkSubmitEnabled() {
        if (isShowDetail) return
        findViewById<Button>(R.id.btnApply)?.isEnabled = false
        val isEnabled: Boolean = if (agreeConfirm) {
            // every flag must be set; stops at the first unset one
            mFlag.withIndex().all { (i, flag) ->
                LogUtil.log("i===" + i + "==flag==" + flag)
                flag
            }
        } else {
            // A null reason text makes the elvis fall back to false, which keeps the button
            // disabled.
            findViewById<TextView>(R.id.tvInputRejectReason).text?.let {
                it.length != 0 && findViewById<TextView>(R.id.tvRejectStage).text.toString() != "请选择驳回至哪一环节"
            } ?: false
        }
        findViewById<Button>(R.id.btnApply)?.isEnabled = isEnabled
    }

    /**
     * Passes the current photos as pre-checked. The picker's answer does not return here; it
     * arrives in onPickResultEvent, matched by PICK_TAG.
     */
    private fun go2Selector() {
        ImageLibLauncher.Builder()
            .setMaxSize(Constant.MAX_IMAGE_SIZE)
            .setPickTag(PICK_TAG)
            .setCheckedImages(mImageInfos)
            .build()
            .launch(this)
    }

    private var mImageAdapter: RvAdapter? = null
    private var mImageDetailAdapter: RvAdapter? = null


    /**
     * Creates the list that the adapter holds by reference. Later clear/addAll calls on
     * mImageInfos are therefore shown once the adapter is notified. This must run before any pick
     * result arrives.
     */
    private fun initUploadImage() {
        mImageInfos = ArrayList()
        mImageAdapter = RvAdapter(mImageInfos, this, Constant.MAX_IMAGE_SIZE)
        findViewById<RecyclerView>(R.id.rvImages)?.isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.rvImages)?.adapter = mImageAdapter
        mImageAdapter?.setOnItemClickListener(object : RvAdapter.OnImageActionListener {
            override fun onAddClick() {
                go2Selector()
            }

            // Removes from the shared list first, then notifies the same position, so adapter and
            // list stay aligned.
            override fun onDeleteClick(position: Int) {
                //移除位置
                mImageInfos.removeAt(position)
                mImageAdapter?.notifyItemRemoved(position)
                checkSubmitEnabled()
            }

        })
    }

    var reviewPointList: List<ReviewPointBean>? = null
    /**
     * Offers the two accept outcomes and maps the choice onto the time row's label and placeholder
     * and onto acceptStatus: id "1" gives 1, and anything else gives 2.
     */
    private fun showResultDialog() {
        // Clearing first stops the two entries from piling up each time the dialog opens. If
        // categoryList is still null, the ?. calls do nothing and the dialog gets null.
        categoryList?.clear()
        val item2: DictionaryItemBean.ItemsBean =
            DictionaryItemBean.ItemsBean("1", "未完工")
        val item3: DictionaryItemBean.ItemsBean =
            DictionaryItemBean.ItemsBean("2", "确认完工")
        categoryList?.add(item2)
        categoryList?.add(item3)
        val troubleCategoryDialog =
            TroubleCategoryDialog(
                this,
                categoryList,
            )
        troubleCategoryDialog.show()
        troubleCategoryDialog.setOnSelectedClickListener(object :
            TroubleCategoryDialog.OnSelectedClickListener {
            override fun selectItem(position: Int) {
                categoryList?.let {
                    val info = it[position]
                    info?.let {
                        findViewById<MyItemView>(R.id.mivAcceptResult).setRightText(info.name)
                        if (info.id.equals("1")) {
                            findViewById<MyItemView>(R.id.mivAcceptTime).setLeftText("收工时间")
                            // The placeholder is swapped only when the row is empty or shows the
                            // other outcome's prompt, so a time the user already picked is kept
                            // when switching outcomes.
                            if (findViewById<MyItemView>(R.id.mivAcceptTime).getRightText().isNullOrEmpty()
                                || findViewById<MyItemView>(R.id.mivAcceptTime).getRightText() == "请选择完工时间"
                            ) findViewById<MyItemView>(R.id.mivAcceptTime).setRightText("请选择收工时间")
                            acceptStatus = 1
                        } else {
                            findViewById<MyItemView>(R.id.mivAcceptTime).setLeftText("完工时间")
                            if (findViewById<MyItemView>(R.id.mivAcceptTime).getRightText().isNullOrEmpty()
                                || findViewById<MyItemView>(R.id.mivAcceptTime).getRightText() == "请选择收工时间"
                            ) findViewById<MyItemView>(R.id.mivAcceptTime).setRightText("请选择完工时间")
                            acceptStatus = 2
                        }
                    }
                }
            }
        })
    }

    /**
     * Creates the lists after the base setup. categoryList must be non-null before
     * showResultDialog runs, or nothing is added to it.
     */
    override fun initData() {
        super.initData()
        categoryList = ArrayList()
        reviewPointList = ArrayList()
        getCurrActions()
    }

    /**
     * Wires the result dialog, the time picker, the approve/reject toggle and the submit button.
     */
    override fun initListener() {
        super.initListener()
        findViewById<MyItemView>(R.id.mivAcceptResult)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View) {
                showResultDialog()
            }
        })
        findViewById<MyItemView>(R.id.mivAcceptTime)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View) {
                showTimePickerViewNewInstance(
                    findViewById<MyItemView>(R.id.mivSelectStartTime),
                    5,
                    Calendar.getInstance(),
                    object : OnTimeSelectListener {
                        override fun onTimeSelect(date: Date?, v: View?) {
                            // The picked time is formatted to minutes and given ":00", so the time
                            // sent always carries seconds, e.g. "… 09:30" becomes "… 09:30:00".
                            val timeStr = DateUtil.format(date!!.time, "yyyy-MM-dd HH:mm")
                            findViewById<MyItemView>(R.id.mivAcceptTime)?.setRightText(timeStr)
                            workStartTime = timeStr + ":00"
                            // Picking a time satisfies the only approval flag, then the button
                            // state is rechecked.
                            mFlag[0] = true
                            checkSubmitEnabled()
                        }
                    })
            }
        })
        // Switches between the approval section and the reject-reason section. It stores
        // agreeConfirm, which checkSubmitEnabled reads, so the recheck must come after the
        // assignment.
        findViewById<CheckBox>(R.id.cbArgreeExpand).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                findViewById<LinearLayout>(R.id.llCheckAndAccept).visibility = View.VISIBLE
                findViewById<View>(R.id.llAuthorization).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.llRejectReason).visibility = View.GONE
                findViewById<TextView>(R.id.cbArgreeTips).text = "审批通过"
                agreeConfirm = true
            } else {
                findViewById<LinearLayout>(R.id.llCheckAndAccept).visibility = View.GONE
                findViewById<View>(R.id.llAuthorization).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llRejectReason).visibility = View.VISIBLE
                findViewById<TextView>(R.id.cbArgreeTips).text = "审批不通过"
                agreeConfirm = false
            }
            checkSubmitEnabled()
        }
        findViewById<Button>(R.id.btnApply)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View) {
                submitInfo()
            }
        })
    }

    /**
     * Registers for EventBus so that onPickResultEvent can receive photos. Then it lays out the
     * ticket header and hides the edit area for finished approvals or for procStatus in (10, 20].
     */
    override fun initView(savedInstanceState: Bundle?) {
        EventBusUtils.registerIfNotRegistered(this)
        //返回点击事件
        findViewById<ImageView>(R.id.ivTopBack)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View) {
                onBackPressed()
            }
        })
        val commonTicketView = setCommonTicketView()
        findViewById<LinearLayout>(R.id.llCommonTicket)?.addView(commonTicketView)
        setCommonTicketData()
        if (isShowDetail) {
            //审批完成
            findViewById<LinearLayout>(R.id.llEditPart).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llEditPart).let { getPersonInfoDetails(it) }
            // For a finished approval the button is enabled here, because checkSubmitEnabled
            // returns early in this mode.
            findViewById<Button>(R.id.btnApply).isEnabled = true
        } else if (procStatus!! > 10 && procStatus!! <= 20) {
            //审批未完成不可以显示-工作负责人信息
            findViewById<LinearLayout>(R.id.llEditPart).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llEditPart).let { getPersonInfoDetails(it) }
        }
        //标题处理
        findViewById<TextView>(R.id.tvTopTitle)?.text = title
        findViewById<TextView>(R.id.tvTopRight)?.visibility = View.INVISIBLE
        findViewById<Button>(R.id.btnApply).text = "提交"
        // Runs last, once the layout with rvImages is in place.
        initUploadImage()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_acceptace
    }

    private fun submitInfo() {
        // Images are uploaded first, and the ticket is submitted only from onUploaded with the
        // returned keys. On failure the loading indicator is hidden, a toast is shown and nothing
        // is submitted. With no images the submit goes straight through with null keys.
        if (mImageInfos.size > 0) {
            val task = ImageUpload.upload(mImageInfos, object : ImageUpload.ImageUploadListener {
                override fun onStart() {
                    showSubLoading()
                }

                override fun onUploaded(objectKeys: Array<String>) {
                    submieWithImages(objectKeys)
                }

                override fun onFailed() {
                    dimissSubLoaing()
                    toastMsg("上传图片失败")
                }

                override fun onEnd() {
                }
            })
            // The running upload task is kept in ossAsyncTasks.
            ossAsyncTasks = task
        } else {
            submieWithImages(null)
        }
    }


    /**
     * Hook called by the base class; it re-evaluates the submit button with this screen's rules.
     */
    override fun startCheckSubmitEnabled() {
        checkSubmitEnabled()
    }

    @SuppressLint("CheckResult")
    fun submieWithImages(objectKeys: Array<String>?) {
        showLoadingView()
        val acceptAuth = AcceptAuth()
        if (findViewById<CheckBox>(R.id.cbArgreeExpand).isChecked) {
            acceptAuth.actionCode = "pass"
        } else {
            acceptAuth.actionCode = this.actionCode
            //驳回
            acceptAuth.rejectReason = findViewById<TextView>(R.id.tvInputRejectReason)?.text.toString().trim()
        }
        acceptAuth.ticketType = ticketType
        acceptAuth.userId = LoginUtil.userId
        acceptAuth.userName = LoginUtil.userName
        acceptAuth.userSignImg = LoginUtil.handWriteSignImg
        acceptAuth.workflowId = workflowId
        acceptAuth.acceptStatus = acceptStatus
        acceptAuth.acceptTime = workStartTime

        if (objectKeys != null) {
            val medias: MutableList<MediaInfo> = ArrayList()
            for (i in objectKeys.indices) {
                val liveImage = mImageInfos[i]
                val mediaInfo = MediaInfo()
                mediaInfo.setFileName(liveImage.displayName)
                mediaInfo.setContentType(liveImage.mimeType)
                mediaInfo.setOssPath(objectKeys[i])
                mediaInfo.setFileLength(liveImage.size.toString())
                medias.add(mediaInfo)
            }

            acceptAuth.liveImages = medias
        }

        // The signature covers the JSON of the same object sent as the body, so no field may
        // change between signing and the call.
        val contentJson = JsonUtil.toJson(acceptAuth)
        val sign = SignUtil.sign(contentJson)
        ApiClient.getService().completeAccept(acceptAuth, sign).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : MineObserver<Any>() {
                // On success the ticket list is refreshed and the screen closes. On error the base
                // observer handles it and the screen stays open, so the user can submit again.
                override fun onCorrectData(data: Any?) {
                    refreshTicketList()
                    hideLoadingView()
                    finish()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoadingView()
                }
            })
    }

    /**
     * Runs on the main thread. Results for other tags are ignored. The whole list is replaced by
     * the picker's selection, because the picker was started with the current photos pre-checked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPickResultEvent(result: PickResult) {
        val tag = result.getTag()
        val images = result.getImages()
        if (tag == PICK_TAG) {
            mImageInfos.clear()
            mImageInfos.addAll(images)
            mImageAdapter?.notifyDataSetChanged()
        }
    }


    /**
     * Called once ticket details are loaded. Older tickets show the review items instead of the
     * disclosure block, and a bound smart lock shows its tip.
     */
    override fun hasGetTicketDetail() {
        if (oldData) {
            findViewById<View>(R.id.llReviewItems).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llDisclosureDone)?.visibility = View.GONE
        }
        if (requestBody.boundSmartLock) {
            findViewById<TextView>(R.id.tvLockStatusTips).visibility = View.VISIBLE
        }

    }

    /**
     * The single approval slot. Both a picked time and setNextExeUsers set index 0 to true, and
     * nothing here resets it to false.
     */
    var mFlag = BooleanArray(1)

    /**
     * Shows the chosen next users and sets the same slot as a picked time, so either one meets the
     * approval gate.
     */
    override fun setNextExeUsers() {
        findViewById<MyItemView>(R.id.mivConfirmPerson)?.setRightText(nameStrs)
        mFlag[0] = true
        checkSubmitEnabled()
    }


    companion object {
        /**
         * Tag used to tell this screen's pick results apart from other pickers on the bus.
         */
        private val PICK_TAG = 1

        /**
         * @param context
         * @param tickType  票的类型
         * @param tickId    票的id
         * @param isShowDetail  是否是审批后进入
         * @param procStatus    当前审批进度
         */
        fun toActivity(
            context: Context?,
            tickType: Int,
            tickId: String,
            workflowId: String,
            isShowDetail: Boolean?,
            procStatus: Int,
            workbenchType: Int,
            todoInt: Int
        ) {
            // Extras are read back by these key names. FLAG_ACTIVITY_NEW_TASK allows starting from
            // a non-activity context, and a null context starts nothing.
            val intent = Intent(context, TickeAcceptanceActivity::class.java)
            intent.putExtra("tickType", tickType);
            intent.putExtra("tickId", tickId)
            intent.putExtra("workflowId", workflowId)
            intent.putExtra("isShowDetail", isShowDetail)
            intent.putExtra("procStatus", procStatus)
            intent.putExtra("workbenchType", workbenchType)
            intent.putExtra("todoInt", todoInt)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context?.startActivity(intent)

        }
    }
}

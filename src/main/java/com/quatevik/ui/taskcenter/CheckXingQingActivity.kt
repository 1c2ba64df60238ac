/*
 * Shows one inspection task and lets the user tick its check items, attach images and submit
 * either a pass or a hazard report. init calls getCheckDetailHttp, which picks one of two paths.
 * In scan mode it creates the task with ApiClient.createTaskByQrcode; otherwise it asks the
 * presenter for the task detail. setCheckXQ builds one CheckBox per check item, and checkbox
 * changes, dialogs, picker events and activity results then update shared state and call
 * checkSubmitEnabled to gate the buttons. submitInfo uploads images first, then
 * submitInfoWithImage builds and signs the body, and onSubSucess updates a local per-day counter,
 * posts events and finishes. isFromScan is set in initView, so getCheckDetailHttp only takes the
 * scan branch if initView has run before init.
 */
package com.quatevik.ui.taskcenter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.library.base.BaseMvpActivity
import com.library.base.MineObserver
import com.library.utils.DateUtils
import com.library.utils.DebouncedClickListener
import com.library.utils.EventBusUtils
import com.library.utils.IntentExtras
import com.library.utils.JsonUtil
import com.library.utils.LogUtil
import com.library.utils.SignUtil
import com.library.utils.SpUtils
import com.library.widget.CommonDialog
import com.quatevik.LoginUtil
import com.quatevik.R
import com.quatevik.bean.MediaInfo
import com.quatevik.body.PaiChaTaskHandleBody
import com.quatevik.db.DbRiskPoint
import com.quatevik.event.RefreshRiskPointListEvent
import com.quatevik.event.RefreshScanQRCheckListEvent
import com.quatevik.event.StaffCheckedEvent
import com.quatevik.ui.dialog.TroubleCategoryDialog
import com.quatevik.ui.dialog.TroubleLevelDialog
import com.quatevik.ui.personwork.bean.DictionaryItemBean
import com.quatevik.ui.personwork.scanqr.RiskPointListActivity
import com.quatevik.ui.taskcenter.bean.CheckXQBean
import com.quatevik.ui.taskcenter.contract.CheckXiangQingContract
import com.quatevik.ui.taskcenter.images.ImageInfo
import com.quatevik.ui.taskcenter.images.ImageLibLauncher
import com.quatevik.ui.taskcenter.images.PickResult
import com.quatevik.ui.taskcenter.images.RvAdapter
import com.quatevik.ui.taskcenter.presenter.CheckXiangQingPresenter
import com.quatevik.upload.ImageUpload
import com.quatevik.utils.AnimationUtil
import com.quatevik.utils.CameraUtil
import com.quatevik.utils.MqttUtil
import com.quatevik.widget.MyItemView
import kotlinx.android.synthetic.main.activity_check_xingqing.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.litepal.LitePal
import app.remote.api.ApiClient

class CheckXingQingActivity : BaseMvpActivity<CheckXiangQingPresenter>(), CheckXiangQingContract.View {
    /**
     * Starts empty in initDefualtInfo and is filled by onGetRectifyTypeListSuccess.
     * showTroubleCategoryDialog indexes it by the picked position. Because it is lateinit,
     * touching it before initView throws.
     */
    private lateinit var categoryList: MutableList<DictionaryItemBean.ItemsBean?> //隐患分类列表
    /**
     * Filled by onGetCheckPeriodSuccess, which is only requested in scan mode. Read by
     * showPeroidListDialog by position.
     */
    private lateinit var peroidList: MutableList<DictionaryItemBean.ItemsBean?> //扫码进来 需要选择排查周期

    /**
     * Set in initDefualtInfo to true for any task type id other than 200. It switches the UI
     * layout, the button rules, the MQTT status and which submit body is sent.
     */
    private var isFromScan = false //扫码进来
    private var mImageAdapter: RvAdapter? = null
    /**
     * Upload handles returned by ImageUpload.upload. onDestroy cancels each one, so no upload
     * callback runs into a destroyed activity.
     */
    private var mOSSAsyncTask: List<OSSAsyncTask<*>?>? = null

    /**
     * Shares the mImages list with mImageAdapter. Every change to the list notifies both adapters,
     * so the hazard section and the pass section show the same images.
     */
    private var mPassImageAdapter: RvAdapter? = null
    /**
     * The detail last passed to setCheckXQ. Its checkItemDtoList is index-aligned with
     * checkBoxList when submitInfoWithImage builds the item results.
     */
    private var mXqBean: CheckXQBean? = null

    //扫码的接口参数
    // 风险点扫码接口提交数据的body
    private lateinit var scanQRcodeSubmitBean: CheckXQBean

    override fun getLayoutId(): Int {
        return R.layout.activity_check_xingqing
    }

    override fun createPresenter(): CheckXiangQingPresenter {
        return CheckXiangQingPresenter()
    }

    /**
     * The detail request is fired first, and then the extras are read. orEmpty turns a missing
     * pointId or risk id extra into an empty string.
     */
    override fun init() {
        super.init()
        getCheckDetailHttp()
        pointId = intent?.getStringExtra("pointId").orEmpty()
        riskId = intent?.getStringExtra(RISK_ID).orEmpty()
    }

    /**
     * A null throwable still produces a toast; Kotlin string concatenation appends "null" for the
     * missing message.
     */
    override fun onSubFailed(e: Throwable?) {
        hideLoadingView()
        toastMsg("提交失败: " + e?.message)
    }

    /**
     * Keeps one LitePal row per day and point id that counts successful submissions. The first
     * success today saves count=1, and the second finds that row and raises it to 2. The method
     * then hides the loader and notifies task and list listeners. It toasts according to whether
     * every item was ticked and sends the final MQTT message with isScanning=false before closing.
     */
    override fun onSubSucess() {
        val pointBean = LitePal.where("date = ? and pointId =?", DateUtils.getToday(), pointId)
            .findFirst(DbRiskPoint::class.java)
        if (pointBean == null){
            DbRiskPoint().apply {
                date = DateUtils.getToday()
                count=1
                pointId = this@CheckXingQingActivity.pointId
            }.save().let {
                if (it){
                    LogUtil.log("DbRiskPoint save 成功 pointId==$pointId")
                }else{
                    LogUtil.log("DbRiskPoint save 失败 pointId==$pointId")
                }
            }
        }else{
            // updateAll uses the same date and point conditions as the lookup, so the new count is
            // written to every matching row, not only the first one found.
            pointBean.count++
            pointBean.updateAll("date = ? and pointId =?", DateUtils.getToday(), pointId)
        }
        hideLoadingView()
        // A missing task id extra is sent as an empty string rather than null.
        TaskRouter.postTaskChanged(intent.getStringExtra(TASK_ID) ?: "")
        toastMsg(if (allChecked()) "提交成功" else "上报成功")
        EventBusUtils.post(RefreshRiskPointListEvent(IntentExtras.getStringExtra(intent, TASK_ID)))
        // Only the scan flow refreshes the scan check list. The list flow is covered by the
        // RefreshRiskPointListEvent above.
        if (isFromScan) {
            EventBusUtils.post(RefreshScanQRCheckListEvent(0))
        }
        sendMQTTMsg(false)
        finish()
    }

    /**
     * One CheckBox per check item, in the order of checkItemDtoList. It is cleared and rebuilt
     * each time setCheckXQ creates rows.
     */
    var checkBoxList = mutableListOf<CheckBox>()
     /**
      * Seeded from the intent in init. setCheckXQ fills it from the detail only while it is still
      * empty, so an id passed in the intent wins. sendMQTTMsg uses it as the message target.
      */
     var riskId = ""

    /**
     * 设置数据
     *
     * @param xqBean xqBean
     */
    override fun showCheckXQ(xqBean: CheckXQBean?) {
        setCheckXQ(xqBean)
    }

     /**
      * A null detail changes nothing. A non-null one is stored in mXqBean before any view is
      * filled, so a later submit sees the same item list the rows were built from.
      */
     fun setCheckXQ(xqBean: CheckXQBean?) {
        if (xqBean!=null){
        setCheckXqBean(xqBean)

         //设置检查项目
         mivCheckProject.setRightText(xqBean.title)
         //设置责任人
          val derelictionUserName = xqBean.derelictionUserName
           // The responsible-person text is only touched when the detail carries a name, so the
           // layout default stays otherwise.
           derelictionUserName?.run {  mivCheckResponsiblePerson?.setRightText(derelictionUserName) }
          val owner = xqBean.owner
          if (riskId.isEmpty()) {
              riskId = xqBean.riskId?:""
          }
          // Sent with isScanning=true as soon as a non-null detail arrives, before the owner
          // check. onSubSucess later sends the matching false.
          sendMQTTMsg(true)
          // Everything in this block needs a non-null owner. Without one, no check rows are built
          // and the submit bar is hidden below.
          owner?.run {
              if (!isFromScan) {
                  //设置排查周期
                  val harzardName = xqBean.frequencyName
                  mivCheckPeriod?.text = harzardName
                  //设置开始结束时间
                  val startTime = xqBean.startTime
                  startTime?.let { mivCheckStartTime?.setRightText(it) }
                  val endTime = xqBean.endTime
                  endTime?.let { mivCheckEndTime?.setRightText(it) }
              }
              //设置管控级别
              val controlLevelName = xqBean.controlLevelName
              mivCheckLevel?.setRightText(controlLevelName)
              //设置排查要点
              val checkDtos = xqBean.checkItemDtoList
              // A null or empty item list hides the whole submit bar. In that case checkBoxList
              // stays as it was.
              if (checkDtos.isNullOrEmpty()) {
                  //排查项为空 隐藏底部提交
                  flSubmit.visibility = View.GONE
              } else {
                  // Clearing both the views and checkBoxList before rebuilding keeps rows from
                  // piling up when setCheckXQ runs more than once. It also keeps checkBoxList
                  // indices aligned with checkItemDtoList.
                  linearCheckPoint?.removeAllViews()
                  checkBoxList.clear()
                  val inflater = LayoutInflater.from(this@CheckXingQingActivity)
                  for (i in checkDtos.indices) {
                      val checkItemBean = checkDtos[i]
                      val itemView = inflater.inflate(R.layout.item_pai_cha_gou, linearCheckPoint, false)
                      val checkBox = itemView.findViewById<CheckBox>(R.id.checkBox)
                      val tvNum = itemView.findViewById<TextView>(R.id.tvNum)
                      val tvContent = itemView.findViewById<TextView>(R.id.tvContent)
                      val content = checkItemBean.content
                      // Rows are numbered from 1, while i stays 0-based for list access.
                      tvNum.text = (i + 1).toString()
                      tvContent.text = content
                      checkBoxList.add(checkBox)

                      // Writes the tick back into the item bean, then switches sections. When
                      // every box is ticked the pass-image section shows; otherwise the hazard
                      // form and the "隐患上报" label show. Either way mImages is cleared, so with 3
                      // items, unticking one drops any attached images and requires new ones.
                      checkBox.setOnCheckedChangeListener { _, b ->
                          checkItemBean.isChecked = b
                          if (allChecked()) {
                              //选中显示提交按钮
                              // 隐藏掉不做提交按钮
                              if (xqBean.overdueStatus==1){

                                  btnSubmit.visibility = View.GONE
                              }
                              btnSubmit?.text = "提交"
                              linearCheckDetail.visibility = View.GONE
                              llCheckPassImg.visibility = View.VISIBLE
                          } else {
                              btnSubmit.visibility = View.VISIBLE
                              btnSubmit?.text = "隐患上报"
                              linearCheckDetail.visibility = View.VISIBLE
                              llCheckPassImg.visibility = View.GONE
                          }
                          mImages.clear()
                          mImageAdapter?.notifyDataSetChanged()
                          mPassImageAdapter?.notifyDataSetChanged()
                          checkSubmitEnabled()
                      }
                      linearCheckPoint?.addView(itemView)
                  }
              }
          }
          // An item list with a null owner reaches here with no rows built.
          if (owner == null) {
              // Without an owner no check items are built, so there is nothing to submit.
              flSubmit.visibility = View.GONE
          }
          //未逾期且非扫码进来显示底部按钮组，否则只显示提交按钮
          if (xqBean.overdueStatus != 2 && !isFromScan){
              // The button group is shown only when overdueStatus is not 2 and the task did not
              // come from a scan; otherwise only btnSubmit is made visible.
              llBtnsCheck.visibility = View.VISIBLE
          } else {
              btnSubmit.visibility = View.VISIBLE
          }
          // Sets the initial enabled state once the rows exist.
          checkSubmitEnabled()
      }
    }

    /**
     * Returns true for an empty checkBoxList. With zero items, every caller treats the task as a
     * pass: normal "1", the "提交成功" toast and the pass-section rules.
     */
    private fun allChecked(): Boolean {
        for (checkBox in checkBoxList) {
            if (!checkBox.isChecked) return false
        }
        return true
    }

    /**
     * Applies two sets of rules. If every item is ticked, and at least one image exists when the
     * force-image preference is on, both buttons are enabled; in scan mode they also need a chosen
     * period. Otherwise btnSubmit needs a description, at least one image, a category and a
     * responsible person. btnHalfSubmit is only changed in the first case.
     */
    private fun checkSubmitEnabled() {
        var allChecked = allChecked()
        val hasImage = mImages.size > 0
        // With the force-image preference on, a full pass still counts as incomplete until an
        // image is attached, so it falls to the hazard rules below.
        if (SpUtils.getBoolean("is_check_force_use_image")) {
            allChecked = allChecked && hasImage
        }
        if (allChecked) {
            //底部全部勾选按钮
            btnSubmit?.setBackgroundResource(R.drawable.shape_btn_check_normal)
            btnSubmit?.isEnabled = true

            //隐患上报按钮
            btnHalfSubmit?.setBackgroundResource(R.drawable.shape_btn_check_half)
            btnHalfSubmit?.isEnabled = true
            if (isFromScan) {
                // In scan mode a pass is blocked until showPeroidListDialog has stored a period
                // name.
                btnSubmit?.isEnabled = selectedPeroidName.isNotEmpty()
                btnHalfSubmit?.isEnabled = selectedPeroidName.isNotEmpty()
            }
        } else {
            btnSubmit?.setBackgroundResource(R.drawable.shape_btn_check_disable_normal)
            // The category counts as chosen once its right text no longer contains the placeholder
            // "请选择". A null right text counts as not chosen.
            btnSubmit.isEnabled = !TextUtils.isEmpty(tvTroubleDetail.text)
                    && mImages.size > 0
                    && (mivSelectTrobleCategory.getRightText()?.let { !it.contains("请选择") } == true)
                    && !TextUtils.isEmpty(tvCheckResposiblePerson.text)
            if (isFromScan) {
                // Same hazard rules as above, plus a chosen period, replacing the result just
                // computed.
                btnSubmit.isEnabled = !TextUtils.isEmpty(tvTroubleDetail.text)
                        && mImages.size > 0
                        && (mivSelectTrobleCategory.getRightText()?.let { !it.contains("请选择") } == true)
                        && !TextUtils.isEmpty(tvCheckResposiblePerson.text)
                        && !TextUtils.isEmpty(selectedPeroidName)
            }
        }
    }

    /**
     * Registers for EventBus first, because PickResult and StaffCheckedEvent arrive there.
     * initDefualtInfo sets taskTypeId and isFromScan, which later calls read. Both image adapters
     * are built over the same mImages list with MAX_SIZE.
     */
    override fun initView(savedInstanceState: Bundle?) {

        EventBusUtils.registerIfNotRegistered(this)
        initTitle()
        initDefualtInfo()

        scanQRcodeSubmitBean =CheckXQBean()
        //隐患
        mImageAdapter = RvAdapter(
            mImages, this@CheckXingQingActivity,
            MAX_SIZE
        )
        rvImages?.adapter = mImageAdapter

        mImageAdapter?.setOnItemClickListener(object : RvAdapter.OnImageActionListener {

            override fun onAddClick() {
                // When the force-camera preference is on, the picker is skipped. The photo comes
                // back through onActivityResult with result code 666.
                if (SpUtils.getBoolean("is_force_use_camera")) {
                    CameraUtil.takePhoto(this@CheckXingQingActivity)
                } else {
                    go2Selector(false)
                }
            }

            override fun onDeleteClick(position: Int) {
                // A position outside mImages is caught here instead of crashing. The button state
                // is rechecked either way.
                try {
                    mImages.removeAt(position)
                    mImageAdapter?.notifyItemRemoved(position)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                checkSubmitEnabled()
            }
        })

        //排查合格时的图片
        mPassImageAdapter = RvAdapter(
                mImages, this@CheckXingQingActivity,
                MAX_SIZE
        )
        rvCheckPassImages?.adapter = mPassImageAdapter

        mPassImageAdapter?.setOnItemClickListener(object : RvAdapter.OnImageActionListener {

            override fun onAddClick() {
                if (SpUtils.getBoolean("is_force_use_camera")) {
                    CameraUtil.takePhoto(this@CheckXingQingActivity)
                } else {
                    go2Selector(true)
                }
            }

            override fun onDeleteClick(position: Int) {
                mImages.removeAt(position)
                mPassImageAdapter?.notifyItemRemoved(position)
                checkSubmitEnabled()
            }
        })

        // The red marker tells the user that images are required. The recheck applies the
        // force-image rule right away.
        val flag = SpUtils.getBoolean("is_check_force_use_image")
        if (flag) {
            iceRedPoint.visibility = View.VISIBLE
            checkSubmitEnabled()
        }


    }

    /**
     * The status is 1 in list mode. In scan mode it is 4 when taskTypeId is 300 and 5 for any
     * other scan type, for example 201 gives 5.
     */
    private fun sendMQTTMsg(isScanning: Boolean) {
        var status = 1
        if (isFromScan) {
            status = if (taskTypeId == 300) {
                4
            } else {
                5
            }
        }
        MqttUtil.sendMqttMsg(riskId, isScanning, status)
    }

    /**
     * Loads the saved dispatcher id and name as the default hazard assignee before asking for the
     * detail. Only the list flow does this, so in scan mode they stay empty until a staff pick.
     */
    fun getCheckTask() {
        dispatcherId = SpUtils.getString("dispatcherId")
        dispatcherName = SpUtils.getString("dispatcherName")
        mPresenter?.getCheckTaskDatail(LoginUtil.companyId, intent.getStringExtra(TASK_ID) ?: "")
    }

    /**
     * Starts the picker with the current images pre-selected and PICK_TAG. onPickResultEvent only
     * accepts results carrying that tag. isPass does not change the launch.
     */
    private fun go2Selector(isPass: Boolean) {
        ImageLibLauncher.Builder().setMaxSize(MAX_SIZE).setPickTag(PICK_TAG).setCheckedImages(mImages).build().launch(this@CheckXingQingActivity)
    }


    /**
     * The single image list behind both adapters. It is cleared whenever a checkbox changes and
     * uploaded in this order by submitInfo.
     */
    private val mImages = mutableListOf<ImageInfo>()
    private val TROUBLE_DETAIL_INPUT = 2
    /**
     * Handles two result codes. 100 carries edited text, which is applied only for the description
     * request. 666 carries a camera file path and name, which are appended as a JPEG image
     * whatever the request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 100) {
            if (data != null) {
                val content = data.getStringExtra("input_content")
                if (requestCode == TROUBLE_DETAIL_INPUT) {
                    tvTroubleDetail.text = content
                    // Once the description wraps past 3 lines, the view switches to full width
                    // with wrap_content height, so the whole text shows.
                    if (tvTroubleDetail.lineCount > 3) {
                        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                        tvTroubleDetail.layoutParams = params
                    }
                    checkSubmitEnabled()
                }
            }
        } else if (resultCode == 666) {
            if (data != null) {
                val imageInfo = ImageInfo()
                mImagePath = data.getStringExtra("filePath")
                mImageName = data.getStringExtra("fileName")

                imageInfo.path = mImagePath
                imageInfo.displayName = mImageName
                imageInfo.mimeType = "image/jpeg"
                mImages.add(imageInfo)
                mImageAdapter?.notifyDataSetChanged()
                mPassImageAdapter?.notifyDataSetChanged()
                checkSubmitEnabled()
            }
        }
    }

    /**
     * Replaces the list rather than appending. The picker was started with the current images
     * checked, so its result is the complete new selection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPickResultEvent(result: PickResult) {
        val tag = result.tag

        val images = result.images
        if (tag == PICK_TAG) {
            mImages.clear()

            mImages.addAll(images)
            mImageAdapter?.notifyDataSetChanged()
            mPassImageAdapter?.notifyDataSetChanged()
            checkSubmitEnabled()
        }
    }

    override fun initListener() {
        super.initListener()
        linearCheck?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View) {
                toggleExpand()
            }
        })


        //隐患参数
        btnSubmit?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View) {
                //扫码
                if (  mivScanSelectPeroid.visibility == View.VISIBLE
                    && mivScanSelectPeroid.getRightText().equals("请选择排查周期")
                ){
                    toastMsg("请选择排查周期")
                }else{
                    submitInfo()
                }
            }
        })


        // This button goes straight to submitInfo without the period check.
        btnHalfSubmit?.setOnClickListener(object : DebouncedClickListener(){
            override fun click(view: View) {
                submitInfo()
            }
        })
        tvTroubleDetail.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View) {
                val text = tvTroubleDetail.getText().toString()
                val trimText = text.trim { it <= ' ' }
                // Passes the current trimmed description so editing continues from it. The edited
                // text comes back through onActivityResult under TROUBLE_DETAIL_INPUT.
                InputActivity.start2(mActivity, TROUBLE_DETAIL_INPUT, "隐患描述", trimText, 140, "请输入隐患内容…")
            }
        })
        linearCheckResposiblePerson.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View) {
                // Uses choose code 1001, which is the only code onStaffCheckedEvent reacts to.
                ChooseResponsiblePersonActivity.startChooseByPerson(mActivity, "", "", 1001)
            }
        })
        mivSelectTrobleLevel.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View) {
                showTroubleLevelDialog()
            }
        })
        mivSelectTrobleCategory?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View) {
                showTroubleCategoryDialog()
            }
        })


        btnTurnToOther?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View?) {
                TaskDistributeActivity.toActivity(this@CheckXingQingActivity, intent.getStringExtra(TASK_ID) ?: "")
            }
        })
    }

    /**
     * Seeded from SpUtils in getCheckTask and replaced by a staff pick. On a hazard submit they
     * are sent as userId and userName.
     */
    private var dispatcherId: String = ""
    private var dispatcherName: String = ""
    private var dangerLevel = "2" // 默认为一般隐患 "2",重大隐患为“4”
    /**
     * Set by the category dialog and sent as the hazard type. A pass always sends type "6"
     * instead.
     */
    private var selectedTroubleTypeId = ""

	//选中的排查周期
    private var selectedPeroidId = ""
    /**
     * Empty until a period is chosen. In scan mode it gates both buttons, and it is sent as the
     * frequency name.
     */
    private var selectedPeroidName = ""

    /**
     * 200 means the list flow. Any other value read from the intent in initDefualtInfo makes
     * isFromScan true.
     */
    private var taskTypeId = 200

    private fun submitInfo() {
        // With images, the body is built only after onUploaded returns their object keys; if the
        // upload fails, only a toast shows and nothing is submitted. Without images, it submits
        // straight away with null keys.
        if (mImages.isNotEmpty()) {
            mOSSAsyncTask = ImageUpload.upload(
                mImages, object : ImageUpload.ImageUploadListener {
                    override fun onStart() {
                        showSubLoading()
                    }

                    override fun onUploaded(objectKeys: Array<String>) {
                        submitInfoWithImage(objectKeys)
                    }

                    override fun onFailed() {
                        toastMsg("图片上传失败")
                    }

                    override fun onEnd() {
                        dimissSubLoaing()
                    }


                }
            )
        } else {
            submitInfoWithImage(null)
        }
    }


    /**
     * Pairs object key i with mImages[i] for size, type and name, so the keys must come back in
     * list order and be no more than the images. Each check item records "1" when ticked and "2"
     * when not, as both normal and result. The overall body is then normal "1" with level "2" and
     * type "6" for a pass, or "2" with the hazard fields.
     */
    private fun submitInfoWithImage(objectKeys: Array<String>?) {
        showSubLoading()
        val medias = mutableListOf<MediaInfo>()
        // A null key array, the no-image path, leaves medias empty.
        if (objectKeys != null) {
            for (i in objectKeys.indices) {
                val objectKey = objectKeys[i]
                val imageInfo = mImages[i]
                val mediaInfo = MediaInfo()
                mediaInfo.setFileLength(imageInfo.size.toString())
                mediaInfo.setOssPath(objectKey)
                mediaInfo.setContentType(imageInfo.mimeType)
                mediaInfo.setFileName(imageInfo.displayName)
                medias.add(mediaInfo)
            }
        }
        val itemBeanResult = PaiChaTaskHandleBody.ItemBeanResult()
        if (mXqBean != null) {
            val items = mutableListOf<PaiChaTaskHandleBody.ItemBean>()
            val checkXQs = mXqBean?.checkItemDtoList
            if (checkXQs != null) {
                for (i in checkXQs.indices) {
                    val checkBox = checkBoxList[i]
                    val checkXQBeanResultItemsBean = checkXQs[i]
                    val checkXQBeanResultItemsBeanExpectedResult = checkXQBeanResultItemsBean.expectedResult
                    val checkXQBeanResultItemsBeanId = checkXQBeanResultItemsBean.id
                    val result = PaiChaTaskHandleBody.ItemBean()
                    result.setExpectedResult(checkXQBeanResultItemsBeanExpectedResult)
                    result.setContent(checkXQBeanResultItemsBean.content)
                    result.setNormal(if (checkBox.isChecked) "1" else "2")
                    result.setResult(if (checkBox.isChecked) "1" else "2")
                    items.add(result)
                }
            }
            itemBeanResult.setItems(items)
        }
        // The scan flow reuses the server-created bean and sets its fields in place, then sends it
        // through finishCheckTask instead of finishTask.
        if (isFromScan) {
            //扫码接口
            scanQRcodeSubmitBean.setMedias(medias)
            if (!allChecked()) {
                //有不合格的情况
                scanQRcodeSubmitBean.setUserId(dispatcherId)
                scanQRcodeSubmitBean.setUserName(dispatcherName)
                scanQRcodeSubmitBean.setRemark(tvTroubleDetail.getText().toString().trim())
                scanQRcodeSubmitBean.dangerLevel = this@CheckXingQingActivity.dangerLevel
                scanQRcodeSubmitBean.type = this@CheckXingQingActivity.selectedTroubleTypeId
                scanQRcodeSubmitBean.setNormal("2")
            } else {
                scanQRcodeSubmitBean.setNormal("1")
                scanQRcodeSubmitBean.dangerLevel = "2"
                scanQRcodeSubmitBean.type = "6"

                // 排查周期
                scanQRcodeSubmitBean.setFrequencyId(selectedPeroidId)
                scanQRcodeSubmitBean.setFrequencyName(selectedPeroidName)

            }

            //排查结果
            val resultBean = CheckXQBean.ResultBean()
            if (mXqBean != null) {
                val items = mutableListOf<CheckXQBean.ResultBean.ItemsBean>()
                val checkXQs = mXqBean?.checkItemDtoList
                if (checkXQs != null) {
                    for (i in checkXQs.indices) {
                        val checkBox = checkBoxList[i]
                        val checkXQBeanResultItemsBean = checkXQs[i]
                        val checkXQBeanResultItemsBeanExpectedResult = checkXQBeanResultItemsBean.expectedResult
                        val checkXQBeanResultItemsBeanId = checkXQBeanResultItemsBean.id
                        val result = CheckXQBean.ResultBean.ItemsBean()
                        result.setExpectedResult(checkXQBeanResultItemsBeanExpectedResult)
                        result.setContent(checkXQBeanResultItemsBean.content)
                        result.setNormal(if (checkBox.isChecked) "1" else "2")
                        result.setResult(if (checkBox.isChecked) "1" else "2")
                        items.add(result)
                    }
                }
                resultBean.setItems(items)
            }
            scanQRcodeSubmitBean.setResult(resultBean)
            // Source user and owner are cleared before sending, whatever the server returned.
            scanQRcodeSubmitBean.setSourceUser(null)
            scanQRcodeSubmitBean.setOwner(null)
            scanQRcodeSubmitBean.setFrequencyName(selectedPeroidName)
            scanQRcodeSubmitBean.setFrequencyId(selectedPeroidId)
            scanQRcodeSubmitBean.setMedias(medias)
            scanQRcodeSubmitBean.setTaskTypeId(taskTypeId)


            // The signature covers the JSON of the exact object handed to the presenter, so every
            // setter must run before this line.
            val body = JsonUtil.toJson(scanQRcodeSubmitBean)
            val sign = SignUtil.sign(body)
            mPresenter?.finishCheckTask(scanQRcodeSubmitBean, sign)

        } else {
            // The list flow sends a new body keyed by the task id extra.
            val checkBody = PaiChaTaskHandleBody()
            checkBody.setId(IntentExtras.getStringExtra(intent, TASK_ID))
            checkBody.setMedias(medias)
            checkBody.setResult(itemBeanResult)
            if (!allChecked()) {
                //有不合格的情况
                checkBody.setUserId(dispatcherId)
                checkBody.setUserName(dispatcherName)
                checkBody.setRemark(tvTroubleDetail.getText().toString().trim())
                checkBody.dangerLevel = dangerLevel
                checkBody.type = selectedTroubleTypeId
                checkBody.setNormal("2")
            } else {
                checkBody.setNormal("1")
                checkBody.dangerLevel = "2"
                checkBody.type = "6"
            }
            val body = JsonUtil.toJson(checkBody)
            val sign = SignUtil.sign(body)
            mPresenter?.finishTask(checkBody, sign)
        }
    }

    /**
     * Appends without clearing, so each successful response adds its items to the category list
     * again.
     */
    override fun onGetRectifyTypeListSuccess(bean: DictionaryItemBean?) {
        val items = bean?.items
        if (bean != null && items != null) {
            categoryList.addAll(items)
        }
    }

    override fun onGetCheckPeriodSuccess(bean: DictionaryItemBean?) {
        val items = bean?.items
        if (bean != null && items != null) {
            peroidList.addAll(items)
        }
    }

    /**
     * A null event or any choose code other than 1001 is ignored. A staff member with a null id or
     * name stores an empty string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStaffCheckedEvent(staffCheckedEvent: StaffCheckedEvent?) {
        if (staffCheckedEvent != null) {
            val chooseCode = staffCheckedEvent.chooseCode
            val checkedStaff = staffCheckedEvent.checkedStaff
            val name = checkedStaff.name
            if (chooseCode == 1001) {
                tvCheckResposiblePerson?.text = name
                tvCheckResposiblePerson.text = name
                dispatcherId = checkedStaff.id ?: ""
                dispatcherName = checkedStaff.name ?: ""
                checkSubmitEnabled()
            }
        }



    }

    /**
     * Only VISIBLE and GONE are handled; INVISIBLE or a missing view does nothing. The arrow is
     * rotated through ivExpand!!, which throws if that view is absent.
     */
    private fun toggleExpand() {
        val visibility = linearExpand?.visibility
        when (visibility) {
            View.VISIBLE -> {
                linearExpand?.visibility = View.GONE
                tvCheck?.text = "展开"
                AnimationUtil.rotate180to360(ivExpand!!)
            }
            View.GONE -> {
                linearExpand?.visibility = View.VISIBLE
                tvCheck?.text = "收起"
                AnimationUtil.rotate0to180(ivExpand!!)
            }
        }
    }

    /**
     * Unregisters and cancels every pending upload before super.onDestroy.
     */
    override fun onDestroy() {
        EventBusUtils.unregisterIfRegistered(this)
        mOSSAsyncTask?.forEach{
            it?.cancel()
        }
        super.onDestroy()
    }

    /**
     * The dialog has only a right button, and pressing it closes the activity.
     */
    private fun showDialogTips() {
        val commonDialog = CommonDialog(
            this@CheckXingQingActivity,
            "提示",
            "该任务风险点已经被删除，无法进行排查",
            false,
            "",
            "确定"
        )
        commonDialog.show()
        commonDialog.setRightClick { finish() }
    }

    /**
     * Only informs the user; the right button dismisses the dialog and changes no state.
     */
    private fun showMustReport2Gov() {
        val commonDialog = CommonDialog(
            this@CheckXingQingActivity,
            "隐患级别",
            "重大隐患必须及时上报当地安全生产监管部门",
            false,
            "",
            "知道了"
        )
        commonDialog.show()
        commonDialog.setRightClick(object : DebouncedClickListener() {
            override fun click(view: View) {
                commonDialog.dismiss()
            }
        })
    }

    /**
     * Acts only when the level view has a tvRight child. The report warning appears only when the
     * label currently reads "一般隐患" and the user picks the major level. dangerLevel becomes "2" for
     * general and "4" for major, to match the comment on its field.
     */
    private fun showTroubleLevelDialog() {
        val dialog = TroubleLevelDialog(this)
        dialog.setOnSelectedClickListener { isGeneralTrouble ->

                if (mivSelectTrobleLevel.findViewById<TextView?>(R.id.tvRight) != null) {
                    val trim = mivSelectTrobleLevel.findViewById<TextView>(R.id.tvRight).text.toString()
                    val trimText = trim.trim { it <= ' ' }
                    if (TextUtils.equals(trimText, "一般隐患")) {
                        if (!isGeneralTrouble) {
                            showMustReport2Gov()
                        }
                    }
                    checkSubmitEnabled()
                    if (isGeneralTrouble) {
                        mivSelectTrobleLevel.setRightText("一般隐患")
                        dangerLevel = "2"
                    } else {
                        mivSelectTrobleLevel.setRightText("重大隐患")
                        dangerLevel = "4"
                    }
                }
        }
        dialog.show()
    }

    /**
     * The picked position indexes categoryList. A null entry leaves the label and id unchanged,
     * but the buttons are still rechecked.
     */
    private fun showTroubleCategoryDialog() {
        val dialog = TroubleCategoryDialog(this, categoryList)
        dialog.show()
        dialog.setOnSelectedClickListener(object : TroubleCategoryDialog.OnSelectedClickListener {
            override fun selectItem(position: Int) {
                val trbType = categoryList[position]
                trbType?.run {
                    mivSelectTrobleCategory.setRightText(name)
                    selectedTroubleTypeId = id
                }
                checkSubmitEnabled()
            }
        })
    }
    /**
     * The right title action is hidden with INVISIBLE, so it keeps its space in the bar.
     */
    private fun initTitle() {
        ivTopBack?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View) {
                onBackPressed()
            }
        })
        tvTopRight?.visibility = View.INVISIBLE
        tvTopTitle?.text = "排查任务详情"
    }


    /**
     * A missing extra or missing intent gives 200, the list flow. For example, 300 sets isFromScan
     * true and later yields MQTT status 4.
     */
    private fun initDefualtInfo() {
        categoryList = mutableListOf<DictionaryItemBean.ItemsBean?>()
        peroidList = mutableListOf<DictionaryItemBean.ItemsBean?>()
        taskTypeId = intent?.getIntExtra(RiskPointListActivity.TASKTYPE_ID, 200)?:200
        isFromScan = taskTypeId != 200
    }

    private fun setCheckXqBean(xqBean: CheckXQBean?) {
        this.mXqBean = xqBean
    }


    private var pointId = ""
    /**
     * 扫码进来 选择排查周期
     */
    private fun showPeroidListDialog() {
        val dialog = TroubleCategoryDialog(this, peroidList)
        dialog.show()
        dialog.setOnSelectedClickListener(object : TroubleCategoryDialog.OnSelectedClickListener {
            override fun selectItem(position: Int) {
                val trbType = peroidList[position]
                trbType?.run {
                    mivScanSelectPeroid.setRightText(name)
                    selectedPeroidId = id
                    selectedPeroidName = name
                }
                checkSubmitEnabled()
            }
        })
    }
    /**
     * Scan mode hides the schedule fields, shows the period selector, requests periods and creates
     * the task. List mode loads the saved task instead. Both modes request the category list.
     */
    private fun getCheckDetailHttp() {
        if (isFromScan) {
            line.visibility = View.VISIBLE
            mivScanSelectPeroid.visibility = View.VISIBLE
            mivCheckStartTime.visibility = View.GONE
            mivCheckEndTime.visibility = View.GONE
            llCheckPeriod.visibility = View.GONE
            mivCheckResponsiblePerson.hideBottomLine()
            mPresenter?.getCheckPeriodList("frequency", LoginUtil.companyId)
            //排查周期
            mivScanSelectPeroid?.setOnClickListener(object : DebouncedClickListener() {
                override fun click(view: View) {
                    showPeroidListDialog()
                }
            })

            creatTaskByQRCode()
        } else {
            getCheckTask()
        }
        //隐患分类
        mPresenter?.getRectifyTypeList("rectify.type", LoginUtil.companyId)
    }


    /**
     * Sends the task id extra, which the risk-point starter fills with the risk id, on the io
     * scheduler and handles the reply on the main thread. A null reply keeps the empty bean from
     * initView, and setCheckXQ(null) changes nothing.
     */
    private fun creatTaskByQRCode() {
        showLoadingView()
        val taskId = IntentExtras.getStringExtra(intent, TASK_ID)
        ApiClient.getService().createTaskByQrcode(taskId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : MineObserver<CheckXQBean>() {
                    override fun onCorrectData(checkXQBean: CheckXQBean?) {
                        hideLoadingView()
                        if (checkXQBean != null) {
                            scanQRcodeSubmitBean = checkXQBean
                        }
                        setCheckXQ(checkXQBean)
                        checkSubmitEnabled()
                    }

                    // Lets MineObserver handle the error first, then hides the loader shown at the
                    // start.
                    override fun onError(error: Throwable) {
                        super.onError(error)
                        hideLoadingView()
                    }
                })
    }

    companion object {
        private const val TASK_ID = "task_id"
        private const val RISK_ID = "risk_id"
        /**
         * Tag that marks picker results meant for this screen in onPickResultEvent.
         */
        private const val PICK_TAG = 1
        /**
         * Image limit shared by both adapters and the picker.
         */
        private const val MAX_SIZE = 6
        private const val INPUT_CODE = 2

        /**
         * 去排查
         *
         * @param taskID
         */
        @JvmStatic
        fun startCheckXingQingActivity(activity: Activity, taskID: String?) {
            // List-flow start: only the task id is set, so taskTypeId defaults to 200 and
            // isFromScan stays false.
            val intent = Intent(activity, CheckXingQingActivity::class.java)
            intent.putExtra(TASK_ID, taskID)
            activity.startActivity(intent)
        }

        /**
         * The risk id is stored under both RISK_ID and TASK_ID. The scan flow therefore uses it as
         * the task id for createTaskByQrcode and RefreshRiskPointListEvent. pointId keys the
         * per-day counter in onSubSucess.
         */
        @JvmStatic
        fun startCheckXingQingActivity(activity: Activity, riskId: String?, taskTypeId: Int,pointId:String?) {
            val intent = Intent(activity, CheckXingQingActivity::class.java)
            intent.putExtra(RISK_ID, riskId)
            intent.putExtra(TASK_ID, riskId)
			
			//这个字段区分 是扫码页面还是风险点列表（200）
            intent.putExtra(RiskPointListActivity.TASKTYPE_ID, taskTypeId)

            intent.putExtra("pointId",  pointId)
            activity.startActivity(intent)

        }

        /**
         * Returns without starting anything when the fragment has no host activity.
         */
        fun startCheckXingQingActivity(fragment: Fragment, taskID: String?) {
            val fragmentActivity = fragment.activity ?: return
            val intent = Intent(fragmentActivity, CheckXingQingActivity::class.java)
            intent.putExtra(TASK_ID, taskID)

            fragment.startActivity(intent)
        }
    }
}

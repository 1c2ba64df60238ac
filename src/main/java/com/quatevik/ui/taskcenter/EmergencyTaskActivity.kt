package com.quatevik.ui.taskcenter

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.hitomi.tilibrary.transfer.Transferee
import com.library.ui.ShowDocumentActivity
import com.library.utils.DebouncedClickListener
import com.library.utils.JsonUtil
import com.library.utils.LogUtil
import com.library.utils.SignUtil
import com.library.widget.CommonInputDialog
import com.quatevik.LoginUtil
import com.quatevik.R
import com.quatevik.base.BaseImageActivity
import com.quatevik.base.BaseImageMvpActivity
import com.quatevik.bean.GetUserInfoBody
import com.quatevik.bean.MediaInfo
import com.quatevik.ui.personwork.RulesThirdAdapter
import com.quatevik.ui.personwork.bean.ThreeRuleDocumentBean
import com.quatevik.ui.personwork.threesystemdetail.ThreeRuleDocumentContract
import com.quatevik.ui.personwork.threesystemdetail.ThreeRuleDocumentPresenter
import com.quatevik.ui.taskcenter.images.ImageInfo
import com.quatevik.utils.ImagePreviewUtil
import com.quatevik.utils.TimerPickerViewUtil
import com.quatevik.widget.MyItemView
import kotlinx.android.synthetic.main.activity_emergency_task.*

/**
 * Des:应急任务
 * File: EmergencyTaskActivity
 */
class EmergencyTaskActivity : BaseImageMvpActivity<ThreeRuleDocumentPresenter>(),
    ThreeRuleDocumentContract.View {
    // Backing list for the file list; item clicks read url and fileName from it by position, so it
    // must hold the same entries, in the same order, as the list given to rulesThirdAdapter.
    var mData: MutableList<ThreeRuleDocumentBean> = mutableListOf()
    private val PICK_TAG = 1

    private var reviewerName: String? = ""


    // The time string the start picker last reported; it is set together with mFlag[0].
    var startTime: String = ""

    var endTime: String = ""

    companion object {
        /**
         * Request code passed to InputActivity for the other-record text and matched again in
         * onActivityResult.
         */
        val CODE_INPUT_OTHER = 1
    }

    // Readiness flags for submitting: 0 is the start time, 1 the end time, 2 the actual trainee
    // count, 3 a non-empty mImages and 4 a non-empty mSecondImages; submit is enabled only when
    // all five are true.
    var mFlag = BooleanArray(5)


    override fun getLayoutId(): Int = R.layout.activity_emergency_task


    // Clicks on a file row show an image preview for image suffixes and open ShowDocumentActivity
    // with the url and file name for anything else.
    override fun initLisenter() {
        super.initLisenter()
        ivTopBack.setOnClickListener { finish() }
        rulesThirdAdapter.setOnItemClickListener { adapter, view, position ->

            var url = mData[position].url
            val origin = 0

            // Takes the text after the last dot, so "files/a.png" gives "png"; with no dot,
            // lastIndexOf returns -1 and the whole url becomes the suffix. Matching is
            // case-sensitive, so "JPG" goes to the document branch.
            val urlSuffix = url.substring(url.lastIndexOf(".") + 1, url.length)
            LogUtil.log("urlSuffix=== " + urlSuffix)

            when (urlSuffix) {
                "jpg", "png", "jpeg", "gif" -> {
                    val previewListImage: ArrayList<String> = ArrayList()
                    previewListImage.add(url)
                    if (previewListImage.size > 0) {
                        // Stored in transfer so that onDestroy can release the viewer.
                        transfer = ImagePreviewUtil.showImages(this@EmergencyTaskActivity, origin, previewListImage)
                    } else {
                        toastMsg("该图片无法预览")
                    }
                }
                else -> {

                    val intent = Intent()
                    intent.putExtra("fileUrl", url)
                    intent.putExtra("fileName", mData[position].fileName)
                    intent.setClass(this@EmergencyTaskActivity, ShowDocumentActivity::class.java)
                    startActivity(intent)
                }
            }


        }
    }

    // Both buttons start enabled here; checkSubmitEnabled in onResume then resets btnSubmit from
    // the flags.
    override fun initListener() {
        super.initListener()
        btnSave.isEnabled = true
        btnSubmit.isEnabled = true

        //暂存
        btnSave.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View?) {
            }
        })

        // 提交
        btnSubmit.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View?) {

                // Records how many of the merged photos come from mImages, because mSecondImages
                // are appended after them in mPhotos.
                imageListSize = mImages.size
                val mPhotos: MutableList<ImageInfo> = mImages.toMutableList()
                mPhotos.addAll(mSecondImages)

                //上传图片
                submitImages(mPhotos)
            }

        })

        // Upload results are only logged here: the list size, then the list itself.
        imageupLoadlistener = object : BaseImageActivity.UploadListener {
            override fun uploadfail() {

            }

            override fun uploadSuccess(list: List<MediaInfo>?) {
                LogUtil.log("imageupLoadlistener--list" + list?.size)
                LogUtil.log("imageupLoadlistener--list" + list)
            }
        }

        //实操日期
        mivSelectStartTime.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                var timePicker = TimerPickerViewUtil(this@EmergencyTaskActivity)
                timePicker.setOnShowDateListener(object : TimerPickerViewUtil.ShowDateListener {
                    override fun showDate(time: String) {
                        // Writes the picked time into the row's right-hand TextView, keeps it in
                        // startTime, marks flag 0 and re-evaluates the submit button.
                        mivSelectStartTime.findViewById<TextView>(R.id.tvRight).text = time
                        startTime = time
                        mFlag[0] = true
                        checkSubmitEnabled()

                    }
                })


                timePicker.showTimePickerView(
                    mivSelectStartTime.findViewById<TextView>(R.id.tvRight)
                )

            }
        })

        mivSelectEndTime.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                var timePicker = TimerPickerViewUtil(this@EmergencyTaskActivity)
                timePicker.setOnShowDateListener(object : TimerPickerViewUtil.ShowDateListener {
                    override fun showDate(time: String) {
                        // Same flow as the start picker, but for endTime and flag 1.
                        mivSelectEndTime.findViewById<TextView>(R.id.tvRight).text = time
                        endTime = time
                        mFlag[1] = true
                        checkSubmitEnabled()
                    }
                })


                timePicker.showTimePickerView(
                    mivSelectEndTime.findViewById<TextView>(R.id.tvRight)
                )
            }
        })



        //实际培训人数
        mivSelectRealPersonNum.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View?) {

                // The row's left text becomes the dialog prompt and its right text the current
                // value.
                showInputQuickDialog(mivSelectRealPersonNum)

            }
        })

        tvOtherRecordMsg.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View?) {
                // The trim drops spaces and control characters at both ends; the current text is
                // passed so that InputActivity can show it for editing.
                val contentText = tvOtherRecordMsg.text.toString().trim { it <= ' ' }
                InputActivity.start2(
                    this@EmergencyTaskActivity.mActivity,
                    CODE_INPUT_OTHER, "其他记录", contentText, 300, "请输入其他记录信息..."
                )
            }
        })

    }

    override fun initView(savedInstanceState: Bundle?) {


        ivTopBack.setOnClickListener { finish() }
        tvTopTitle.text = "应急任务"

        // The adapter is built on mData, so item positions in clicks line up with mData.
        rvFileList.layoutManager = LinearLayoutManager(this)

        rulesThirdAdapter = RulesThirdAdapter(mData)

        rvFileList.adapter = rulesThirdAdapter

        rulesThirdAdapter.setNewData(mData)


    }

    override fun onResume() {
        super.onResume()
        // Recomputes the submit state on every return to the screen, so image lists changed
        // elsewhere are reflected in flags 3 and 4.
        checkSubmitEnabled()

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 100 is handled; a missing "input_content" extra becomes an empty
        // string, and only CODE_INPUT_OTHER updates the other-record text.
        when (resultCode) {
            100 -> {
                if (data == null) return
                val content = data.getStringExtra("input_content") ?: ""
                if (requestCode == CODE_INPUT_OTHER) {
                    //其他记录
                    tvOtherRecordMsg.text = content
                    checkSubmitEnabled()

                }
            }
        }
    }

    // The second-image adapter feeds the sign-in list and the first-image adapter feeds the record
    // list; checkSubmitEnabled maps these to flags 4 and 3.
    override fun onImageSetted() {
        rvSignInImages.adapter = mSecondImageAdapter
        rvRecordImages.adapter = mImageAdapter
    }


    // Refreshes flags 3 and 4 from the image lists and enables submit only if every flag is set.
    // Example: both times picked, count entered, one record image, no sign-in image gives [true,
    // true, true, true, false]; the loop stops at index 4 and submit stays disabled.
    fun checkSubmitEnabled() {

        btnSubmit.isEnabled = false
        if (mImages.size > 0) {
            mFlag[3] = true
        } else {
            mFlag[3] = false
        }

        if (mSecondImages.size > 0) {
            mFlag[4] = true
        } else {
            mFlag[4] = false
        }


        // the submit button is enabled only when every flag is set
        var enabled = true
        // Logs each flag up to and including the first false one, then stops.
        for (index in mFlag.indices) {
            val b = mFlag[index]
            LogUtil.log("i===" + index + "==flag==" + b)
            if (!b) {
                enabled = false
                break
            }

        }

        btnSubmit.isEnabled = enabled


    }


    private var imageListSize: Int = 0

    private lateinit var rulesThirdAdapter: RulesThirdAdapter


    /**
     * 弹出快捷输入对话框
     */
    private fun showInputQuickDialog(itemView: MyItemView?) {
        showInputDialog(itemView?.getLeftText(), itemView?.getRightText(), itemView)
    }

    //显示输入弹框
    fun showInputDialog(inputTip: String?, content: String?, itemView: MyItemView?) {
        // The prompt becomes part of the title, e.g. a row labelled 实际培训人数 gives "请输入实际培训人数".
        var title = "请输入$inputTip"
        // A null value, or one still showing a "请输入" placeholder, opens the dialog empty instead
        // of putting the placeholder into the input.
        val dialog = CommonInputDialog(
            this@EmergencyTaskActivity,
            title,
            if (content?.startsWith("请输入") ?: true) "" else content,
            true,
            "取消",
            "确定",
            1,
            30
        )
        dialog.show()
        dialog.setLeftClick {
            dialog.dismiss()
        }
        dialog.setRightClick(object : CommonInputDialog.OnConfirmClickListener {
            override fun OnConfirm(content: String?) {
                // The confirmed text is written back into the row that opened the dialog before
                // the dialog closes.
                itemView?.setRightText(content.toString())

                dialog.dismiss()

                var submitBody: GetUserInfoBody = GetUserInfoBody()

                // Matched on the row's left label, so changing that label in the layout stops flag
                // 2 from ever being set.
                when (inputTip) {
                    "实际培训人数" -> {
                        mFlag[2] = true
                        checkSubmitEnabled()
                    }

                }

            }

        })
    }


    // Serializes the body to JSON and passes that string to SignUtil.sign.
    private fun submit(submitBody: GetUserInfoBody) {
        val body = JsonUtil.toJson(submitBody)


        SignUtil.sign(body)

    }

    // Assigned only when an image preview is opened, so it may never be initialized.
    private lateinit var transfer: Transferee

    override fun onDestroy() {
        super.onDestroy()
        // The isInitialized check avoids an UninitializedPropertyAccessException when no preview
        // was ever shown.
        if (::transfer.isInitialized) {
            transfer.destroy()
        }
    }

    // Requests the document list for the logged-in company; the results arrive in
    // showThreeRuleDetailList.
    override fun init() {
        super.init()
        mPresenter.getThreeRuleDetailList(
            LoginUtil.companyId,
            "309990406949441536"
        )
    }

    // A null result is treated as empty: mData is cleared, the adapter gets an empty list and the
    // empty-state layout is shown.
    override fun showThreeRuleDetailList(bean: List<ThreeRuleDocumentBean>?) {
        mData.clear()
        bean?.apply {
            mData!!.addAll(bean)
        }
        // The adapter receives its own copy, while mData keeps the same items in the same order
        // for position lookups on click.
        rulesThirdAdapter.setNewData(bean?.toMutableList() ?: mutableListOf())
        if (mData.size == 0) {
            rulesThirdAdapter.setEmptyView(R.layout.layout_empty_view)
        }


    }

    // Called by the MVP base class to supply the presenter used as mPresenter in init.
    override fun createPresenter(): ThreeRuleDocumentPresenter {
        return ThreeRuleDocumentPresenter()
    }


}

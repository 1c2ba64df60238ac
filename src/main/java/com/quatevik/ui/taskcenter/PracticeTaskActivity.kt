/*
 * Drives an emergency-drill form screen: it loads a document list through
 * ThreeRuleDocumentPresenter into rvFileList and collects start and end times, a person count, an
 * other-record text, record images and sign-in images. Tapping a listed document previews it in
 * place when its extension is one of four image types, and otherwise opens ShowDocumentActivity.
 * Each required input sets one slot of mFlag, and checkSubmitEnabled enables btnSubmit only when
 * all five slots are true. Submitting joins both image lists into one list for submitImages,
 * remembering where the record images end. initView must run before initLisenter, because the
 * click handler is attached to the lateinit adapter that initView creates.
 */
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
import com.quatevik.utils.ImagePreviewUtil
import com.quatevik.utils.TimerPickerViewUtil
import com.quatevik.widget.MyItemView
import kotlinx.android.synthetic.main.activity_drill_add.*

/**
 * 应急演练
 */
class PracticeTaskActivity : BaseImageMvpActivity<ThreeRuleDocumentPresenter>(), ThreeRuleDocumentContract.View {

    // Set on each submit to mImages.size, e.g. 3 when three record images come before two sign-in
    // images.
    private var imageListSize = 0
    private lateinit var rulesThirdAdapter: RulesThirdAdapter
    // Null until the first image preview; each later preview replaces it, so onDestroy reaches
    // only the most recent one.
    private var transfer: Transferee? = null
    // Read by position in the document click handler, so it must hold the same items, in the same
    // order, as the adapter.
    var mData: MutableList<ThreeRuleDocumentBean> = arrayListOf()
    private val PICK_TAG: Int = 1
    private var reviewerName: String? = ""
    private var endTime = ""
    // Slots start false: 0 start time, 1 end time, 2 person count, 3 record images, 4 sign-in
    // images.
    var mFlag = BooleanArray(5)

    private fun checkSubmitEnabled() {
        // Slots 3 and 4 are recomputed from the image list sizes on every call, while slots 0 to 2
        // are only ever set to true by their input handlers. Example: times and count entered, 2
        // record images, 0 sign-in images gives slot 4 false, so the loop stops at index 4 and the
        // button stays disabled.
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
        // enabled only when every flag is set; logging stops at the first unset flag
        var isEnable = true
        for (flag in mFlag.withIndex()) {
            LogUtil.log("i===${flag.index}==flag==${flag.value}")
            if (!flag.value) {
                isEnable = false
                break
            }
        }
        btnSubmit.isEnabled = isEnable
    }

    override fun createPresenter(): ThreeRuleDocumentPresenter {
        return ThreeRuleDocumentPresenter()
    }

    companion object {
        /**
         * Request code passed to InputActivity and matched again in onActivityResult.
         */
        val CODE_INPUT_OTHER: Int = 1
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_drill_add
    }

    // The left text becomes the dialog tip and the right text the prefill; the tip string also
    // decides which mFlag slot the confirm handler sets.
    private fun showInputQuickDialog(itemView: MyItemView?) {
        val title = itemView?.getLeftText()
        val preText = itemView?.getRightText()
        showInputDialog(title, preText, itemView)
    }

    private fun submit(body: GetUserInfoBody) {
        SignUtil.sign(JsonUtil.toJson(body))
    }

    override fun init() {
        super.init()
        // rvFileList is filled by showThreeRuleDetailList, the contract's view callback.
        mPresenter.getThreeRuleDetailList(LoginUtil.companyId, "309990406949441536")
    }

    override fun initLisenter() {
        super.initLisenter()
        ivTopBack.setOnClickListener { finish() }
        // Needs rulesThirdAdapter to be assigned already, otherwise the lateinit access throws.
        rulesThirdAdapter.setOnItemClickListener { adapter, view, position ->
            val url = mData[position].url
            // Takes everything after the last dot. With "a/b.jpg" the suffix is "jpg" and the
            // image is previewed. With "a/b.PNG" the match fails because it is case-sensitive, so
            // the document viewer opens. A URL with no dot gives lastIndexOf -1, so the whole URL
            // becomes the suffix.
            val urlSuffix = url.substring(url.lastIndexOf(".") + 1, url.length)
            LogUtil.log("urlSuffix=== ${urlSuffix}")
            when (urlSuffix) {
                "jpg",
                "png",
                "jpeg",
                "gif" -> {
                    val urls: MutableList<String> = mutableListOf()
                    urls.add(url)
                    if (urls.size > 0) {
                        // Keep the previewer so onDestroy can destroy it.
                        transfer = ImagePreviewUtil.showImages(this, 0, urls)
                    } else {
                        toastMsg("该图片无法预览")
                    }
                    return@setOnItemClickListener

                }
            }
            // Non-image files go to the document viewer, keyed by "fileUrl" and "fileName".
            val bundle = Intent()
            bundle.putExtra("fileUrl", url)
            bundle.putExtra("fileName", mData[position].fileName)
            bundle.setClass(this@PracticeTaskActivity, ShowDocumentActivity::class.java)
            startActivity(bundle)
        }
    }

    override fun initListener() {
        super.initListener()
        // Both buttons start enabled here; checkSubmitEnabled replaces the submit state with the
        // mFlag result on each resume and after each field change.
        btnSave.isEnabled = true
        btnSubmit.isEnabled = true
        btnSave.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View?) {
            }

        })
        btnSubmit.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View?) {
                // Record how many images came first so the uploaded list can later be split back
                // into record and sign-in images. Sign-in images are appended to a copy of
                // mImages, so mImages itself keeps only the record images.
                imageListSize = mImages.size
                val allImages = ArrayList(mImages)
                allImages.addAll(mSecondImages)
                submitImages(allImages)
            }
        })

        // Assigned before any submit click can happen, so the upload started by submitImages
        // always finds it set.
        imageupLoadlistener = object : BaseImageActivity.UploadListener {
            override fun uploadSuccess(list: MutableList<MediaInfo>?) {
                LogUtil.log("imageupLoadlistener--list" + list?.size)
                LogUtil.log("imageupLoadlistener--list" + list)
            }

            override fun uploadfail() {
            }
        }
        mivSelectStartTime.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                //时间选择器
                val timerPickerViewUtil = TimerPickerViewUtil(this@PracticeTaskActivity)
                timerPickerViewUtil.setOnShowDateListener(object : TimerPickerViewUtil.ShowDateListener {
                    override fun showDate(date: String) {
                        // The chosen date is written into the item's tvRight, the same view that
                        // is handed to the picker below.
                        findViewById<MyItemView>(R.id.mivSelectStartTime).findViewById<TextView>(R.id.tvRight).setText(date)
                        mFlag[0] = true
                        checkSubmitEnabled()
                    }
                })
                timerPickerViewUtil.showTimePickerView(findViewById<MyItemView>(R.id.mivSelectStartTime).findViewById<TextView>(R.id.tvRight))
            }
        })

        mivSelectEndTime.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                //时间选择器
                val timerPickerViewUtil = TimerPickerViewUtil(this@PracticeTaskActivity)
                timerPickerViewUtil.setOnShowDateListener(object : TimerPickerViewUtil.ShowDateListener {
                    override fun showDate(date: String) {
                        findViewById<MyItemView>(R.id.mivSelectEndTime).findViewById<TextView>(R.id.tvRight).setText(date)
                        // The end time is also kept in endTime, alongside the text shown on
                        // screen.
                        endTime = date
                        mFlag[1] = true
                        checkSubmitEnabled()
                    }
                })
                timerPickerViewUtil.showTimePickerView(findViewById<MyItemView>(R.id.mivSelectEndTime).findViewById<TextView>(R.id.tvRight))
            }
        })

        mivSelectRealPersonNum.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View?) {
                showInputQuickDialog(findViewById<MyItemView>(R.id.mivSelectRealPersonNum))
            }
        })

        tvOtherRecordMsg.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View?) {
                // The current text, trimmed of leading and trailing characters up to and including
                // space, becomes the prefill; the reply returns through onActivityResult under
                // CODE_INPUT_OTHER.
                val content = findViewById<TextView>(R.id.tvOtherRecordMsg).text.toString().trim { it <= ' ' }
                InputActivity.start2(mActivity, CODE_INPUT_OTHER, "其他记录", content, 300, "请输入其他记录信息...")
            }
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        ivTopBack.setOnClickListener { finish() }
        tvTopTitle.text = "应急任务"
        rvFileList.layoutManager = LinearLayoutManager(this)
        rulesThirdAdapter = RulesThirdAdapter(mData)
        rvFileList.adapter = rulesThirdAdapter
        rulesThirdAdapter.setNewData(mData)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only replies with result code 100 and a non-null Intent are used; a missing
        // "input_content" becomes an empty string.
        if (resultCode != 100 || null == data) return
        val content = data.getStringExtra("input_content") ?: ""
        when (requestCode) {
            CODE_INPUT_OTHER -> {
                // The other-record text has no mFlag slot, so the check below only re-evaluates
                // the image slots.
                findViewById<TextView>(R.id.tvOtherRecordMsg).text = content
                checkSubmitEnabled()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs only if an image preview was opened.
        transfer?.destroy()
    }

    override fun onImageSetted() {
        // The second adapter feeds the sign-in list and the first feeds the record list, matching
        // the mSecondImages slot 4 and mImages slot 3 in checkSubmitEnabled.
        rvSignInImages.adapter = mSecondImageAdapter
        rvRecordImages.adapter = mImageAdapter
    }

    override fun onResume() {
        super.onResume()
        // Recomputed each time the activity resumes, so slots 3 and 4 follow the current image
        // lists.
        checkSubmitEnabled()
    }

    fun showInputDialog(inputTip: String?, content: String?, itemView: MyItemView?) {
        // The prefill is empty when content is null or still starts with the "请输入" placeholder, so
        // the placeholder text is never edited as a value.
        val inputDialog = CommonInputDialog(
            this,
            "请输入$inputTip",
            if (content == null || content.startsWith("请输入")) "" else content,
            true,
            "取消",
            "确定",
            1,
            30
        )
        inputDialog.show()
        inputDialog.setLeftClick {
            inputDialog.dismiss()
        }
        inputDialog.setRightClick(object : CommonInputDialog.OnConfirmClickListener {
            override fun OnConfirm(content: String?) {
                itemView?.setRightText(content.toString())
                inputDialog.dismiss()
                GetUserInfoBody().also {
                    // Only an exact match on the item's left text sets slot 2; any other tip just
                    // updates the item's text.
                    when (inputTip) {
                        "实际培训人数" -> {
                            mFlag[2] = true
                            checkSubmitEnabled()
                        }
                    }
                }
            }
        })
    }

    override fun showThreeRuleDetailList(bean: List<ThreeRuleDocumentBean>?) {
        // Cleared first so each result replaces the previous list instead of appending to it.
        mData.clear()
        bean?.let {
            mData.addAll(it)
        }
        // The adapter gets the incoming list (a null result leaves it empty), so it is notified;
        // mData holds the same items for the click handler.
        rulesThirdAdapter.setNewData(bean as MutableList<ThreeRuleDocumentBean>?)
        if (mData.size == 0) {
            // An empty or null result shows the empty layout.
            rulesThirdAdapter.setEmptyView(R.layout.rv_empty_layout)
        }
    }
}

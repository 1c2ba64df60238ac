/*
 * Feedback page that collects a description, a contact and up to four images, then sends them as a
 * signed request through the presenter. imgList is shared by the adapter, the picker, the preview
 * and submit, and a null entry in it stands for the add-image tile. On commit the inputs are
 * checked and the placeholder is stripped. Any images are uploaded first, and submit runs only
 * once their object keys come back. The presenter answers through result, and onDestroy cancels
 * pending uploads and releases the preview.
 */
package com.quatevik.ui.mine

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.hitomi.tilibrary.transfer.Transferee
import com.library.base.BaseMvpActivity
import com.library.utils.DebouncedClickListener
import com.library.utils.JsonUtil
import com.library.utils.LogUtil
import com.library.utils.SignUtil
import com.quatevik.Constant
import com.quatevik.LoginUtil
import com.quatevik.R
import com.quatevik.bean.MediaInfo
import com.quatevik.body.FeedbackBody
import com.quatevik.ui.mine.adapter.FeedbackImgAdapter
import com.quatevik.ui.mine.contract.FeedbackContract
import com.quatevik.ui.mine.presenter.FeedbackPresenter
import com.quatevik.ui.taskcenter.images.ImageInfo
import com.quatevik.ui.taskcenter.images.ImageLibLauncher
import com.quatevik.ui.taskcenter.images.PickResult
import com.quatevik.upload.ImageUpload
import com.quatevik.utils.ImagePreviewUtil
import com.quatevik.webview.WebViewActivity

/**
 * 描述：意见反馈页面
 */
class FeedbackActivity : BaseMvpActivity<FeedbackPresenter>(),FeedbackContract.View {

    override fun getLayoutId(): Int {
       return R.layout.activity_feedback
    }

    /**
     * Backing list handed to the adapter; whenever the placeholder null is added, it goes at the
     * end.
     */
    private val imgList : MutableList<ImageInfo?> = ArrayList()
    private lateinit var imgAdapter: FeedbackImgAdapter
    private val MAX_SIZE = 4

    /**
     * Opens the picker with the current list pre-checked. Its answer arrives in onActivityResult
     * under request code 2000.
     */
    private fun go2Selector(){
        ImageLibLauncher.Builder()
            .setMaxSize(MAX_SIZE)
            .setPickTag(1000)
            .setCheckedImages(imgList)
            .build()
            .launchForResult(this,2000)
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.ivTopBack).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.tvTopTitle).text = "意见反馈"

        try {
            findViewById<TextView>(R.id.tvAgree).text =
                HtmlCompat.fromHtml(
                    "我同意<font color='#5D7CA4'>《示例应用隐私保护政策》</font>",
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
        }catch (e:Exception){
            e.printStackTrace()
            LogUtil.log("HtmlCompat.fromHtml错误")
            findViewById<TextView>(R.id.tvAgree).text = "我同意《示例应用隐私保护政策》"
        }

        findViewById<TextView>(R.id.tvAgree).setOnClickListener(object :DebouncedClickListener(){
            override fun click(v: View?) {
                val intent = Intent(this@FeedbackActivity, WebViewActivity::class.java)
                intent.putExtra("web_title", "示例应用隐私保护政策")
                intent.putExtra("web_url", Constant.privatePolicyUrl)
                startActivity(intent)
            }
        })


        imgAdapter = FeedbackImgAdapter()
        findViewById<RecyclerView>(R.id.rvPics).let {
            it.adapter = imgAdapter
            // Auto-measure is switched on only when the layout already supplies a layout manager.
            if (it.layoutManager!=null) {
                it.layoutManager!!.isAutoMeasureEnabled = true
            }
        }

        imgAdapter.setNewData(imgList)
        // Starts with a single placeholder, so the grid offers just the add tile.
        imgList.add(null)
        imgAdapter.setOnItemClickListener { adapter, view, position ->
            val mediaInfo = adapter.getItem(position)
            // The placeholder opens the picker, and a real image opens the preview at that
            // position; transfer is kept so onDestroy can release it.
            if (mediaInfo==null) {
                go2Selector()
            }else{
                transfer = ImagePreviewUtil.showImageInfos(this, position, imgList)
            }
        }
        imgAdapter.setOnItemChildClickListener { adapter, view, position ->
            val mediaInfo = adapter.getItem(position) as ImageInfo
            // Deleting an image re-adds the placeholder if it was missing. For example, four
            // images with no tile become three images plus the tile, and the label reads 3/4
            // because the placeholder is not counted.
            imgList.remove(mediaInfo)
            if (!imgList.contains(null)) {
                imgList.add(null)
            }
            if (imgList.contains(null)) {
                findViewById<TextView>(R.id.tvPicCount).text = "已添加${imgList.size-1}/4张图片"
            } else {
                findViewById<TextView>(R.id.tvPicCount).text = "已添加${imgList.size}/4张图片"
            }
            imgAdapter.notifyDataSetChanged()
        }

        findViewById<TextView>(R.id.tvCommit).setOnClickListener(object :DebouncedClickListener(){
            override fun click(v: View?) {
                val desc = findViewById<EditText>(R.id.etDesc).text.toString()
                val input = findViewById<EditText>(R.id.etInput).text.toString()
                if (desc.isEmpty()) {
                    toastMsg("请输入意见描述")
                    return
                }
                if (input.isEmpty()) {
                    toastMsg("请输入联系方式")
                    return
                }

                // Leaves only real images in imgList, in the order passed to the upload, because
                // submit pairs the i-th object key with imgList[i].
                imgList.remove(null)
                if (imgList.isNotEmpty()) {
                    // The tasks are kept so onDestroy can cancel them. submit is called only from
                    // onUploaded, and a failure just shows a toast.
                    mOSSAsyncTask = ImageUpload.upload(imgList, object: ImageUpload.ImageUploadListener {
                        override fun onStart() {
                            showSubLoading()
                        }

                        override fun onUploaded(objectKeys: Array<String?>) {
                            submit(objectKeys)
                        }

                        override fun onFailed() {
                            toastMsg("图片上传失败")
                        }

                        override fun onEnd() {
                            dimissSubLoaing()
                        }

                    })
                }else{
                    // With no images, the body is sent without medias.
                    submit(null)
                }
            }
        })
    }

    fun submit(objectKeys: Array<String?>?){
        val body = FeedbackBody()
        body.userId = LoginUtil.userId
        body.userName = LoginUtil.userName
        body.companyId = LoginUtil.companyId
        body.description =findViewById<EditText>(R.id.etDesc).text.toString()
        val input: String = findViewById<EditText>(R.id.etInput).text.toString()
        if (input.contains("@")) {
            body.mail =input
        }else{
            body.mobile =input
        }

        if (objectKeys!=null) {
            val array : MutableList<MediaInfo> = ArrayList()
            // Builds one MediaInfo per returned key, taking type, size and name from the image at
            // the same index.
            for (i in objectKeys.indices){
                val imageInfo = imgList[i]
                val info  = MediaInfo()
                info.setContentType(imageInfo?.mimeType)
                info.setOssPath(objectKeys[i])
                info.setFileLength(imageInfo?.size.toString())
                info.setFileName(imageInfo?.displayName)
                array.add(info)
            }
            body.medias =array
        }
        // The signature is computed over the JSON of the finished body, so every field must be set
        // before this call.
        mPresenter?.feedback(body, SignUtil.sign(JsonUtil.toJson(body)))
    }

    /**
     * Upload tasks from ImageUpload; null until the first upload starts.
     */
    private var mOSSAsyncTask: List<OSSAsyncTask<*>>? = null

    private lateinit var transfer: Transferee

    override fun onDestroy() {
        mOSSAsyncTask?.let {
            for (task in it) {
                task.cancel()
            }
        }

        // transfer is set only after a preview has been opened, so the lateinit check avoids
        // touching an unset field.
        if (::transfer.isInitialized) {
            transfer.destroy()
        }
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 2000 && resultCode == RESULT_OK) {
            val result = data?.getSerializableExtra("images") as PickResult
            imgList.clear()
            imgList.addAll(result.images)
            // The placeholder returns only while fewer than MAX_SIZE images are chosen. Two picked
            // gives [a, b, null] and 2/4; four picked gives no tile and 4/4.
            if (imgList.size < MAX_SIZE && !imgList.contains(null)) {
                imgList.add(null)
            }
            if (imgList.contains(null)) {
                findViewById<TextView>(R.id.tvPicCount).text = "已添加${imgList.size-1}/4张图片"
            } else {
                findViewById<TextView>(R.id.tvPicCount).text = "已添加${imgList.size}/4张图片"
            }
            imgAdapter.notifyDataSetChanged()
        }else if (data==null&&imgList.size==0) {
            imgList.add(null)
        }
    }

    override fun createPresenter(): FeedbackPresenter {
        return FeedbackPresenter()
    }

    /**
     * The message is always shown, and the page closes only on success.
     */
    override fun result(result: Boolean, msg: String) {
        toastMsg(msg)
        if (result) {
            finish()
        }
    }
}

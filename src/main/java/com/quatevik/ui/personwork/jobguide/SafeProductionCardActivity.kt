/*
 * Shows a safety production commitment card and lets the user sign it with their stored
 * handwritten signature. The card is opened through the companion helper. setView reads the card
 * id and sign state from the intent, initData fetches the card detail, and initCardDetail fills in
 * the text and date. When the card is already signed, initCardDetail also draws the signature.
 * Pressing accept calls signNameHttp, which completes the task on the server, switches signState
 * to 2 and then runs the same signName path. signName loads the signature image from its URL, or
 * from a locally saved file if that fails, and setHandWriteBitmap stamps it onto ivWaterMark.
 */
package com.quatevik.ui.personwork.jobguide

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.core.text.HtmlCompat

import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.library.base.BaseActivity
import com.library.base.MineObserver
import com.library.utils.SpUtils
import com.library.utils.DateUtils
import com.library.utils.DebouncedClickListener
import com.library.utils.LogUtil
import com.library.widget.CommonDialog
import com.quatevik.LoginUtil
import com.quatevik.R
import com.quatevik.ui.personwork.bean.SafeProductionCardBean
import com.quatevik.ui.taskcenter.TaskRouter

import imaging.BitmapTools

import kotlinx.android.synthetic.main.activity_safe_production_card.*

import app.remote.api.ApiClient

class SafeProductionCardActivity : BaseActivity() {

    /**
     * Defaults to 1 until setView reads the intent extras.
     */
    private var cardId: Long = 1
    /**
     * 1 means not yet signed, and the accept button stays visible; setHandWriteBitmap only stamps
     * the signature when this is 2.
     */
    private var signState: Int = 1
    var path: String = ""
    var mSavePath: String = ""
    private var writeImgUrl: String = ""
    private var signDate: String = ""

    companion object {
        val MSG_SAVE_SUCCESS = 1
        val MSG_SAVE_FAILED = 2
        /**
         * id and signState are passed as nullable boxed values; setView also accepts string extras
         * under the same keys.
         */
        fun toSafeProductionCardActivity(context: Context, title: String?, id: Long?, signState: Int?) {
            val intent = Intent(context, SafeProductionCardActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("id", id)
            intent.putExtra("signState", signState)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_safe_production_card
    }

    override fun initData() {
        super.initData()
        ApiClient.getService().getSafeProdCommitCardDetail(cardId)
            ?.subscribeOn(io.reactivex.schedulers.Schedulers.io())
            ?.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            ?.subscribeWith(object : MineObserver<SafeProductionCardBean>() {
                override fun onCorrectData(bean: SafeProductionCardBean?) {
                    initCardDetail(bean)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                }
            })
    }

    private fun initCardDetail(bean: SafeProductionCardBean?) {
        bean?.positionName?.let {
            tvJobType.text = "岗位:${it}"
        }
        bean?.desc?.let {
            try {
                // Four non-breaking spaces indent the first line, because plain spaces would be
                // collapsed by HTML parsing.
                val desc = "&nbsp;&nbsp;&nbsp;&nbsp;$it"
                tvAgreement.text = HtmlCompat.fromHtml(desc, HtmlCompat.FROM_HTML_MODE_COMPACT);
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtil.log("HtmlCompat.fromHtml错误")
                // If HTML parsing throws, the raw description is shown instead.
                tvAgreement.text = it
            }
        }
        writeImgUrl = bean?.img ?: ""
        // An unsigned card shows today's date as its prospective signing date, while a signed card
        // uses the server's signDate and falls back to today.
        if (signState == 1) {
            signDate = DateUtils.getToday()
        } else {
            signDate = bean?.signDate ?: DateUtils.getToday()
            signName(writeImgUrl)
        }
        tvAcceptDate.text = signDate
    }

    override fun initListener() {
        super.initListener()
        ivTopBack.setOnClickListener { finish() }

        btnAccept?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View) {
                signNameHttp()
            }
        })
    }

    /**
     * 网络签字并刷新页面
     */
    fun signNameHttp() {
        showLoadingView()
        ApiClient.getService().finishSignPositionCardTask(cardId)
            ?.subscribeOn(io.reactivex.schedulers.Schedulers.io())
            ?.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            ?.subscribeWith(object : MineObserver<Any?>() {
                override fun onCorrectData(data: Any?) {
                    // Announces the task change keyed by the card id as a string, before the
                    // signature is drawn locally.
                    TaskRouter.postTaskChanged(cardId.toString())
                    // Must be set before signName, otherwise setHandWriteBitmap would skip the
                    // stamping.
                    signState = 2
                    signName(writeImgUrl)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoadingView()
                    toastMsg("签订失败:$e")
                    LogUtil.log("签订失败:$e")
                }
            })
    }

    /**
     * 签字
     */
    fun signName(writeImgUrl: String?) {
        // Enables the drawing cache so that setHandWriteBitmap can copy ivWaterMark's current
        // drawing as the base image.
        ivWaterMark.isDrawingCacheEnabled = true
        var writeUrl = writeImgUrl
        // A card without its own image URL uses the logged-in user's handwritten signature URL.
        if (writeImgUrl.isNullOrEmpty()) {
            writeUrl = LoginUtil.handWriteSignImg
        }
        if (!TextUtils.isEmpty(writeUrl)) {
            Thread(Runnable {
                LogUtil.log("writeUrl===${writeUrl}")
                try {
                    // Glide's submit().get() blocks the calling thread, which is why the load runs
                    // on a separate Thread and the result is handed back with runOnUiThread.
                    val bitmap: Bitmap? = Glide.with(this@SafeProductionCardActivity).asBitmap().load(writeUrl).submit().get()
                    runOnUiThread {
                        bitmap?.let {
                            setHandWriteBitmap(bitmap)
                        }

                    }
                } catch (e: Exception) {
                    // On any load failure, the signature is taken from the locally saved path
                    // instead.
                    runOnUiThread {
                        getHandWriteFromLocal()
                    }
                }
            }).start()
        } else {
            getHandWriteFromLocal()
        }
    }

    /**
     * 获取本地的签名保存至当前页面
     */
    private fun getHandWriteFromLocal() {
        hideLoadingView()
        // The path comes from the "waterMasterImgPath" preference; an empty path means no
        // signature is stored locally.
        path = SpUtils.getString("waterMasterImgPath")
        if (path.isNotEmpty()) {
            val decodeFile: Bitmap? = BitmapFactory.decodeFile(path)
            if (decodeFile == null) {
                toastMsg("")
            } else {
                setHandWriteBitmap(decodeFile)
            }
        } else {
            // With no local signature, the dialog asks the user to set one up again, and
            // confirming it closes the screen.
            showDialogTips()
        }
    }

    /**
     * 设置签字图片
     */
    private fun setHandWriteBitmap(waterBitmap: Bitmap) {
        hideLoadingView()
        if (signState == 2) {
            // Copies the view's cached drawing so the signature is composited onto a new bitmap
            // rather than the cache itself.
            var mBmWaterMark = Bitmap.createBitmap(ivWaterMark.drawingCache)
            // Scales the signature to 105×60 dp, converted to pixels for the current screen
            // density.
            val zoom = BitmapTools.scaleBitmap(waterBitmap, SizeUtils.dp2px(105f), SizeUtils.dp2px(60f))
            mBmWaterMark = BitmapTools.addImageWatermark(mBmWaterMark, zoom, android.R.color.white, true)
            ivWaterMark.setImageBitmap(mBmWaterMark)
            // signDate is normally set in initCardDetail; this covers a sign that completes before
            // the detail has loaded.
            if (signDate.isEmpty()) {
                signDate = DateUtils.getToday()
            }
            tvAcceptDate.visibility = View.VISIBLE
            tvAcceptDate?.text = signDate
            btnAccept?.visibility = View.GONE
        }
    }

    /**
     * 提示签名已失效
     */
    private fun showDialogTips() {
        val commonDialog = CommonDialog(
            this@SafeProductionCardActivity,
            "提示", "手写签名已失效，请重新到我的-我的签名，重新设置手写签名", false, "", "确定"
        )
        commonDialog.show()
        commonDialog.setRightClick {
            finish()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        tvTopTitle.text = "安全生产承诺卡"
        setView()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent is needed so that setView's getIntent() reads the new extras instead of the
        // original ones.
        setIntent(intent)
        setView()
        initData()
    }

    fun setView() {
        // Reads the typed extras first, with 1 as the default for both values.
        cardId = getIntent()?.getLongExtra("id", 1L) ?: 1L
        signState = getIntent()?.getIntExtra("signState", 1) ?: 1
        val id = getIntent()?.getStringExtra("id")
        // This local value shadows the field, so the field is always written through
        // this.signState below.
        val signState = getIntent()?.getStringExtra("signState")
        // A non-empty string extra overrides the typed one; for example, an id of "42" sets cardId
        // to 42L. A non-numeric string would throw in toLong or toInt.
        if (id != null && id.isNotEmpty()) {
            this.cardId = id.toLong()
        }
        if (signState != null && signState.isNotEmpty()) {
            this.signState = signState.toInt()
        }
        // Shows the accept button only for unsigned cards and hides the date until initCardDetail
        // sets it.
        if (this.signState == 1) {
            btnAccept.visibility = View.VISIBLE
            tvAcceptDate.visibility = View.INVISIBLE
        } else {
            tvAcceptDate.visibility = View.VISIBLE
        }
    }
}

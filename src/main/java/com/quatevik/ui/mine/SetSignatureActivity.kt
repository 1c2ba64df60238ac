/*
 * Shows the user's saved handwritten signature and lets them draw a new one. The image URL kept in
 * preferences under handWriteSignImg is loaded into ivSign, and tapping the image previews the
 * current stored value. The add button opens PaintActivity. A successful HandWriteEvent then has
 * its path sent with the user id to setUserHandWriteSignImg, and the returned image URL is stored
 * and shown. The activity joins the event bus in initView and leaves it in onDestroy, so events
 * are handled only while it exists.
 */
package com.quatevik.ui.mine

import android.content.Context
import android.content.Intent
import android.king.signature.PaintActivity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.quatevik.event.HandWriteEvent
import io.reactivex.schedulers.Schedulers
import app.remote.api.ApiClient
import com.library.base.BaseActivity
import com.library.base.MineObserver
import com.library.utils.DebouncedClickListener
import com.library.utils.EventBusUtils
import com.library.utils.ImageLoader
import com.library.utils.SpUtils
import com.library.utils.ToastUtils
import com.quatevik.LoginUtil
import com.quatevik.R
import com.quatevik.bean.LoginBean
import com.quatevik.utils.ImagePreviewUtil
import org.greenrobot.eventbus.ThreadMode
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.Subscribe

class SetSignatureActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_set_signature
    }

    override fun initView(savedInstanceState: Bundle?) {
        EventBusUtils.registerIfNotRegistered(this)
        (findViewById<View>(R.id.tvTopTitle) as TextView).setText("我的签名")
    }

    override fun initData() {
        super.initData()
        val handWriteSignImg = SpUtils.getString("handWriteSignImg", "")
        ImageLoader.loadImage(this, handWriteSignImg, R.drawable.image_placeholder_loading, findViewById<View>(R.id.ivSign) as ImageView)
        (findViewById<View>(R.id.ivSign) as View).setOnClickListener { ImagePreviewUtil.showSingleImage(this, SpUtils.getString("handWriteSignImg", "")) }
    }

    override fun initListener() {
        super.initListener()
        (findViewById<View>(R.id.ivTopBack) as ImageView).setOnClickListener { onBackPressed() }
        (findViewById<View>(R.id.llAddHandWrite) as LinearLayout).setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View) {
                // Started without asking for a result, so this screen learns of a new signature
                // only through the HandWriteEvent subscriber below.
                val intent = Intent(this@SetSignatureActivity, PaintActivity::class.java)
                intent.putExtra("userId", LoginUtil.userId)
                intent.putExtra("online", true)
                intent.putExtra("userIdIsName", true)
                intent.putExtra("CCZT", false)
                startActivity(intent)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregisterIfRegistered(this)
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so the request can be built and ivSign
     * touched from its callbacks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSetHandWriteEvent(event: HandWriteEvent) {
        // Events not marked successful are ignored. The upload runs on the io scheduler and its
        // callbacks run on the main thread.
        if (event.isSuccess()) {
            ApiClient.getService().setUserHandWriteSignImg(LoginUtil.userId, event.getPath())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : MineObserver<LoginBean>() {
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // The failure toast appends the throwable's text to the message.
                        ToastUtils.show2("签名保存失败：$e")
                    }

                    override fun onCorrectData(loginBean: LoginBean?) {
                        // A null body skips storing and reloading, but the success toast still
                        // shows.
                        if (loginBean != null) {
                            SpUtils.setString("handWriteSignImg", loginBean.handWriteSignImg)
                            ImageLoader.loadImage(this@SetSignatureActivity, loginBean.handWriteSignImg, R.drawable.image_placeholder_loading, findViewById<View>(R.id.ivSign) as ImageView)
                        }
                        ToastUtils.show2("签名保存成功")
                    }
                })
        }
    }

    companion object {
        /**
         * Starts this screen from any Context without extras.
         */
        fun toActivity(context: Context) {
            context.startActivity(Intent(context, SetSignatureActivity::class.java))
        }
    }
}

/*
 * Shows whether the account is bound to WeChat and lets the user bind or unbind it from one
 * button. The button's own text serves as the state: "绑定微信" starts a UMShareAPI platform-info
 * request whose listener comes from BindAccoutUtil.bindAccount, and any other text opens a confirm
 * dialog that calls untieOauth. The unbind request runs on an IO thread with its result handled on
 * the main thread; on success it posts a BindAccountEvent, clears the stored binding values and
 * closes the screen. onSelectProviceEvent rewrites both labels from any BindAccountEvent while the
 * activity is registered with EventBus, from initView until onDestroy.
 */
package com.quatevik.ui.mine

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import app.remote.api.ApiClient
import com.library.base.BaseActivity
import com.library.base.MineObserver
import com.library.utils.DebouncedClickListener
import com.library.utils.EventBusUtils
import com.library.utils.SpUtils
import com.library.widget.CommonDialog
import com.library.widget.MyToast
import com.quatevik.LoginUtil
import com.quatevik.R
import com.quatevik.RyathonApplication
import com.quatevik.event.BindAccountEvent
import com.quatevik.utils.BindAccoutUtil
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareConfig
import com.umeng.socialize.bean.SHARE_MEDIA
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_bind_weichat.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BindWeichatActivity : BaseActivity() {

    private var timer: CountDownTimer? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_bind_weichat
    }

    override fun initView(savedInstanceState: Bundle?) {
        EventBusUtils.registerIfNotRegistered(this)
        ivTopBack.setOnClickListener {
            finish()
        }
        tvTopTitle.text = "绑定微信号"
        // LoginUtil.hadBindAccount equal to 0 means unbound; any other value shows bindNickname
        // and switches the button to the unbind label, which in turn selects the unbind branch on
        // click.
        tvBindStatus.text = if (LoginUtil.hadBindAccount == 0) "未绑定" else LoginUtil.bindNickname
        tvBindWeichat.text = if (LoginUtil.hadBindAccount == 0) "绑定微信" else "解绑微信"
        tvBindWeichat.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View?) {
                // Branching on the displayed text means the label and the action must always
                // change together; a null view or null text compares as not equal and falls into
                // the unbind branch.
                if (tvBindWeichat?.text?.equals("绑定微信") == true) {
                    val config = UMShareConfig()
                    // With this flag set, getPlatformInfo asks the user to authorize before
                    // fetching profile info, and the config is applied to the shared instance
                    // before the request starts.
                    config.isNeedAuthOnGetUserInfo = true
                    UMShareAPI.get(this@BindWeichatActivity).setShareConfig(config)
                    UMShareAPI.get(this@BindWeichatActivity)
                        .getPlatformInfo(
                            this@BindWeichatActivity,
                            SHARE_MEDIA.WEIXIN,
                            BindAccoutUtil.bindAccount(this@BindWeichatActivity)
                        )
                } else {
                    val dialog = CommonDialog(
                        this@BindWeichatActivity, "确认解绑？",
                        "解绑微信后将无法继续使用它登录该示例平台账户", true, "取消", "确定"
                    )
                    dialog.show()
                    dialog.setLeftClick {
                        dialog.dismiss()
                    }
                    dialog.setRightClick {
                        // The user id is read when the confirm button is pressed, not when the
                        // dialog is built.
                        val userId = LoginUtil.userId
                        showLoadingView()
                        // Each step is wrapped in ?.let, so if untieOauth or a scheduler call
                        // returns null, no request is subscribed at all.
                        ApiClient.getService()
                            .untieOauth(userId)
                            ?.let {
                                it
                                    .subscribeOn(Schedulers.io())
                                    ?.let {
                                        it
                                            .observeOn(AndroidSchedulers.mainThread())
                                            ?.let {
                                                it
                                                    .subscribeWith(object : MineObserver<Any>() {
                                                        override fun onCorrectData(bean: Any?) {
                                                            // State 2 is not 1, so onSelectProviceEvent in this
                                                            // and any other subscriber resets to the unbound
                                                            // labels.
                                                            EventBusUtils.post(
                                                                BindAccountEvent(
                                                                    2,
                                                                    "未绑定"
                                                                )
                                                            )
                                                            // Clears the stored binding flag and nickname so
                                                            // later reads see the account as unbound.
                                                            SpUtils.setInt(
                                                                "hasBindUoauth",
                                                                0
                                                            )
                                                            SpUtils.setString("nickName", "")
                                                            hideLoadingView()
                                                            finish()
                                                            toastMsg("解绑成功")
                                                        }

                                                        override fun onError(e: Throwable) {
                                                            super.onError(e)
                                                            hideLoadingView()
                                                            // The failure toast includes the exception's string
                                                            // form and is built on the application context.
                                                            MyToast(RyathonApplication.getApplication(), "解除绑定失败：$e", 0).show()
                                                        }

                                                    })
                                            }
                                    }
                            }
                        // The dialog closes as soon as the request is subscribed, without waiting
                        // for its result.
                        dialog.dismiss()
                    }
                }
            }

        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // UMShareAPI needs this forwarded result to finish the authorization started by
        // getPlatformInfo.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
        // Pairs with registerIfNotRegistered in initView so no events reach a destroyed activity.
        EventBusUtils.unregisterIfRegistered(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectProviceEvent(event: BindAccountEvent?) {
        // A null event or any bindState other than 1, such as the 2 posted after unbinding, shows
        // the unbound labels.
        if (event != null && event.bindState == 1) {
            tvBindWeichat.text = "解绑微信"
            tvBindStatus.text = event.bindName
        } else {
            tvBindWeichat.text = "绑定微信"
            tvBindStatus.text = "未绑定"
        }

    }
}

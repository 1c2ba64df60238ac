/*
 * Shows a settings screen whose rows are filled once from stored login and preference values in
 * initView, and whose click listeners in initListener either start other screens or act locally.
 * Two rows are refreshed later: the phone row when a result returns from the phone binding screen,
 * and the WeChat row when a BindAccountEvent arrives on the main thread. The activity registers
 * with EventBus in initView and unregisters in onDestroy, where it also disposes the pending
 * logout request.
 */
package com.quatevik.ui.mine

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.remote.api.ApiClient
import com.library.base.BaseActivity
import com.library.base.MineObserver
import com.library.utils.DebouncedClickListener
import com.library.utils.EventBusUtils
import com.library.utils.LogUtil
import com.library.utils.SpUtils
import com.library.widget.CommonDialog
import com.quatevik.Constant
import com.quatevik.LoginUtil
import com.quatevik.R
import com.quatevik.ble.rfid.ElectronicTagListActivity
import com.quatevik.event.BindAccountEvent
import com.quatevik.event.LoginOutEvent
import com.quatevik.nfc.NFCWriteActivity
import com.quatevik.ui.login.LoginActivity
import com.quatevik.utils.CacheUtil
import com.quatevik.utils.PushUtil
import com.quatevik.utils.StringUtil
import com.quatevik.webview.WebViewActivity
import com.quatevik.widget.MyItemView
import com.suke.widget.SwitchButton
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.ThreadMode
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.Subscribe

class SettingActivity : BaseActivity() {

    /**
     * Holds the logout request subscription so onDestroy can dispose it; it stays null until the
     * logout row is tapped.
     */
    var disposable: Disposable? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_setting
    }

    override fun initListener() {
        super.initListener()
        findViewById<TextView>(R.id.tvLogout).setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View?) {
                // The logout request is only fired here; the local logout below runs at once
                // without waiting for its result, and a failure is just logged.
                disposable = ApiClient.getService().logout(LoginUtil.userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(object : MineObserver<Any>() {
                        override fun onCorrectData(data: Any?) {

                        }

                        override fun onError(e: Throwable) {
                            LogUtil.log("退出登录失败:" + e.message)
                            super.onError(e)
                        }
                    })
                // Subscribers hear of the logout before LoginUtil clears the login state; then the
                // login screen opens and this one finishes.
                EventBusUtils.post(LoginOutEvent())
                LoginUtil.loginOut()
                startActivity(Intent(this@SettingActivity, LoginActivity::class.java))
                finish()
            }
        })
        findViewById<MyItemView>(R.id.itemClear).setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View?) {
                // Both dialog buttons dismiss it, but only the right one clears the cache.
                val dialog = CommonDialog(this@SettingActivity, "确认清除？", "清除后，图片等多媒体消息需要重新下载查看，确认清除？", true, "取消", "清除")
                dialog.show()
                dialog.setLeftClick(View.OnClickListener {
                    dialog.dismiss()
                })
                dialog.setRightClick(View.OnClickListener {
                    CacheUtil.clearCache(this@SettingActivity)
                    // The size is measured again after clearing, so the row shows what is left
                    // rather than a fixed zero.
                    findViewById<MyItemView>(R.id.itemClear)?.setRightText(
                        CacheUtil.getTotalCacheSize(this@SettingActivity)
                    )
                    toastMsg("缓存清除成功")
                    dialog.dismiss()
                })
            }

        })
        findViewById<MyItemView>(R.id.itemUserAgreement).setOnClickListener(View.OnClickListener {
            val intent = Intent(this,WebViewActivity::class.java)
            intent.putExtra("web_title","用户使用协议")
            intent.putExtra("web_url",Constant.userPolicyUrl)
            startActivity(intent)
        })
        findViewById<MyItemView>(R.id.itemProtectPolicy).setOnClickListener(View.OnClickListener {
            val intent = Intent(this,WebViewActivity::class.java)
            intent.putExtra("web_title","用户隐私保护政策")
            intent.putExtra("web_url",Constant.privatePolicyUrl)
            startActivity(intent)
        })
        findViewById<MyItemView>(R.id.itemModifyPsd).setOnClickListener(View.OnClickListener {
            startClass(SetPswTwoActivity::class.java)
        })
        findViewById<MyItemView>(R.id.itemBindPhone)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View) {
                // Opened for a result so the phone row can be refreshed in onActivityResult when
                // the binding screen returns.
                startActivityForResult(Intent(this@SettingActivity, BindPhoneActivity::class.java), 1002)
            }
        })
        findViewById<MyItemView>(R.id.itemBindWeixin).setOnClickListener(View.OnClickListener {
            startClass(BindWeichatActivity::class.java)
        })
        // Each toggle is passed straight to PushUtil along with this screen's name.
        findViewById<SwitchButton>(R.id.sbEanblePush).setOnCheckedChangeListener { view, isChecked ->
            PushUtil.enablePush(isChecked, "SettingActivity")
        }
        findViewById<MyItemView>(R.id.itemNfcWrite).setOnClickListener {
            startActivity(Intent(this, NFCWriteActivity::class.java))
        }
        findViewById<MyItemView>(R.id.itemElectronicTag).setOnClickListener {
            startActivity(Intent(this, ElectronicTagListActivity::class.java))
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Registration lets onSelectProviceEvent receive BindAccountEvent, and the
        // if-not-registered form avoids registering twice.
        EventBusUtils.registerIfNotRegistered(this)
        findViewById<ImageView>(R.id.ivTopBack).setOnClickListener(View.OnClickListener {
            finish()
        })
        findViewById<TextView>(R.id.tvTopTitle).text = "设置"
        findViewById<MyItemView>(R.id.itemClear).setRightText(CacheUtil.getTotalCacheSize(this))
        findViewById<MyItemView>(R.id.itemAccount).setRightText(SpUtils.getString("user_login_name", ""))
        findViewById<MyItemView>(R.id.itemBindPhone).setRightText(StringUtil.formatPhoneNum(LoginUtil.moblie))
        // Here a hadBindAccount of 0 means unbound, and any other value shows the stored nickname.
        findViewById<MyItemView>(R.id.itemBindWeixin).setRightText(
            (if (LoginUtil.hadBindAccount == 0) "未绑定" else LoginUtil.bindNickname))
        // The stored flag defaults to true, so push shows as enabled until it has been turned off.
        findViewById<SwitchButton>(R.id.sbEanblePush).isChecked =
            SpUtils.getBoolean("enablePush",true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 绑定完手机号返回
        if (resultCode == 1002){
            // The number is read again from LoginUtil rather than from the result Intent, so it
            // reflects whatever the binding screen stored there.
            findViewById<MyItemView>(R.id.itemBindPhone).setRightText(StringUtil.formatPhoneNum(LoginUtil.moblie))
        }
    }

    override fun onDestroy() {
        // Disposes the logout request if one was started, so its observer does not run after the
        // activity is gone.
        disposable?.let {
            it.dispose()
        }
        EventBusUtils.unregisterIfRegistered(this)
        super.onDestroy()
    }

    /**
     * Runs on the main thread so the row can be updated directly. A bindState of 2 shows the
     * unbound text; otherwise the name is shown, or the bound fallback text when the name is null.
     * For example, bindState 1 with a null bindName gives "已绑定", and a null event also takes that
     * fallback because null is not 2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectProviceEvent(event: BindAccountEvent?) {
        val content = if (event?.bindState == 2) "未绑定" else event?.bindName ?: "已绑定"
        findViewById<MyItemView>(R.id.itemBindWeixin).setRightText(content)
    }
}

/*
 * Binds a third-party sign-in to an existing account, either by phone number plus SMS code or by
 * username plus password. The caller passes the social profile in as Intent extras through
 * toLoginBindActivity. The login button copies those extras into a request body together with
 * device metadata, signs the body's JSON and hands both to the presenter. Two indicator tabs
 * switch one shared pair of input fields between the modes through displayInputByIndex, which also
 * resets the code countdown. The presenter answers through the contract callbacks, and loginResult
 * stores the session and picks the next screen.
 */
package com.quatevik.ui.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.RegexUtils
import com.library.base.BaseMvpActivity
import com.library.bean.UshareOauthBean
import com.library.indicator.indicator.ColorFlipPagerTitleView
import com.library.utils.ResUtil
import com.library.utils.DebouncedClickListener
import com.library.utils.EventBusUtils
import com.library.utils.HashUtils
import com.library.utils.JsonUtil
import com.library.utils.KeyboardUtils
import com.library.utils.DeviceInfoUtil
import com.library.utils.ScreenUtil
import com.library.utils.SignUtil
import com.library.widget.CommonDialog
import com.quatevik.LoginUtil
import com.quatevik.MainActivity
import com.quatevik.R
import com.quatevik.RyathonApplication
import com.quatevik.bean.LoginBean
import com.quatevik.body.BindByCodeBody
import com.quatevik.body.BindByPwdBody
import com.quatevik.event.BindAccountEvent
import com.quatevik.facecheck.AddFaceCheckAndSignatureActivity
import com.quatevik.facecheck.VeriFaceActivity
import com.quatevik.utils.DeviceUtil
import com.umeng.socialize.UMShareAPI

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

import org.greenrobot.eventbus.ThreadMode

import org.greenrobot.eventbus.Subscribe

/**
 * 授权绑定页面
 */
class LoginBindActivity : BaseMvpActivity<BindAccountPresenter>(), BindAccountContract.View {

    /**
     * Tracks whether the password is currently meant to be visible, so the eye button knows which
     * input type and icon to apply next.
     */
    private var showPsw = false
    /**
     * Selects which branch the login button takes and which body type is sent; it starts true, so
     * the phone/code branch is used until tab 1 is picked.
     */
    private var isPhoneLogin = true
    /**
     * Created in initView and started only through startTime; it stays null until initView runs,
     * so every use goes through a safe call.
     */
    private var timer: CountDownTimer? = null

    override fun getLayoutId() = R.layout.activity_bind_account

    override fun initLisenter() {
        super.initLisenter()
        findViewById<ImageView>(R.id.ivTopBack).setOnClickListener {
            finish()
        }
        // Each tap flips showPsw and then swaps the code field's input type and the eye icon
        // together, so the two stay in step.
        findViewById<ImageView>(R.id.ivEye).setOnClickListener(object :DebouncedClickListener(){
            override fun click(v: View?) {
                showPsw = !showPsw
                if (showPsw) {
                    findViewById<EditText>(R.id.etCode).inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD
                    findViewById<ImageView>(R.id.ivEye).setImageResource(R.drawable.icon_eye_open)
                } else {
                    findViewById<EditText>(R.id.etCode).inputType = InputType.TYPE_CLASS_TEXT  or InputType.TYPE_TEXT_VARIATION_PASSWORD
                    findViewById<ImageView>(R.id.ivEye).setImageResource(R.drawable.icon_eye_close)
                }
            }
        })

        findViewById<TextView>(R.id.tvLogin).setOnClickListener(object :DebouncedClickListener(){
            override fun click(v: View?) {
                // Both fields are shared by the two modes, so they hold phone and SMS code in
                // phone mode and username and password in account mode.
                val phone = findViewById<EditText>(R.id.etPhone).text.toString().trim()
                val code = findViewById<EditText>(R.id.etCode).text.toString().trim()
                if (isPhoneLogin){
                    // Checks run in this order: empty phone, then empty code, then phone format.
                    // An empty phone therefore gets the empty-field message rather than the format
                    // message.
                    if (TextUtils.isEmpty(phone)) {
                        toastMsg("请输入手机号")
                        return
                    }
                    if (TextUtils.isEmpty(code)) {
                        toastMsg("请输入验证码")
                        return
                    }
                    if (!RegexUtils.isMobileExact(phone)) {
                        toastMsg("请输入正确的手机号")
                        return
                    }
                    // The body must be fully filled before it is serialized below, because the
                    // signature covers only the JSON produced at that moment.
                    val body = BindByCodeBody()
                    body.mobile = phone
                    body.verifyCode = code
                    body.deviceCode = DeviceUtil.getDeviceId(this@LoginBindActivity)

                    // The filters carry app version, OS, push token and device details alongside
                    // the bind request.
                    val filter = BindByCodeBody.FiltersBean()
                    filter.appVersion = KeyboardUtils.getVersionName()
                    filter.os = "Android"
                    filter.pushToken =
                        (RyathonApplication.getApplication() as RyathonApplication).getToken()
                    filter.brand = DeviceInfoUtil.getBrand()
                    filter.osVersion = DeviceInfoUtil.getOsVersion()
                    filter.androidSdkVersion = DeviceInfoUtil.getSdkVersion()
                    filter.model = DeviceInfoUtil.getModel()
                    filter.product = DeviceInfoUtil.getProduct()
                    body.filters = filter

                    val ushareOauth=UshareOauthBean()
                    // Reads back the seven extras written by toLoginBindActivity. A key the caller
                    // did not supply gives a null field here.
                    ushareOauth.openId=intent?.getStringExtra("openid")
                    ushareOauth.uid=intent?.getStringExtra("uid")
                    ushareOauth.nickName=intent?.getStringExtra("name")
                    ushareOauth.gender=intent?.getStringExtra("gender")
                    ushareOauth.iconUrl=intent?.getStringExtra("iconUrl")
                    ushareOauth.province=intent?.getStringExtra("province")
                    ushareOauth.city=intent?.getStringExtra("city")
                    body.ushareOauth=ushareOauth
                    //请求体签名
                    val json = JsonUtil.toJson(body)
                    // The signature is computed over the exact JSON string and passed alongside
                    // the body, so the presenter gets the body and a signature that matches it.
                    val sign = SignUtil.sign(json)
                    mPresenter?.bindBySms(body, sign)
                }else{
                    if (TextUtils.isEmpty(phone)) {
                        toastMsg("请输入用户名")
                        return
                    }
                    if (TextUtils.isEmpty(code)) {
                        toastMsg("请输入密码")
                        return
                    }

                    val body = BindByPwdBody()
                    body.loginName = phone
                    // The password is sent as the lowercase MD5 hex of the typed text, not as the
                    // text itself. Unlike the phone branch, the username's format is not checked.
                    body.password = HashUtils.md5(code).lowercase()
                    body.deviceCode = DeviceUtil.getDeviceId(this@LoginBindActivity)
                    val filter = BindByPwdBody.FiltersBean()
                    filter.appVersion = KeyboardUtils.getVersionName()
                    filter.os = "Android"
                    filter.pushToken =
                        (RyathonApplication.getApplication() as RyathonApplication).getToken()
                    filter.brand = DeviceInfoUtil.getBrand()
                    filter.osVersion = DeviceInfoUtil.getOsVersion()
                    filter.androidSdkVersion = DeviceInfoUtil.getSdkVersion()
                    filter.model = DeviceInfoUtil.getModel()
                    filter.product = DeviceInfoUtil.getProduct()
                    body.filters = filter
                    val ushareOauth=UshareOauthBean()
                    ushareOauth.openId=intent?.getStringExtra("openid")
                    ushareOauth.uid=intent?.getStringExtra("uid")
                    ushareOauth.nickName=intent?.getStringExtra("name")
                    ushareOauth.gender=intent?.getStringExtra("gender")
                    ushareOauth.iconUrl=intent?.getStringExtra("iconUrl")
                    ushareOauth.province=intent?.getStringExtra("province")
                    ushareOauth.city=intent?.getStringExtra("city")
                    body.ushareOauth=ushareOauth
                    val json = JsonUtil.toJson(body)
                    val sign = SignUtil.sign(json)
                    // Same signing steps as the phone branch, but routed to bindByPsw with the
                    // password body.
                    mPresenter?.bindByPsw(body, sign)
                }
            }
        })
        findViewById<TextView>(R.id.tvGetCode).setOnClickListener(object :DebouncedClickListener(){
            override fun click(v: View?) {
                val phone = findViewById<EditText>(R.id.etPhone).text.toString().trim()
                // An empty field also fails this exact-mobile check, so one message covers both
                // empty and malformed input before any request is made.
                if (!RegexUtils.isMobileExact(phone)) {
                    toastMsg("请输入正确的手机号")
                    return
                }
                mPresenter?.getVerifyCode(phone)
            }
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Registers for EventBus only if not already registered, and onDestroy undoes this with
        // the matching unregister.
        EventBusUtils.registerIfNotRegistered(this)
        findViewById<TextView>(R.id.tvTopTitle).setText("请绑定已有账户")
        initIndicatorView()
        //验证码倒计时
        timer = object :CountDownTimer(60000,1000){
            override fun onFinish() {
                findViewById<TextView>(R.id.tvGetCode).isEnabled = true
                findViewById<TextView>(R.id.tvGetCode).setTextColor(ResUtil.getColor(R.color.login_get_code))
                findViewById<TextView>(R.id.tvGetCode).setText("获取验证码")
            }

            override fun onTick(millisUntilFinished: Long) {
                findViewById<TextView>(R.id.tvGetCode).isEnabled = false
                findViewById<TextView>(R.id.tvGetCode).setTextColor(ResUtil.getColor(R.color.text_select_blue))
                // Rounds the remaining time to whole seconds. For example, 59,980 ms becomes 59.98
                // and rounds to 60, so the first tick shows 60 rather than 59.
                findViewById<TextView>(R.id.tvGetCode).text = "${Math.round(millisUntilFinished / 1000.0)}S后重新获取"
            }
        }
    }

    /**
     * The view contract's entry point for starting the countdown. Before initView has created the
     * timer, the safe call makes it do nothing.
     */
    override fun startTime() {
        timer?.start()
    }
    //初始化指示器
    private fun initIndicatorView() {
        // Index 0 is the phone tab and index 1 the account tab, matching the index test in
        // displayInputByIndex.
        var mDataList: List<String>? = listOf("手机号", "账户")
        val mMagicIndicator = findViewById<MagicIndicator>(R.id.magicIndicator)
        val commonNavigator = CommonNavigator(this)
        // Adjust mode is on, so the two titles share the navigator's width.
        commonNavigator.setScrollPivotX(0.65f)
        commonNavigator.setAdjustMode(true)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mDataList?.size ?: 0
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val colorFlipPagerTitleView = ColorFlipPagerTitleView(context)
                colorFlipPagerTitleView.text = mDataList!![index]
                colorFlipPagerTitleView.normalTextSize = 16.0f
                colorFlipPagerTitleView.selectTextSize = 18.0f
                colorFlipPagerTitleView.normalColor = ResUtil.getColor(R.color.text_normal_gray)
                colorFlipPagerTitleView.selectedColor = ResUtil.getColor(R.color.text_select_blue)
                colorFlipPagerTitleView.setOnClickListener(object :DebouncedClickListener(){
                    // No pager is attached, so the click moves the indicator itself through
                    // onPageSelected and then reconfigures the fields for that tab.
                    override fun click(v: View) {
                        commonNavigator.onPageSelected(index)
                        displayInputByIndex(index)
                    }
                })
                return colorFlipPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = 2
                indicator.lineHeight = ScreenUtil.dp2px(3f).toFloat()
                indicator.lineWidth = ScreenUtil.dp2px(16f).toFloat()
                indicator.roundRadius = UIUtil.dip2px(context, 3.0).toFloat()
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                indicator.setColors(ResUtil.getColor(R.color.text_select_blue))
                indicator.yOffset = ScreenUtil.dp2px(7f).toFloat()
                return indicator
            }
        }
        mMagicIndicator.navigator = commonNavigator
    }
    /**
     * Index 1 switches to account mode, and any other index switches to phone mode. Both branches
     * clear the two fields, so text typed in one mode is never submitted in the other.
     */
    fun displayInputByIndex(index: Int) {
        // onFinish is called directly to put the get-code button back to its enabled, idle look.
        // The cancel that follows stops further ticks from disabling it again.
        timer?.onFinish()
        timer?.cancel()
        findViewById<TextView>(R.id.tvGetCode).setTextColor(ResUtil.getColor(R.color.login_get_code))
        if (index == 1) {
            findViewById<EditText>(R.id.etPhone).hint = "请输入用户名"
            findViewById<EditText>(R.id.etCode).hint = "请输入密码"
            findViewById<EditText>(R.id.etPhone).inputType = InputType.TYPE_CLASS_TEXT
            findViewById<EditText>(R.id.etCode).inputType = InputType.TYPE_CLASS_TEXT  or InputType.TYPE_TEXT_VARIATION_PASSWORD
            // Account mode allows up to 25 characters of username and 50 of password.
            findViewById<EditText>(R.id.etPhone).filters = arrayOf(InputFilter.LengthFilter(25))
            findViewById<EditText>(R.id.etCode).filters = arrayOf(InputFilter.LengthFilter(50))
            findViewById<EditText>(R.id.etPhone).setText("")
            findViewById<EditText>(R.id.etCode).setText("")
            findViewById<TextView>(R.id.tvGetCode).visibility = View.GONE
            findViewById<ImageView>(R.id.ivEye).visibility = View.VISIBLE
            isPhoneLogin = false
        } else {
            findViewById<EditText>(R.id.etPhone).hint = "手机号码"
            findViewById<EditText>(R.id.etCode).hint = "4位验证码"
            // Restores the button label, since the countdown may have replaced it with the seconds
            // text.
            findViewById<TextView>(R.id.tvGetCode).text = "获取验证码"
            findViewById<EditText>(R.id.etPhone).setText("")
            findViewById<EditText>(R.id.etCode).setText("")
            findViewById<EditText>(R.id.etPhone).inputType = InputType.TYPE_CLASS_NUMBER
            findViewById<EditText>(R.id.etCode).inputType = InputType.TYPE_CLASS_NUMBER
            // Phone mode limits input to 11 digits of phone number and 4 digits of code, matching
            // the 4-digit hint.
            findViewById<EditText>(R.id.etPhone).filters = arrayOf(InputFilter.LengthFilter(11))
            findViewById<EditText>(R.id.etCode).filters = arrayOf(InputFilter.LengthFilter(4))
            findViewById<TextView>(R.id.tvGetCode).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.ivEye).visibility = View.GONE
            isPhoneLogin = true
        }
    }

    override fun createPresenter() = BindAccountPresenter()

    override fun bindFailed(msg: String?) {
        // Removes every occurrence of the "ALREADY_EXISTS:" marker before showing the text. For
        // example, "ALREADY_EXISTS:bound" is shown as "bound". A null message is passed through
        // unchanged.
        toastMsg(msg?.replace("ALREADY_EXISTS:", ""))
    }

    override fun loginByCodeFailed(e: Throwable) {
        // A failure without a message shows nothing at all.
        if (e.message!=null){
            toastMsg(e.message)
        }
    }

    override fun loginByPwdFailed(e: Throwable) {
        // Shows the same fixed message whatever the exception holds.
        toastMsg("用户名或密码错误")
    }

    override fun loginResult(bean: LoginBean) {
        // The session is stored first, so the LoginUtil flags read below reflect this login.
        LoginUtil.login(bean)
        LoginUtil.saveToFlutter(this, bean)
        // Face verification takes priority over the signature check. Only the final branch opens
        // the main screen and finishes this activity; the other two leave it on the back stack.
        if (LoginUtil.needPersonFace == 1) {
            startClass(VeriFaceActivity::class.java)
        } else if (LoginUtil.handWriteSignImg.isNullOrEmpty()) {
            AddFaceCheckAndSignatureActivity.toAddFaceCheckAndSignatureActivity(this)
        } else {
            startClass(MainActivity::class.java)
            finish()
        }
    }

    override fun onGetVerifyCodeError() {
        // The left button text is empty and only the right button is wired; it dismisses the
        // dialog.
        val failDialog = CommonDialog(this@LoginBindActivity, "手机号码未注册",
            "您的手机号码尚未注册，请联系您单位安全系统管理员", false, "", "知道了")
        failDialog.show()
        failDialog.setRightClick { failDialog.dismiss() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every result to the Umeng share SDK so it receives the outcome of any
        // authorization flow it started from this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    companion object{

        /**
         * Copies the social profile map into extras. The map's lowercase "iconurl" key is stored
         * under "iconUrl", which is the name the login button reads back.
         */
        fun toLoginBindActivity(activity: Activity, data: Map<String, String?>) {
            val intent =Intent(activity,LoginBindActivity::class.java)
            intent.putExtra("openid", data["openid"])
            intent.putExtra("uid", data["uid"])
            intent.putExtra("name", data["name"])
            intent.putExtra("gender", data["gender"])
            intent.putExtra("iconUrl", data["iconurl"])
            intent.putExtra("province", data["province"])
            intent.putExtra("city", data["city"])
            activity.startActivity(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops later ticks from touching this activity's views after it is
        // destroyed. The EventBus unregister pairs with the register in initView.
        timer?.cancel()
        EventBusUtils.unregisterIfRegistered(this)
    }

    /**
     * Delivered on the main thread, and only between the EventBus register in initView and the
     * unregister in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectProviceEvent(event: BindAccountEvent?){
        event?.let {
            it.bindState
        }
    }
}

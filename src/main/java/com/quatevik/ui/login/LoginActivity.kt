/*
 * Runs a login screen with two modes, phone number plus SMS verification code or account name plus
 * password, and also offers WeChat authorization through the Umeng share SDK. The isPhoneLogin
 * flag decides which hints, input types and length limits the two fields get, and which presenter
 * call the login button makes. Each request body carries device details, is serialized to JSON and
 * signed, and goes to the presenter together with that signature. The presenter answers through
 * the View callbacks: startTime begins the resend countdown, loginResult stores the session and
 * routes onward, and the failure callbacks hide the loading view and show a toast.
 */
package com.quatevik.ui.login

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.KeyboardUtils as BlankjKeyboardUtils
import com.blankj.utilcode.util.RegexUtils
import com.library.base.BaseMvpActivity
import com.library.utils.DebouncedClickListener
import com.library.utils.HashUtils
import com.library.utils.JsonUtil
import com.library.utils.KeyboardUtils
import com.library.utils.DeviceInfoUtil
import com.library.utils.ResUtil
import com.library.utils.SignUtil
import com.library.utils.SpUtils
import com.library.widget.CommonDialog
import com.quatevik.Constant
import com.quatevik.LoginUtil
import com.quatevik.MainActivity
import com.quatevik.R
import com.quatevik.RyathonApplication
import com.quatevik.bean.LoginBean
import com.quatevik.body.LoginByCodeBody
import com.quatevik.body.LoginByPwdBody
import com.quatevik.facecheck.AddFaceCheckAndSignatureActivity
import com.quatevik.facecheck.VeriFaceActivity
import com.quatevik.utils.BindAccoutUtil
import com.quatevik.utils.DeviceUtil
import com.quatevik.utils.VersionCheckUtil
import com.quatevik.webview.WebViewActivity
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareConfig
import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * The presenter comes from createPresenter and is reached through mPresenter. Every request path
 * calls a show-loading method first, so each callback below has to call hideLoadingView.
 */
class LoginActivity : BaseMvpActivity<LoginPresenter>(), LoginContract.View {
    /**
     * Starts true, so initView restores the saved phone and the login button takes the
     * verification-code path until tvChangeLogin flips it.
     */
    private var isPhoneLogin=true
    /**
     * Tracks whether the password field is unmasked. Only the eye icon toggles it; switching modes
     * does not reset it.
     */
    private var showPsw=false
    /**
     * Created once in initView, started only by startTime, and cancelled both on a mode switch and
     * in onDestroy.
     */
    private var timer: CountDownTimer?=null

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Counts 60000 ms down in 1000 ms steps and keeps tvGetCode disabled meanwhile, so a new
        // code cannot be requested until it finishes.
        timer= object : CountDownTimer(60000,1000){
            override fun onFinish() {
                findViewById<TextView>(R.id.tvGetCode).isEnabled=true
                findViewById<TextView>(R.id.tvGetCode).setTextColor(ResUtil.getColor(R.color.login_get_code))
                findViewById<TextView>(R.id.tvGetCode).text="获取验证码"
            }

            // The remaining milliseconds are rounded to whole seconds. For example, a tick at
            // 59990 ms gives 59.99, which rounds to 60, so the label reads 60 followed by the
            // resend suffix.
            override fun onTick(time: Long) {
                findViewById<TextView>(R.id.tvGetCode).isEnabled=false
                findViewById<TextView>(R.id.tvGetCode).setTextColor(ResUtil.getColor(R.color.text_select_blue))
                findViewById<TextView>(R.id.tvGetCode).text=Math.round(time.toDouble()/1000).toString() + "S后重新获取"
            }
        }
        // The screen opens in phone mode, so only the saved phone number is restored here.
        setDisplayLoginName(true)
        VersionCheckUtil.getLastVersionMsg(this,false)
    }

    /**
     * Pre-fills the input fields from SpUtils for the given mode: the phone alone, or the name and
     * password. A null saved value leaves its field untouched. Exceptions from setText or
     * setSelection are printed and swallowed. The cursor is placed after the last character.
     */
    private fun setDisplayLoginName(isPhone:Boolean){
        if(isPhone){
            val mobile: String? = SpUtils.getString("login_phone")
            if (mobile != null) {
                try {
                    findViewById<EditText>(R.id.etPhone).setText(mobile)
                    findViewById<EditText>(R.id.etPhone).setSelection(mobile.length)
                } catch (e2: Exception) {
                    e2.printStackTrace()
                }
            }
        }else{
            val name: String? = SpUtils.getString("login_name")
            val psw: String? = SpUtils.getString("login_pass")
            if (name != null) {
                try {
                    findViewById<EditText>(R.id.etPhone).setText(name)
                    findViewById<EditText>(R.id.etPhone).setSelection(name.length)
                } catch (e2: Exception) {
                    e2.printStackTrace()
                }
            }
            if (psw != null) {
                try {
                    findViewById<EditText>(R.id.etCode).setText(psw)
                    findViewById<EditText>(R.id.etCode).setSelection(psw.length)
                } catch (e2: Exception) {
                    e2.printStackTrace()
                }
            }
        }
    }

    override fun createPresenter(): LoginPresenter {
        return LoginPresenter()
    }

    /**
     * Wires every click handler. All of them use DebouncedClickListener, so repeated taps go
     * through its debounce logic.
     */
    override fun initListener() {
        super.initListener()
        findViewById<TextView>(R.id.tvChangeLogin)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View?) {
                // cancel on a CountDownTimer does not run onFinish, so onFinish is called directly
                // first. This restores the get-code label, colour and enabled state at once when a
                // countdown is interrupted.
                timer?.onFinish()
                timer?.cancel()
                BlankjKeyboardUtils.hideSoftInput(this@LoginActivity)
                findViewById<TextView>(R.id.tvGetCode).setTextColor(ResUtil.getColor(R.color.login_get_code))
                // The branch is chosen by the current mode, before the flag is flipped. True here
                // means the screen is switching from phone mode to account mode.
                if(isPhoneLogin){
                    findViewById<TextView>(R.id.tvChangeLogin).text = "手机登录"
                    val drawableRight: Drawable = resources.getDrawable(R.drawable.ic_login_phone)
                    findViewById<TextView>(R.id.tvChangeLogin).setCompoundDrawablesWithIntrinsicBounds(null, drawableRight, null, null)
                    findViewById<EditText>(R.id.etPhone).hint= "请输入用户名"
                    findViewById<EditText>(R.id.etCode).hint= "请输入密码"
                    // InputType 1 is plain text. 129 combines the text class (1) with the password
                    // variation (128), so the password starts masked.
                    findViewById<EditText>(R.id.etPhone).inputType= 1
                    findViewById<EditText>(R.id.etCode).inputType= 129
                    // Length caps for account mode are 25 characters for the name and 50 for the
                    // password. They replace the phone-mode caps of 11 and 4.
                    findViewById<EditText>(R.id.etPhone).filters= arrayOf<InputFilter>(InputFilter.LengthFilter(25))
                    findViewById<EditText>(R.id.etCode).filters= arrayOf<InputFilter>(InputFilter.LengthFilter(50))
                    findViewById<EditText>(R.id.etPhone).setText("")
                    findViewById<EditText>(R.id.etCode).setText("")
                    findViewById<TextView>(R.id.tvGetCode).visibility= View.GONE
                    findViewById<ImageView>(R.id.ivEye).visibility= View.VISIBLE
                }else{
                    findViewById<TextView>(R.id.tvChangeLogin).text = "账户登录"
                    val drawableRight: Drawable = resources.getDrawable(R.drawable.ic_login_account)
                    findViewById<TextView>(R.id.tvChangeLogin).setCompoundDrawablesWithIntrinsicBounds(null, drawableRight, null, null)
                    findViewById<EditText>(R.id.etPhone).hint= "请输入手机号码"
                    findViewById<EditText>(R.id.etCode).hint= "请输入验证码"
                    findViewById<TextView>(R.id.tvGetCode).text="获取验证码"
                    findViewById<EditText>(R.id.etPhone).setText("")
                    findViewById<EditText>(R.id.etCode).setText("")
                    // Both fields take numeric input in phone mode. The caps allow 11 digits for
                    // the phone and 4 for the code.
                    findViewById<EditText>(R.id.etPhone).inputType= 2
                    findViewById<EditText>(R.id.etCode).inputType= 2
                    findViewById<EditText>(R.id.etPhone).filters= arrayOf<InputFilter>(InputFilter.LengthFilter(11))
                    findViewById<EditText>(R.id.etCode).filters= arrayOf<InputFilter>(InputFilter.LengthFilter(4))
                    findViewById<TextView>(R.id.tvGetCode).visibility= View.VISIBLE
                    findViewById<ImageView>(R.id.ivEye).visibility= View.GONE
                }
                // The flag is flipped only after the views are reconfigured. The just-cleared
                // fields are then refilled with the saved values for the new mode.
                isPhoneLogin=!isPhoneLogin
                setDisplayLoginName(isPhoneLogin)
            }
        })

        findViewById<ImageView>(R.id.ivEye)?.setOnClickListener(object : DebouncedClickListener(){
            override fun click(view: View?) {
                // Switches between 128 and 129, which differ only in the text-class bit of the
                // InputType value.
                showPsw=!showPsw
                if(showPsw){
                    findViewById<EditText>(R.id.etCode).inputType= 128
                    findViewById<ImageView>(R.id.ivEye).setImageResource(R.drawable.icon_eye_open)
                }else{
                    findViewById<EditText>(R.id.etCode).inputType= 129
                    findViewById<ImageView>(R.id.ivEye).setImageResource(R.drawable.icon_eye_close)
                }
            }

        })

        // Validates the fields, builds a signed request body for the current mode and hands it to
        // the presenter.
        findViewById<TextView>(R.id.tvLogin)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View?) {
                // Both values are trimmed, so input made only of spaces counts as empty.
                val mobile: String? = findViewById<EditText>(R.id.etPhone).text.toString()
                    ?.let { it.trim().toString() }
                val code: String? = findViewById<EditText>(R.id.etCode).text.toString()
                    ?.let { it.trim().toString() }
                BlankjKeyboardUtils.hideSoftInput(this@LoginActivity)
                // The agreement checkbox is checked before any field, so an unchecked box stops
                // the login even when the fields are invalid.
                if (!findViewById<CheckBox>(R.id.cbArgreemnet).isChecked) {
                    longToastMsg("请勾选同意下方的使用协议和隐私政策")
                    return
                }
                // Phone-mode checks run in this order: empty phone, empty code, then the
                // RegexUtils mobile-format check. Only the first failure is shown.
                if (isPhoneLogin) {
                    if (TextUtils.isEmpty(mobile)) {
                        toastMsg("请输入手机号")
                        return
                    } else if (TextUtils.isEmpty(code)) {
                        toastMsg("请输入验证码")
                        return
                    } else if (!RegexUtils.isMobileExact(mobile)) {
                        toastMsg("请输入正确的手机号")
                        return
                    } else {
                        val loginByCodeBody = LoginByCodeBody()
                        loginByCodeBody.mobile = mobile
                        loginByCodeBody.verifyCode = code
                        loginByCodeBody.deviceCode = DeviceUtil.getDeviceId(this@LoginActivity)
                        // 设备信息参数组合的bean
                        val filters = LoginByCodeBody.FiltersBean()
                        filters.appVersion = KeyboardUtils.getVersionName()
                        // 操作系统名称
                        filters.os = "Android"
                        // 手机token
                        filters.pushToken =
                            (RyathonApplication.getApplication() as RyathonApplication).getToken()
                        // 品牌
                        filters.brand = DeviceInfoUtil.getBrand()
                        // 设备版本号
                        filters.osVersion = DeviceInfoUtil.getOsVersion()
                        // Android版本号
                        filters.androidSdkVersion = DeviceInfoUtil.getSdkVersion()
                        // 设备信息
                        filters.model = DeviceInfoUtil.getModel()
                        // 产品名称、手机名称
                        filters.product = DeviceInfoUtil.getProduct()

                        loginByCodeBody.filters = filters
                        // The signature is computed over the JSON of the finished body. Filters
                        // and all other fields must already be set at this point, or they would
                        // fall outside the signed text.
                        val str = SignUtil.sign(JsonUtil.toJson(loginByCodeBody))
                        showLoadingView()
                        mPresenter?.login(loginByCodeBody, str)

                        // The phone is saved as soon as the request is sent, before any result
                        // arrives, so even a failed attempt pre-fills it next time.
                        SpUtils.setString("login_phone", mobile)
                    }
                } else {
                    if (TextUtils.isEmpty(mobile)) {
                        toastMsg("请输入用户名")
                        return
                    } else if (TextUtils.isEmpty(code)) {
                        toastMsg("请输入密码")
                        return
                    } else {
                        // Account mode checks only for empty fields and applies no format check to
                        // the name.
                        val loginByPwdBody = LoginByPwdBody()
                        loginByPwdBody.loginName = mobile
                        loginByPwdBody.password =
                            HashUtils.md5(code).toLowerCase()
                        loginByPwdBody.deviceCode = DeviceUtil.getDeviceId(this@LoginActivity)

                        val filters = LoginByPwdBody.FiltersBean()
                        filters.appVersion = KeyboardUtils.getVersionName()
                        // 操作系统名称
                        filters.os = "Android"
                        // 手机token
                        filters.pushToken =
                            (RyathonApplication.getApplication() as RyathonApplication).getToken()
                        // 品牌
                        filters.brand = DeviceInfoUtil.getBrand()
                        // 设备版本号
                        filters.osVersion = DeviceInfoUtil.getOsVersion()
                        // Android版本号
                        filters.androidSdkVersion = DeviceInfoUtil.getSdkVersion()
                        // 设备信息
                        filters.model = DeviceInfoUtil.getModel()
                        // 产品名称、手机名称
                        filters.product = DeviceInfoUtil.getProduct()

                        loginByPwdBody.filters = filters
                        val str = SignUtil.sign(JsonUtil.toJson(loginByPwdBody))
                        showLoadingView()
                        mPresenter?.loginByPsw(loginByPwdBody, str)
                        // The name and the password exactly as typed are saved as soon as the
                        // request is sent, whatever the outcome. setDisplayLoginName reads them
                        // back.
                        SpUtils.setString("login_name", mobile)
                        SpUtils.setString("login_pass", code)
                    }
                }

            }
        })

        // Requests an SMS code once the phone passes the mobile-format check. Success arrives
        // through startTime, and failure through one of the onGetVerifyCodeError overloads.
        findViewById<TextView>(R.id.tvGetCode)?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View?) {
                val mobile: String = findViewById<EditText>(R.id.etPhone).text.toString().trim()
                if (!RegexUtils.isMobileExact(mobile)) {
                    toastMsg("请输入正确的手机号")
                } else {
                    showSubLoading()
                    mPresenter?.getVerifyCode(mobile)
                }
            }
        })

        findViewById<TextView>(R.id.tvUserAgreement)?.setOnClickListener(object : DebouncedClickListener(){
            override fun click(view: View?) {
                // Opens the user agreement page in WebViewActivity, passing a single space as the
                // title.
                val it = Intent(this@LoginActivity, WebViewActivity::class.java)
                it.putExtra("web_title", " ")
                it.putExtra("web_url", Constant.userPolicyUrl)
                startActivity(it)
            }
        })

        findViewById<TextView>(R.id.tvPrivatePolicy)?.setOnClickListener(object : DebouncedClickListener(){
            override fun click(view: View?) {
                // Opens the privacy policy page the same way, also with a single-space title.
                val it = Intent(this@LoginActivity, WebViewActivity::class.java)
                it.putExtra("web_title", " ")
                it.putExtra("web_url", Constant.privatePolicyUrl)
                startActivity(it)
            }
        })

        findViewById<CheckBox>(R.id.cbArgreemnet)?.setOnClickListener(object : DebouncedClickListener(){
            override fun click(view: View?) {
            }
        })

        // WeChat login has to pass the same agreement check, and then requires the WeChat app to
        // be installed.
        findViewById<TextView>(R.id.tvChangeLoginWeichat)?.setOnClickListener(object : DebouncedClickListener(){
            override fun click(view: View?) {
                if(!findViewById<CheckBox>(R.id.cbArgreemnet).isChecked){
                    longToastMsg("请勾选同意上面的使用协议和隐私政策")
                    return
                }
                if (UMShareAPI.get(this@LoginActivity).isInstall(this@LoginActivity, SHARE_MEDIA.WEIXIN)) {
                    val config = UMShareConfig()
                    // Asks Umeng to authorize before fetching user info.
                    // BindAccoutUtil.bindAccount supplies the listener that receives the platform
                    // data.
                    config.isNeedAuthOnGetUserInfo(true)
                    UMShareAPI.get(this@LoginActivity).setShareConfig(config)
                    UMShareAPI.get(this@LoginActivity).getPlatformInfo(
                        this@LoginActivity,
                        SHARE_MEDIA.WEIXIN,
                        BindAccoutUtil.bindAccount(this@LoginActivity)
                    )
                } else {
                    toastMsg("请先下载安装微信app")
                }
            }
        })
    }

    /**
     * Used when the presenter has a message to show. Hides the loading view and shows that text as
     * a toast.
     */
    override fun onGetVerifyCodeError(msg: String) {
        hideLoadingView()
        toastMsg(msg)
    }

    /**
     * Shows a non-cancelable dialog with only a right-hand button, which dismisses it. This is the
     * case where the phone number is not registered.
     */
    override fun onGetVerifyCodeError() {
        hideLoadingView()
        val commonDialog = CommonDialog(this, "手机号码未注册", "您的手机号码尚未注册，请联系您单位安全系统管理员", false, "", "知道了")
        commonDialog.show()
        commonDialog.setRightClick{
            commonDialog.dismiss()
        }
    }

    /**
     * Called once the code request succeeds. The countdown therefore starts only after the server
     * accepts the request.
     */
    override fun startTime() {
        hideLoadingView()
        timer?.start()
    }

    /**
     * Saves the login through LoginUtil and hands the bean to saveToFlutter. After 200 ms on the
     * main looper it routes to one of three screens.
     */
    override fun loginResult(bean: LoginBean) {
        LoginUtil.login(bean)
        LoginUtil.saveToFlutter(this,bean)
        hideLoadingView()
        val mHandler = Handler(Looper.getMainLooper())
        mHandler.postDelayed({
            // The checks run in order. needPersonFace equal to 1 opens VeriFaceActivity and leaves
            // this screen open. A non-empty handWriteSignImg goes to MainActivity and finishes.
            // Otherwise the user is sent to add a face check and signature.
            if (bean.needPersonFace == 1) {
                startClass(VeriFaceActivity::class.java)
            } else if (!TextUtils.isEmpty(LoginUtil.handWriteSignImg)) {
                startClass(MainActivity::class.java)
                finish()
            } else {
                AddFaceCheckAndSignatureActivity.toAddFaceCheckAndSignatureActivity(this)
            }
        },200)
    }

    /**
     * Every time this screen comes to the foreground, the stored login is cleared while the page
     * is kept open, so returning here ends the session.
     */
    override fun onResume() {
        super.onResume()
        LoginUtil.loginOutWithoutFinishPage()
    }

    /**
     * A null Throwable or a null message hides the loading view without showing a toast.
     */
    override fun loginByCodeFailed(e: Throwable?) {
        hideLoadingView()
        if(e?.message!=null) toastMsg(e?.message)
    }

    /**
     * Handles a failed password login the same way as a failed code login.
     */
    override fun loginByPwdFailed(e: Throwable?) {
        hideLoadingView()
        if(e?.message!=null) toastMsg(e?.message)
    }

    override
    /**
     * Umeng needs this forwarded result to complete the WeChat authorization started from
     * tvChangeLoginWeichat.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Pass the result on to the Umeng share SDK
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Cancelling here stops onTick and onFinish from touching views after the activity is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
    }
}

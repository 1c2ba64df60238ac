/*
 * Drives a two-stage flow for setting the login password of the logged-in user. The first stage
 * asks the presenter to send a verification code to the phone number kept by LoginUtil, runs a
 * 60-second resend countdown, and submits the entered code. A positive checkVerifyResult hides the
 * linTwo panel and shows linThree. The second stage enables the commit button only when both
 * password fields hold at least eight characters. It then checks that the two fields match and fit
 * the allowed pattern before sending a lowercase MD5 hash. A successful change logs the user out
 * and returns to the login screen.
 */
package com.quatevik.ui.mine

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.remote.api.ApiClient
import com.blankj.utilcode.util.KeyboardUtils
import com.library.base.BaseMvpActivity
import com.library.base.MineObserver
import com.library.utils.DebouncedClickListener
import com.library.utils.HashUtils
import com.quatevik.LoginUtil
import com.quatevik.R
import com.quatevik.bean.LoginBean
import com.quatevik.ui.login.LoginActivity
import com.quatevik.ui.mine.contract.SetPswContract
import com.quatevik.ui.mine.presenter.SetPswPresenter
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlin.math.roundToInt

class SetPswTwoActivity : BaseMvpActivity<SetPswPresenter?>(), SetPswContract.View {
    /**
     * Created in initView and started only through startTime; cancelled in onDestroy so no tick
     * touches views after the activity is gone.
     */
    private var timer: CountDownTimer? = null
    /**
     * Holds the subscription of the logout request sent after a successful password change.
     */
    var disposable: Disposable? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_set_psw_two
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<View>(R.id.ivTopBack).setOnClickListener { v: View? -> finish() }
        (findViewById<View>(R.id.tvTopTitle) as TextView).setText("设置登录密码")
        (findViewById<View>(R.id.tvPhone) as TextView).setText(LoginUtil.moblie)
        (findViewById<View>(R.id.tvNext) as TextView).setClickable(false)
        // Counts 60 seconds in one-second ticks and keeps the resend button disabled meanwhile.
        // For millisUntilFinished of 59480 the value 59.48 rounds to 59, followed by the seconds
        // suffix. onFinish re-enables the button and restores its label.
        timer = object : CountDownTimer(60 * 1000.toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                (findViewById<View>(R.id.tvGetCode) as TextView).setEnabled(false)
                (findViewById<View>(R.id.tvGetCode) as TextView).setText((millisUntilFinished / 1000.toDouble()).roundToInt()
                        .toString() + "S" + "后重新获取")
            }

            override fun onFinish() {
                (findViewById<View>(R.id.tvGetCode) as TextView).setEnabled(true)
                (findViewById<View>(R.id.tvGetCode) as TextView).setText("获取验证码")
            }
        }
    }

    override fun initLisenter() {
        super.initLisenter()
        (findViewById<View>(R.id.tvGetCode) as TextView).setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View?) {
                // Uses the same phone number shown in tvPhone; the countdown is not started here
                // but in startTime.
                mPresenter?.getVerifyCode(LoginUtil.moblie)
            }
        })
        (findViewById<View>(R.id.etCode) as EditText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Mirrors whether the code field is empty onto the next button's background and
            // clickability.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString().length == 0) {
                    (findViewById<View>(R.id.tvNext) as TextView).setBackgroundResource(R.drawable.shape_confirm1)
                    (findViewById<View>(R.id.tvNext) as TextView).setClickable(false)
                } else {
                    (findViewById<View>(R.id.tvNext) as TextView).setBackgroundResource(R.drawable.selector_eb5124_to_3d434a)
                    (findViewById<View>(R.id.tvNext) as TextView).setClickable(true)
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        (findViewById<View>(R.id.tvNext) as TextView).setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View?) {
                // Rechecks the field at tap time, so no request goes out with an empty code even
                // if the button is clickable.
                if ((findViewById<View>(R.id.etCode) as EditText).text.length > 0) {
                    val code = (findViewById<View>(R.id.etCode) as EditText).getText().toString()
                    mPresenter?.checkVerifyCode(LoginUtil.moblie, code)
                }
            }

        })
        (findViewById<View>(R.id.etPsw) as EditText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Each password watcher tests its own new text against the other field's current text.
            // This way the commit button turns on once both reach eight characters, whichever
            // field is typed in last.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString().length >= 8 && (findViewById<View>(R.id.etPswTwo) as EditText).text
                                .toString().length >= 8) {
                    (findViewById<View>(R.id.tvCommit) as TextView).setBackgroundResource(R.drawable.selector_eb5124_to_3d434a)
                    (findViewById<View>(R.id.tvCommit) as TextView).setEnabled(true)
                } else {
                    (findViewById<View>(R.id.tvCommit) as TextView).setBackgroundResource(R.drawable.shape_confirm1)
                    (findViewById<View>(R.id.tvCommit) as TextView).setEnabled(false)
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        (findViewById<View>(R.id.etPswTwo) as EditText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString().length >= 8 && (findViewById<View>(R.id.etPsw) as EditText).text
                                .toString().length >= 8) {
                    (findViewById<View>(R.id.tvCommit) as TextView).setBackgroundResource(R.drawable.selector_eb5124_to_3d434a)
                    (findViewById<View>(R.id.tvCommit) as TextView).setEnabled(true)
                } else {
                    (findViewById<View>(R.id.tvCommit) as TextView).setBackgroundResource(R.drawable.shape_confirm1)
                    (findViewById<View>(R.id.tvCommit) as TextView).setEnabled(false)
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        (findViewById<View>(R.id.tvCommit) as TextView).setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View?) {
                // Both values are trimmed before comparison, so surrounding spaces neither break
                // the match nor reach the pattern check.
                val psw = (findViewById<View>(R.id.etPsw) as EditText).text.toString().trim()
                val pswTwo = (findViewById<View>(R.id.etPswTwo) as EditText).text.toString().trim()
                KeyboardUtils.hideSoftInput(this@SetPswTwoActivity)
                // A mismatch stops here, so the pattern is checked only for matching input.
                if (!TextUtils.equals(psw, pswTwo)) {
                    toastMsg("密码输入不一致")
                    return
                }
                //8到16位，须同时包含数字和字母
                if (psw.matches("^(?=.*\\d)(?=.*[a-zA-Z])[a-zA-Z0-9]{8,16}$".toRegex())) {
                    // Only the lowercased MD5 hex of the password is passed to the presenter,
                    // together with the user id.
                    val md5: String = HashUtils.md5(psw)
                    val s = md5.toLowerCase()
                    mPresenter?.changePsw(LoginUtil.userId, s)
                } else {
                    toastMsg("密码必须包含数字和字母")
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
    }

    override fun createPresenter(): SetPswPresenter {
        return SetPswPresenter()
    }

    /**
     * Called through the contract with the outcome of changePsw. On success the logout request is
     * fired without waiting for its answer, the local login is cleared, and the login screen
     * replaces this one. msg is shown as a toast in either case.
     */
    override fun changeResult(result: Boolean, msg: String, bean: LoginBean?) {
        if (result) {
            disposable = ApiClient.getService().logout(LoginUtil.userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribeWith(object : MineObserver<Any?>() {
                        override fun onError(e: Throwable) {
                            super.onError(e)
                        }

                        override fun onCorrectData(o: Any?) {}
                    })
            //退出登录 弹出登录界面
            LoginUtil.loginOut()
            startActivity(Intent(this@SetPswTwoActivity, LoginActivity::class.java))
            finish()
        }
        toastMsg(msg)
    }

    /**
     * Called with the outcome of checkVerifyCode; a failed check changes nothing here.
     */
    override fun checkVerifyResult(result: Boolean, bean: LoginBean?) {
        if (result) {
            //验证码校验成功
            timer?.onFinish()
            timer?.cancel()
            (findViewById<View>(R.id.tvGetCode) as TextView).setText("获取验证码")
            (findViewById<View>(R.id.linTwo) as LinearLayout).visibility = View.GONE
            (findViewById<View>(R.id.linThree) as LinearLayout).visibility = View.VISIBLE
        }
    }

    /**
     * Called through the contract view to begin the resend countdown.
     */
    override fun startTime() {
        timer?.start()
    }
}

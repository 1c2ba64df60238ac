/*
 * Screen for changing the bound phone number using the new number plus an SMS code. Tapping
 * tvGetCode validates the number and asks the presenter for a code. The startTime callback then
 * runs a 60-second countdown that locks that button. Typing in the code field enables or disables
 * tvCommit, and commit sends the number and code to the presenter. On a successful change,
 * changeResult starts an unbind request, logs out and opens the login screen.
 */
package com.quatevik.ui.mine

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

import app.remote.api.ApiClient

import com.library.base.BaseMvpActivity
import com.library.base.MineObserver
import com.library.utils.DebouncedClickListener
import com.quatevik.LoginUtil
import com.quatevik.R
import com.quatevik.ui.login.LoginActivity
import com.quatevik.ui.mine.contract.BindPhoneContract
import com.quatevik.ui.mine.presenter.BindPhonePresenter
import com.quatevik.utils.StringUtil
import com.quatevik.utils.ZpPhoneEditText

import kotlin.math.roundToInt

/**
 * 更换绑定的手机号
 * 手机号 + 验证码
 */
class BindPhoneActivity : BaseMvpActivity<BindPhonePresenter>(),
    BindPhoneContract.View {

    override fun createPresenter(): BindPhonePresenter {
        return BindPhonePresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_bond_phone
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.ivTopBack).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tvTopTitle).text="更改绑定手机号"

        // Shows the currently bound number, formatted by StringUtil.formatPhoneNum.
        findViewById<TextView>(R.id.tvCurrentPhoneNum).text="当前手机号为："+ StringUtil.formatPhoneNum(LoginUtil.moblie)

        // Ticks once per second for 60 s. Each tick disables the button and shows the seconds
        // left, and onFinish re-enables it with its original label.
        timer = object : CountDownTimer(60000, 1000){
            override fun onFinish() {
                findViewById<TextView>(R.id.tvGetCode).setEnabled(true)
                findViewById<TextView>(R.id.tvGetCode).text = "获取验证码"
            }

            override fun onTick(l: Long) {
                findViewById<TextView>(R.id.tvGetCode).setEnabled(false)
                // Rounds the remaining milliseconds to whole seconds, e.g. l = 59000 gives 59000 /
                // 1000.0 = 59.0, shown as "59S后重新获取".
                findViewById<TextView>(R.id.tvGetCode).text = "${(l / 1000.0).roundToInt()}S后重新获取"
            }
        }

        findViewById<TextView>(R.id.tvGetCode).setOnClickListener(object :DebouncedClickListener(){
            override fun click(v: View?) {
                // A code is requested only when the new number passes StringUtil.isPhoneNumber.
                // Otherwise a toast is shown and nothing is sent.
                if(StringUtil.isPhoneNumber(findViewById<ZpPhoneEditText>(R.id.etNewPhone).getPhoneText())){
                    mPresenter?.getVerifyCode(findViewById<ZpPhoneEditText>(R.id.etNewPhone).getPhoneText())
                } else{
                    toastMsg("请输入正确的手机号")
                }

            }
        })

        //不可点击的
        findViewById<TextView>(R.id.tvCommit).isClickable=false
        // The commit button's state is recomputed only when the code text changes. Editing the
        // phone field alone does not update it.
        findViewById<EditText>(R.id.etCode).addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Commit becomes clickable with the active background only when the code is
                // non-empty and the phone field's text has at least 13 characters. Otherwise it
                // reverts to the inactive background.
                if (s.toString().isNotEmpty() &&
                    !findViewById<ZpPhoneEditText>(R.id.etNewPhone).text.isNullOrEmpty() && findViewById<ZpPhoneEditText>(R.id.etNewPhone).text?.length!! >= 13){
                    findViewById<TextView>(R.id.tvCommit).setBackgroundResource(R.drawable.selector_eb5124_to_3d434a)
                    findViewById<TextView>(R.id.tvCommit).isClickable=true
                }else{
                    findViewById<TextView>(R.id.tvCommit).setBackgroundResource(R.drawable.shape_confirm1)
                    findViewById<TextView>(R.id.tvCommit).isClickable=false
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        findViewById<TextView>(R.id.tvCommit).setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View?) {
                // Commit still checks for a non-empty code before passing getPhoneText() and the
                // code to changeBindPhone.
                if(findViewById<EditText>(R.id.etCode).text.length>0){
                    val newPhone=findViewById<ZpPhoneEditText>(R.id.etNewPhone).getPhoneText()
                    val vCode =findViewById<EditText>(R.id.etCode).text.toString()
                    mPresenter?.changeBindPhone(newPhone,vCode)
                }
            }
        })
    }

    /**
     * Stays null until initView creates the countdown, so startTime and onDestroy use safe calls.
     */
    private var timer: CountDownTimer? = null
    /**
     * Contract callback that starts the countdown once a code has been requested.
     */
    override fun startTime() {
        timer?.start()
    }

    /**
     * The message is toasted for both success and failure. Only success continues further.
     */
    override fun changeResult(result: Boolean, msg: String) {
        toastMsg(msg)
        if (result) {
            //先解绑,再推出登录页面
            ApiClient.getService().unbindPhone(LoginUtil.userId).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(object :MineObserver<Any?>(){
                    override fun onCorrectData(data: Any?) {
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }
                })

            // Logout and navigation run straight away, without waiting for the unbind request.
            // That request is subscribed and observed on the io scheduler, and its result is
            // ignored.
            LoginUtil.loginOut()
            startActivity(Intent(this@BindPhoneActivity, LoginActivity::class.java))
            finish()
        }
    }

    /**
     * Cancels the countdown so its ticks stop updating this activity's views after it is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
    }

    companion object {
        const val NEWPHONE="new_phone"
        const val NEWPHONECODE=1002
    }

}

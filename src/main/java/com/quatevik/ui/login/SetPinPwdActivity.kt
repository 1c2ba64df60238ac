/*
 * Collects and confirms a CA certificate PIN, then uses it to get a certificate installed on the
 * device. Two text watchers enable the commit button only while both fields hold at least 6
 * characters. Commit checks that the trimmed entries match, then runs requestSetPwd on a worker
 * thread. That method builds a CSR, uploads it through ApiClient and installs the returned
 * certificate. It then records flags in SpUtils, posts SetPinSuccessEvent and returns the PIN with
 * result code 1123. Back navigation is blocked behind a confirmation dialog until a PIN has been
 * supplied through the intent.
 */
package com.quatevik.ui.login

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import cn.galsara.topesa.CertApiException
import cn.galsara.topesa.CertStore
import cn.galsara.topesa.Certificate
import cn.galsara.topesa.Csr

import app.remote.api.ApiClient
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

import com.library.base.BaseActivity
import com.library.base.MineObserver
import com.library.utils.SpUtils
import com.library.utils.ActivityCollector
import com.library.utils.EventBusUtils
import com.library.utils.DebouncedClickListener
import com.library.utils.LogUtil
import com.library.widget.CommonDialog
import com.quatevik.R
import com.quatevik.bean.GetCertBean
import com.quatevik.event.SetPinSuccessEvent
import com.quatevik.facecheck.AddFaceCheckAndSignatureActivity
import com.quatevik.utils.DeviceUtil

import io.reactivex.disposables.CompositeDisposable

class SetPinPwdActivity : BaseActivity() {

    /**
     * Holds the makeCert subscription. It is created in initView if absent and disposed in
     * onDestroy, so a late server response does not reach a destroyed screen.
     */
    var mDisposable: CompositeDisposable? = null
    private var timer: CountDownTimer? = null
    /**
     * PIN passed in through the SETPINPWD intent extra, or "" when none was given. Emptiness
     * decides whether back actions show the exit dialog and whether the fields are prefilled.
     */
    private var setPinPwd = "";



    override fun getLayoutId(): Int {
        return R.layout.activity_set_psw_pin
    }


    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.ivTopBack).setOnClickListener {
            finish()
        }

        // Enables commit only while both fields hold 6 or more raw characters, for example "12345"
        // and "123456" keeps it disabled. Lengths count spaces, although commit later compares
        // trimmed text.
        findViewById<EditText>(R.id.etPsw).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString().isNotEmpty() && s.toString().length >= 6
                    && findViewById<EditText>(R.id.etPswTwo).text.toString().isNotEmpty() && findViewById<EditText>(R.id.etPswTwo).text.toString().length >= 6
                ) {
                    // 提交按钮可点击背景
                    findViewById<TextView>(R.id.tvCommit).setBackgroundResource(R.drawable.selector_eb5124_to_3d434a)
                    findViewById<TextView>(R.id.tvCommit).isEnabled = true
                } else {
                    // 提交按钮不可点击背景
                    findViewById<TextView>(R.id.tvCommit).setBackgroundResource(R.drawable.shape_confirm1)
                    findViewById<TextView>(R.id.tvCommit).isEnabled = false
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        // Mirrors the first watcher, so editing either field re-evaluates both lengths.
        findViewById<EditText>(R.id.etPswTwo).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString().isNotEmpty() && s.toString().length >= 6
                    && findViewById<EditText>(R.id.etPsw).text.toString().isNotEmpty() && findViewById<EditText>(R.id.etPsw).text.toString().length >= 6
                ) {
                    // 提交按钮可点击背景
                    findViewById<TextView>(R.id.tvCommit).setBackgroundResource(R.drawable.selector_eb5124_to_3d434a)
                    findViewById<TextView>(R.id.tvCommit).isEnabled = true
                } else {
                    // 提交按钮不可点击背景
                    findViewById<TextView>(R.id.tvCommit).setBackgroundResource(R.drawable.shape_confirm1)
                    findViewById<TextView>(R.id.tvCommit).isEnabled = false
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        // With no PIN supplied yet, the back icon opens the exit dialog instead of closing the
        // screen.
        findViewById<ImageView>(R.id.ivTopBack).setOnClickListener {
            if (setPinPwd.isEmpty()) {
                showExitFaceDialog()
            } else {
                finish()
            }
        }

        // Debounced commit. An exception escaping requestSetPwd is caught on the worker thread,
        // and the loading view is hidden and the message toasted through runOnUiThread.
        findViewById<TextView>(R.id.tvCommit).setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View?) {
                // Both entries are compared after trim, so "123456" and "123456 " count as equal.
                if (!TextUtils.equals(findViewById<EditText>(R.id.etPsw).text.toString().trim(), findViewById<EditText>(R.id.etPswTwo).text.toString().trim())) {
                    toastMsg("密码输入不一致")
                    return
                }
                showLoadingView()
                Thread(object :Runnable{
                    override fun run() {
                        try {
                            requestSetPwd()

                        }catch (e:Exception){
                            e.printStackTrace()
                            runOnUiThread {
                                hideLoadingView()
                                toastMsg(e.toString())
                            }
                        }
                    }
                }).start()
            }
        })
        // Prefills both fields and moves the cursor to the end. Each setText fires the watchers:
        // after the first call the second field is still empty, so commit stays disabled. After
        // the second call it enables if the PIN has at least 6 characters.
        if (setPinPwd.isNotEmpty()) {
            findViewById<EditText>(R.id.etPsw).setText(setPinPwd)
            findViewById<EditText>(R.id.etPswTwo).setText(setPinPwd)
            findViewById<EditText>(R.id.etPsw).setSelection(setPinPwd.length)
            findViewById<EditText>(R.id.etPswTwo).setSelection(setPinPwd.length)
        }
    }


    /**
     * Ensures the disposable exists, sets the title and reads the incoming PIN, falling back to ""
     * when the extra is absent.
     */
    override fun initView(savedInstanceState: Bundle?) {
        if (mDisposable == null) {
            mDisposable = CompositeDisposable()
        }
        findViewById<TextView>(R.id.tvTopTitle).text = "设置CA证书密码"
        val intent = intent
        setPinPwd = intent?.getStringExtra(AddFaceCheckAndSignatureActivity.SETPINPWD) ?: ""




    }


    override fun onDestroy() {
        super.onDestroy()
        if (mDisposable != null && !mDisposable!!.isDisposed) {
            mDisposable!!.dispose()
        }
    }


    /**
     * The back key is consumed and replaced by the exit dialog only while no PIN was supplied;
     * otherwise default handling applies.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (setPinPwd.isEmpty()) {
                showExitFaceDialog()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }







    /**
     * 设置CA证书密码初始化
     */
    @Throws(CertApiException::class)
    private fun requestSetPwd() {
        // Reads both fields, but only the second trimmed value is used as the PIN from here on.
        val pswOne = findViewById<EditText>(R.id.etPsw).text.toString().trim()
        val pswTwo = findViewById<EditText>(R.id.etPswTwo).text.toString().trim()
        //生成CSR
        val csr: Csr
        try {
            // Generates an RSA2048 CSR in the "default" store, protected by the entered PIN.
            csr = CertStore.byName("default").genCsr("RSA2048", pswTwo)
        }catch (e:Exception){
            e.printStackTrace()
            SpUtils.setString("Pin", pswTwo)
            SpUtils.setBoolean("HadInstallCer",true)
            SpUtils.setInt("needPersonFace", 0)
            SpUtils.setInt("HadPersonFace", 1)
            EventBusUtils.post(SetPinSuccessEvent(true))
            hideLoadingView()
            val intent = Intent()
            intent.putExtra(AddFaceCheckAndSignatureActivity.SETPINPWD, findViewById<EditText>(R.id.etPswTwo)?.text.toString())
            setResult(1123, intent)
            finish()
            return
        }
        // The Base64 CSR is the payload sent to the server for signing.
        val signBase64: String = csr.toBase64()
        /**
         * 将PIN码、CSR等上传至CA申请证书
         */
        val imeiId = DeviceUtil.getDeviceId(this@SetPinPwdActivity)
        val mThreeCode = "0000000"
        // Uploads the CSR, device id, PIN and code. The request runs on the io scheduler and
        // results are delivered on the main thread.
        mDisposable?.add(ApiClient.getService().makeCert(signBase64, imeiId, pswTwo, mThreeCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribeWith(object :
                MineObserver<GetCertBean?>() {
                override fun onCorrectData(data: GetCertBean?) {
                    // Only a non-null response goes on to certificate installation and the success
                    // steps.
                    if (null != data) {
                        val cerSignBuf: String = data.buf
                        LogUtil.log("==cerSignBuf======$cerSignBuf")
                        var signCert : Certificate?  = null
                        // Parses and installs the returned certificate on a separate thread. Pin
                        // and HadInstallCer are written only when installation succeeds, and a
                        // CertApiException is only logged.
                        Thread(Runnable {
                            try {
                                signCert = Certificate(cerSignBuf)
                                CertStore.installCert(signCert)
                                LogUtil.log("==getCert======申请证书成功====")
                                SpUtils.setString("Pin",pswTwo)
                                SpUtils.setBoolean("HadInstallCer",true)
                            } catch (e: CertApiException) {
                                e.printStackTrace()
                                LogUtil.log("==getCert======申请证书失败====e==$e")
                            }
                        }).start()

                        // These steps run immediately, without waiting for the install thread.
                        // They reset the face flags, notify subscribers, and return the PIN to the
                        // caller with result code 1123 before closing.
                        toastMsg("认领成功")
                        SpUtils.setInt("needPersonFace", 0)
                        SpUtils.setInt("HadPersonFace", 1)
                        EventBusUtils.post(SetPinSuccessEvent(true))
                        hideLoadingView()
                        val intent = Intent()
                        intent.putExtra(AddFaceCheckAndSignatureActivity.SETPINPWD, findViewById<EditText>(R.id.etPswTwo)?.text.toString())
                        setResult(1123, intent)
                        finish()

                    }
                }

                // After the base observer's handling, hides loading and shows the error message,
                // or a fallback text when the message is null.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoadingView()
                    toastMsg(e.localizedMessage?:"设置CA密码失败")
                }
            }))
    }


    /**
     * "继续" only dismisses the dialog. "退出" closes this screen, first starting LoginActivity in a
     * new task when ActivityCollector reports this as the only tracked activity.
     */
    private fun showExitFaceDialog() {
        val dialog = CommonDialog(this, "提示", "只有设置CA证书密码之后才能进入首页", true, "退出", "继续")
        dialog.show()
        dialog.setRightClick {
            dialog.dismiss()
        }
        dialog.setLeftClick {
            dialog.dismiss()
            if (ActivityCollector.getActivities().size == 1) {
                val intent = Intent(this, LoginActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }
            finish()
        }
    }


}

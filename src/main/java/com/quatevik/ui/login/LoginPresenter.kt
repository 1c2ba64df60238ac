/*
 * Drives the login screen. Each method subscribes a MineObserver to the matching Model Observable,
 * passes the subscription to addDisposable, and routes the callbacks to View methods. Both login
 * paths report success through loginResult, while failures go to loginByCodeFailed or
 * loginByPwdFailed depending on the path.
 */
package com.quatevik.ui.login

import com.library.base.BaseResposeBean
import com.library.base.MineObserver
import com.quatevik.bean.LoginBean
import com.quatevik.body.LoginByCodeBody
import com.quatevik.body.LoginByPwdBody

class LoginPresenter : LoginContract.Presenter() {

    override fun getVerifyCode(mobile: String) {
        // If mModel is null, no request is made and null is passed to addDisposable.
        addDisposable(mModel?.getVerifyCode(mobile)?.subscribeWith(object : MineObserver<Any>() {
            override fun onCorrectData(data: Any?) {
                mView?.startTime()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // A failed verify-code request is reported through the code-login failure
                // callback.
                mView?.loginByCodeFailed(e)
            }


            override fun onWrongCodeException(code: String?, tBaseResposeBean: BaseResposeBean<Any>?) {
                // Code "10001" gets the plain error. Any other code, say "20002" with message
                // "expired", produces "20002:expired", and a null response produces "20002:null".
                when (code) {
                    "10001" -> {
                        mView?.onGetVerifyCodeError()
                    }
                    else ->
                        mView?.onGetVerifyCodeError("$code:${tBaseResposeBean?.message}")
                }
                super.onWrongCodeException(code, tBaseResposeBean)
            }
        }))
    }

    override fun login(body: LoginByCodeBody, sign: String) {
        addDisposable(mModel?.login(body, sign)?.subscribeWith(object : MineObserver<LoginBean>() {
            override fun onEnd() {
                super.onEnd()
                // This callback passes null, while onError passes the throwable, so the View gets
                // no cause here.
                mView?.loginByCodeFailed(null)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.loginByCodeFailed(e)
            }

            override fun onCorrectData(data: LoginBean?) {
                // A null payload leads to no View call.
                data?.let { mView?.loginResult(it) }
            }
        }))
    }

    override fun loginByPsw(body: LoginByPwdBody, sign: String) {
        addDisposable(mModel?.loginByPsw(body, sign)?.subscribeWith(object : MineObserver<LoginBean>() {
            override fun onEnd() {
                super.onEnd()
                mView?.loginByPwdFailed(null)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.loginByPwdFailed(e)
            }

            override fun onCorrectData(data: LoginBean?) {
                data?.let { mView?.loginResult(it) }
            }
        }))
    }

    /**
     * Returns a new LoginModel on each call.
     */
    override fun createModel(): LoginContract.Model? {
        return LoginModel()
    }
}

/*
 * Drives the bind-account screen by subscribing to model Observables and turning their outcomes
 * into view callbacks. Each subscription is registered through addDisposable, and mModel and mView
 * are reached only through safe calls, so nothing runs or is reported while either is null. The
 * two bind paths share their success and string-payload handling but report errors to different
 * view methods.
 */
package com.quatevik.ui.login

import com.library.base.BaseResposeBean
import com.library.base.MineObserver
import com.quatevik.bean.LoginBean
import com.quatevik.body.BindByCodeBody
import com.quatevik.body.BindByPwdBody

class BindAccountPresenter : BindAccountContract.Presenter() {

    override fun bindByPsw(body: BindByPwdBody, sign: String) {
        addDisposable(mModel?.bindByPsw(body, sign)
            ?.subscribeWith(object : MineObserver<LoginBean>() {
                // The base class handles the string first, and then the same string, possibly
                // null, is passed to bindFailed.
                override fun onCACorrectData(data: String?) {
                    super.onCACorrectData(data)
                    mView?.bindFailed(data)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView?.loginByPwdFailed(e)
                }

                // A null LoginBean is dropped, so the view gets no callback in that case.
                override fun onCorrectData(data: LoginBean?) {
                    data?.let { mView?.loginResult(it) }
                }

            }))
    }

    override fun bindBySms(
        body: BindByCodeBody,
        sign: String
    ) {
        addDisposable(mModel?.bindBySms(body, sign)
            ?.subscribeWith(object : MineObserver<LoginBean>() {
                override fun onCACorrectData(data: String?) {
                    super.onCACorrectData(data)
                    mView?.bindFailed(data)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Code-based binding reports errors through loginByCodeFailed, while the
                    // password path uses loginByPwdFailed.
                    mView?.loginByCodeFailed(e)
                }

                override fun onCorrectData(data: LoginBean?) {
                    data?.let { mView?.loginResult(it) }
                }

            }))
    }

    override fun getVerifyCode(mobile: String) {
        addDisposable(mModel?.getVerifyCode(mobile)
            ?.subscribeWith(object : MineObserver<Any>() {

                // The payload is ignored, and any successful response starts the view's timer.
                override fun onCorrectData(data: Any?) {
                    mView?.startTime()
                }

                override fun onWrongCodeException(
                    code: String?,
                    tBaseResposeBean: BaseResposeBean<Any>?
                ) {
                    // For example, "10001" first calls onGetVerifyCodeError and then the base
                    // handler, while any other code reaches only the base handler.
                    if(code =="10001"){
                        mView?.onGetVerifyCodeError()
                    }
                    super.onWrongCodeException(code, tBaseResposeBean)
                }


            }))
    }

    /**
     * Returns a new BindAccountModel each time it is called.
     */
    override fun createModel(): BindAccountContract.Model? {
        return BindAccountModel()
    }

}

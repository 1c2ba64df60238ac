/*
 * Presenter for the bind-phone screen that sends two requests through the nullable mModel: one
 * asks for a verification code and one switches the bound number using a password. On success, the
 * view either starts its countdown or receives a true result with a fixed message. Both error
 * overrides only call super.onError, so failures get MineObserver's handling alone.
 */
package com.quatevik.ui.mine.presenter

import com.quatevik.ui.mine.contract.BindPhoneContract
import com.quatevik.ui.mine.model.BindPhoneModel

class BindPhonePresenter : BindPhoneContract.Presenter() {

    override fun createModel(): BindPhoneContract.Model = BindPhoneModel()


    override fun getVerifyCode(mobile: String) {
        // The countdown starts only after the code request succeeds; with a null model nothing is
        // subscribed and addDisposable receives null.
        addDisposable(mModel?.getVerifyCode(mobile)?.subscribeWith(object : com.library.base.MineObserver<Any>() {

            override fun onCorrectData(data: Any?) {
                mView?.startTime()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
            }
        }))
    }

    override fun changeBindPhone(newPhone: String, psw: String) {
        addDisposable(mModel?.changeBindPhone(newPhone, psw)?.subscribeWith(object : com.library.base.MineObserver<Any>() {
            override fun onCorrectData(data: Any?) {
                mView?.changeResult(true, "更改绑定成功，请重新登录")
            }

            override fun onError(e: Throwable) {
                super.onError(e)
            }
        }))
    }

}

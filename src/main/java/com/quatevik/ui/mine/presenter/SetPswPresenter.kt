/*
 * Drives the password-reset screen: each method asks the model from createModel for an Rx stream,
 * subscribes a MineObserver and hands the subscription to addDisposable. checkVerifyCode and
 * changePsw report to the view with a success flag, passing the returned LoginBean only on
 * success. getVerifyCode only starts the view's countdown, and only on success. The onError
 * overrides in checkVerifyCode and changePsw notify the view first and then run MineObserver's own
 * error handling.
 */
package com.quatevik.ui.mine.presenter

import com.library.base.MineObserver
import com.quatevik.bean.LoginBean
import com.quatevik.ui.mine.contract.SetPswContract
import com.quatevik.ui.mine.model.SetPswModel

class SetPswPresenter : SetPswContract.Presenter() {
    override fun checkVerifyCode(mobile: String, code: String) {
        mModel?.checkVerifyCode(mobile,code)?.subscribeWith(object : MineObserver<LoginBean>() {
            override fun onCorrectData(data: LoginBean?) {
                mView?.checkVerifyResult(true,data)
            }

            override fun onError(e: Throwable) {
                mView?.checkVerifyResult(false,null)
                super.onError(e)
            }
        }).let { addDisposable(it) }
    }

    override fun changePsw(userId: String, psw: String) {
        mModel?.changePsw(userId,psw)?.subscribeWith(object : MineObserver<LoginBean>() {
            override fun onCorrectData(data: LoginBean?) {
                mView?.changeResult(true,"密码修改成功，请重新登录",data)
            }

            override fun onError(e: Throwable) {
                mView?.changeResult(false,"密码修改失败",null)
                super.onError(e)
            }
        }).let { addDisposable(it) }
    }

    override fun createModel(): SetPswContract.Model {
        return SetPswModel()
    }

    override fun getVerifyCode(mobile: String) {
        mModel?.getVerifyCode(mobile)?.subscribeWith(object : MineObserver<Any>() {
            override fun onCorrectData(data: Any?) {
                mView?.startTime()
            }

            override fun onError(e: Throwable) {
                // Only the base handling runs here, so the view's countdown is not started on
                // failure.
                super.onError(e)
            }
        }).let { addDisposable(it) }
    }

}

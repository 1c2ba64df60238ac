/*
 * Defines the set-password screen's roles. The Presenter requests a verification code, checks it
 * and changes the password, each backed by a Model Observable. The View receives the results,
 * including a LoginBean where the call returns one.
 */
package com.quatevik.ui.mine.contract

import com.library.base.BasePresenter
import com.library.base.BaseResposeBean
import com.library.base.IModel
import com.library.base.IView
import com.quatevik.bean.LoginBean
import io.reactivex.Observable

interface SetPswContract {
    interface View : IView {
        fun changeResult(result: Boolean, msg: String, bean: LoginBean?)
        fun startTime()
        fun checkVerifyResult(result: Boolean, bean: LoginBean?)
    }

    abstract class Presenter : BasePresenter<View, Model>() {
        abstract fun changePsw(userId: String, psw: String)
        /**
         * Checking the code is keyed by mobile, while changing the password is keyed by userId.
         */
        abstract fun checkVerifyCode(mobile: String, code: String)
        abstract fun getVerifyCode(mobile: String)
    }

    interface Model : IModel {
        /**
         * Both the change and the check return a LoginBean, which the View receives as nullable;
         * the code request carries only an untyped payload.
         */
        fun changePsw(userId: String, psw: String): Observable<BaseResposeBean<LoginBean>>
        fun checkVerifyCode(mobile: String, code: String): Observable<BaseResposeBean<LoginBean>>
        fun getVerifyCode(mobile: String): Observable<BaseResposeBean<Any>>
    }
}

/*
 * Defines the login screen's three roles. The View receives login results, failures and
 * verify-code outcomes. The Model exposes code login, password login and verify-code requests as
 * Observables of BaseResposeBean. The Presenter takes the same inputs, calls the Model, and
 * reports back to the View.
 */
package com.quatevik.ui.login

import com.library.base.BasePresenter
import com.library.base.BaseResposeBean
import com.library.base.IModel
import com.library.base.IView
import com.quatevik.bean.LoginBean
import com.quatevik.body.LoginByCodeBody
import com.quatevik.body.LoginByPwdBody
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface LoginContract {
    interface View : IView {
        fun loginResult(bean: LoginBean)
        fun loginByCodeFailed(e: Throwable?)
        fun loginByPwdFailed(e: Throwable?)
        fun startTime()
        fun onGetVerifyCodeError()
        /**
         * LoginPresenter calls the no-argument overload for response code "10001" and calls this
         * one for any other code, passing text like "code:message".
         */
        fun onGetVerifyCodeError(msg: String)
    }

    interface Model : IModel {

        /**
         * Retrofit sends the body as the POST request body and sign as the X-Sign header.
         */
        @POST("app/account/login")
        fun login(@Body body: LoginByCodeBody, @Header("X-Sign") sign: String): Observable<BaseResposeBean<LoginBean>?>

        @POST("app/account/loginByPwd")
        fun loginByPsw(@Body body: LoginByPwdBody, @Header("X-Sign") sign: String): Observable<BaseResposeBean<LoginBean>?>

        fun getVerifyCode(mobile: String): Observable<BaseResposeBean<Any>?>
    }

    abstract class Presenter : BasePresenter<LoginContract.View, LoginContract.Model>() {
        @POST("app/account/loginByPwd")
        abstract fun loginByPsw(@Body body: LoginByPwdBody, @Header("X-Sign") sign: String)

        abstract fun login(@Body body: LoginByCodeBody, @Header("X-Sign") sign: String)

        abstract fun getVerifyCode(mobile: String)
    }
}

/*
 * Defines the contract for binding an account either by SMS code or by password. The presenter
 * takes requests from the view, the model returns Observables of wrapped responses, and the view
 * gets a LoginBean on success or one of several failure callbacks. Each presenter method mirrors a
 * model method with the same arguments but returns nothing, because results reach the view only
 * through those callbacks.
 */
package com.quatevik.ui.login

import com.library.base.BaseResposeBean
import com.library.base.BasePresenter
import com.library.base.IModel
import com.library.base.IView
import com.quatevik.bean.LoginBean
import com.quatevik.body.BindByCodeBody
import com.quatevik.body.BindByPwdBody
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.Header

interface BindAccountContract {
    interface View : IView {
        fun startTime()
        fun onGetVerifyCodeError()

        fun loginResult(bean: LoginBean)

        fun loginByPwdFailed(e: Throwable)
        fun loginByCodeFailed(e: Throwable)

        /**
         * The message is nullable, so implementations must handle a null message.
         */
        fun bindFailed(msg: String?)
    }

    interface Model : IModel {

        fun getVerifyCode(mobile: String): Observable<BaseResposeBean<Any>>

        fun bindBySms(
            @Body body: BindByCodeBody,
            @Header("X-Sign") sign: String
        ): Observable<BaseResposeBean<LoginBean>>

        fun bindByPsw(
            @Body body: BindByPwdBody,
            @Header("X-Sign") sign: String
        ): Observable<BaseResposeBean<LoginBean>>

    }

    abstract class Presenter : BasePresenter<View, Model>() {
        abstract fun getVerifyCode(mobile: String)
        abstract fun bindBySms(
            @Body body: BindByCodeBody,
            @Header("X-Sign") sign: String
        )

        abstract fun bindByPsw(@Body body: BindByPwdBody, @Header("X-Sign") sign: String)


    }
}

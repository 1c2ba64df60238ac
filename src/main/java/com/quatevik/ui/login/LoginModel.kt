/*
 * Forwards each request to the service from ApiClient and returns its Observable with threading
 * already set, so the presenter only has to subscribe.
 */
package com.quatevik.ui.login

import app.remote.api.ApiClient
import com.library.base.BaseResposeBean
import com.quatevik.bean.LoginBean
import com.quatevik.body.LoginByCodeBody
import com.quatevik.body.LoginByPwdBody
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LoginModel : LoginContract.Model {
    override fun getVerifyCode(mobile: String): Observable<BaseResposeBean<Any>?> {
        // Subscribing runs the request on the RxJava io scheduler, and results arrive on the
        // Android main thread so observers can update the view directly. Both login methods below
        // use the same pattern.
        return ApiClient.getService().getVerifyCode(mobile)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun login(body: LoginByCodeBody, sign: String): Observable<BaseResposeBean<LoginBean>?> {
        return ApiClient.getService().login(body, sign)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun loginByPsw(body: LoginByPwdBody, sign: String): Observable<BaseResposeBean<LoginBean>?> {
        return ApiClient.getService()
            .loginByPsw(body, sign)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}

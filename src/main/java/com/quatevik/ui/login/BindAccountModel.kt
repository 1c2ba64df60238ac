/*
 * Turns each bind or verification-code request into a call on the ApiClient service. Each call
 * subscribes on the IO scheduler and delivers on the Android main thread, so presenter callbacks
 * can update the view directly. The class holds no state, and every call returns a fresh
 * Observable.
 */
package com.quatevik.ui.login

import com.library.base.BaseResposeBean
import com.quatevik.bean.LoginBean
import com.quatevik.body.BindByCodeBody
import com.quatevik.body.BindByPwdBody
import app.remote.api.ApiClient
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class BindAccountModel : BindAccountContract.Model {
    override fun bindBySms(
        body: BindByCodeBody,
        sign: String
    ): Observable<BaseResposeBean<LoginBean>> {
        // No request is made until the returned Observable is subscribed, and the sign value is
        // passed straight to the service together with the body.
        return ApiClient.getService().bindBySms(body, sign)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun bindByPsw(
        body: BindByPwdBody,
        sign: String
    ): Observable<BaseResposeBean<LoginBean>> {
        return ApiClient.getService().bindByPsw(body, sign)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getVerifyCode(mobile: String): Observable<BaseResposeBean<Any>> {
        return ApiClient.getService().getVerifyCode(mobile)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


}

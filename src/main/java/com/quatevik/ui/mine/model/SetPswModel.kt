/*
 * Wraps the password-reset calls: requesting a code for a mobile number, checking that code, and
 * setting a new password for a user id. Each returns an Observable that subscribes on io and is
 * observed on the Android main thread. The model keeps no state between these calls, so any order
 * of steps is up to the caller.
 */
package com.quatevik.ui.mine.model

import app.remote.api.ApiClient
import com.library.base.BaseResposeBean
import com.quatevik.bean.LoginBean
import com.quatevik.ui.mine.contract.SetPswContract
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class SetPswModel : SetPswContract.Model {
    override fun changePsw(userId: String, psw: String): Observable<BaseResposeBean<LoginBean>> {
        return ApiClient.getService().changePsw(userId, psw)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Both checkVerifyCode and changePsw answer with a LoginBean, while getVerifyCode returns an
     * untyped body.
     */
    override fun checkVerifyCode(mobile: String, code: String): Observable<BaseResposeBean<LoginBean>> {
        return ApiClient.getService().checkVerifyCode(mobile, code)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getVerifyCode(mobile: String): Observable<BaseResposeBean<Any>> {
        return ApiClient.getService().getVerifyCode(mobile)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

}

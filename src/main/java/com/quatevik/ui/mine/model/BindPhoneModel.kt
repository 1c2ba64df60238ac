/*
 * Wraps the two service calls used to bind a new mobile number as Observables that subscribe on
 * the io scheduler and deliver results and errors on the Android main thread; each method only
 * builds the chain and leaves subscribing and disposing to the caller.
 */
package com.quatevik.ui.mine.model

import app.remote.api.ApiClient
import com.library.base.BaseResposeBean
import com.quatevik.ui.mine.contract.BindPhoneContract
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class BindPhoneModel : BindPhoneContract.Model {
    override fun getVerifyCode(mobile: String): Observable<BaseResposeBean<Any>> {
        // Uses validateMobile, not the getVerifyCode endpoint that SetPswModel calls, so the two
        // code requests reach different service methods.
        return ApiClient.getService().validateMobile(mobile)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun changeBindPhone(newPhone: String, psw: String): Observable<BaseResposeBean<Any>> {
        return ApiClient.getService().resetMobile(newPhone, psw)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

}

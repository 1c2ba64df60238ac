/*
 * Loads a user's cards and deletes cards through the API service, each as an Observable that works
 * on the io scheduler and reports back on the Android main thread.
 */
package com.quatevik.ui.mine.model

import app.remote.api.ApiClient
import com.library.base.BaseResposeBean
import com.quatevik.bean.MyCardBean
import com.quatevik.ui.mine.contract.MyCardContract
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class MyCardModel : MyCardContract.Model {
    /**
     * ids is forwarded to deleteCaCerts as one string, so any joining of several ids is up to the
     * caller.
     */
    override fun deleteCard(ids: String): Observable<BaseResposeBean<Any>> {
        return ApiClient.getService()
            .deleteCaCerts(ids)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getMyCards(userid: String): Observable<BaseResposeBean<MyCardBean>> {
        return ApiClient.getService().getMyCards(userid)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

}

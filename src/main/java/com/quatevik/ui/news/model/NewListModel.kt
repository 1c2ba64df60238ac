/*
 * Implements the model by forwarding each call to ApiClient's service with the request subscribed
 * on the IO scheduler. List and delete results are observed on the Android main thread. Read
 * results are observed on the main thread only when isOnMainThread is true.
 */
package com.quatevik.ui.news.model

import app.remote.api.ApiClient

import com.library.base.BaseResposeBean
import com.quatevik.bean.NewsBeanData
import com.quatevik.bean.ReadBean
import com.quatevik.ui.news.contract.NewListContract

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class NewListModel : NewListContract.Model {
    override fun deleteMessage(
        readIds: ReadBean?,
        sign: String?,
        adapterPosition: Int?
    ): Observable<BaseResposeBean<Any>> {
        // Only readIds and sign go to the service; adapterPosition stays with the caller.
        return ApiClient.getService().deleteMessage(
            readIds, sign
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun listMessage(
        nextPageToken: Int,
        msgType: Int
    ): Observable<BaseResposeBean<NewsBeanData>> {
        return ApiClient.getService().listMessages2(nextPageToken, msgType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun readMessage(
        readIds: ReadBean?,
        sign: String?,
        isOnMainThread: Boolean
    ): Observable<BaseResposeBean<Any>> {
        return ApiClient.getService().readMessage(readIds, sign)
            .subscribeOn(Schedulers.io())
            .observeOn(if (isOnMainThread) AndroidSchedulers.mainThread() else Schedulers.io())
    }
}

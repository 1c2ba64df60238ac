/*
 * Sends a feedback body and its sign value to createFeedback, subscribing on the io scheduler and
 * delivering the response or an error on the Android main thread for the caller to handle.
 */
package com.quatevik.ui.mine.model

import app.remote.api.ApiClient
import com.library.base.BaseResposeBean
import com.quatevik.body.FeedbackBody
import com.quatevik.ui.mine.contract.FeedbackContract
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class FeedbackModel : FeedbackContract.Model {
    override fun feedback(body: FeedbackBody, sign: String): Observable<BaseResposeBean<Any>> {
        return ApiClient.getService().createFeedback(body, sign)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

}

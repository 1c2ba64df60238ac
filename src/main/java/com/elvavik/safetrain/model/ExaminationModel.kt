/*
 * Builds the exam requests for the presenter without subscribing; each Observable starts only when
 * the presenter subscribes, since Retrofit's RxJava calls are cold.
 */
package com.elvavik.safetrain.model

import app.remote.api.ApiClient
import com.elvavik.safetrain.bean.QuestionsListBean
import com.elvavik.safetrain.bean.SubmitPagerBean
import com.elvavik.safetrain.contract.ExaminationContract
import com.library.base.BaseResposeBean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Exam requests on the io scheduler, results delivered on the main thread.
 */
class ExaminationModel : ExaminationContract.Model {
    /**
     * getService runs once per request, so the base URL is resolved then and may throw
     * IllegalStateException before any Observable exists. subscribeOn(io) keeps the network call
     * off the main thread, and observeOn(mainThread) lets observers touch views.
     */
    override fun getExamnationList(id: String): Observable<BaseResposeBean<QuestionsListBean>> =
        ApiClient.getService().getExamnationList(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    override fun beginExam(id: String): Observable<BaseResposeBean<Any>> =
        ApiClient.getService().beginExam(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    override fun submitPaper(item: SubmitPagerBean, sign: String): Observable<BaseResposeBean<QuestionsListBean>> =
        ApiClient.getService().submitPaper(item, sign)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}

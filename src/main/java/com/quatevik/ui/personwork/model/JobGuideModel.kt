/*
 * Fetches the job guide cards with a single parameterless listPositions request, subscribed on the
 * io scheduler and observed on the Android main thread, and returns a BaseResposeBean of
 * MyJobGuideBean.
 */
package com.quatevik.ui.personwork.model

import app.remote.api.ApiClient
import com.library.base.BaseResposeBean
import com.quatevik.ui.personwork.bean.MyJobGuideBean
import com.quatevik.ui.personwork.contract.JobGuideContract
import io.reactivex.Observable

class JobGuideModel : JobGuideContract.Modle {

    override fun getMyJobGuideCards(): Observable<BaseResposeBean<MyJobGuideBean>> =
        ApiClient.getService()
            .listPositions()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
}

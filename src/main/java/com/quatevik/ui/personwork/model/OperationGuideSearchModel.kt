/*
 * Runs the operation guide search as one paged ApiClient request, subscribed on io and observed on
 * the Android main thread.
 */
package com.quatevik.ui.personwork.model

import app.remote.api.ApiClient
import com.library.base.BaseResposeBean
import com.quatevik.bean.PositionCard
import com.quatevik.ui.personwork.contract.OperationGuideSearchContract
import io.reactivex.Observable

class OperationGuideSearchModel : OperationGuideSearchContract.Modle {

    /**
     * The first two arguments are swapped here: listSopGuides receives keyword before
     * departmentId, followed by pageNo and pageSize. Results come back as a mutable list of
     * RiskChildrenBean.
     */
    override fun getOperationGuideSearch(
        departmentId: String?,
        keyword: String?,
        pageNo: Int,
        pageSize: Int
    ): Observable<BaseResposeBean<MutableList<PositionCard.RiskChildrenBean>>> = ApiClient.getService()
        .listSopGuides(keyword,departmentId,pageNo,pageSize)
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())

}

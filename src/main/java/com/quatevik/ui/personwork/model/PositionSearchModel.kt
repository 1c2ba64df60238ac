/*
 * Searches position risk names with one ApiClient request, run on the io scheduler and delivered
 * on the Android main thread.
 */
package com.quatevik.ui.personwork.model

import app.remote.api.ApiClient
import com.library.base.BaseResposeBean
import com.quatevik.bean.PositionCard
import com.quatevik.ui.personwork.contract.PositionSearchContract
import io.reactivex.Observable

class PositionSearchModel : PositionSearchContract.Modle{

    /**
     * companyId, mgrCode, type and keyword are passed in that order. Results are RiskChildrenBean
     * items, the same element type as the operation guide search.
     */
    override fun getPositionSearch(
        companyId: String?,
        mgrCode: Int,
        type: Int,
        keyword: String?
    ): Observable<BaseResposeBean<MutableList<PositionCard.RiskChildrenBean>>> = ApiClient.getService()
        .listPositionManageRiskNames(companyId,mgrCode,type,keyword)
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())

}

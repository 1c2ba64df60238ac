/*
 * Fetches the position card data for one department and year in a single ApiClient request,
 * threaded like the other models here.
 */
package com.quatevik.ui.personwork.model

import app.remote.api.ApiClient
import com.library.base.BaseResposeBean
import com.quatevik.bean.PositionCard
import com.quatevik.ui.personwork.contract.PositionCardListContract
import io.reactivex.Observable

class PositionCardListModel : PositionCardListContract.Model {

    /**
     * The Int filters mgrCode, type and year are forwarded unchanged after departmentId. The
     * response is a single PositionCard, not a list.
     */
    override fun getPositionCardList(
        departmentId: String?,
        mgrCode: Int,
        type: Int,
        year: Int
    ): Observable<BaseResposeBean<PositionCard>> = ApiClient.getService()
        .listPositionManagementRisks(departmentId,mgrCode,type,year)
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())

}

/*
 * Loads one page of operation guides per call through a single ApiClient request. The request runs
 * on the io scheduler and the result is delivered on the Android main thread.
 */
package com.quatevik.ui.personwork.model

import app.remote.api.ApiClient
import com.library.base.BaseResposeBean
import com.quatevik.bean.OperationGuideBean
import com.quatevik.ui.personwork.contract.OperationGuideListContract
import io.reactivex.Observable

class OperationGuideListModel : OperationGuideListContract.Model {

    /**
     * departmentId, keyword, pageNo and pageSize reach getOperationGuideList in the same order.
     * The response is a mutable list of OperationGuideBean.
     */
    override fun getOperationGuideList(
        departmentId: String?,
        keyword: String?,
        pageNo: Int,
        pageSize: Int
    ): Observable<BaseResposeBean<MutableList<OperationGuideBean>>> = ApiClient.getService()
        .getOperationGuideList(departmentId,keyword,pageNo,pageSize)
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())

}

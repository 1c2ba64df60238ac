package com.quatevik.ui.personwork.threesystemdetail

import app.remote.api.ApiClient
import com.library.base.BaseResposeBean
import com.quatevik.ui.personwork.bean.ThreeRuleDocumentBean
import reactivex.Observable
import rxandroid.AndroidSchedulers
import schedulers.Schedulers

class ThreeRuleDocumentModel : ThreeRuleDocumentContract.Model{
    /**
     * Network call runs on the io scheduler and results are delivered on the Android main thread,
     * so observers may touch views directly.
     */
    override fun getThreeRuleDetailList(companyId: String?, ownerId: String?): Observable<BaseResposeBean<List<ThreeRuleDocumentBean>>> = ApiClient.instance()
        .getThreeRuleDetailList(companyId,ownerId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
}

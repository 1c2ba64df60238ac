/*
 * Requests the document list for a company and owner from the remote service, running the call on
 * the IO scheduler and delivering the result on the Android main thread so the view can be updated
 * directly.
 */
package com.quatevik.ui.personwork.threesystemdetail

import app.remote.api.ApiClient
import com.library.base.BaseResposeBean
import com.quatevik.ui.personwork.bean.ThreeRuleDocumentBean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ThreeRuleDocumentModel : ThreeRuleDocumentContract.Model{
    override fun getThreeRuleDetailList(companyId: String?, ownerId: String?): Observable<BaseResposeBean<List<ThreeRuleDocumentBean>>> = ApiClient.getService()
        .listCategoryDocuments(companyId,ownerId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
}

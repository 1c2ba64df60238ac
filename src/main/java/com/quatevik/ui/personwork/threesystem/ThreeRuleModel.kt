/*
 * Fetches the company's document categories from the remote API. The call runs on RxJava's io
 * scheduler and results come back on the Android main thread, so the view can update widgets
 * directly.
 */
package com.quatevik.ui.personwork.threesystem

import app.remote.api.ApiClient
import com.library.base.BaseResposeBean
import com.quatevik.ui.personwork.bean.ThreeRuleBean
import io.reactivex.Observable

class ThreeRuleModel : ThreeRuleContract.Model {
    override fun getThreeRuleList(companyId: String?): Observable<BaseResposeBean<ThreeRuleBean>> {
        return ApiClient.getService().listDocCategories(companyId).subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }
}

/*
 * Backs the law and rule screen with two requests: a paged, filtered rule list and a set of
 * recommendation categories. Both pass their arguments straight to ApiClient, move the request to
 * the io scheduler and deliver results on the Android main thread.
 */
package com.quatevik.ui.personwork.model

import app.remote.api.ApiClient
import com.library.base.BaseResposeBean
import com.quatevik.db.LawRuleListBean
import com.quatevik.ui.personwork.bean.DictionaryItemBean
import com.quatevik.ui.personwork.contract.LawRuleContract
import io.reactivex.Observable

class LawRuleModel : LawRuleContract.Modle {

    /**
     * The five arguments keep their order into getLawRuleList. Paging belongs to the caller: page
     * 2 of size 20 is sent as 2, 20, with no check on range.
     */
    override fun getLawRuleList(
        categoryId: String?,
        keyword: String?,
        currentPage: Int,
        pageSize: Int,
        provinceId: String?
    ): Observable<BaseResposeBean<LawRuleListBean>> {
        return ApiClient.getService().getLawRuleList(categoryId, keyword, currentPage, pageSize, provinceId)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    /**
     * Maps category and companyId, in order, onto listDictionaryCategories and returns the items
     * as DictionaryItemBean.
     */
    override fun getRecommendList(
        category: String?,
        companyId: String?
    ): Observable<BaseResposeBean<DictionaryItemBean>> {
        return ApiClient.getService().listDictionaryCategories(category, companyId)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }
}

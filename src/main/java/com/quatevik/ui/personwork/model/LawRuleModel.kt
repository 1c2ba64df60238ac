package com.quatevik.ui.personwork.model

import app.remote.api.ApiClient
import com.library.base.BaseResposeBean
import com.quatevik.db.LawRuleListBean
import com.quatevik.ui.personwork.bean.DictionaryItemBean
import com.quatevik.ui.personwork.contract.LawRuleContract
import s6.g_2

/**
 * Both requests forward their arguments unchanged, so null filters reach the API as null.
 */
class LawRuleModel : LawRuleContract.Modle {

    /**
     * currentPage and pageSize go to the request as given; this method does not check their range.
     */
    override fun getLawRuleList(
        categoryId: String?,
        keyword: String?,
        currentPage: Int,
        pageSize: Int,
        provinceId: String?
    ): g_2<BaseResposeBean<LawRuleListBean>> {
        return ApiClient.instance().getLawRuleList(categoryId, keyword, currentPage, pageSize, provinceId)
            .D(c7.a_2.b())
            .w(u6.a_2.a())
    }

    override fun getRecommendList(
        category: String?,
        companyId: String?
    ): g_2<BaseResposeBean<DictionaryItemBean>> {
        return ApiClient.instance().getRecommendTemplate(category, companyId)
            .D(c7.a_2.b())
            .w(u6.a_2.a())
    }
}

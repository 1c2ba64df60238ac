package com.quatevik.ui.personwork.threesystem

import app.remote.api.ApiClient
import com.library.base.BaseResposeBean
import com.quatevik.ui.personwork.bean.ThreeRuleBean
import s6.g_2

class ThreeRuleModel : ThreeRuleContract.Model {
    override fun getThreeRuleList(companyId: String?): g_2<BaseResposeBean<ThreeRuleBean>> {
        // The scheduling chain is attached here, so callers only subscribe and receive the result.
        return ApiClient.instance().getThreeRule(companyId).D(c7.a_2.b())
            .w(u6.a_2.a());
    }
}

package com.quatevik.ui.mine.model

import app.remote.api.ApiClient
import com.library.base.BaseResposeBean
import com.quatevik.bean.MyCardBean
import com.quatevik.ui.mine.contract.MyCardContract
import s6.g_2
import u6.a_2

class MyCardModel : MyCardContract.Model {
    /**
     * The ids arrive as one string, not a list, so any joining of several ids must happen before
     * this call.
     */
    override fun deleteCard(ids: String): g_2<BaseResposeBean<Any>> {
        return ApiClient.instance()
            .delCACards(ids)
            .D(c7.a_2.b())
            .w(a_2.a())
    }

    override fun getMyCards(userid: String): g_2<BaseResposeBean<MyCardBean>> {
        return ApiClient.instance().getMyCards(userid)
            .D(c7.a_2.b())
            .w(a_2.a())
    }

}

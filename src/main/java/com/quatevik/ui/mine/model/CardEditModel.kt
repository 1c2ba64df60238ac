package com.quatevik.ui.mine.model

import app.remote.api.ApiClient
import com.library.base.BaseResposeBean
import com.quatevik.LoginUtil
import com.quatevik.bean.CardChooseBean
import com.quatevik.bean.MyCardBean
import com.quatevik.bean.SpecialOperationBean
import com.quatevik.ui.mine.contract.CardEditContract
import s6.g_2
import u6.a_2

/**
 * Every call applies the same two chained steps as the other models here; keep that order when
 * adding a call.
 */
class CardEditModel : CardEditContract.Model {
    override fun getOperations(): g_2<BaseResposeBean<SpecialOperationBean>> {
        return ApiClient.instance()
            .getOperations()
            .D(c7.a_2.b())
            .w(a_2.a())
    }

    /**
     * Edit and add send the same body type with a sign string; this class does not compute or
     * check the sign.
     */
    override fun editCard(body: MyCardBean.ItemsBean, sign: String): g_2<BaseResposeBean<Any>> {
        return ApiClient.instance()
            .updateCard(body, sign)
            .D(c7.a_2.b())
            .w(a_2.a())
    }

    override fun addCard(body: MyCardBean.ItemsBean, sign: String): g_2<BaseResposeBean<Any>> {
        return ApiClient.instance()
            .addCard(body, sign)
            .D(c7.a_2.b())
            .w(a_2.a())
    }

    /**
     * The company id is read from LoginUtil on each call, so a changed login takes effect on the
     * next request.
     */
    override fun getPeopleType(): g_2<BaseResposeBean<CardChooseBean>> {
        return ApiClient.instance()
            .getPeopleType(LoginUtil.companyId)
            .D(c7.a_2.b())
            .w(a_2.a())
    }

    override fun getIndustryType(): g_2<BaseResposeBean<CardChooseBean>> {
        return ApiClient.instance()
            .getIndustryType(LoginUtil.companyId)
            .D(c7.a_2.b())
            .w(a_2.a())
    }

}

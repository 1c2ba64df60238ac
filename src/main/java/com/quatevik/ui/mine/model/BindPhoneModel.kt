package com.quatevik.ui.mine.model

import app.remote.api.ApiClient
import com.library.base.BaseResposeBean
import com.quatevik.ui.mine.contract.BindPhoneContract
import s6.g_2
import u6.a_2

/**
 * Each method returns the chain built on ApiClient and adds no handling of its own, so response
 * checks belong to the caller.
 */
class BindPhoneModel : BindPhoneContract.Model {
    override fun getVerifyCode(mobile: String): g_2<BaseResposeBean<Any>> {
        return ApiClient.instance().getBindVerifyCode(mobile)
            .D(c7.a_2.b())
            .w(a_2.a())
    }

    /**
     * The password travels with the new number in the same request as it is passed in.
     */
    override fun changeBindPhone(newPhone: String, psw: String): g_2<BaseResposeBean<Any>> {
        return ApiClient.instance().bindMobile(newPhone, psw)
            .D(c7.a_2.b())
            .w(a_2.a())
    }

}

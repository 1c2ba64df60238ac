package com.quatevik.ui.mine.model

import app.remote.api.ApiClient
import com.library.base.BaseResposeBean
import com.quatevik.bean.LoginBean
import com.quatevik.ui.mine.contract.SetPswContract
import s6.g_2
import u6.a_2

/**
 * The same mobile number should be used for the code request and the code check.
 */
class SetPswModel : SetPswContract.Model {
    override fun changePsw(userId: String, psw: String): g_2<BaseResposeBean<LoginBean>> {
        return ApiClient.instance().changePsw(userId, psw)
            .D(c7.a_2.b())
            .w(a_2.a())
    }

    /**
     * The response type matches changePsw, so both are handled as a LoginBean result.
     */
    override fun checkVerifyCode(mobile: String, code: String): g_2<BaseResposeBean<LoginBean>> {
        return ApiClient.instance().checkVerify(mobile, code)
            .D(c7.a_2.b())
            .w(a_2.a())
    }

    /**
     * This uses getVerifyCode, a different endpoint from the getBindVerifyCode used when binding a
     * phone.
     */
    override fun getVerifyCode(mobile: String): g_2<BaseResposeBean<Any>> {
        return ApiClient.instance().getVerifyCode(mobile)
            .D(c7.a_2.b())
            .w(a_2.a())
    }

}

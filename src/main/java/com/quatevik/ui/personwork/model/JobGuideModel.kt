package com.quatevik.ui.personwork.model

import app.remote.api.ApiClient
import com.library.base.BaseResposeBean
import com.quatevik.ui.personwork.bean.MyJobGuideBean
import com.quatevik.ui.personwork.contract.JobGuideContract
import s6.g_2

/**
 * Takes no arguments, so every call sends the same request to listPosition.
 */
class JobGuideModel : JobGuideContract.Modle {

    override fun getMyJobGuideCards(): g_2<BaseResposeBean<MyJobGuideBean>> =
        ApiClient.instance()
            .listPosition()
            .D(c7.a_2.b())
            .w(u6.a_2.a())
}

package com.quatevik.ui.personwork.model

import app.remote.api.ApiClient
import com.library.base.BaseResposeBean
import com.quatevik.ui.personwork.bean.ProvinceBean
import com.quatevik.ui.personwork.contract.ProvinceGeoContract
import s6.g_2

/**
 * Takes no arguments; the whole province list comes back in one response.
 */
class ProvinceGeoModel : ProvinceGeoContract.Modle {

    override fun getProvinceGeoList(): g_2<BaseResposeBean<List<ProvinceBean>>> {
        return ApiClient.instance().listGeoProvice()
            .D(c7.a_2.b())
            .w(u6.a_2.a())
    }
}

/*
 * Fetches the list of provinces with one parameterless listGeoProvinces request, run on the io
 * scheduler, and returns a BaseResposeBean of a read-only List of ProvinceBean.
 */
package com.quatevik.ui.personwork.model

import app.remote.api.ApiClient
import com.library.base.BaseResposeBean
import com.quatevik.ui.personwork.bean.ProvinceBean
import com.quatevik.ui.personwork.contract.ProvinceGeoContract
import io.reactivex.Observable

class ProvinceGeoModel : ProvinceGeoContract.Modle {

    override fun getProvinceGeoList(): Observable<BaseResposeBean<List<ProvinceBean>>> {
        return ApiClient.getService().listGeoProvinces()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }
}

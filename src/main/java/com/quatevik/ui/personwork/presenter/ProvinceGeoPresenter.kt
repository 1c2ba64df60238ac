/*
 * Fetches the province list from the model and passes it to the view. The subscribing observer is
 * tracked through addDisposable.
 */
package com.quatevik.ui.personwork.presenter

import com.library.base.MineObserver
import com.library.utils.LogUtil
import com.quatevik.ui.personwork.bean.ProvinceBean
import com.quatevik.ui.personwork.contract.ProvinceGeoContract
import com.quatevik.ui.personwork.model.ProvinceGeoModel

class ProvinceGeoPresenter : ProvinceGeoContract.Presenter(){

    override fun getProvinceGeoList() {
        addDisposable(
                mModel.getProvinceGeoList()
                        .subscribeWith(object : MineObserver<List<ProvinceBean>>() {
                            // A failure only writes a log entry. The view gets no call, so it
                            // keeps whatever it showed before.
                            override fun onError(e: Throwable) {
                                super.onError(e)
                                LogUtil.log("获取法律法规适用区域列表列表数据失败: $e")
                            }

                            // Null data is forwarded unchanged to setProvinceGeoList.
                            override fun onCorrectData(data: List<ProvinceBean>?) {
                                mView?.setProvinceGeoList(data)
                            }
                        })
        )
    }

    override fun createModel(): ProvinceGeoContract.Modle {
        return ProvinceGeoModel()
    }

}

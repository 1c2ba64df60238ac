/*
 * Defines the contract for loading province geography entries: the presenter's getProvinceGeoList
 * has a model counterpart returning an Observable of a wrapped ProvinceBean list, and the view
 * receives that list, possibly null.
 */
package com.quatevik.ui.personwork.contract

import com.library.base.BasePresenter
import com.library.base.BaseResposeBean
import com.library.base.IModel
import com.library.base.IView
import com.quatevik.ui.personwork.bean.ProvinceBean
import io.reactivex.Observable

interface ProvinceGeoContract {
    abstract class Presenter : BasePresenter<View, Modle>() {
        abstract fun getProvinceGeoList()
    }
    interface View : IView {
        fun setProvinceGeoList(list: List<ProvinceBean>?)
    }
    interface Modle : IModel {
        fun getProvinceGeoList(): Observable<BaseResposeBean<List<ProvinceBean>>>
    }
}

/*
 * Supplies the network calls for editing a card: loading operation options, loading the people and
 * industry category lists, and saving a card either as an update or as a new entry. Every call
 * returns an Observable that subscribes on the io scheduler and is observed on the Android main
 * thread, so a subscriber can update views from its callbacks. The model keeps no state of its
 * own.
 */
package com.quatevik.ui.mine.model

import app.remote.api.ApiClient
import com.library.base.BaseResposeBean
import com.quatevik.LoginUtil
import com.quatevik.bean.CardChooseBean
import com.quatevik.bean.MyCardBean
import com.quatevik.bean.SpecialOperationBean
import com.quatevik.ui.mine.contract.CardEditContract
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class CardEditModel : CardEditContract.Model {
    override fun getOperations(): Observable<BaseResposeBean<SpecialOperationBean>> {
        return ApiClient.getService()
            .getOperations()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Takes the same ItemsBean as addCard, so the caller picks between updateLicense and addCard;
     * sign is passed on unchanged.
     */
    override fun editCard(body: MyCardBean.ItemsBean, sign: String): Observable<BaseResposeBean<Any>> {
        return ApiClient.getService()
            .updateLicense(body, sign)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun addCard(body: MyCardBean.ItemsBean, sign: String): Observable<BaseResposeBean<Any>> {
        return ApiClient.getService()
            .addCard(body, sign)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getPeopleType(): Observable<BaseResposeBean<CardChooseBean>> {
        // LoginUtil.companyId is read when this method is called, not at subscription, so a chain
        // built before the id changes still queries the old company; getIndustryType behaves the
        // same way.
        return ApiClient.getService()
            .listLicenseUserCategories(LoginUtil.companyId)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getIndustryType(): Observable<BaseResposeBean<CardChooseBean>> {
        return ApiClient.getService()
            .listLicenseIndustryCategories(LoginUtil.companyId)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

}

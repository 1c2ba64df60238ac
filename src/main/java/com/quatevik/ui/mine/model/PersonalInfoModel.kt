/*
 * Reads and updates the company user's profile and fetches dictionary categories. Every method
 * returns an Observable that subscribes on io and is observed on the Android main thread. The
 * profile calls allow both a null response and a null PersonalInfoBean, so subscribers must check
 * both.
 */
package com.quatevik.ui.mine.model

import app.remote.api.ApiClient
import com.library.base.BaseResposeBean
import com.quatevik.bean.GetUserInfoBody
import com.quatevik.bean.PersonalInfoBean
import com.quatevik.ui.mine.contract.PersonalInfoContract
import com.quatevik.ui.personwork.bean.DictionaryItemBean
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class PersonalInfoModel : PersonalInfoContract.Model {
    override fun updatePersonalInfo(body: GetUserInfoBody, sign: String): Observable<BaseResposeBean<PersonalInfoBean?>?> {
        return ApiClient.getService()
            .updateCompanyUser(body, sign)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getDictionNaryList(category: String?, companyId: String?): Observable<BaseResposeBean<DictionaryItemBean>> {
        return ApiClient.getService()
            .listDictionaryCategories(category, companyId)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Makes the same listDictionaryCategories request as getDictionNaryList, so only the category
     * the caller passes tells the two lists apart; a null category or companyId is passed through
     * as is.
     */
    override fun getAcademicList(category: String?, companyId: String?): Observable<BaseResposeBean<DictionaryItemBean>> {
        return ApiClient.getService()
                .listDictionaryCategories(category, companyId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Takes no user id, so which user is returned depends on the service alone.
     */
    override fun getPersonalInfo(): Observable<BaseResposeBean<PersonalInfoBean?>?> {
        return ApiClient.getService().getCompanyUserInfo()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

}

/*
 * Backs the extra personal information flow: reading the last more-info record and a completion
 * result by id, listing admin users, submitting a new record, and loading dictionary items for a
 * set of categories. All five methods subscribe on io and are observed on the Android main thread.
 * All but the dictionary call may emit a null response or a null payload.
 */
package com.quatevik.ui.mine.model

import app.remote.api.ApiClient
import com.library.base.BaseResposeBean
import com.quatevik.bean.Categorys
import com.quatevik.bean.CompleteResultBean
import com.quatevik.bean.GetAdminUsersBean
import com.quatevik.bean.PersonalMoreInfoBean
import com.quatevik.ui.mine.contract.PersonalMoreInfoContract
import com.quatevik.ui.personwork.bean.MultiDictionaryItemBean
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class PersonalMoreInfoModel : PersonalMoreInfoContract.Model {

    override fun getCompleteResult(id: String): Observable<BaseResposeBean<CompleteResultBean?>?> {
        return ApiClient.getService()
            .getCompleteResult(id)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Both the list and each element are nullable, so a subscriber has to skip null entries as
     * well as handle a null list.
     */
    override fun getAdminUsers(): Observable<BaseResposeBean<List<GetAdminUsersBean?>?>?> {
        return ApiClient.getService()
            .getAdminUsers()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getLastMoreInfo(id: String): Observable<BaseResposeBean<PersonalMoreInfoBean?>?> {
        return ApiClient.getService()
            .getLastMoreInfo(id)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Sends the body with its sign and gets back a PersonalMoreInfoBean, which the declared type
     * allows to be null.
     */
    override fun applyMoreInfo(body: PersonalMoreInfoBean, sign: String): Observable<BaseResposeBean<PersonalMoreInfoBean?>?> {
        return ApiClient.getService()
            .applyMoreInfo(body, sign)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Unlike PersonalInfoModel, this sends a Categorys object with a sign to listDictionaryItems
     * and gets a MultiDictionaryItemBean, so one call can carry more than one category.
     */
    override fun getDictionNaryList(categorys: Categorys, sign: String): Observable<BaseResposeBean<MultiDictionaryItemBean>> {
        return ApiClient.getService()
            .listDictionaryItems(categorys, sign)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}

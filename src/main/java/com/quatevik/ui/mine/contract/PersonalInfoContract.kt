/*
 * Connects the personal info screen to its data layer. The Presenter loads or updates the user's
 * info and fetches two dictionary lists, each backed by a Model call that returns an Observable of
 * a base response. Results go back through the View callbacks.
 */
package com.quatevik.ui.mine.contract

import com.library.base.BasePresenter
import com.library.base.BaseResposeBean
import com.library.base.IModel
import com.library.base.IView
import com.quatevik.bean.GetUserInfoBody
import com.quatevik.bean.PersonalInfoBean
import com.quatevik.ui.personwork.bean.DictionaryItemBean
import io.reactivex.Observable

interface PersonalInfoContract {
    interface Model : IModel {

        /**
         * Both the response and its payload are nullable here, so subscribers must handle either
         * being absent.
         */
        fun getPersonalInfo(): Observable<BaseResposeBean<PersonalInfoBean?>?>
        fun updatePersonalInfo(body: GetUserInfoBody, sign: String): Observable<BaseResposeBean<PersonalInfoBean?>?>
        /**
         * The academic and dictionary lookups share a signature and return type, but the View
         * gives each its own success callback.
         */
        fun getAcademicList(category: String?, companyId: String?): Observable<BaseResposeBean<DictionaryItemBean>>
        fun getDictionNaryList(category: String?, companyId: String?): Observable<BaseResposeBean<DictionaryItemBean>>
    }

    interface View : IView {
        fun setPersonalInfo(bean: PersonalInfoBean?)

        fun updateInfoSuccess(bean: PersonalInfoBean?)

        /**
         * Update failure carries no message and no bean.
         */
        fun updateInfoFailed()

        fun onGetEmployeeTypeListSuccess(bean: DictionaryItemBean?)

        fun onGetAcademicListSuccess(bean: DictionaryItemBean?)
    }

    /**
     * Unlike the other contracts, the View and Model type arguments here are nullable.
     */
    abstract class Presenter : BasePresenter<View?, Model?>() {
        abstract fun getPersonalInfo()
        abstract fun updatePersonalInfo(body: GetUserInfoBody, sign: String)
        abstract fun getDictionNaryList(category: String?, companyId: String?)
        abstract fun getAcademicList(category: String?, companyId: String?)
    }
}

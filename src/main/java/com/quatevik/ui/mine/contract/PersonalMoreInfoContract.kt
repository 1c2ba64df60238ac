/*
 * Connects the extended personal info screen to its data layer. The Presenter loads the last info
 * by id, fetches dictionary items for a Categorys request, submits new info, lists admin users and
 * reads a completion result by id. Each of these is a Model Observable of a base response, and
 * results reach the screen only through the View callbacks.
 */
package com.quatevik.ui.mine.contract

import com.library.base.BasePresenter
import com.library.base.BaseResposeBean
import com.library.base.IModel
import com.library.base.IView
import com.quatevik.bean.Categorys
import com.quatevik.bean.CompleteResultBean
import com.quatevik.bean.GetAdminUsersBean
import com.quatevik.bean.PersonalMoreInfoBean
import com.quatevik.ui.personwork.bean.MultiDictionaryItemBean
import io.reactivex.Observable

interface PersonalMoreInfoContract {
    interface Model : IModel {
        fun getLastMoreInfo(id: String):
                Observable<BaseResposeBean<PersonalMoreInfoBean?>?>

        /**
         * Unlike the lookups in PersonalInfoContract, this one takes a Categorys body plus a sign
         * and returns a MultiDictionaryItemBean.
         */
        fun getDictionNaryList(categorys: Categorys, sign: String): Observable<BaseResposeBean<MultiDictionaryItemBean>>
        fun applyMoreInfo(body: PersonalMoreInfoBean, sign: String): Observable<BaseResposeBean<PersonalMoreInfoBean?>?>
        /**
         * The response, its list and each element are all nullable, so setAdminUser may receive
         * null or null entries.
         */
        fun getAdminUsers(): Observable<BaseResposeBean<List<GetAdminUsersBean?>?>?>
        fun getCompleteResult(id: String): Observable<BaseResposeBean<CompleteResultBean?>?>
    }

    interface View : IView {
        fun setMoreInfo(bean: PersonalMoreInfoBean?)

        fun applyMoreInfoSuccess(bean: PersonalMoreInfoBean?)

        /**
         * Failure carries no payload.
         */
        fun applyMoreInfoFailed()
        fun onGetEmployeeTypeListSuccess(bean: MultiDictionaryItemBean?)

        fun setAdminUser(list: List<GetAdminUsersBean?>?)
        fun setCompleteResult(bean: CompleteResultBean?)
    }

    abstract class Presenter : BasePresenter<View?, Model?>() {
        abstract fun getLastMoreInfo(id: String)
        abstract fun getDictionNaryList(categorys: Categorys, sign: String)
        abstract fun applyMoreInfo(body: PersonalMoreInfoBean, sign: String)
        abstract fun getAdminUsers()
        abstract fun getCompleteResult(id: String)
    }
}

/*
 * Couples the card add/edit screen with its data layer. The Presenter triggers a save or one of
 * three option-list fetches, and the Model returns each as an Observable of a base response.
 * Results come back through the four View callbacks.
 */
package com.quatevik.ui.mine.contract

import com.library.base.BasePresenter
import com.library.base.BaseResposeBean
import com.library.base.IModel
import com.library.base.IView
import com.quatevik.bean.CardChooseBean
import com.quatevik.bean.MyCardBean
import com.quatevik.bean.SpecialOperationBean
import io.reactivex.Observable

interface CardEditContract {
    interface View : IView {
        fun commitResult(result: Boolean)
        /**
         * The option-list callbacks take nullable beans, so the View must handle a missing
         * payload.
         */
        fun setPeopleType(bean: CardChooseBean?)
        fun setIndustryType(bean: CardChooseBean?)
        fun setSpecialOperation(bean: SpecialOperationBean?)
    }

    abstract class Presenter : BasePresenter<View, Model>() {
        /**
         * Add and edit take the same card item and sign, so one form can feed either call.
         */
        abstract fun addCard(body: MyCardBean.ItemsBean,sign:String)
        abstract fun editCard(body: MyCardBean.ItemsBean,sign:String)
        abstract fun getPeopleType()
        abstract fun getIndustryType()
        abstract fun getOperations()
    }

    interface Model : IModel {
        /**
         * Saves carry an untyped payload, so the View learns only success or failure through
         * commitResult.
         */
        fun addCard(body: MyCardBean.ItemsBean,sign:String): Observable<BaseResposeBean<Any>>
        fun editCard(body: MyCardBean.ItemsBean,sign:String): Observable<BaseResposeBean<Any>>
        fun getPeopleType(): Observable<BaseResposeBean<CardChooseBean>>
        fun getIndustryType(): Observable<BaseResposeBean<CardChooseBean>>
        fun getOperations(): Observable<BaseResposeBean<SpecialOperationBean>>
    }
}

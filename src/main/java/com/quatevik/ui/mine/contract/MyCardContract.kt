/*
 * Connects the card list screen to its data layer. The Presenter fetches cards by user id or
 * deletes by a single ids string, and the Model wraps each request in an Observable of a base
 * response. The View receives the card bean or a delete flag.
 */
package com.quatevik.ui.mine.contract

import com.library.base.BasePresenter
import com.library.base.BaseResposeBean
import com.library.base.IModel
import com.library.base.IView
import com.quatevik.bean.MyCardBean
import io.reactivex.Observable

interface MyCardContract {
    interface View : IView {
        fun setMyCards(bean: MyCardBean?)
        fun deleteResult(result: Boolean)
    }

    abstract class Presenter : BasePresenter<View, Model>() {
        abstract fun getMyCards(userid: String)
        abstract fun deleteCard(ids: String)
    }

    interface Model : IModel {
        fun getMyCards(userid: String): Observable<BaseResposeBean<MyCardBean>>
        fun deleteCard(ids: String): Observable<BaseResposeBean<Any>>
    }
}

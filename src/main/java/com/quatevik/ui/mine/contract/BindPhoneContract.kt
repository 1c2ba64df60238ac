/*
 * Declares the bind-phone screen's roles. The Presenter starts requests, the Model returns each
 * one as an Observable of a base response with an untyped payload, and the View receives the
 * outcomes.
 */
package com.quatevik.ui.mine.contract

import com.library.base.BasePresenter
import com.library.base.BaseResposeBean
import com.library.base.IModel
import com.library.base.IView
import io.reactivex.Observable

interface BindPhoneContract {
    interface View : IView {
        fun changeResult(result: Boolean,msg:String)
        fun startTime()
    }

    abstract class Presenter : BasePresenter<View, Model>() {
        /**
         * Presenter calls return nothing; their outcomes reach the screen only through the View
         * methods.
         */
        abstract fun changeBindPhone(newPhone: String, psw: String)
        abstract fun getVerifyCode(mobile: String)
    }

    interface Model : IModel {
        fun changeBindPhone(newPhone: String, psw: String): Observable<BaseResposeBean<Any>>
        fun getVerifyCode(mobile: String): Observable<BaseResposeBean<Any>>
    }
}

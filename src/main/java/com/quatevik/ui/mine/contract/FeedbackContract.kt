/*
 * Links the feedback screen to its data layer. One presenter call submits a FeedbackBody with a
 * sign, the Model returns an untyped base response, and the View receives a success flag plus a
 * message.
 */
package com.quatevik.ui.mine.contract

import com.library.base.BasePresenter
import com.library.base.BaseResposeBean
import com.library.base.IModel
import com.library.base.IView
import com.quatevik.body.FeedbackBody
import io.reactivex.Observable

interface FeedbackContract {
    interface View : IView {
        fun result(result: Boolean,msg:String)
    }

    abstract class Presenter : BasePresenter<View, Model>() {
        abstract fun feedback(body: FeedbackBody, sign: String)
    }

    interface Model : IModel {
        fun feedback(body: FeedbackBody, sign: String): Observable<BaseResposeBean<Any>>
    }
}

/*
 * Declares the roles for a job-guide card screen: the Modle fetches a MyJobGuideBean with no
 * parameters, and the View receives it, possibly null.
 */
package com.quatevik.ui.personwork.contract

import com.library.base.BasePresenter
import com.library.base.BaseResposeBean
import com.library.base.IModel
import com.library.base.IView
import com.quatevik.ui.personwork.bean.MyJobGuideBean
import io.reactivex.Observable

public interface JobGuideContract {
    /**
     * This View has no error callback, so failures have no dedicated hook here.
     */
    interface View : IView {
        fun setMyJobGuideCard(list: MyJobGuideBean?)
    }

    interface Modle:IModel{
        fun getMyJobGuideCards(): Observable<BaseResposeBean<MyJobGuideBean>>
    }

    abstract class Presenter: BasePresenter<View?, Modle>(){
        abstract fun getMyJobGuideCards()
    }
}

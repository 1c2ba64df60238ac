/*
 * Declares the roles for fetching one PositionCard for a department, filtered by three non-null
 * Ints: mgrCode, type and year.
 */
package com.quatevik.ui.personwork.contract

import com.library.base.BasePresenter
import com.library.base.BaseResposeBean
import com.library.base.IModel
import com.library.base.IView
import com.quatevik.bean.PositionCard
import io.reactivex.Observable

public interface PositionCardListContract {
    interface View : IView {
        /**
         * The card may be null, and this View has no error callback, only show and hide loading.
         */
        fun showCardList(bean: PositionCard?)
        fun showLoading()
        fun hidenLoading()
    }

    interface Model : IModel {
        fun getPositionCardList(departmentId: String?, mgrCode: Int, type: Int, year: Int): Observable<BaseResposeBean<PositionCard>>
    }

    abstract class Presenter : BasePresenter<View?, Model>() {
        abstract fun getPositionCardList(departmentId: String?, mgrCode: Int, type: Int, year: Int)
    }
}

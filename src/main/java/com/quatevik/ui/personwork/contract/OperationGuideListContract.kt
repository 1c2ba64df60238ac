/*
 * Declares the roles for a paged operation-guide list: the Model returns a MutableList of
 * OperationGuideBean wrapped in BaseResposeBean. The View shows the nullable list and toggles a
 * loading indicator, with no error callback.
 */
package com.quatevik.ui.personwork.contract

import com.library.base.BasePresenter
import com.library.base.BaseResposeBean
import com.library.base.IModel
import com.library.base.IView
import com.quatevik.bean.OperationGuideBean
import io.reactivex.Observable

public interface OperationGuideListContract {
    interface View : IView {
        fun showOperationGuideList(bean: MutableList<OperationGuideBean>?)
        fun showLoading()
        fun hidenLoading()
    }

    interface Model : IModel {
        /**
         * pageNo and pageSize are non-null Ints; departmentId and keyword may be null.
         */
        fun getOperationGuideList(departmentId: String?, keyword: String?, pageNo: Int, pageSize: Int): Observable<BaseResposeBean<MutableList<OperationGuideBean>>>
    }

    abstract class Presenter : BasePresenter<View?, Model>() {
        abstract fun getOperationGuideList(departmentId: String?, keyword: String?, pageNo: Int, pageSize: Int)
    }

}

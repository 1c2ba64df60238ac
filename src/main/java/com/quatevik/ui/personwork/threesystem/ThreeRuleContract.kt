/*
 * MVP contract for the three-rule screen. The presenter asks the model for an Observable of the
 * wrapped response and passes the unwrapped ThreeRuleBean, which may be null, to the view.
 */
package com.quatevik.ui.personwork.threesystem

import com.library.base.BasePresenter
import com.library.base.BaseResposeBean
import com.library.base.IModel
import com.library.base.IView
import com.quatevik.ui.personwork.bean.ThreeRuleBean
import io.reactivex.Observable

interface ThreeRuleContract{
    /**
     * View层
     */
    interface View: IView {
        fun showThreeRuleCategoryList(bean: ThreeRuleBean?)
    }

    /**
     * Model层
     */
    interface Model: IModel {
        /**
         * A null companyId is passed straight through to the request.
         */
        fun getThreeRuleList(companyId: String?): Observable<BaseResposeBean<ThreeRuleBean>>
    }

    /**
     * Presenter层
     */
    abstract class Presenter: BasePresenter<View, Model>() {
        abstract fun getThreeRuleList(companyId: String?)
    }
}

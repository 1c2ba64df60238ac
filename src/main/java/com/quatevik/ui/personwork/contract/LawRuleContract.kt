/*
 * Declares the roles for a paged law and rule list with a recommendation list: the Modle returns
 * each as an Observable of BaseResposeBean, the Presenter mirrors both calls, and the View takes
 * each nullable result or shows an error.
 */
package com.quatevik.ui.personwork.contract

import com.library.base.BasePresenter
import com.library.base.BaseResposeBean
import com.library.base.IModel
import com.library.base.IView
import com.quatevik.db.LawRuleListBean
import com.quatevik.ui.personwork.bean.DictionaryItemBean
import io.reactivex.Observable

public interface LawRuleContract {
    interface View : IView{
        fun setLawRuleList(bean: LawRuleListBean?)
        fun setRecommendList(bean: DictionaryItemBean?)
        fun setErrorView()
    }

    interface Modle:IModel{
        /**
         * currentPage and pageSize are non-null Ints, while categoryId, keyword and provinceId may
         * be null.
         */
        fun getLawRuleList(categoryId: String?, keyword: String?, currentPage: Int, pageSize: Int, provinceId: String?): Observable<BaseResposeBean<LawRuleListBean>>
        /**
         * Its result is a DictionaryItemBean, not a law list, and it is keyed by category and
         * companyId.
         */
        fun getRecommendList(category: String?, companyId: String?): Observable<BaseResposeBean<DictionaryItemBean>>
    }

    abstract class Presenter: BasePresenter<View?, Modle>(){
        abstract fun getLawRuleList(categoryId: String?, keyword: String?, currentPage: Int, pageSize: Int, provinceId: String?)
        abstract fun getRecommendList(category: String?, companyId: String?)
    }
}

/*
 * Runs department searches by company id and keyword and hands the results to the view. The two
 * request methods call different model methods but share the same result type, the same view
 * callback SetSearchDepartment, and the same failure handling: log, then setErrorView.
 */
package com.quatevik.ui.personwork.presenter

import com.library.base.MineObserver
import com.library.utils.LogUtil
import com.quatevik.ui.personwork.bean.DepartmentSearchBean
import com.quatevik.ui.personwork.contract.DepartmentSearchContract
import com.quatevik.ui.personwork.model.DepartmentSearchModel

class DepartmentSearchPresenter : DepartmentSearchContract.Presenter() {
    override fun createModel(): DepartmentSearchContract.Modle = DepartmentSearchModel()

    /**
     * Both arguments may be null and go to the model untouched; if no view is attached when the
     * result arrives, the result is dropped.
     */
    override fun getSearchDepart(companyId: String?, keyword: String?) {
        addDisposable(mModel.getSearchDepart(companyId,keyword)
            .subscribeWith(object : MineObserver<DepartmentSearchBean>() {
                override fun onCorrectData(bean: DepartmentSearchBean?) {
                    mView?.SetSearchDepartment(bean)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    LogUtil.log("搜索团队成员数据失败: $e")
                    mView?.setErrorView()
                }

            })
        )
    }

    /**
     * Differs from getSearchDepart only in the model method it calls, so the view cannot tell
     * which of the two produced a result.
     */
    override fun getSearchDepartment(companyId: String?, keyword: String?) {
        addDisposable(mModel.getSearchDepartment(companyId,keyword)
            .subscribeWith(object : MineObserver<DepartmentSearchBean>() {
                override fun onCorrectData(bean: DepartmentSearchBean?) {
                    mView?.SetSearchDepartment(bean)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    LogUtil.log("搜索团队成员数据失败: $e")
                    mView?.setErrorView()
                }

            })
        )
    }
}

/*
 * Searches job-position risk entries by department and keyword, one page at a time, and passes the
 * matches to SetSearchOperationGuide, or shows the error view when the request fails.
 */
package com.quatevik.ui.personwork.presenter

import com.library.base.MineObserver
import com.library.utils.LogUtil
import com.quatevik.bean.PositionCard
import com.quatevik.ui.personwork.contract.OperationGuideSearchContract
import com.quatevik.ui.personwork.model.OperationGuideSearchModel

class OperationGuideSearchPresenter : OperationGuideSearchContract.Presenter() {
    override fun createModel(): OperationGuideSearchContract.Modle = OperationGuideSearchModel()

    /**
     * Results are a list of PositionCard.RiskChildrenBean rather than a guide type, so the view
     * receives these child entries directly; a null list is forwarded as is, and nothing reaches a
     * detached view.
     */
    override fun getOperationGuideSearch(departmentId: String?, keyword: String?, pageNo: Int, pageSize: Int) {
        addDisposable(mModel.getOperationGuideSearch(departmentId, keyword, pageNo, pageSize)
                .subscribeWith(object : MineObserver<MutableList<PositionCard.RiskChildrenBean>>() {
                    override fun onCorrectData(bean: MutableList<PositionCard.RiskChildrenBean>?) {
                        mView?.SetSearchOperationGuide(bean)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        LogUtil.log("搜索岗位卡数据失败: $e")
                        mView?.setErrorView()
                    }

                })
        )
    }
}

/*
 * Runs a keyword search for position card risk entries within a company and hands the resulting
 * list to the view. The model's stream is subscribed with an observer registered through
 * addDisposable. Success and failure each lead to a single safe view call, so a null view receives
 * nothing.
 */
package com.quatevik.ui.personwork.presenter

import com.library.base.MineObserver
import com.library.utils.LogUtil
import com.quatevik.bean.PositionCard
import com.quatevik.ui.personwork.contract.PositionSearchContract
import com.quatevik.ui.personwork.model.PositionSearchModel

class PositionSearchPresenter : PositionSearchContract.Presenter(){

    override fun getPositionSearch(companyId: String?, mgrCode: Int, type: Int, keyword: String?){
        addDisposable(
            mModel.getPositionSearch(companyId, mgrCode, type, keyword)
                .subscribeWith(object : MineObserver<MutableList<PositionCard.RiskChildrenBean>>(){
                    // The base handler runs first, then the failure is logged and the view
                    // switches to its error state.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        LogUtil.log("搜索岗位卡数据失败: ${e.toString()}")
                        mView?.setErrorView()
                    }

                    // A null list is passed through as is.
                    override fun onCorrectData(bean: MutableList<PositionCard.RiskChildrenBean>?) {
                        mView?.SetSearchDepartment(bean)
                    }

                })
        )

    }

    override fun createModel(): PositionSearchContract.Modle {
        return PositionSearchModel()
    }

}

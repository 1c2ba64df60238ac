/*
 * Loads hazard rectification analysis data for a time range and fetches bar chart records for a
 * department. Each call starts its own model request, and its observer is handed to addDisposable.
 * No earlier request is cancelled, so repeated calls can run at the same time. Results and
 * failures reach the view only through safe calls, so nothing is delivered while mView is null.
 */
package com.quatevik.ui.personwork.presenter

import com.library.base.MineObserver
import com.library.utils.LogUtil
import com.quatevik.ui.personwork.bean.RecordDtoList
import com.quatevik.ui.personwork.bean.RiskRectifyAnalysisBean
import com.quatevik.ui.personwork.contract.RiskRectifyAnalysisContract
import com.quatevik.ui.personwork.model.RiskRectifyAnalysisModel

class RiskRectifyAnalysisPresenter : RiskRectifyAnalysisContract.Presenter(){

    override fun getRiskRectifyAnalysisList(startTime: String?, endTime: String?){
        addDisposable(
            mModel.getRiskRectifyAnalysisList(startTime, endTime)
                .subscribeWith(object : MineObserver<RiskRectifyAnalysisBean>(){
                    // The base handler runs before logging, and then the view shows its error
                    // state.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        LogUtil.log("获取安全预测预警 隐患整改情况 隐患整改记录数据失败: $e")
                        mView?.setErrorView()
                    }

                    override fun onCorrectData(bean : RiskRectifyAnalysisBean?) {
                        mView?.setRiskRectifyAnalysisList(bean)
                    }

                })
        )
    }

    /**
     * departmentId, nextPageToken and both time strings are forwarded unchanged. Null values are
     * not filtered here.
     */
    override fun updateBarChart(departmentId: String?, nextPageToken: Int?, startTime: String?, endTime: String?) {
        addDisposable(
                mModel.updateBarChart(departmentId, nextPageToken, startTime, endTime)
                        .subscribeWith(object : MineObserver<RecordDtoList>(){
                            // The failure goes to updateBarChartsError with its Throwable.
                            // setRiskRectifyAnalysisList is not called on this path, so an
                            // analysis result already passed to the view is not replaced.
                            override fun onError(e: Throwable) {
                                super.onError(e)
                                LogUtil.log("更新柱状图数据失败: $e")
                                mView?.updateBarChartsError(e)
                            }

                            override fun onCorrectData(bean: RecordDtoList?) {
                                mView?.updateBarCharts(bean)
                            }

                        })
        )
    }

    /**
     * Returns a new RiskRectifyAnalysisModel on each call.
     */
    override fun createModel(): RiskRectifyAnalysisContract.Modle {
        return RiskRectifyAnalysisModel()
    }

}

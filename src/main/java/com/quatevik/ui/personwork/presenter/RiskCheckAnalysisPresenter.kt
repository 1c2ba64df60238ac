/*
 * Fetches risk check analysis data for a start and end time, and separately fetches bar chart
 * records, sending each result back to the view. The two requests are independent subscriptions
 * registered through addDisposable. Nothing here cancels an earlier request, so calls can overlap
 * and their results may arrive in either order. The time strings go to the model as given, with no
 * checks in this class.
 */
package com.quatevik.ui.personwork.presenter

import com.library.base.MineObserver
import com.library.utils.LogUtil
import com.quatevik.ui.personwork.bean.RecordDtoList
import com.quatevik.ui.personwork.bean.RiskCheckAnalysisBean
import com.quatevik.ui.personwork.contract.RiskCheckAnalysisContract
import com.quatevik.ui.personwork.model.RiskCheckAnalysisModel

class RiskCheckAnalysisPresenter : RiskCheckAnalysisContract.Presenter(){

    override fun getRiskCheckAnalysisList(startTime: String?, endTime: String?){
        addDisposable(
            mModel.getRiskCheckAnalysisList(startTime, endTime)
                .subscribeWith(object : MineObserver<RiskCheckAnalysisBean>(){
                    // A failed analysis load puts the view into its error state after the base
                    // handler and the log entry.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        LogUtil.log("获取重大危险源统计分析数据失败: $e")
                        mView?.setErrorView()
                    }

                    override fun onCorrectData(bean : RiskCheckAnalysisBean?) {
                        mView?.setRiskCheckAnalysisList(bean)
                    }

                })
        )
    }

    /**
     * 更新柱状图
     */
    override fun updateBarChart(departmentId: String?, nextPageToken: Int?, startTime: String?, endTime: String?) {
        // All four parameters reach the model unchanged, including a null nextPageToken. A failure
        // is handed to the view as the Throwable itself through updateBarChartsError, not through
        // setErrorView as in the analysis load.
        addDisposable(
                mModel.updateBarChart(departmentId, nextPageToken, startTime, endTime)
                        .subscribeWith(object : MineObserver<RecordDtoList>(){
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
     * Returns a new RiskCheckAnalysisModel on each call.
     */
    override fun createModel(): RiskCheckAnalysisContract.Modle {
        return RiskCheckAnalysisModel()
    }

}

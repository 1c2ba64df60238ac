/*
 * Loads major-hazard statistics for a department and reloads bar-chart data, both as
 * MajorHazardsBean, sending each to a separate view callback. The list request falls back to
 * setErrorView on failure, while the chart reload passes the throwable to updateBarChartsError.
 */
package com.quatevik.ui.personwork.presenter

import com.library.base.MineObserver
import com.library.utils.LogUtil
import com.quatevik.bean.MajorHazardsBean
import com.quatevik.ui.personwork.contract.MajorHazardsContract
import com.quatevik.ui.personwork.model.MajorHazardsModel

class MajorHazardsPresenter : MajorHazardsContract.Presenter() {
    override fun createModel(): MajorHazardsContract.Modle {
        return MajorHazardsModel()
    }

    /**
     * deptId and type may be null and reach the model unchanged; data arrives at
     * setMajorHazardsList only if a view is attached.
     */
    override fun getMajorHazardsList(deptId: String?, type: String?) {
        addDisposable(mModel.getMajorHazardsList(deptId, type)
            .subscribeWith(object : MineObserver<MajorHazardsBean>() {
                override fun onCorrectData(bean: MajorHazardsBean?) {
                    mView?.setMajorHazardsList(bean)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    LogUtil.log("获取重大危险源统计分析数据失败: $e")
                    mView?.setErrorView()
                }

            })
        )
    }

    /**
     * Takes the same two arguments as the list request but in reversed order, type first, so
     * positional calls must not swap them.
     */
    override fun updateBarChart(type: String?, deptId: String?) {
        addDisposable(mModel.updateBarChart(type, deptId)
            .subscribeWith(object : MineObserver<MajorHazardsBean>() {
                override fun onCorrectData(bean: MajorHazardsBean?) {
                    mView?.updateBarCharts(bean)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    LogUtil.log("更新柱状图数据失败: " + e)
                    mView?.updateBarChartsError(e)
                }
            }
            )
        )
    }
}

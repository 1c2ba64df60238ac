/*
 * Fetches statistics for a department through the model and forwards each result to the view, with
 * one request method per statistic kind plus one that reloads bar-chart data. Every method takes
 * the same path: the model returns an observable, subscribeWith attaches a MineObserver, and the
 * returned observer is passed to addDisposable. Successful data reaches the view unchanged, null
 * included. Errors are logged and turned into a setErrorView call, except in the bar-chart reload,
 * which passes the throwable to its own error callback. Nothing is stored between calls, so
 * requests may be issued in any order and may overlap.
 */
package com.quatevik.ui.personwork.presenter

import com.library.base.MineObserver
import com.library.utils.LogUtil
import com.quatevik.bean.AnalysisBean
import com.quatevik.ui.personwork.bean.EmergencyPlanBean
import com.quatevik.ui.personwork.bean.SpecialWorkBean
import com.quatevik.ui.personwork.bean.TrainBean
import com.quatevik.ui.personwork.bean.TrainPlanBean
import com.quatevik.ui.personwork.contract.AnalysisContract
import com.quatevik.ui.personwork.model.AnalysisModel

class AnalysisPresenter : AnalysisContract.Presenter() {
    /**
     * Returns a new AnalysisModel on each call; the request methods reach the model through
     * mModel.
     */
    override fun createModel(): AnalysisContract.Modle {
        return AnalysisModel()
    }

    /**
     * deptId may be null and is passed to the model as is; a successful AnalysisBean goes to
     * setAnalysisList, and nothing is delivered if mView is null at that moment.
     */
    override fun getAnalysisList(deptId: String?) {
        addDisposable(mModel.getAnalysisList(deptId)
            .subscribeWith(object : MineObserver<AnalysisBean>() {
                override fun onCorrectData(bean: AnalysisBean?) {
                    mView?.setAnalysisList(bean)
                }

                // Calls the base handler first, then logs and shows the shared error view; the
                // four other list requests repeat these same steps.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    LogUtil.log("获取统计分析数据失败: $e")
                    mView?.setErrorView()

                }

            })
        )
    }

    override fun getEmergencyAnalysisList(deptId: String?) {
        addDisposable(mModel.getEmergencyAnalysisList(deptId)
            .subscribeWith(object : MineObserver<EmergencyPlanBean>() {
                override fun onCorrectData(bean: EmergencyPlanBean?) {
                    mView?.setEmergencyAnalysisList(bean)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    LogUtil.log("获取统计分析数据失败: $e")
                    mView?.setErrorView()
                }
            }
            )
        )
    }

    override fun getSpecialAnalysisList(deptId: String?) {
        addDisposable(mModel.getSpecialAnalysisList(deptId)
            .subscribeWith(object : MineObserver<SpecialWorkBean>() {
                override fun onCorrectData(bean: SpecialWorkBean?) {
                    mView?.setSpecialAnalysisList(bean)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    LogUtil.log("获取统计分析数据失败: $e")
                    mView?.setErrorView()
                }
            })
        )
    }

    override fun getTrainAnalysisList(deptId: String?) {
        addDisposable(mModel.getTrainAnalysisList(deptId)
            .subscribeWith(object : MineObserver<TrainBean>() {
                override fun onCorrectData(bean: TrainBean?) {
                    mView?.setTrainAnalysisList(bean)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    LogUtil.log("获取统计分析数据失败: $e")
                    mView?.setErrorView()
                }
            })
        )
    }

    override fun getTrainPlanAnalysisList(deptId: String?) {
        addDisposable(mModel.getTrainPlanAnalysisList(deptId)
            .subscribeWith(object : MineObserver<TrainPlanBean>() {
                override fun onCorrectData(bean: TrainPlanBean?) {
                    mView?.setTrainPlanAnalysisList(bean)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    LogUtil.log("获取统计分析数据失败: $e")
                    mView?.setErrorView()
                }
            })
        )
    }

    /**
     * All three filters pass through unchanged, null allowed; the result goes to updateBarCharts,
     * not setAnalysisList, even though both carry an AnalysisBean.
     */
    override fun updateBarChart(type: String?, taskType: String?, deptId: String?) {
        addDisposable(mModel.updateBarChart(type, taskType, deptId)
            .subscribeWith(object : MineObserver<AnalysisBean>() {
                override fun onCorrectData(bean: AnalysisBean?) {
                    mView?.updateBarCharts(bean)
                }

                // Failure is reported through updateBarChartsError with the throwable itself, not
                // through setErrorView.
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

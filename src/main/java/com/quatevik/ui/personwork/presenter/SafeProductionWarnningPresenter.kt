/*
 * Feeds a safety production warning screen through four independent requests: company scores by
 * year, the eight-week score list, the year and week list, and the weekly analysis for a given
 * week. Each request subscribes its own observer to the model and registers it through
 * addDisposable. Each success forwards its result, which may be null, to one view setter. No
 * failure path calls the view, so a failed request leaves its part of the screen unchanged. No
 * call order is enforced here, and the caller supplies the week string for getWeeklyAnalysis.
 */
package com.quatevik.ui.personwork.presenter

import com.library.base.MineObserver
import com.library.utils.LogUtil
import com.quatevik.bean.CompanyScore
import com.quatevik.bean.WarningAnalyzeBean
import com.quatevik.bean.YearWeekBean
import com.quatevik.ui.personwork.contract.SafeProductionWarnningContract
import com.quatevik.ui.personwork.model.SafeProductionWarnningModel

class SafeProductionWarnningPresenter : SafeProductionWarnningContract.Presenter(){

    /**
     * The year string, including null, goes to the model unchanged.
     */
    override fun getListCompanyScore(year : String?){
        addDisposable(
            mModel.getListCompanyScore(year)
                .subscribeWith(object : MineObserver<List<CompanyScore>>(){
                    // The failure is only logged. setListCompanyScore is not called, so any list
                    // the view already holds stays in place.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        LogUtil.log("获取安全生产预测预警数据失败: $e")
                    }

                    override fun onCorrectData(bean : List<CompanyScore>?) {
                        mView?.setListCompanyScore(bean)
                    }

                })
        )
    }

    /**
     * 获取近8周安全生产预测预警数据
     */
    override fun getListEightWeeksScore(){
        // This request takes no parameters, so the range it covers is set by the model's request,
        // not here.
        addDisposable(
            mModel.getListEightWeeksScore()
                .subscribeWith(object : MineObserver<List<CompanyScore>>(){
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        LogUtil.log("获取近8周安全生产预测预警数据失败: ${e.toString()}")
                    }

                    override fun onCorrectData(bean : List<CompanyScore>?) {
                        mView?.setListEightWeeksScore(bean)
                    }

                })
        )
    }

    /**
     * 获取年/周列表
     */
    override fun getListYearWeeks(year: String?) {
        // The year is forwarded unchanged. The result list goes to setListYearWeeks even when it
        // is null.
        addDisposable(
            mModel.getListYearWeeks(year)
                .subscribeWith(object : MineObserver<List<YearWeekBean>>(){
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        LogUtil.log("获取年/周列表数据失败: $e")
                    }

                    override fun onCorrectData(bean: List<YearWeekBean>?) {
                        mView?.setListYearWeeks(bean)
                    }

                })
        )

    }

    /**
     * 安全生产分析与建议
     */
    override fun getWeeklyAnalysis(week: String?) {
        // The week string is passed through without checks. A failure is logged only, so an
        // earlier analysis stays on the view.
        addDisposable(
            mModel.getWeeklyAnalysis(week)
                .subscribeWith(object : MineObserver<WarningAnalyzeBean>(){
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        LogUtil.log("获取安全生产分析与建议数据失败: $e")
                    }

                    override fun onCorrectData(bean: WarningAnalyzeBean?) {
                        mView?.setWeeklyAnalysis(bean)
                    }

                })
        )
    }

    /**
     * Returns a new SafeProductionWarnningModel on each call.
     */
    override fun createModel(): SafeProductionWarnningContract.Modle {
        return SafeProductionWarnningModel()
    }

}

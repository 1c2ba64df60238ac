/*
 * Supplies the safe-production warning screen with four independent requests: company scores for a
 * year, the eight-weeks scores, the weeks of a year, and the analysis for one week. Each method
 * forwards its argument to ApiClient unchanged and applies the io and main-thread schedulers. A
 * caller can feed a value taken from getListYearWeeks into getWeeklyAnalysis.
 */
package com.quatevik.ui.personwork.model

import app.remote.api.ApiClient
import com.library.base.BaseResposeBean
import com.quatevik.bean.CompanyScore
import com.quatevik.bean.WarningAnalyzeBean
import com.quatevik.bean.YearWeekBean
import com.quatevik.ui.personwork.contract.SafeProductionWarnningContract
import io.reactivex.Observable

class SafeProductionWarnningModel : SafeProductionWarnningContract.Modle {

    /**
     * year stays a String and is passed untouched, so any formatting is the caller's job. The
     * result is a list of CompanyScore.
     */
    override fun getListCompanyScore(year: String?): Observable<BaseResposeBean<List<CompanyScore>>> =
        ApiClient.getService()
            .getListCompanyScore(year)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())

    /**
     * Takes no argument and returns the same CompanyScore list type as getListCompanyScore.
     */
    override fun getListEightWeeksScore(): Observable<BaseResposeBean<List<CompanyScore>>> =
        ApiClient.getService()
            .getListEightWeeksScore()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())

    /**
     * Lists the YearWeekBean entries for the given year string.
     */
    override fun getListYearWeeks(year: String?): Observable<BaseResposeBean<List<YearWeekBean>>> =
        ApiClient.getService()
            .getListYearWeeks(year)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())

    /**
     * Sends week as given and returns one WarningAnalyzeBean rather than a list.
     */
    override fun getWeeklyAnalysis(week: String?): Observable<BaseResposeBean<WarningAnalyzeBean>> =
        ApiClient.getService()
            .getWeeklyAnalysis(week)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
}

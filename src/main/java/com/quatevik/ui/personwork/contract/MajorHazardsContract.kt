/*
 * Declares the roles for a major-hazards screen: one list request and one bar-chart request, both
 * answering with MajorHazardsBean. The View has separate error hooks for each.
 */
package com.quatevik.ui.personwork.contract

import com.library.base.BasePresenter
import com.library.base.BaseResposeBean
import com.library.base.IModel
import com.library.base.IView
import com.quatevik.bean.MajorHazardsBean
import io.reactivex.Observable

public interface MajorHazardsContract {
    interface View : IView {
        fun setMajorHazardsList(bean: MajorHazardsBean?)
        fun setErrorView()
        fun updateBarCharts(bean: MajorHazardsBean?)
        fun updateBarChartsError(bean: Throwable)
    }

    interface Modle : IModel {
        fun getMajorHazardsList(deptId: String?, type: String?): Observable<BaseResposeBean<MajorHazardsBean>>
        /**
         * This takes the same two strings as getMajorHazardsList in reverse order, type first, so
         * positional arguments must not be swapped between the two.
         */
        fun updateBarChart(type: String?, deptId: String?): Observable<BaseResposeBean<MajorHazardsBean>>
    }


    abstract class Presenter : BasePresenter<View?, Modle>() {
        abstract fun getMajorHazardsList(deptId: String?, type: String?)
        abstract fun updateBarChart(type: String?, deptId: String?)
    }
}

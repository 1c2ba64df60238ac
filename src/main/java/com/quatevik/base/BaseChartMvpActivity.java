/*
 * Presenter-based chart screens extend BaseMvpActivity, not BaseChartActivity, so they reach the
 * shared no-data helper through its package-private static method.
 */
package com.quatevik.base;

import com.github.mikephil.charting.charts.Chart;
import com.library.base.BaseMvpActivity;
import com.library.base.BasePresenter;

/**
 * A screen of charts with a presenter; updateNodataTextView as in BaseChartActivity.
 */
public abstract class BaseChartMvpActivity<P extends BasePresenter> extends BaseMvpActivity<P> {

    protected void updateNodataTextView(Chart<?> chart) {
        BaseChartActivity.showNoDataText(chart);
    }
}

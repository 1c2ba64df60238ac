/*
 * Fetches tasks for a date range through CalendarModel and passes the result to the attached view.
 * createModel supplies the concrete model that the base presenter exposes as mModel.
 * loadCalendarTasks registers its subscription through addDisposable.
 */
package com.quatevik.ui.taskcenter.presenter;

import com.library.base.MineObserver;
import com.library.utils.JsonUtil;
import com.library.utils.LogUtil;
import com.quatevik.bean.CalendarTaskBean;
import com.quatevik.ui.taskcenter.model.CalendarModel;

import taskcenter.mvp.TaskByDateModel;
import taskcenter.mvp.TaskByDatePresenter;

public class CalendarTaskPresenter extends TaskByDatePresenter {
    @Override
    protected TaskByDateModel createModel() {
        return new CalendarModel();
    }

    /**
     * The four strings go to getTaskByDate unchanged. The result is logged as JSON before it is
     * shown, and both callbacks skip the view when mView is null.
     */
    public void loadCalendarTasks(String userId, String safeWorkNo, String beginDate, String endDate) {
        addDisposable(mModel.getTaskByDate(userId, safeWorkNo, beginDate, endDate)
                .subscribeWith(new MineObserver<CalendarTaskBean>() {
                    @Override
                    protected void onCorrectData(CalendarTaskBean result) {
                        LogUtil.log("日历接口: " + JsonUtil.toJson(result));
                        if (mView != null ) {
                            mView.showCalendarTask(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base onError runs first, then the error is logged. The view gets
                        // onRequestFailed without the Throwable.
                        super.onError(e);
                        LogUtil.log("日历接口: " + e.toString());
                        if (mView != null ) {
                            mView.onRequestFailed();
                        }
                    }
                })
        );
    }
}

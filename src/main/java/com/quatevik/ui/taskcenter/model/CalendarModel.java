/*
 * Requests the task calendar for a time window and hands it back as an Observable. The four
 * arguments go to the remote service unchanged. The work runs on the RxJava I/O pool, and the
 * result is delivered on the Android main thread.
 */
package com.quatevik.ui.taskcenter.model;

import app.remote.api.ApiClient;
import io.reactivex.schedulers.Schedulers;
import com.library.base.BaseResposeBean;
import com.quatevik.bean.CalendarTaskBean;
import io.reactivex.Observable;
import taskcenter.mvp.TaskByDateModel;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class CalendarModel implements TaskByDateModel {
    @Override
    public Observable<BaseResposeBean<CalendarTaskBean>> getTaskByDate(String startTime, String endTime, String type, String user_token) {
        return
                ApiClient.getService().getTaskByDate(startTime,endTime,type,user_token)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
    }
}

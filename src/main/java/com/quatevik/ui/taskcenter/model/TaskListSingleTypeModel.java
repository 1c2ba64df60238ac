/*
 * Serves a task overview with two filtered lists sharing one body type and one result type: tasks
 * by category and overdue tasks. The endpoint called is the only thing that differs between them.
 */
package com.quatevik.ui.taskcenter.model;

import app.remote.api.ApiClient;
import io.reactivex.schedulers.Schedulers;
import com.library.base.BaseResposeBean;
import com.quatevik.bean.RiskItemsBean;
import com.quatevik.body.TaskListBody;
import io.reactivex.Observable;
import taskcenter.mvp.TaskOverviewModel;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class TaskListSingleTypeModel implements TaskOverviewModel {
    @Override
    public Observable<BaseResposeBean<RiskItemsBean>> listTaskByCategory(TaskListBody bean, String user_token) {
        // The bean parameter is a TaskListBody, and its category filter travels to the service as
        // the caller set it.
        return
                ApiClient.getService().listTaskByCategory(bean,user_token)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
    }


    @Override
    public Observable<BaseResposeBean<RiskItemsBean>> listOverdueTask(TaskListBody bean, String user_token) {
        // Reuses the same body, so fields irrelevant to overdue tasks are sent along if set, and
        // the reply is read as the same RiskItemsBean.
        return
                ApiClient.getService().listOverdueTasks(bean,user_token)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
    }

}

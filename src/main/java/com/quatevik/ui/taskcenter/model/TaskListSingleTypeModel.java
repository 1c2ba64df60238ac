package com.quatevik.ui.taskcenter.model;

import app.remote.api.ApiClient;
import background.IoScheduler;
import com.library.base.BaseResposeBean;
import com.quatevik.bean.RiskItemsBean;
import com.quatevik.body.TaskListBody;
import reactive.Observable;
import taskcenter.mvp.TaskOverviewModel;
import mainthread.MainThreadScheduler;

/**
 * Model for task lists within one category. Both calls take the same TaskListBody and return a
 * RiskItemsBean.
 */
public class TaskListSingleTypeModel implements TaskOverviewModel {
    @Override
    public Observable<BaseResposeBean<RiskItemsBean>> listTaskByCategory(TaskListBody bean, String user_token) {
        return
                ApiClient.getService().listTaskByCategory(bean,user_token)
                        .subscribeOn(IoScheduler.io())
                        .observeOn(MainThreadScheduler.mainThread());
    }


    /**
     * This call uses the same request and response types as listTaskByCategory but a separate
     * endpoint for overdue tasks.
     */
    @Override
    public Observable<BaseResposeBean<RiskItemsBean>> listOverdueTask(TaskListBody bean, String user_token) {
        return
                ApiClient.getService().listOverdueTask(bean,user_token)
                        .subscribeOn(IoScheduler.io())
                        .observeOn(MainThreadScheduler.mainThread());
    }

}

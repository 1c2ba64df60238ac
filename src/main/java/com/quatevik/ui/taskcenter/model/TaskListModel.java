/*
 * Lists tasks for a TaskListBody filter through the same service call that TaskCheckModel and
 * TurnToOtherModel make, here on behalf of TaskCenterListModel.
 */
package com.quatevik.ui.taskcenter.model;

import app.remote.api.ApiClient;
import io.reactivex.schedulers.Schedulers;
import com.library.base.BaseResposeBean;
import com.quatevik.bean.TaskCenterBean;
import com.quatevik.body.TaskListBody;
import io.reactivex.Observable;
import taskcenter.mvp.TaskCenterListModel;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class TaskListModel implements TaskCenterListModel {
    @Override
    public Observable<BaseResposeBean<TaskCenterBean>> listTask(TaskListBody body, String user_token) {
        // The call is identical to the other listTask wrappers, so a change to the request must be
        // made in each copy.
        return
                ApiClient.getService().listTask(body,user_token)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
    }
}

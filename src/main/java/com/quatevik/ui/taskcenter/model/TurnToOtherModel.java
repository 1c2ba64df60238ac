/*
 * Lists tasks for a TaskListBody filter on behalf of TaskCenterPageModel, with results delivered
 * on the main thread.
 */
package com.quatevik.ui.taskcenter.model;

import app.remote.api.ApiClient;
import io.reactivex.schedulers.Schedulers;
import com.library.base.BaseResposeBean;
import com.quatevik.bean.TaskCenterBean;
import com.quatevik.body.TaskListBody;
import io.reactivex.Observable;
import taskcenter.mvp.TaskCenterPageModel;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class TurnToOtherModel implements TaskCenterPageModel {

    @Override
    public Observable<BaseResposeBean<TaskCenterBean>> listTask(TaskListBody body, String user_token) {
        // Exactly the same request as the other listTask wrappers, so only the implemented
        // interface sets this class apart.
        return
                ApiClient.getService().listTask(body,user_token)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
    }

}

/*
 * Handles temporary tasks as a fetch-then-finish pair. It loads a task by id and later submits a
 * TempTaskHandleBody to complete it, with both calls carrying the caller's token.
 */
package com.quatevik.ui.taskcenter.model;

import app.remote.api.ApiClient;
import io.reactivex.schedulers.Schedulers;
import com.library.base.BaseResposeBean;
import com.quatevik.body.TempTaskHandleBody;
import com.quatevik.ui.taskcenter.bean.TempTaskHandleBean;
import io.reactivex.Observable;
import taskcenter.mvp.FreeTaskModel;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class TempTaskHandleModel implements FreeTaskModel {
    @Override
    public Observable<BaseResposeBean<TempTaskHandleBean>> getFreeTask(String taskId, String user_token) {
        // This is the same service call that MineTempTaskModel makes, with the parameter named
        // taskId instead of id.
        return
                ApiClient.getService().getFreeTask(taskId,user_token)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResposeBean<Object>> finishFreeTask(TempTaskHandleBody body, String user_token) {
        // Completion returns an Object payload, so subscribers act on success or error rather than
        // on returned data.
        return
                ApiClient.getService().finishFreeTask(body,user_token)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
    }
}

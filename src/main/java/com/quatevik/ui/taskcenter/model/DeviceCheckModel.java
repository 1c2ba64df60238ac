/*
 * Pairs a fetch with a completion for two kinds of equipment check: a plain facility task and an
 * IoT facility task. Both kinds share DeviceCheckBean for reads and DeviceCheckBody for
 * submissions, so a caller picks the pair that matches the task and uses the same objects either
 * way.
 */
package com.quatevik.ui.taskcenter.model;

import app.remote.api.ApiClient;
import io.reactivex.schedulers.Schedulers;
import com.library.base.BaseResposeBean;
import com.quatevik.body.DeviceCheckBody;
import com.quatevik.ui.taskcenter.bean.DeviceCheckBean;
import io.reactivex.Observable;
import taskcenter.mvp.FacilityTaskModel;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class DeviceCheckModel implements FacilityTaskModel {

    @Override
    public Observable<BaseResposeBean<DeviceCheckBean>> getFacilityTask(String taskId, String user_token) {
        // Fetches one plain facility check by task id. The result then feeds finishFacilityTask
        // below.
        return
                ApiClient.getService().getFacilityTask(taskId,user_token)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResposeBean<Object>> finishFacilityTask(DeviceCheckBody body, String user_token) {
        // Submits a completed plain facility check. The Object payload means callers only care
        // whether the call emits or errors.
        return
                ApiClient.getService().finishFacilityTask(body,user_token)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResposeBean<DeviceCheckBean>> getIotFacilityTask(String taskId, String user_token) {
        // Uses the same id-and-token shape as getFacilityTask but a different service call, so
        // picking the wrong fetch method targets the wrong task kind.
        return
                ApiClient.getService().getIotFacilityTask(taskId,user_token)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResposeBean<Object>> finishIotFacilityTask(DeviceCheckBody body, String user_token) {
        // Completes an IoT check with the same body type as the plain one, so the method chosen
        // alone decides which service call receives it.
        return
                ApiClient.getService().finishIotFacilityTask(body,user_token)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
    }
}

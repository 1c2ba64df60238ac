/*
 * Drives a rectify task through its stages: fetch by id, receive (accept) it, and finish it. A
 * separate finish call exists for free rectify tasks, which use TempZhengGaiBody instead of
 * ZhengGaiBody. Every call is scheduled the same way, and each one returns a single Observable for
 * the presenter to subscribe to.
 */
package com.quatevik.ui.taskcenter.model;

import app.remote.api.ApiClient;
import io.reactivex.schedulers.Schedulers;
import com.library.base.BaseResposeBean;
import com.quatevik.ui.taskcenter.bean.HiddenToubleReportBean;
import com.quatevik.ui.taskcenter.bean.TempZhengGaiBody;
import com.quatevik.ui.taskcenter.bean.ZhengGaiBody;
import io.reactivex.Observable;
import taskcenter.mvp.RectifyTaskModel;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class ZhengGaiModel implements RectifyTaskModel {
    @Override
    public Observable<BaseResposeBean<HiddenToubleReportBean>> getRectifyTask(String taskId, String user_token) {
        // Returns the task as a HiddenToubleReportBean, which is the same report type that the
        // reporting flow builds on.
        return
                ApiClient.getService().getRectifyTask(taskId,user_token)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResposeBean<Object>> finishRecrtifyTask(ZhengGaiBody zhengGaiBody, String user_token) {
        // The service call is finishRecrtifyTask, spelled as in the interface, so renaming it
        // requires changing both sides together.
        return
                ApiClient.getService().finishRecrtifyTask(zhengGaiBody,user_token)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResposeBean<Object>> receiveRectifyTask(String taskId) {
        // Unlike its siblings, this call forwards only the task id and no token.
        return
                ApiClient.getService().receiveRectifyTask(taskId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseResposeBean<Object>> finishFreeRectifyTask(TempZhengGaiBody tempZhengGaiBody, String user_token) {
        return
                ApiClient.getService().finishFreeRectifyTask(tempZhengGaiBody,user_token)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
    }
}

/*
 * Loads the detail of one temporary (free) task by id through the shared service. The request runs
 * on the I/O pool, and the result arrives on the main thread.
 */
package com.quatevik.ui.taskcenter.model;

import app.remote.api.ApiClient;
import io.reactivex.schedulers.Schedulers;
import com.library.base.BaseResposeBean;
import com.quatevik.ui.taskcenter.bean.TempTaskHandleBean;
import io.reactivex.Observable;
import taskcenter.mvp.FreeTaskDetailModel;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class MineTempTaskModel implements FreeTaskDetailModel {
    @Override
    public Observable<BaseResposeBean<TempTaskHandleBean>> getFreeTask(String id, String user_token) {
        return
                ApiClient.getService().getFreeTask(id,user_token)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
    }
}

/*
 * Fetches one training task by id and submits its completion body. The token is forwarded
 * unchanged, and all work runs on the I/O pool.
 */
package com.quatevik.ui.taskcenter.model;

import app.remote.api.ApiClient;
import io.reactivex.schedulers.Schedulers;
import com.library.base.BaseResposeBean;
import com.quatevik.body.TrainBody;
import com.quatevik.ui.taskcenter.bean.TrainTaskBean;
import io.reactivex.Observable;
import taskcenter.mvp.TrainTaskModel;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class TrainModel implements TrainTaskModel {
    @Override
    public Observable<BaseResposeBean<TrainTaskBean>> getEduTrainTask(String taskId, String user_token) {
        // The returned TrainTaskBean holds what the screen displays before the user fills in the
        // TrainBody sent by the next method.
        return
                ApiClient.getService().getEduTrainTask(taskId,user_token)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResposeBean<Object>> finishEduTrainTask(TrainBody body, String user_token) {
        // On error the stream terminates, and since no retry is added here, the caller decides
        // whether to resubmit.
        return
                ApiClient.getService().finishEduTrainTask(body,user_token)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
    }
}

/*
 * Creates a periodic task by sending thirteen string fields and a token to the remote service,
 * with the request running off the main thread.
 */
package com.quatevik.ui.taskcenter.model;

import app.remote.api.ApiClient;
import io.reactivex.schedulers.Schedulers;
import com.library.base.BaseResposeBean;
import io.reactivex.Observable;
import taskcenter.mvp.CreatePeriodTaskModel;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class CreatNewTaskModel implements CreatePeriodTaskModel {
    @Override
    public Observable<BaseResposeBean<Object>> createPeriodNewTask(String name, String type, String period, String rate,
                                                                   String startTime, String endTime, String description, String executivePart,
                                                                   String executePeople,  String acceptPeople, String chagePeople, String fileId, String user_token) {
        // Every argument is forwarded in declaration order. They are all Strings, so two swapped
        // arguments still compile but send values to the wrong fields.
        return
                ApiClient.getService().createPeriodNewTask(name,type,period, rate, startTime,endTime,description, executivePart,executePeople, acceptPeople,
                        chagePeople,fileId,user_token)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
    }
}

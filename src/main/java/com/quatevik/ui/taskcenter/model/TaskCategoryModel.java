/*
 * Gets the list of task categories for a type and status through the shared remote service,
 * running on the I/O pool.
 */
package com.quatevik.ui.taskcenter.model;

import app.remote.api.ApiClient;
import io.reactivex.schedulers.Schedulers;
import com.library.base.BaseResposeBean;
import com.quatevik.ui.taskcenter.bean.TaskCategoryBean;

import java.util.List;

import io.reactivex.Observable;
import taskcenter.mvp.TaskCategoryModel2;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class TaskCategoryModel implements TaskCategoryModel2 {
    @Override
    public Observable<BaseResposeBean<List<TaskCategoryBean>>> listTaskCategory(String type, String status, String user_token) {
        // Although the method is listTaskCategory, the service call it makes is
        // getTaskCenterCount, whose result is typed here as a list of TaskCategoryBean.
        return
                ApiClient.getService().getTaskCenterCount(type,status,user_token)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
    }
}

/*
 * Fetches one page of tasks created by the given user. Paging values and ids go to the service
 * unchanged.
 */
package com.quatevik.ui.taskcenter.model;

import app.remote.api.ApiClient;
import io.reactivex.schedulers.Schedulers;
import com.library.base.BaseResposeBean;
import com.quatevik.bean.MineCreateBean;
import io.reactivex.Observable;
import taskcenter.mvp.MineCreateModel2;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class MineCreateModel implements MineCreateModel2 {
    @Override
    public Observable<BaseResposeBean<MineCreateBean>> listMyCreateTask(String pageNum, String pageSize, String userId, String userToken) {
        // pageNum and pageSize are Strings, so a caller must turn numbers into text before
        // calling, for example page 1 of 20 as "1" and "20".
        return
                ApiClient.getService().listMyCreateTask(pageNum,pageSize,userId,userToken)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
    }

}

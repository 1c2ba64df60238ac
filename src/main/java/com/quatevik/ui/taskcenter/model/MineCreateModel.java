package com.quatevik.ui.taskcenter.model;

import app.remote.api.ApiClient;
import background.IoScheduler;
import com.library.base.BaseResposeBean;
import com.quatevik.bean.MineCreateBean;
import reactive.Observable;
import taskcenter.mvp.MineCreateModel2;
import mainthread.MainThreadScheduler;

/**
 * Model for the paged list of tasks the user has created. The page number and page size are passed
 * through as strings.
 */
public class MineCreateModel implements MineCreateModel2 {
    @Override
    public Observable<BaseResposeBean<MineCreateBean>> listMyCreateTask(String pageNum, String pageSize, String userId, String userToken) {
        // Each subscription fetches one page. The caller chooses pageNum and pageSize, and no
        // bounds are checked here.
        return
                ApiClient.getService().listMyCreateTask(pageNum,pageSize,userId,userToken)
                        .subscribeOn(IoScheduler.io())
                        .observeOn(MainThreadScheduler.mainThread());
    }

}

/*
 * Connects a FreeTaskModel, built as TempTaskHandleModel, to the presenter's view for two
 * requests: submitting a finished task and loading a task's detail. Each request is subscribed
 * with a MineObserver, registered through addDisposable and logs its result. Every view callback
 * is skipped while mView is null.
 */
package com.quatevik.ui.taskcenter.presenter;

import com.library.base.MineObserver;
import com.library.utils.JsonUtil;
import com.library.utils.LogUtil;
import com.quatevik.body.TempTaskHandleBody;
import com.quatevik.ui.taskcenter.bean.TempTaskHandleBean;
import com.quatevik.ui.taskcenter.model.TempTaskHandleModel;

import taskcenter.mvp.FreeTaskModel;
import taskcenter.mvp.FreeTaskPresenter;

public class TempTaskHandlePresenter extends FreeTaskPresenter {

    @Override
    protected FreeTaskModel createModel() {
        return new TempTaskHandleModel();
    }

    public void finishTempTask(TempTaskHandleBody body, String id) {
        // The argument order is body then id, while the detail request below takes id then
        // position.
        addDisposable(mModel.finishFreeTask(body, id)
                .subscribeWith(new MineObserver<Object>() {
                    @Override
                    protected void onCorrectData(Object o) {
                        LogUtil.log("编辑临时任务提交成功："+ JsonUtil.toJson(o));
                        // The raw response object is passed on unchanged to
                        // onFinishFreeTaskSuccess.
                        if (mView != null)
                            mView.onFinishFreeTaskSuccess(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.log("编辑临时任务提交失败："+e.toString());
                        super.onError(e);
                        if (mView != null)
                            mView.onFinishFreeTaskFailed(e);
                    }
                }));
    }

    public void loadTempTaskDetail(String id, String position){
        addDisposable(mModel.getFreeTask(id, position)
                .subscribeWith(new MineObserver<TempTaskHandleBean>() {
                    @Override
                    protected void onCorrectData(TempTaskHandleBean tempTaskHandleBean) {
                        LogUtil.log("临时任务详情： "+ JsonUtil.toJson(tempTaskHandleBean));
                        if (mView != null)
                            mView.showFreeTask(tempTaskHandleBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // This handler only logs the failure and makes no view call.
                        LogUtil.log("临时任务详情： "+e.toString());
                    }
                }));
    }

}

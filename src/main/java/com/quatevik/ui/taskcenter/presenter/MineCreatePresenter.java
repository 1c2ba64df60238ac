/*
 * Fetches one page of the tasks the executor created, through MineCreateModel, and reports the
 * page and the loading state to the view. createModel supplies the model used as mModel.
 */
package com.quatevik.ui.taskcenter.presenter;

import com.library.base.MineObserver;
import com.library.utils.JsonUtil;
import com.library.utils.LogUtil;
import com.quatevik.bean.MineCreateBean;
import com.quatevik.ui.taskcenter.model.MineCreateModel;

import taskcenter.mvp.MineCreateModel2;

public class MineCreatePresenter  extends taskcenter.mvp.MineCreatePresenter {
    @Override
    protected MineCreateModel2 createModel() {
        return new MineCreateModel();
    }

    /**
     * Paging values are passed as strings, unchanged, to listMyCreateTask. Under the RxJava
     * contract only one of onComplete and onError runs. So each request reports showLoadingState
     * once: with true after a successful completion, or with false after onRequestFailed on
     * failure.
     */
    public void listMyCreatedTasks(String executorId, String typeCode, String pageNum, String pageSize) {
        addDisposable(mModel.listMyCreateTask(executorId,typeCode,pageNum,pageSize)
                .subscribeWith(new MineObserver<MineCreateBean>() {
                    @Override
                    protected void onCorrectData(MineCreateBean result) {
                        LogUtil.log("我创建的成功: "+JsonUtil.toJson(result));
                        if (mView != null) {
                            mView.showMineCreate(result);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (mView != null) {
                            mView.showLoadingState(true);
                        }
                        // The view is updated before the base onComplete runs.
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.log("我创建的失败: "+e.toString());
                        if (mView != null) {
                            mView.onRequestFailed(e);
                            mView.showLoadingState(false);
                        }
                        // The base error handler runs last, after logging and both view calls.
                        super.onError(e);
                    }
                })
        );
    }
}

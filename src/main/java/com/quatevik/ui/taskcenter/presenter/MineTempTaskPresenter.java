/*
 * Loads the details of one free task through MineTempTaskModel and hands them to the view.
 * createModel supplies the model used as mModel, and the request is registered with addDisposable.
 */
package com.quatevik.ui.taskcenter.presenter;

import com.library.base.MineObserver;
import com.quatevik.ui.taskcenter.bean.TempTaskHandleBean;
import com.quatevik.ui.taskcenter.model.MineTempTaskModel;

import taskcenter.mvp.FreeTaskDetailModel;
import taskcenter.mvp.FreeTaskDetailPresenter;

public class MineTempTaskPresenter extends FreeTaskDetailPresenter {
    @Override
    protected FreeTaskDetailModel createModel() {
        return new MineTempTaskModel();
    }

    /**
     * A result goes to showFreeTaskDetail unchanged. On error the view gets onLoadFailed with the
     * Throwable before the base handler runs, and nothing is logged here.
     */
    public void loadFreeTask(String executorId, String freeTaskId) {
        addDisposable(mModel.getFreeTask(executorId, freeTaskId)
        .subscribeWith(new MineObserver<TempTaskHandleBean>() {
            @Override
            protected void onCorrectData(TempTaskHandleBean result) {
                if (mView != null) {
                    mView.showFreeTaskDetail(result);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    mView.onLoadFailed(e);
                }
                super.onError(e);
            }
        })
        );
    }
}

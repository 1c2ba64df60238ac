package com.quatevik.ui.taskcenter.presenter;

import com.library.base.MineObserver;
import com.quatevik.bean.TaskCenterBean;
import com.quatevik.body.TaskListBody;
import com.quatevik.ui.taskcenter.model.TurnToOtherModel;

import taskcenter.mvp.TaskCenterPageModel;
import taskcenter.mvp.TaskCenterPagePresenter;

/**
 * Task-list presenter backed by TurnToOtherModel.
 */
public class TaskListPresenter2 extends TaskCenterPagePresenter {

    @Override
    protected TaskCenterPageModel createModel() {
        return new TurnToOtherModel();
    }

    public void loadTaskList(TaskListBody body, String type) {
        addDisposable(mModel.listTask(body, type)
                .subscribeWith(new MineObserver<TaskCenterBean>() {
                    @Override
                    protected void onCorrectData(TaskCenterBean taskCenterBean) {
                        if (mView != null)
                            mView.showTask(taskCenterBean);
                    }

                    // onComplete and onError both end in the view's onError, so the view gets
                    // exactly one end signal per request, with null meaning success.
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // a null error tells the view that loading finished normally
                        if (mView != null)
                            mView.onError(null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mView != null)
                            mView.onError(e);
                    }
                }));

    }
}

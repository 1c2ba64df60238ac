/*
 * Fetches a task list for checking through TaskCheckModel and shows it on the attached view.
 * createModel supplies the model used as mModel.
 */
package com.quatevik.ui.taskcenter.presenter;

import com.library.base.MineObserver;
import com.quatevik.bean.TaskCenterBean;
import com.quatevik.body.TaskListBody;
import com.quatevik.ui.taskcenter.model.TaskCheckModel;

import taskcenter.mvp.TaskCenterModel;
import taskcenter.mvp.TaskCenterPresenter;

public class TaskCheckPresenter extends TaskCenterPresenter {
    @Override
    protected TaskCenterModel createModel() {
        return new TaskCheckModel();
    }

    /**
     * The body and token go straight to listTask. In onError the base handler runs first, then the
     * view gets onRequestFailed with the Throwable.
     */
    public void loadTaskCheckList(TaskListBody body, String token) {
        addDisposable(mModel.listTask(body,token)
                .subscribeWith(new MineObserver<TaskCenterBean>() {
                    @Override
                    protected void onCorrectData(TaskCenterBean result) {
                        if (mView != null) {
                            mView.showTask(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mView != null) {
                            mView.onRequestFailed(e);
                        }
                    }
                })
        );
    }
}

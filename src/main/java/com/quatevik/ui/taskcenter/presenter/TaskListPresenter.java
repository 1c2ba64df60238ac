/*
 * Fetches the task center list through TaskListModel. It reports the result, failures and the end
 * of loading to the view. createModel supplies the model used as mModel.
 */
package com.quatevik.ui.taskcenter.presenter;

import com.library.base.MineObserver;
import com.quatevik.bean.TaskCenterBean;
import com.quatevik.body.TaskListBody;
import com.quatevik.ui.taskcenter.model.TaskListModel;

import taskcenter.mvp.TaskCenterListModel;
import taskcenter.mvp.TaskCenterListPresenter;

public class TaskListPresenter extends TaskCenterListPresenter {
    @Override
    protected TaskCenterListModel createModel() {
        return new TaskListModel();
    }

    /**
     * The body and token are passed unchanged to listTask, and a result goes to showTask.
     */
    public void loadTaskList(TaskListBody body, String token) {
        addDisposable(mModel.listTask(body,token)
                .subscribeWith(new MineObserver<TaskCenterBean>() {
                    @Override
                    protected void onCorrectData(TaskCenterBean result) {
                        if (mView != null) {
                            mView.showTask(result);
                        }
                    }

                    @Override
                    public void onEnd() {
                        if (mView != null) {
                            mView.onloadFinished();
                        }
                        super.onEnd();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view learns of a failure through onloadError, without the Throwable,
                        // before the base handler runs.
                        if (mView != null) {
                            mView.onloadError();
                        }
                        super.onError(e);
                    }
                })
        );
    }
}

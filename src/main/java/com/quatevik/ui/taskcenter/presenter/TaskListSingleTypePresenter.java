/*
 * Loads tasks for one category, or the overdue tasks, through TaskListSingleTypeModel. Both
 * requests share the same end and failure callbacks but send results to different view methods.
 * createModel supplies the model used as mModel, and each subscription is registered with
 * addDisposable.
 */
package com.quatevik.ui.taskcenter.presenter;

import com.library.base.MineObserver;
import com.quatevik.bean.RiskItemsBean;
import com.quatevik.body.TaskListBody;
import com.quatevik.ui.taskcenter.model.TaskListSingleTypeModel;

import taskcenter.mvp.TaskOverviewModel;
import taskcenter.mvp.TaskOverviewPresenter;

public class TaskListSingleTypePresenter extends TaskOverviewPresenter {
    @Override
    protected TaskOverviewModel createModel() {
        return new TaskListSingleTypeModel();
    }

    /**
     * Uses listTaskByCategory with the given body and user id and delivers the result to showTask.
     * onEnd calls onloadFinished before the base onEnd. onError calls onloadError without the
     * Throwable and then runs the base handler.
     */
    public void loadTasksByCategory(TaskListBody taskListBody, String userId) {
        addDisposable(mModel.listTaskByCategory(taskListBody,userId)
        .subscribeWith(new MineObserver<RiskItemsBean>() {
            @Override
            protected void onCorrectData(RiskItemsBean result) {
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
                if (mView != null) {
                    mView.onloadError();
                }
                super.onError(e);
            }
        })
        );
    }

    /**
     * Same structure as loadTasksByCategory, but it calls listOverdueTask and sends the result to
     * showOverdueTask. Because both methods share onloadFinished and onloadError, the view cannot
     * tell from those calls which request ended or failed.
     */
    public void loadOverdueTasks(TaskListBody taskListBody, String userId) {
        addDisposable(mModel.listOverdueTask(taskListBody,userId)
                .subscribeWith(new MineObserver<RiskItemsBean>() {
                    @Override
                    protected void onCorrectData(RiskItemsBean result) {
                        if (mView != null) {
                            mView.showOverdueTask(result);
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
                        if (mView != null) {
                            mView.onloadError();
                        }
                        super.onError(e);

                    }
                })
        );
    }
}

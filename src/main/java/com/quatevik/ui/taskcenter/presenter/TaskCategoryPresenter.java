/*
 * Fetches the task categories for a user and a task belong type through TaskCategoryModel and
 * gives the list to the view. createModel supplies the model used as mModel.
 */
package com.quatevik.ui.taskcenter.presenter;

import com.library.base.MineObserver;
import com.quatevik.ui.taskcenter.bean.TaskCategoryBean;
import com.quatevik.ui.taskcenter.model.TaskCategoryModel;

import java.util.List;

import taskcenter.mvp.TaskCategoryModel2;

public class TaskCategoryPresenter extends taskcenter.mvp.TaskCategoryPresenter {
    @Override
    protected TaskCategoryModel2 createModel() {
        return new TaskCategoryModel();
    }

    /**
     * The whole category list goes to showTaskCategory. On error the view only gets onloadError,
     * without the Throwable, and no base handler call is made here.
     */
    public void loadTaskCategories(String userId, String safeWorkNo, String taskBelongType) {
        addDisposable(mModel.listTaskCategory(userId,safeWorkNo,taskBelongType)
        .subscribeWith(new MineObserver<List<TaskCategoryBean>>() {
            @Override
            protected void onCorrectData(List<TaskCategoryBean> result) {
                if (mView != null) {
                    mView.showTaskCategory(result);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    mView.onloadError();
                }
            }
        })
        );
    }
}

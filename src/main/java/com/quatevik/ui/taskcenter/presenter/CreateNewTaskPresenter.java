/*
 * Sends a new periodic task to the server through CreatNewTaskModel and tells the view whether
 * creation worked. createModel supplies the model used as mModel.
 */
package com.quatevik.ui.taskcenter.presenter;

import com.library.base.MineObserver;
import com.library.utils.LogUtil;
import com.quatevik.ui.taskcenter.model.CreatNewTaskModel;

import taskcenter.mvp.CreatePeriodTaskModel;
import taskcenter.mvp.CreatePeriodTaskPresenter;

public class CreateNewTaskPresenter extends CreatePeriodTaskPresenter {
    @Override
    protected CreatePeriodTaskModel createModel() {
        return new CreatNewTaskModel();
    }

    /**
     * The thirteen values are passed to createPeriodNewTask in the same positional order. Because
     * every parameter is a String, the compiler cannot catch two swapped arguments on either side.
     * The response body is ignored.
     */
    public void createPeriodNewTask2(String executorId, String posType, String posId, String posName, String taskName, String remark, String executorIds, String cycleType, String cycleValue, String executorNames, String selectType, String startDate, String endDate) {
        addDisposable(mModel.createPeriodNewTask(executorId,posType,posId,posName,taskName,remark,executorIds,cycleType,cycleValue,executorNames,selectType,startDate,endDate)
                .subscribeWith(new MineObserver<Object>() {
                    @Override
                    protected void onCorrectData(Object result) {
                        if (mView!=null){
                            mView.onCreateSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base onError runs before the log line and before the view is told.
                        // onCreateFailed carries no error detail.
                        super.onError(e);
                        LogUtil.log("CreateNewTask", e.toString());
                        if (mView!=null){
                            mView.onCreateFailed();
                        }
                    }
                })
        );
    }
}

/*
 * Loads and completes training tasks for a TrainTaskView. loadTrainTask fetches the task and
 * passes it to showTrainTask. finishTrainTask submits a TrainBody and wraps the request in a
 * loading indicator, shown in onStart and hidden in onEnd. The inherited mModel and mView fields
 * are cast to the training interfaces before use, and every view call is skipped while mView is
 * null.
 */
package com.quatevik.ui.taskcenter.presenter;

import com.library.base.MineObserver;
import com.library.utils.JsonUtil;
import com.library.utils.LogUtil;
import com.quatevik.body.TrainBody;
import com.quatevik.ui.taskcenter.bean.TrainTaskBean;
import com.quatevik.ui.taskcenter.model.TrainModel;

import taskcenter.mvp.TrainTaskModel;
import taskcenter.mvp.TrainTaskView;

public class TrainTaskPresenter extends taskcenter.mvp.TrainTaskPresenter {
    @Override
    protected TrainTaskModel createModel() {
        return new TrainModel();
    }

    public void loadTrainTask(String taskId, String position) {
        addDisposable(((TrainTaskModel)mModel).getEduTrainTask(taskId, position)
                .subscribeWith(new MineObserver<TrainTaskBean>() {
                    @Override
                    protected void onCorrectData(TrainTaskBean trainTaskModel) {

                        LogUtil.log("培训任务："+ JsonUtil.toJson(trainTaskModel));
                        if (mView != null)
                        ((TrainTaskView)mView).showTrainTask(trainTaskModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.log("培训任务："+e);
                        if (mView != null)
                            ((TrainTaskView)mView).onRequestFailed(e);
                        super.onError(e);
                    }
                }));
    }

    /**
     * progress is not sent with the request. The observer captures it and shows it only after the
     * submission succeeds, so a call with progress 3 leads to showProgress(3) on success.
     */
    public void finishTrainTask(TrainBody body, String taskId, int progress) {
        addDisposable(((TrainTaskModel)mModel).finishEduTrainTask(body, taskId)
                .subscribeWith(new MineObserver<Object>() {
                    @Override
                    protected void onCorrectData(Object o) {
                        if (mView != null)
                            ((TrainTaskView)mView).showProgress(progress);
                    }

                    @Override
                    public void onEnd() {
                        if (mView != null)
                            ((TrainTaskView)mView).hideLoadingView();
                        super.onEnd();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null)
                            ((TrainTaskView)mView).onFinishFailed(e);
                        super.onError(e);
                    }

                    @Override
                    protected void onStart() {
                        // The loading view is shown before super.onStart, mirroring onEnd, which
                        // hides it before calling super.onEnd.
                        if (mView != null)
                            ((TrainTaskView)mView).showLoadingView();
                        super.onStart();
                    }
                }));
    }

}

/*
 * Drives a RectifyTaskView through three independent requests: loading a task's detail, confirming
 * receipt of a task and submitting the finished rectification. Each public method starts a call on
 * the model built by createModel, subscribes a MineObserver to it and hands the subscription to
 * addDisposable. Results and failures are logged and then forwarded to the view, and every view
 * call is skipped while mView is null. The requests share only the model and the view.
 */
package com.quatevik.ui.taskcenter.presenter;

import com.library.base.MineObserver;
import com.library.utils.JsonUtil;
import com.library.utils.LogUtil;
import com.quatevik.ui.taskcenter.bean.HiddenToubleReportBean;
import com.quatevik.ui.taskcenter.bean.ZhengGaiBody;
import com.quatevik.ui.taskcenter.model.ZhengGaiModel;

import taskcenter.mvp.RectifyTaskModel;
import taskcenter.mvp.RectifyTaskView;

public class RectifyTaskPresenter extends taskcenter.mvp.RectifyTaskPresenter {
    @Override
    protected RectifyTaskModel createModel() {
        // Supplies the model that the casts below rely on, so it must implement RectifyTaskModel.
        return new ZhengGaiModel();
    }

    /**
     * Fetches one task's detail. On success the bean goes to showTroubleDetail. On failure the
     * view receives onRequestFailed before the base observer's own error handling runs.
     */
    public void getRectifyTask(String position, String id) {
        addDisposable(((RectifyTaskModel)mModel).getRectifyTask(position, id)
                .subscribeWith(new MineObserver<HiddenToubleReportBean>() {
                    @Override
                    public void onError(Throwable e) {
                        LogUtil.log("排查隐患整改详情页: "+e.toString());
                        if (mView != null)
                            ((RectifyTaskView)mView).onRequestFailed(e);
                        super.onError(e);
                    }

                    @Override
                    protected void onCorrectData(HiddenToubleReportBean hiddenToubleReportBean) {
                        LogUtil.log("排查隐患整改详情页: "+ JsonUtil.toJson(hiddenToubleReportBean));
                        if (mView != null)
                            ((RectifyTaskView)mView).showTroubleDetail(hiddenToubleReportBean);
                    }
                }));
    }

    /**
     * Confirms receipt of a task. The response body is only logged, and the view learns of success
     * only through receiveRecrtifyTaskSucess.
     */
    public void receiveRectifyTask2(String position) {
        addDisposable(((RectifyTaskModel)mModel).receiveRectifyTask(position)
                .subscribeWith(new MineObserver<Object>() {
                    @Override
                    protected void onCorrectData(Object o) {
                        LogUtil.log("确认接收隐患任务: "+ JsonUtil.toJson(o));
                        if (mView != null)
                            ((RectifyTaskView)mView).receiveRecrtifyTaskSucess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.log("确认接收隐患任务: "+e.toString());
                        if (mView != null)
                            ((RectifyTaskView)mView).receiveRecrtifyTaskFailed(e);
                        super.onError(e);
                    }
                }));

    }

    public void finishRectifyTask(ZhengGaiBody body, String position) {
        addDisposable(((RectifyTaskModel)mModel).finishRecrtifyTask(body, position)
                .subscribeWith(new MineObserver<Object>() {
                    @Override
                    protected void onCorrectData(Object o) {
                        if (mView != null)
                            ((RectifyTaskView)mView).onFinishRecrtifyTaskSucess();

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Here the base error handling runs before onFinishRecrtifyTaskFailed,
                        // which is the reverse of the order in the two methods above.
                        super.onError(e);
                        if (mView != null)
                            ((RectifyTaskView)mView).onFinishRecrtifyTaskFailed(e);
                    }
                }));
    }


}

/*
 * Loads and completes facility check tasks through DeviceCheckModel. There are two parallel pairs:
 * one pair calls getFacilityTask and finishFacilityTask, the other calls the Iot variants of the
 * same model methods. Within each role the two methods share the same callbacks, so the view
 * cannot tell which variant answered. createModel supplies the model used as mModel, and every
 * subscription is registered with addDisposable.
 */
package com.quatevik.ui.taskcenter.presenter;

import com.library.base.MineObserver;
import com.library.utils.JsonUtil;
import com.library.utils.LogUtil;
import com.quatevik.body.DeviceCheckBody;
import com.quatevik.ui.taskcenter.bean.DeviceCheckBean;
import com.quatevik.ui.taskcenter.model.DeviceCheckModel;

import taskcenter.mvp.FacilityTaskModel;
import taskcenter.mvp.FacilityTaskPresenter;

public class DeviceCheckPresenter extends FacilityTaskPresenter {
    @Override
    protected FacilityTaskModel createModel() {
        return new DeviceCheckModel();
    }

    /**
     * Submits the finished facility check built in body. The response body is discarded, so
     * success only calls onFinishSuccess. A failure passes the Throwable to onFinishFailed before
     * the base onError runs.
     */
    public void finishFacilityTask2(DeviceCheckBody body, String executorSafeWorkNo) {
        addDisposable(mModel.finishFacilityTask(body,executorSafeWorkNo)
        .subscribeWith(new MineObserver<Object>() {
            @Override
            protected void onCorrectData(Object result) {
                if (mView != null) {
                    mView.onFinishSuccess();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    mView.onFinishFailed(e);
                }
                super.onError(e);
            }
        })
        );
    }

    /**
     * Same flow as finishFacilityTask2, but it goes through finishIotFacilityTask. Any change to
     * the success or failure handling needs to be made in both methods to keep them alike.
     */
    public void finishIotFacilityTask2(DeviceCheckBody body, String executorSafeWorkNo) {
        addDisposable(mModel.finishIotFacilityTask(body,executorSafeWorkNo)
                .subscribeWith(new MineObserver<Object>() {
                    @Override
                    protected void onCorrectData(Object result) {
                        if (mView != null) {
                            mView.onFinishSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.onFinishFailed(e);
                        }
                        super.onError(e);
                    }
                })
        );
    }

    /**
     * Fetches one facility task by executor and task id, logs it as JSON, and passes it to
     * showFacilityTask. On error it logs, calls onRequestFailed with the Throwable, and then runs
     * the base handler.
     */
    public void loadFacilityTask(String executorId, String facilityTaskId) {
        addDisposable(mModel.getFacilityTask(executorId,facilityTaskId)
        .subscribeWith(new MineObserver<DeviceCheckBean>() {
            @Override
            protected void onCorrectData(DeviceCheckBean result) {
                LogUtil.log("设备检测详情接口："+ JsonUtil.toJson(result));
                if (mView != null) {
                    mView.showFacilityTask(result);
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.log("设备检测详情接口："+e.toString());
                if (mView != null) {
                    mView.onRequestFailed(e);
                }
                super.onError(e);
            }
        })
        );
    }

    /**
     * Same as loadFacilityTask except that it calls getIotFacilityTask. The result is delivered to
     * the same showFacilityTask and onRequestFailed methods, with the same log prefix.
     */
    public void loadIotFacilityTask(String executorId, String facilityTaskId) {
        addDisposable(mModel.getIotFacilityTask(executorId,facilityTaskId)
                .subscribeWith(new MineObserver<DeviceCheckBean>() {
                    @Override
                    protected void onCorrectData(DeviceCheckBean result) {
                        LogUtil.log("设备检测详情接口："+ JsonUtil.toJson(result));
                        if (mView != null) {
                            mView.showFacilityTask(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.log("设备检测详情接口："+e.toString());
                        if (mView != null) {
                            mView.onRequestFailed(e);
                        }
                        super.onError(e);
                    }
                })
        );
    }
}

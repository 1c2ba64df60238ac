/*
 * Loads a license task's details and submits its completion through CertificateModel, reporting
 * each outcome to the attached view. createModel supplies the model used as mModel, and each
 * request is registered with addDisposable.
 */
package com.quatevik.ui.taskcenter.presenter;

import com.library.base.MineObserver;
import com.library.utils.JsonUtil;
import com.library.utils.LogUtil;
import com.quatevik.body.CertificateBody;
import com.quatevik.ui.taskcenter.bean.CertificateBean;
import com.quatevik.ui.taskcenter.model.CertificateModel;

import taskcenter.mvp.CertificateModel2;

public class CertificatePresenter extends taskcenter.mvp.CertificatePresenter {
    @Override
    protected CertificateModel2 createModel() {
        return new CertificateModel();
    }

    /**
     * Submits a finished license task for the given executor. The response body is ignored, so
     * success only triggers onFinishSuccess. On failure the view receives the Throwable before the
     * base onError runs.
     */
    public void finishLicenseTask2(CertificateBody certificateBody, String executorSafeWorkNo) {
        addDisposable(mModel.finishLicenseTask(certificateBody, executorSafeWorkNo)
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
     * Fetches one license task by executor and task id and shows it. On failure the error is
     * logged first, the view gets onLoadFailed with the Throwable, and the base handler runs last.
     */
    public void loadLicenseTask(String executorId, String licenseTaskId) {
        addDisposable(mModel.getLicenseTask(executorId, licenseTaskId)
                .subscribeWith(new MineObserver<CertificateBean>() {
                    @Override
                    protected void onCorrectData(CertificateBean result) {
                        LogUtil.log("获取证件详情: " + JsonUtil.toJson(result));
                        if (mView != null) {
                            mView.showCertificate(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.log("获取证件详情: " + e.toString());
                        if (mView != null) {
                            mView.onLoadFailed(e);
                        }
                        super.onError(e);
                    }
                })
        );
    }
}

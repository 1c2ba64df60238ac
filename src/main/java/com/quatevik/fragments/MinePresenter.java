/*
 * Drives the personal-center screen: each method starts one MineModel request and keeps the
 * subscription in the presenter's disposables. The unwrapped bean goes to MineView, or for
 * certificates is installed into CertStore. Failures go through MineObserver's own error handling
 * and are then logged; only the task-count path also tells the view.
 */
package com.quatevik.fragments;

import cn.galsara.topesa.CertApiException;
import cn.galsara.topesa.CertStore;
import cn.galsara.topesa.Certificate;

import com.library.base.MineObserver;
import com.library.utils.LogUtil;
import com.quatevik.bean.ConfigBean;
import com.quatevik.bean.GetCertBean;
import com.quatevik.bean.PersonBean;
import com.quatevik.bean.PersonalInfoBean;

public class MinePresenter extends MineBasePresenter{
    @Override
    protected MineApi createModel() {
        // Supplies the model that the base presenter stores in mModel.
        return new MineModel();
    }

    /**
     * 获取个人信息
     */
    public void getPersonalInfo() {
        addDisposable(mModel.getPersonalInfo().subscribeWith(new MineObserver<PersonalInfoBean>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtil.log("==getPersonalInfo======刷新用户信息失败====e==" + e.toString());
            }

            @Override
            protected void onCorrectData(PersonalInfoBean data) {
                mView.setPersonalInfo(data);
            }
        }));
    }

    public void loadCert(String csr,String deviceCode,String pin,String channelId) {
        // Because MineModel observes this request on an IO thread, the callbacks below and the
        // certificate install run off the main thread.
        addDisposable(mModel.makeCert(csr,deviceCode,pin,channelId).subscribeWith(new MineObserver<GetCertBean>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtil.log("==getCert======申请证书失败====e==" + e.toString());
            }
            @Override
            protected void onCorrectData(GetCertBean data) {
                // A null body ends the call silently: nothing is installed and the view is not
                // notified.
                if(null != data){
                    String cerSignBuf = data.getBuf();
                    LogUtil.log("==cerSignBuf======"+cerSignBuf);
                    try {
                        // Wraps the returned buffer in a Certificate and installs it; a
                        // CertApiException is only printed and logged, so callers get no failure
                        // signal.
                        CertStore.installCert(new Certificate(cerSignBuf));
                        LogUtil.log("==getCert======申请证书成功====");
                    } catch (CertApiException e) {
                        e.printStackTrace();
                        LogUtil.log("==getCert======申请证书失败====e==" + e.toString());
                    }

                }
            }
        }));
    }

    public void loadConfig(String key) {
        addDisposable(mModel.getConfig(key).subscribeWith(new MineObserver<ConfigBean>() {

            @Override
            protected void onCorrectData(ConfigBean data) {
                // MineModel delivers config on an IO thread, so setConfigs is called off the main
                // thread.
                mView.setConfigs(data);
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtil.log("==getPersonalInfo======刷新用户信息失败====e==" + e.toString());
            }
        }));
    }

    public void loadTaskCount(String companyId,String userId) {
        addDisposable(mModel.getTaskCount(companyId,userId).subscribeWith(new MineObserver<PersonBean>() {
            @Override
            protected void onCorrectData(PersonBean data) {
                // Unlike the other callbacks, this path checks mView for null before touching the
                // view, on success and on error.
                if(mView != null){
                    mView.showCount(data);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if(mView != null){
                    mView.onGetCountError(e);
                }
            }
        }));
    }
}

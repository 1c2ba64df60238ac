/*
 * Implements MineApi by forwarding each call to the service from ApiClient and setting its
 * threads. Every request subscribes on the IO scheduler. Results for task counts and personal info
 * arrive on the Android main thread, while those for certificates and config stay on an IO thread.
 */
package com.quatevik.fragments;

import com.library.base.BaseResposeBean;
import com.quatevik.bean.ConfigBean;
import com.quatevik.bean.GetCertBean;
import com.quatevik.bean.PersonBean;
import com.quatevik.bean.PersonalInfoBean;

import app.remote.api.ApiClient;

import io.reactivex.Observable;

public class MineModel implements MineApi {

    @Override
    public Observable<BaseResposeBean<PersonBean>> getTaskCount(String companyId,
                                                         String userId) {
        return ApiClient.getService().getTaskCount(companyId, userId).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResposeBean<GetCertBean>> makeCert(String csr, String deviceCode,String pin,String channelId) {
        // Because the result is observed on an IO thread, the certificate install in MinePresenter
        // runs off the main thread.
        return ApiClient.getService().makeCert(csr,deviceCode,pin,channelId).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<BaseResposeBean<ConfigBean>> getConfig(String key) {
        // Forwards to the service's getCompanyConfig, and getPersonalInfo below forwards to
        // getCompanyUserInfo, so the service method names differ from this interface.
        return ApiClient.getService().getCompanyConfig(key).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<BaseResposeBean<PersonalInfoBean>> getPersonalInfo() {
        return ApiClient.getService().getCompanyUserInfo().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }
}

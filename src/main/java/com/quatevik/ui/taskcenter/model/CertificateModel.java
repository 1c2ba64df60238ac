/*
 * Reads one certificate task by id and submits its completion through the shared remote service.
 * Both calls forward the caller's token as given.
 */
package com.quatevik.ui.taskcenter.model;

import app.remote.api.ApiClient;
import io.reactivex.schedulers.Schedulers;
import com.library.base.BaseResposeBean;
import com.quatevik.body.CertificateBody;
import com.quatevik.ui.taskcenter.bean.CertificateBean;
import io.reactivex.Observable;
import taskcenter.mvp.CertificateModel2;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class CertificateModel implements CertificateModel2 {

    @Override
    public Observable<BaseResposeBean<CertificateBean>> getLicenseTask(String id, String user_token) {
        // subscribeOn moves the subscription and its upstream work onto the I/O pool. observeOn
        // hands each emission to the main thread, so subscribers can update views without
        // switching threads themselves.
        return
                ApiClient.getService().getLicenseTask(id,user_token)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResposeBean<Object>> finishLicenseTask(CertificateBody body, String user_token) {
        // The body is passed on exactly as the caller built it, since no fields are checked or
        // filled in here.
        return
                ApiClient.getService().finishLicenseTask(body,user_token)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
    }
}

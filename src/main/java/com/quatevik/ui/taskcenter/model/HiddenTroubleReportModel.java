/*
 * Submits a hidden-trouble report that creates a rectify task. The caller's body and token go to
 * the service unchanged, on the I/O pool.
 */
package com.quatevik.ui.taskcenter.model;

import app.remote.api.ApiClient;
import io.reactivex.schedulers.Schedulers;
import com.library.base.BaseResposeBean;
import com.library.base.IModel;
import com.quatevik.body.PaiChaToubleReportBody;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class HiddenTroubleReportModel implements IModel {
    public Observable<BaseResposeBean<Object>> creatRectifyTask(PaiChaToubleReportBody body, String user_token) {
        // The method name here is creatRectifyTask, while the service call it wraps is
        // createRectifyTask, so searches by either spelling find only one side.
        return
                ApiClient.getService().createRectifyTask(body,user_token)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
    }
}

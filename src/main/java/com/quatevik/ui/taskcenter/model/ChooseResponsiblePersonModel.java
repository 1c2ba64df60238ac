/*
 * Loads the department data used to pick a responsible person, with the token forwarded unchanged.
 */
package com.quatevik.ui.taskcenter.model;

import app.remote.api.ApiClient;
import io.reactivex.schedulers.Schedulers;
import com.library.base.BaseResposeBean;
import com.quatevik.bean.Department;
import io.reactivex.Observable;
import taskcenter.mvp.ResponsiblePersonModel;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class ChooseResponsiblePersonModel implements ResponsiblePersonModel {
    @Override
    public Observable<BaseResposeBean<Department>> getResponsibilityPerson(String token) {
        // Without observeOn, results would arrive on an I/O thread, and Android rejects view
        // changes made off the main thread.
        return
                ApiClient.getService().getResponsibilityPerson(token)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
    }
}

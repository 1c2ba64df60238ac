/*
 * Loads the department data used to choose a responsible person, through
 * ChooseResponsiblePersonModel. It shows a loading indicator while the request runs. createModel
 * supplies the model used as mModel.
 */
package com.quatevik.ui.taskcenter.presenter;

import com.library.base.MineObserver;
import com.library.utils.JsonUtil;
import com.library.utils.LogUtil;
import com.quatevik.bean.Department;
import com.quatevik.ui.taskcenter.model.ChooseResponsiblePersonModel;

import taskcenter.mvp.ResponsiblePersonModel;

public class ResponsiblePersonPresenter extends taskcenter.mvp.ResponsiblePersonPresenter {
    @Override
    protected ResponsiblePersonModel createModel() {
        return new ChooseResponsiblePersonModel();
    }

    /**
     * The result is logged as JSON and passed whole to showResponsiblePerson.
     */
    public void loadResponsiblePersons(String safeWorkNo) {
        addDisposable(mModel.getResponsibilityPerson(safeWorkNo)
                .subscribeWith(new MineObserver<Department>() {
                    @Override
                    protected void onCorrectData(Department result) {
                        LogUtil.log("选择负责人: " + JsonUtil.toJson(result));
                        if (mView != null) {
                            mView.showResponsiblePerson(result);
                        }
                    }

                    @Override
                    protected void onStart() {
                        // showLoading is called before the base onStart, and hidenLoading in onEnd
                        // likewise runs before the base onEnd. These two hooks are the only place
                        // this method touches the loading indicator.
                        if (mView != null) {
                            mView.showLoading();
                        }
                        super.onStart();
                    }

                    @Override
                    public void onEnd() {
                        if (mView != null) {
                            mView.hidenLoading();
                        }
                        super.onEnd();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure is only handled by the base class and logged here. The view
                        // gets no failure callback from this method.
                        super.onError(e);
                        LogUtil.log("选择负责人: " + e.toString());
                    }
                })
        );
    }
}

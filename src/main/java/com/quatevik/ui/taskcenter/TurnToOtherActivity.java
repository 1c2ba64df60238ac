/*
 * Loads a filtered task list for the logged-in user through TaskListPresenter2. loadData builds a
 * request body with fixed filters, signs its JSON form and passes both to the presenter. The
 * presenter answers through showTask or onError, and neither callback does anything here.
 */
package com.quatevik.ui.taskcenter;

import android.os.Bundle;

import com.library.base.BaseMvpActivity;
import com.library.utils.JsonUtil;
import com.library.utils.SignUtil;
import com.quatevik.LoginUtil;
import com.quatevik.R;
import com.quatevik.bean.TaskCenterBean;
import com.quatevik.body.FilterParamsBean;
import com.quatevik.body.TaskListBody;
import com.quatevik.ui.taskcenter.presenter.TaskListPresenter2;

import taskcenter.mvp.TaskCenterPageView;

public class  TurnToOtherActivity extends BaseMvpActivity<TaskListPresenter2> implements TaskCenterPageView {
    @Override
    protected TaskListPresenter2 createPresenter()
    {
        return new TaskListPresenter2();
    }

    @Override
    protected void init()
    {
        loadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_turn_to_other;
    }

    @Override
    protected void initView(Bundle savedInstanceState)
    {

    }

    private void loadData()
    {
        LoginUtil.Companion self =LoginUtil.Companion;
        String companyId = self.getCompanyId();
        String userId = self.getUserId();
        FilterParamsBean filterParamsBean = new FilterParamsBean();
        // The filters are fixed: status "2" and task type "200", with no input from the screen.
        filterParamsBean.setStatus(String.valueOf(2));
        filterParamsBean.setTaskType("200");
        TaskListBody body = new TaskListBody();
        body.setCompanyId(companyId);
        body.setUserId(userId);
        body.setFilters(filterParamsBean);
        // The body must be complete before it is serialized, since the signature covers only this
        // JSON; setting a field on body after this line would make body and sign disagree.
        String json = JsonUtil.toJson(body);
        String sign = SignUtil.sign(json);
        // The body object, not the JSON string, goes to the presenter together with the signature.
        mPresenter.loadTaskList(body,sign);

    }

    @Override
    public void showTask(TaskCenterBean data) {

    }

    @Override
    public void onError(Throwable throwable) {

    }

}

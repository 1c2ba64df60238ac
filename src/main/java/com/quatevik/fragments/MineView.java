/*
 * Lists the callbacks MinePresenter uses to deliver config, personal info, task counts and a
 * task-count failure to the screen.
 */
package com.quatevik.fragments;

import com.library.base.IView;
import com.quatevik.bean.ConfigBean;
import com.quatevik.bean.PersonBean;
import com.quatevik.bean.PersonalInfoBean;

public interface MineView extends IView {
    /**
     * 设置配置信息
     * @param configBean
     */
    void setConfigs(ConfigBean configBean);
    /**
     * 设置个人信息
     * @param personalInfoBean
     */
    void setPersonalInfo(PersonalInfoBean personalInfoBean);
    void showCount(PersonBean personBean);

    /**
     * Called only from the task-count request's error path.
     */
    void onGetCountError(Throwable e);
}

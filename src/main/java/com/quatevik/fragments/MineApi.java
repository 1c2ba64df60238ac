package com.quatevik.fragments;

import com.library.base.BaseResposeBean;
import com.library.base.IModel;
import com.quatevik.bean.ConfigBean;
import com.quatevik.bean.GetCertBean;
import com.quatevik.bean.PersonBean;
import com.quatevik.bean.PersonalInfoBean;

import o8.o_2;
import o8.t_2;

import s6.g_2;

public interface MineApi extends IModel {

    @o_2("app/task/get-task-count")
    g_2<BaseResposeBean<PersonBean>> getTaskCount(@t_2("companyId")String companyId,
                                                  @t_2("userId") String userId);

    @o_2("app/itruscloud/makecert")
    g_2<BaseResposeBean<GetCertBean>> makeCert(@t_2("csr")String csr,
                                               @t_2("deviceCode") String deviceCode,
                                               @t_2("pin") String pin,
                                               @t_2("channelId") String channelId
                                              );

    g_2<BaseResposeBean<ConfigBean>> getConfig(@t_2("key") String key);


    g_2<BaseResposeBean<PersonalInfoBean>> getPersonalInfo();

}

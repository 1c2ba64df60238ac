package com.quatevik.fragments;

import com.library.base.BaseResposeBean;
import com.quatevik.bean.ConfigBean;
import com.quatevik.bean.GetCertBean;
import com.quatevik.bean.PersonBean;
import com.quatevik.bean.PersonalInfoBean;

import app.remote.api.ApiClient;

import s6.g_2;

public class MineModel implements MineApi {

    @Override
    public g_2<BaseResposeBean<PersonBean>> getTaskCount(String companyId,
                                                         String userId) {
        return ApiClient.getService().getTaskCount(companyId, userId).D(c7.a_2.b())
                .w(u6.a_2.a());
    }

    @Override
    public g_2<BaseResposeBean<GetCertBean>> makeCert(String csr, String deviceCode,String pin,String channelId) {
        return ApiClient.getService().makeCert(csr,deviceCode,pin,channelId).D(c7.a_2.b()).w(c7.a_2.b());
    }

    @Override
    public g_2<BaseResposeBean<ConfigBean>> getConfig(String key) {
        return ApiClient.getService().getConfig(key).D(c7.a_2.b()).w(c7.a_2.b());
    }

    @Override
    public g_2<BaseResposeBean<PersonalInfoBean>> getPersonalInfo() {
        return ApiClient.getService().getPersonalInfo().D(c7.a_2.b()).w(u6.a_2.a());
    }
}

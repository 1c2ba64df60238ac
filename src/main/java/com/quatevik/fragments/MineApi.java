/*
 * Declares the personal-center network calls, each returning an RxJava Observable of a
 * BaseResposeBean envelope around a bean; MineModel implements it and MinePresenter holds it as
 * its model.
 */
package com.quatevik.fragments;

import com.library.base.BaseResposeBean;
import com.library.base.IModel;
import com.quatevik.bean.ConfigBean;
import com.quatevik.bean.GetCertBean;
import com.quatevik.bean.PersonBean;
import com.quatevik.bean.PersonalInfoBean;

import retrofit2.http.POST;
import retrofit2.http.Query;

import io.reactivex.Observable;

public interface MineApi extends IModel {

    /**
     * Both ids travel as URL query parameters even though the request is a POST.
     */
    @POST("app/task/get-task-count")
    Observable<BaseResposeBean<PersonBean>> getTaskCount(@Query("companyId")String companyId,
                                                  @Query("userId") String userId);

    /**
     * The returned GetCertBean carries the signed certificate buffer that MinePresenter installs.
     */
    @POST("app/itruscloud/makecert")
    Observable<BaseResposeBean<GetCertBean>> makeCert(@Query("csr")String csr,
                                               @Query("deviceCode") String deviceCode,
                                               @Query("pin") String pin,
                                               @Query("channelId") String channelId
                                              );

    Observable<BaseResposeBean<ConfigBean>> getConfig(@Query("key") String key);


    Observable<BaseResposeBean<PersonalInfoBean>> getPersonalInfo();

}

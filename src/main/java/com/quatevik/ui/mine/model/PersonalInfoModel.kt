package com.quatevik.ui.mine.model

import app.remote.api.ApiClient
import com.library.base.BaseResposeBean
import com.quatevik.bean.GetUserInfoBody
import com.quatevik.bean.PersonalInfoBean
import com.quatevik.ui.mine.contract.PersonalInfoContract
import com.quatevik.ui.personwork.bean.DictionaryItemBean
import s6.g_2
import u6.a_2

/**
 * Methods whose category and company id are nullable pass them on unchanged, including null.
 */
class PersonalInfoModel : PersonalInfoContract.Model {
    override fun updatePersonalInfo(body: GetUserInfoBody, sign: String): g_2<BaseResposeBean<PersonalInfoBean>> {
        return ApiClient.instance()
            .updateUserInfo(body, sign)
            .D(c7.a_2.b())
            .w(a_2.a())
    }

    override fun getDictionNaryList(category: String?, companyId: String?): g_2<BaseResposeBean<DictionaryItemBean>> {
        return ApiClient.instance()
            .getDictionary(category, companyId)
            .D(c7.a_2.b())
            .w(a_2.a())
    }

    /**
     * Both list methods call the same dictionary endpoint, so only the category argument tells
     * academic entries apart.
     */
    override fun getAcademicList(category: String?, companyId: String?): g_2<BaseResposeBean<DictionaryItemBean>> {
        return ApiClient.instance()
                .getDictionary(category, companyId)
                .D(c7.a_2.b())
                .w(a_2.a())
    }

    override fun getPersonalInfo(): g_2<BaseResposeBean<PersonalInfoBean>> {
        return ApiClient.instance().getUserInfo()
            .D(c7.a_2.b())
            .w(a_2.a())
    }

}

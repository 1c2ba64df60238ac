package com.quatevik.ui.mine.model

import app.remote.api.ApiClient
import com.library.base.BaseResposeBean
import com.quatevik.bean.Categorys
import com.quatevik.bean.CompleteResultBean
import com.quatevik.bean.GetAdminUsersBean
import com.quatevik.bean.PersonalMoreInfoBean
import com.quatevik.ui.mine.contract.PersonalMoreInfoContract
import com.quatevik.ui.personwork.bean.MultiDictionaryItemBean
import s6.g_2
import u6.a_2

/**
 * All methods pass their arguments straight to ApiClient and share the same two chained steps.
 */
class PersonalMoreInfoModel : PersonalMoreInfoContract.Model {

    override fun getCompleteResult(id: String): g_2<BaseResposeBean<CompleteResultBean>> {
        return ApiClient.instance()
            .getCompleteResult(id)
            .D(c7.a_2.b())
            .w(a_2.a())
    }

    override fun getAdminUsers(): g_2<BaseResposeBean<List<GetAdminUsersBean>>> {
        return ApiClient.instance()
            .getAdminUsers()
            .D(c7.a_2.b())
            .w(a_2.a())
    }

    override fun getLastMoreInfo(id: String): g_2<BaseResposeBean<PersonalMoreInfoBean>> {
        return ApiClient.instance()
            .getLastMoreInfo(id)
            .D(c7.a_2.b())
            .w(a_2.a())
    }

    /**
     * The body is sent as given and its updated form comes back in the response.
     */
    override fun applyMoreInfo(body: PersonalMoreInfoBean, sign: String): g_2<BaseResposeBean<PersonalMoreInfoBean>> {
        return ApiClient.instance()
            .applyMoreInfo(body, sign)
            .D(c7.a_2.b())
            .w(a_2.a())
    }

    /**
     * One call fetches several categories at once, unlike the single-category dictionary lookup in
     * PersonalInfoModel.
     */
    override fun getDictionNaryList(categorys: Categorys, sign: String): g_2<BaseResposeBean<MultiDictionaryItemBean>> {
        return ApiClient.instance()
            .getMultiDictionary(categorys, sign)
            .D(c7.a_2.b())
            .w(a_2.a())
    }
}

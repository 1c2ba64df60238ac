package com.quatevik.ui.mine.model

import app.remote.api.ApiClient
import com.library.base.BaseResposeBean
import com.quatevik.body.FeedbackBody
import com.quatevik.ui.mine.contract.FeedbackContract
import s6.g_2
import u6.a_2

/**
 * The sign string goes to the request exactly as given, and nothing here derives it from the body.
 */
class FeedbackModel : FeedbackContract.Model {
    override fun feedback(body: FeedbackBody, sign: String): g_2<BaseResposeBean<Any>> {
        return ApiClient.instance().feedBack(body, sign)
                .D(c7.a_2.b())
                .w(a_2.a())
    }

}

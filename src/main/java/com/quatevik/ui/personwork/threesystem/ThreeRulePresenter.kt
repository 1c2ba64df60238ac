package com.quatevik.ui.personwork.threesystem

import com.library.base.MineObserver
import com.library.utils.LogUtil
import com.quatevik.ui.personwork.bean.ThreeRuleBean

class ThreeRulePresenter: ThreeRuleContract.Presenter() {
    override fun getThreeRuleList(companyId: String?) {
        // Registering the subscription with addDisposable hands its lifetime to the base
        // presenter. The model already delivers on the main thread.
        addDisposable(mModel.getThreeRuleList(companyId).subscribeWith(object: MineObserver<ThreeRuleBean>() {
            override fun onError(e: Throwable) {
                // On failure the error is only logged here, after the base handling; the view is
                // not called.
                super.onError(e)
                LogUtil.log("获取三项制度获取类型数据失败: $e")
            }
            override fun onCorrectData(data: ThreeRuleBean?) {
                // The safe call means a result is dropped if there is no view attached when it
                // arrives.
                mView?.showThreeRuleCategoryList(data)
            }
        }))
    }

    override fun createModel(): ThreeRuleContract.Model {
        return ThreeRuleModel()
    }
}

/*
 * Subscribes to the model's document request, registers the subscription through addDisposable,
 * and forwards the list delivered to onCorrectData straight to the view; how errors are handled is
 * left to MineObserver.
 */
package com.quatevik.ui.personwork.threesystemdetail

import com.library.base.MineObserver
import com.quatevik.ui.personwork.bean.ThreeRuleDocumentBean

class ThreeRuleDocumentPresenter :ThreeRuleDocumentContract.Presenter() {
    override fun getThreeRuleDetailList(companyId: String?, ownerId: String?) {
        addDisposable(mModel.getThreeRuleDetailList(companyId, ownerId).subscribeWith(object : MineObserver<List<ThreeRuleDocumentBean>>() {
            override fun onCorrectData(data: List<ThreeRuleDocumentBean>?) {
                mView.showThreeRuleDetailList(data)
            }
        }))
    }

    override fun createModel(): ThreeRuleDocumentContract.Model =   ThreeRuleDocumentModel()
}

/*
 * Presenter that submits a feedback body with its sign string and reports the outcome to the view
 * as a boolean plus a fixed message.
 */
package com.quatevik.ui.mine.presenter

import com.library.base.MineObserver
import com.quatevik.body.FeedbackBody
import com.quatevik.ui.mine.contract.FeedbackContract
import com.quatevik.ui.mine.model.FeedbackModel

class FeedbackPresenter : FeedbackContract.Presenter() {


    override fun createModel(): FeedbackContract.Model = FeedbackModel()

    override fun feedback(body: FeedbackBody, sign: String) {
        addDisposable(mModel.feedback(body, sign).subscribeWith(object : MineObserver<Any>() {
            override fun onCorrectData(bean: Any?) {
                mView?.result(true, "提交成功")
            }

            // This override does not call super.onError, so an error reaches the view only as the
            // failure message.
            override fun onError(e: Throwable) {
                mView?.result(false, "提交失败")
            }
        }))

    }
}

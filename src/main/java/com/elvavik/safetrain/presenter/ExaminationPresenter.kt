/*
 * Each request gets a fresh MineObserver passed to addDisposable, and each observer turns the
 * outcome into at most one view call. Success arrives through onCorrectData and the failure
 * fallback through onEnd. The reported flag set on success stops onEnd from also reporting a
 * failure.
 */
package com.elvavik.safetrain.presenter

import com.elvavik.safetrain.bean.QuestionsListBean
import com.elvavik.safetrain.bean.SubmitPagerBean
import com.elvavik.safetrain.contract.ExaminationContract
import com.elvavik.safetrain.model.ExaminationModel
import com.library.base.MineObserver

/**
 * Loads the paper, starts the exam and submits the answers. A request that ends without data
 * (error, or a code other than success) reports the failure to the view.
 */
class ExaminationPresenter : ExaminationContract.Presenter() {
    override fun createModel(): ExaminationContract.Model = ExaminationModel()

    override fun getExamnationList(id: String) {
        addDisposable(mModel.getExamnationList(id)
            .subscribeWith(object : MineObserver<QuestionsListBean>() {
                // A flag for this request only, since a new observer is created for every call.
                private var reported = false

                override fun onCorrectData(data: QuestionsListBean?) {
                    // A success response with null data is not reported here, so onEnd later
                    // reports it as a failure.
                    if (data != null) {
                        reported = true
                        mView?.setExamnationList(data)
                    }
                }

                override fun onEnd() {
                    // onEnd runs after onNext and again after onComplete: report once.
                    if (!reported) {
                        reported = true
                        mView?.setExamnationListFail()
                    }
                }
            }))
    }

    override fun beginExam(id: String) {
        addDisposable(mModel.beginExam(id)
            .subscribeWith(object : MineObserver<Any>() {
                // The payload is ignored, and beginSuccess is the only view call this request
                // makes here.
                override fun onCorrectData(data: Any?) {
                    mView?.beginSuccess()
                }
            }))
    }

    override fun submitPaper(item: SubmitPagerBean, sign: String) {
        addDisposable(mModel.submitPaper(item, sign)
            .subscribeWith(object : MineObserver<QuestionsListBean>() {
                private var reported = false

                override fun onCorrectData(data: QuestionsListBean?) {
                    reported = true
                    // Unlike the paper load, null data still counts as success and passes on an
                    // empty QuestionsListBean.
                    mView?.submitPagerSuccess(data ?: QuestionsListBean())
                }

                override fun onEnd() {
                    // The flag is set before the null-safe view call, so a second onEnd does
                    // nothing even when the view is gone.
                    if (!reported) {
                        reported = true
                        mView?.submitPagerFail()
                    }
                }
            }))
    }
}

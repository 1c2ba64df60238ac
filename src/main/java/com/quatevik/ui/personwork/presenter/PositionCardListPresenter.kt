/*
 * Loads position card data for a department, management code, type and year from the model and
 * passes it to the view, with a loading indicator shown while the request runs. The observer
 * returned by subscribeWith is registered through addDisposable. Every view call uses a safe call,
 * so if mView is null the result is dropped without error.
 */
package com.quatevik.ui.personwork.presenter

import com.library.base.MineObserver
import com.library.utils.JsonUtil
import com.library.utils.LogUtil
import com.quatevik.bean.PositionCard
import com.quatevik.ui.personwork.contract.PositionCardListContract
import com.quatevik.ui.personwork.model.PositionCardListModel

class PositionCardListPresenter : PositionCardListContract.Presenter(){

    override fun getPositionCardList(departmentId: String?, mgrCode: Int, type: Int, year: Int){
        addDisposable(
            mModel.getPositionCardList(departmentId, mgrCode, type, year)
                .subscribeWith(object : MineObserver<PositionCard>(){

                    // The loading indicator is shown before the base onStart runs, and onEnd hides
                    // it before the base onEnd runs.
                    override fun onStart() {
                        mView?.showLoading()
                        super.onStart()
                    }

                    override fun onEnd() {
                        mView?.hidenLoading()
                        super.onEnd()
                    }

                    // The whole result is written to the log as JSON before the view gets it. A
                    // null result is forwarded unchanged, so showCardList must accept null.
                    override fun onCorrectData(data: PositionCard?) {
                        LogUtil.log("选择负责人: ${JsonUtil.toJson(data)}")
                        mView?.showCardList(data)
                    }

                    // A failure is only logged here; the view gets no error call.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        LogUtil.log("选择负责人: ${e.toString()}")
                    }

                })
        )

    }

    override fun createModel(): PositionCardListContract.Model {
        return PositionCardListModel()
    }

}

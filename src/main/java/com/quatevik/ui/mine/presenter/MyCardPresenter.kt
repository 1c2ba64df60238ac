/*
 * Presenter for the card list screen: it loads the cards for a user id and deletes cards by an ids
 * string, passing each outcome to the view.
 */
package com.quatevik.ui.mine.presenter

import com.library.base.MineObserver
import com.quatevik.bean.MyCardBean
import com.quatevik.ui.mine.contract.MyCardContract
import com.quatevik.ui.mine.model.MyCardModel

class MyCardPresenter : MyCardContract.Presenter() {

    override fun createModel(): MyCardContract.Model = MyCardModel()


    override fun getMyCards(userid: String) {
        // The list bean goes to the view as received, possibly null; failures fall to
        // MineObserver's default onError.
        addDisposable(mModel.getMyCards(userid).subscribeWith(object : MineObserver<MyCardBean>() {
            override fun onCorrectData(bean: MyCardBean?) {
                mView?.setMyCards(bean)
            }
        }))
    }

    override fun deleteCard(ids: String) {
        mView?.showLoadingView()
        // Loading is shown before the request and hidden in both callbacks; this onError skips
        // super.onError, so only deleteResult(false) reports the failure.
        addDisposable(mModel.deleteCard(ids).subscribeWith(object : MineObserver<Any>() {
            override fun onCorrectData(data: Any?) {
                mView?.hideLoadingView()
                mView?.deleteResult(true)
            }

            override fun onError(e: Throwable) {
                mView?.hideLoadingView()
                mView?.deleteResult(false)
            }
        }))
    }
}

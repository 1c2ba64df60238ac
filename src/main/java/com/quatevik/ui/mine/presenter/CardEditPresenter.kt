/*
 * Presenter for the card edit screen, which sends all its requests through CardEditModel. Three
 * lookups fill the pick lists for industry type, people type and special operations, and two
 * writes, editCard and addCard, send the card with a sign string. Lookup results reach the view
 * setters as received, null included, and their failures rely on MineObserver's default onError.
 * The writes wrap the request in the loading view and report a boolean through commitResult. Here
 * mModel is called without a null check.
 */
package com.quatevik.ui.mine.presenter

import com.library.base.MineObserver
import com.quatevik.bean.CardChooseBean
import com.quatevik.bean.MyCardBean
import com.quatevik.bean.SpecialOperationBean
import com.quatevik.ui.mine.contract.CardEditContract
import com.quatevik.ui.mine.model.CardEditModel

class CardEditPresenter : CardEditContract.Presenter() {

    override fun createModel(): CardEditContract.Model = CardEditModel()

    override fun getIndustryType() {
        // The bean can be null, so setIndustryType and the other setters must accept that; no
        // failure callback reaches the view.
        addDisposable(mModel.getIndustryType().subscribeWith(object : MineObserver<CardChooseBean>() {
            override fun onCorrectData(data: CardChooseBean?) {
                mView?.setIndustryType(data)
            }
        }))
    }

    override fun getPeopleType() {
        addDisposable(mModel.getPeopleType().subscribeWith(object : MineObserver<CardChooseBean>() {
            override fun onCorrectData(data: CardChooseBean?) {
                mView?.setPeopleType(data)
            }
        }))
    }

    override fun getOperations() {
        addDisposable(mModel.getOperations().subscribeWith(object : MineObserver<SpecialOperationBean>() {
            override fun onCorrectData(data: SpecialOperationBean?) {
                mView?.setSpecialOperation(data)
            }
        }))
    }

    override fun editCard(body: MyCardBean.ItemsBean, sign: String) {
        // Loading is shown before subscribing, so both callbacks below must hide it before calling
        // commitResult, or the spinner would stay up.
        mView?.showLoadingView()
        addDisposable(mModel.editCard(body, sign).subscribeWith(object : MineObserver<Any>() {
            override fun onCorrectData(data: Any?) {
                mView?.hideLoadingView()
                mView?.commitResult(true)
            }

            // super.onError runs first, so MineObserver's handling happens before the view learns
            // that the save failed.
            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoadingView()
                mView?.commitResult(false)
            }
        }))
    }

    override fun addCard(body: MyCardBean.ItemsBean, sign: String) {
        // Same flow as editCard; only the model call differs.
        mView?.showLoadingView()
        addDisposable(mModel.addCard(body, sign).subscribeWith(object : MineObserver<Any>() {
            override fun onCorrectData(data: Any?) {
                mView?.hideLoadingView()
                mView?.commitResult(true)

            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoadingView()
                mView?.commitResult(false)
            }
        }))
    }
}

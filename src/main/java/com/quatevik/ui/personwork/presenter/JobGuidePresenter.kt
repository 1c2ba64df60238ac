/*
 * Loads job-guide cards from the model with no arguments and passes them to setMyJobGuideCard.
 */
package com.quatevik.ui.personwork.presenter

import com.library.base.MineObserver
import com.library.utils.LogUtil
import com.quatevik.ui.personwork.bean.MyJobGuideBean
import com.quatevik.ui.personwork.contract.JobGuideContract
import com.quatevik.ui.personwork.model.JobGuideModel

/**
 * 岗位数据 管理
 */
class JobGuidePresenter : JobGuideContract.Presenter() {
    override fun createModel(): JobGuideContract.Modle {
        return JobGuideModel()
    }

    override fun getMyJobGuideCards() {
        val  observable = mModel.getMyJobGuideCards()
        addDisposable(
        observable.subscribeWith(object : MineObserver<MyJobGuideBean>(){
            // On failure this only logs; the view gets no error callback, so nothing here tells it
            // the load failed.
            override fun onError(e: Throwable) {
                super.onError(e)
                LogUtil.log("获取我的岗位指南列表失败: " + e)
            }

            override fun onCorrectData(data: MyJobGuideBean?) {
                // Delivers the data, which may be null, only when a view is attached.
                if(mView != null){
                    mView!!.setMyJobGuideCard(data)
                }
            }
        }))


    }

}

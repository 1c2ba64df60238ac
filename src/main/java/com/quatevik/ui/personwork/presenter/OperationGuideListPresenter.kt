/*
 * Fetches one page of operation guides for a department and keyword and shows the list in the
 * view, wrapping the request in the view's loading indicator. onStart shows the loader and onEnd
 * hides it, each before the base method runs; failures are only logged.
 */
package com.quatevik.ui.personwork.presenter

import com.library.base.MineObserver
import com.library.utils.JsonUtil
import com.library.utils.LogUtil
import com.quatevik.bean.OperationGuideBean
import com.quatevik.ui.personwork.contract.OperationGuideListContract
import com.quatevik.ui.personwork.model.OperationGuideListModel

class OperationGuideListPresenter : OperationGuideListContract.Presenter() {
    /**
     * pageNo and pageSize go to the model as given; no page state is kept here.
     */
    override fun getOperationGuideList(departmentId: String?, keyword: String?, pageNo:Int,pageSize:Int) {

        val observable = mModel.getOperationGuideList(departmentId,keyword,pageNo,pageSize);

        addDisposable(observable.subscribeWith(object : MineObserver<MutableList<OperationGuideBean>>(){
            override fun onError(e: Throwable) {
                super.onError(e)
                LogUtil.log("选择负责人: " + e)
            }

            // The view call comes before super.onStart, so the loader appears before any base
            // start handling.
            override fun onStart() {
                if(mView != null){
                    mView!!.showLoading()
                }
                super.onStart()
            }
            override fun onEnd() {
                if(mView != null){
                    mView!!.hidenLoading()
                }
                super.onEnd()
            }

            // Logs the whole list as JSON before showing it; a null list is passed to
            // showOperationGuideList as well.
            override fun onCorrectData(data: MutableList<OperationGuideBean>?) {
                LogUtil.log("选择负责人: " + JsonUtil.toJson(data))
                if(mView != null){ mView!!.showOperationGuideList(data) }
            }
        }))
    }

    override fun createModel(): OperationGuideListContract.Model {
        return OperationGuideListModel()
    }

}

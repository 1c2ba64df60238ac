/*
 * Submits a TempHiddenToubelBody through one of two model calls and loads the rectify-type
 * dictionary. Each call's subscription goes to addDisposable, and its results go to mView. Both
 * submit calls report to the same onReportSucess and onReportFailed pair, so the view cannot tell
 * which one ran.
 */
package com.quatevik.ui.taskcenter.presenter

import com.library.base.MineObserver
import com.library.utils.JsonUtil
import com.library.utils.LogUtil
import com.quatevik.ui.personwork.bean.DictionaryItemBean
import com.quatevik.ui.taskcenter.bean.TempHiddenToubelBody
import com.quatevik.ui.taskcenter.contract.TempHiddenReportContract
import com.quatevik.ui.taskcenter.model.TempHiddenReportModel

class TempHiddenReportPresenter : TempHiddenReportContract.Presenter() {
    /**
     * Sends the body with its sign. The server's reply is only logged, next to a millisecond
     * timestamp, before onReportSucess is called.
     */
    override fun createFreeRectifyTask(body: TempHiddenToubelBody?, sign: String?) {
        addDisposable(mModel?.createFreeRectifyTask(body,sign)?.subscribeWith(object : MineObserver<Any>() {
            override fun onCorrectData(data: Any?) {
                LogUtil.log("time3==${System.currentTimeMillis()}")
                LogUtil.log("临时隐患上报成功: ${JsonUtil.toJson(data)}")
                mView?.onReportSucess()
            }

            override fun onError(e: Throwable) {
                LogUtil.log("临时隐患上报失败: $e")
                // The view learns of the failure before the base observer's onError runs.
                // getRectifyTypeList uses the reverse order.
                mView?.onReportFailed(e)
                super.onError(e)
            }
        }))
    }

    /**
     * Same flow as createFreeRectifyTask, but through the model's createEDFreeRectifyTask call.
     * Its logs and view callbacks are identical.
     */
    override fun createEDFreeRectifyTask(body: TempHiddenToubelBody?, sign: String?) {
        addDisposable(mModel?.createEDFreeRectifyTask(body,sign)?.subscribeWith(object : MineObserver<Any>() {
            override fun onCorrectData(data: Any?) {
                LogUtil.log("time3==${System.currentTimeMillis()}")
                LogUtil.log("临时隐患上报成功: ${JsonUtil.toJson(data)}")
                mView?.onReportSucess()
            }

            override fun onError(e: Throwable) {
                LogUtil.log("临时隐患上报失败: $e")
                mView?.onReportFailed(e)
                super.onError(e)
            }
        }))
    }

    override fun getRectifyTypeList(category: String?, companyId: String?) {
        addDisposable(mModel?.getRectifyTypeList(category, companyId)?.subscribeWith(object : MineObserver<DictionaryItemBean>() {
            override fun onCorrectData(bean: DictionaryItemBean?) {
                mView?.onGetRectifyTypeListSuccess(bean)
            }

            override fun onError(e: Throwable) {
                // A failed dictionary load gives the view no callback. Only the base observer and
                // the log see the error.
                super.onError(e)
                LogUtil.log("获取隐患类型列表数据失败: $e")
            }
        }))
    }

    /**
     * Returns a new TempHiddenReportModel on every call. The methods above use it through mModel.
     */
    override fun createModel(): TempHiddenReportContract.Model? {
        return TempHiddenReportModel()
    }
}

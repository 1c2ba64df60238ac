/*
 * Loads one rectify task's details, sends its dispatch decision and fetches the rectify-type
 * dictionary. Each goes through a model stream whose subscription is handed to addDisposable.
 * Loading and dispatch each have their own success and failure callbacks on mView, while the
 * dictionary load reports only success.
 */
package com.quatevik.ui.taskcenter.presenter

import com.library.base.MineObserver
import com.library.utils.JsonUtil
import com.library.utils.LogUtil
import com.quatevik.ui.personwork.bean.DictionaryItemBean
import com.quatevik.ui.taskcenter.bean.HiddenToubleReportBean
import com.quatevik.ui.taskcenter.bean.TroubleCheckBody
import com.quatevik.ui.taskcenter.contract.TroubleCheckContract
import com.quatevik.ui.taskcenter.model.TroubleCheckModel

class TroubleCheckPresenter : TroubleCheckContract.Presenter() {
    /**
     * Posts the TroubleCheckBody with its sign. The reply is logged and discarded, and
     * onRectifyTaskDispatchSuccess is called without data.
     */
    override fun RectifyTaskDispatch(body: TroubleCheckBody?, sign: String?) {
        addDisposable(mModel?.RectifyTaskDispatch(body, sign)?.subscribeWith(object : MineObserver<Any>() {
            override fun onCorrectData(data: Any?) {
                LogUtil.log("隐患审派接口: ${JsonUtil.toJson(data)}")
                mView?.onRectifyTaskDispatchSuccess()
            }

            override fun onError(e: Throwable) {
                LogUtil.log("隐患审派接口: $e")
                mView?.onRectifyTaskDispatchFailed(e)
                super.onError(e)
            }
        }))
    }

    /**
     * Fetches the task for a company and task id, and passes the nullable HiddenToubleReportBean
     * straight to showTroubleDetail.
     */
    override fun getRectifyTask(companyId: String?, taskId: String?) {
        addDisposable(mModel?.getRectifyTask(companyId, taskId)?.subscribeWith(object : MineObserver<HiddenToubleReportBean>() {
            override fun onCorrectData(data: HiddenToubleReportBean?) {
                LogUtil.log("排查隐患整改详情页: ${JsonUtil.toJson(data)}")
                mView?.showTroubleDetail(data)
            }

            override fun onError(e: Throwable) {
                LogUtil.log("排查隐患整改详情页: $e")
                // Failures reach the view through onRequestFailed before the base observer's
                // onError runs.
                mView?.onRequestFailed(e)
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
                // Unlike the two calls above, a failed dictionary load sends nothing to the view.
                super.onError(e)
                LogUtil.log("获取隐患类型列表数据失败: $e")
            }
        }))
    }

    /**
     * Returns a new TroubleCheckModel on every call. The methods above reach it through mModel.
     */
    override fun createModel(): TroubleCheckContract.Model? {
        return TroubleCheckModel()
    }
}

/*
 * Drives the check-task detail screen. Each method asks the model from createModel for an Rx
 * stream, subscribes a MineObserver to it and passes the subscription to addDisposable. Results
 * reach the screen only through mView, and its safe calls skip every callback while the view is
 * null. Two loads fill the screen with a CheckXQBean, two dictionary loads feed its pickers, and
 * two submit paths share one success and failure pair.
 */
package com.quatevik.ui.taskcenter.presenter

import com.library.base.MineObserver
import com.library.utils.JsonUtil
import com.library.utils.LogUtil
import com.quatevik.body.PaiChaTaskHandleBody
import com.quatevik.ui.personwork.bean.DictionaryItemBean
import com.quatevik.ui.taskcenter.bean.CheckXQBean
import com.quatevik.ui.taskcenter.contract.CheckXiangQingContract
import com.quatevik.ui.taskcenter.model.CheckXiangQingModel

class CheckXiangQingPresenter : CheckXiangQingContract.Presenter() {

    /**
     * Loads the same CheckXQBean as getCheckTaskDatail, but keyed by risk id, user id and date.
     * All three arguments go to the model unchanged, nulls included.
     */
    override fun getCheckTaskDatailByQRCode(riskId: String?, userId: String?, date: String?) {
        // If mModel is null, the safe-call chain yields null and no request is made, so
        // addDisposable receives null.
        addDisposable(mModel?.getCheckTaskDatailByQRCode(riskId,userId,date)?.subscribeWith(object : MineObserver<CheckXQBean>() {
            override fun onCorrectData(data: CheckXQBean?) {
                LogUtil.log("排查任务详情：${JsonUtil.toJson(data)}")
                mView?.showCheckXQ(data)
            }

            override fun onError(e: Throwable) {
                LogUtil.log("排查任务详情：$e")
                // A failed detail load is only logged before the base observer handles it, and the
                // view gets no failure callback.
                super.onError(e)
            }
        }))
    }

    override fun getCheckTaskDatail(companyId: String?, id: String?) {
        addDisposable(mModel?.getCheckTaskDatail(companyId, id)?.subscribeWith(object : MineObserver<CheckXQBean>() {
            override fun onCorrectData(data: CheckXQBean?) {
                LogUtil.log("排查任务详情：${JsonUtil.toJson(data)}")
                mView?.showCheckXQ(data)
            }

            override fun onError(e: Throwable) {
                LogUtil.log("排查任务详情：$e")
                super.onError(e)
            }
        }))
    }

    /**
     * Submits the edited CheckXQBean with a sign value. The reply is used only for logging, and
     * the view hears of success only through onSubSucess.
     */
    override fun finishCheckTask(body: CheckXQBean?, sign: String?) {
        addDisposable(mModel?.finishCheckTask(body,sign)?.subscribeWith(object : MineObserver<Any>() {
            override fun onCorrectData(data: Any?) {
                LogUtil.log("排查任务详情提交：${JsonUtil.toJson(data)}")
                mView?.onSubSucess()
            }
            override fun onError(e: Throwable) {
                LogUtil.log("排查任务详情提交：$e")
                super.onError(e)
                // super.onError runs before the view is told, so any handling in the base observer
                // happens before onSubFailed.
                mView?.onSubFailed(e)
            }
        }))
    }

    override fun getRectifyTypeList(category: String?, companyId: String?) {
        addDisposable(mModel?.getRectifyTypeList(category,companyId)?.subscribeWith(object : MineObserver<DictionaryItemBean>() {
            override fun onCorrectData(bean: DictionaryItemBean?) {
                mView?.onGetRectifyTypeListSuccess(bean)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                LogUtil.log("获取隐患类型列表数据失败: $e")
            }
        }))
    }

    // The check periods come from the same dictionary request as the rectify types
    override fun getCheckPeriodList(category: String?, companyId: String?) {
        // Because this reuses the model's getRectifyTypeList, the category argument alone decides
        // which dictionary comes back. Only the view callback differs from getRectifyTypeList.
        addDisposable(mModel?.getRectifyTypeList(category,companyId)?.subscribeWith(object : MineObserver<DictionaryItemBean>() {
            override fun onCorrectData(bean: DictionaryItemBean?) {
                mView?.onGetCheckPeriodSuccess(bean)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                LogUtil.log("获取隐患类型列表数据失败: $e")
            }
        }))

    }

    /**
     * This is a second submit path for a PaiChaTaskHandleBody. It shares onSubSucess and
     * onSubFailed with finishCheckTask, so the view cannot tell which submission finished.
     */
    override fun finishTask(body: PaiChaTaskHandleBody?,sign:String?) {
        addDisposable(mModel?.finishTask(body,sign)?.subscribeWith(object : MineObserver<Any>() {
            override fun onCorrectData(data: Any?) {
                LogUtil.log("排查任务详情提交：${JsonUtil.toJson(data)}")
                mView?.onSubSucess()
            }
            override fun onError(e: Throwable) {
                LogUtil.log("排查任务详情提交：$e")
                super.onError(e)
                mView?.onSubFailed(e)
            }
        }))
    }

    /**
     * Returns a new CheckXiangQingModel on every call. The methods above reach it through mModel.
     */
    override fun createModel(): CheckXiangQingContract.Model? {
        return CheckXiangQingModel()
    }
}

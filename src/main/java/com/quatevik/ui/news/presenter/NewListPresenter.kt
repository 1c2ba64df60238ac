/*
 * Implements the presenter by calling the model from createModel and passing each resulting
 * subscription to addDisposable. Results go to mView through safe calls, so nothing is delivered
 * when no view is attached. Delete and read failures are only logged. A list failure is also
 * reported to the view.
 */
package com.quatevik.ui.news.presenter

import com.library.base.MineObserver
import com.library.utils.LogUtil
import com.quatevik.bean.NewsBeanData
import com.quatevik.bean.ReadBean
import com.quatevik.ui.news.contract.NewListContract
import com.quatevik.ui.news.model.NewListModel

class NewListPresenter : NewListContract.Presenter() {
    override fun createModel(): NewListContract.Model {
        return NewListModel()
    }

    override fun deleteMessage(readIds: ReadBean, sign: String, adapterPosition: Int?) {
        // On success, adapterPosition is echoed back so the view knows which row was deleted.
        addDisposable(mModel.deleteMessage(readIds, sign,adapterPosition)
            .subscribeWith(object : MineObserver<Any>() {
                override fun onCorrectData(bean: Any?) {
                    mView?.deleteMessageSuccess(adapterPosition)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    LogUtil.log("标记已读取消息失败: $e，消息id：$readIds")
                }
            })
        )
    }

    override fun listMessage(nextPageToken: Int, msgType: Int) {
        addDisposable(mModel.listMessage(nextPageToken, msgType)
            .subscribeWith(object : MineObserver<NewsBeanData>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    LogUtil.log("获取消息列表失败: $e")
                    // Lets the view react to the failed page after the error is logged.
                    mView?.setListMessageFailed()
                }

                override fun onCorrectData(bean: NewsBeanData?) {
                    // A null body is forwarded as is; the view must handle null.
                    mView?.setListMessage(bean)
                }
            })
        )
    }

    override fun readMessage(readIds: ReadBean, sign: String, isOnMainThread: Boolean) {
        addDisposable(mModel.readMessage(readIds, sign, isOnMainThread)
            .subscribeWith(object : MineObserver<Any>() {

                override fun onCorrectData(bean: Any?) {
                    // This branch matches the scheduler chosen in NewListModel. True means the
                    // callback is on the main thread and the view may be updated. False means it
                    // is on an IO thread, so the success is only logged.
                    if (isOnMainThread) {
                        mView?.readMessageSuccess(readIds)
                    }else{
                        LogUtil.log("标记已读取消息成功：$readIds")
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    LogUtil.log("标记已读取消息失败: $e，消息id：$readIds")
                }
            })
        )
    }
}

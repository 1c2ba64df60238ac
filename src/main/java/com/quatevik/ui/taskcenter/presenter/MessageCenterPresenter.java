/*
 * Drives the message center through NewCenterModel. It can fetch the list of message counts for
 * the view, or ask the server to mark every unread message as read. createModel supplies the model
 * used as mModel, and both subscriptions are registered with addDisposable.
 */
package com.quatevik.ui.taskcenter.presenter;

import com.library.base.MineObserver;
import com.library.utils.JsonUtil;
import com.library.utils.LogUtil;
import com.quatevik.ui.taskcenter.bean.MessageCountBean;
import com.quatevik.ui.taskcenter.model.NewCenterModel;

import java.util.List;

import taskcenter.mvp.MessageModel;
import taskcenter.mvp.MessagePresenter;

public class MessageCenterPresenter extends MessagePresenter {
    @Override
    protected MessageModel createModel() {
        return new NewCenterModel();
    }

    /**
     * Passes the whole list of count beans to showMessageCount after logging it as JSON. In
     * onError the base handler runs first, then the failure is logged and onListFailed receives
     * the Throwable.
     */
    public void loadMessageCount() {
        addDisposable(mModel.listMessageCount()
                .subscribeWith(new MineObserver<List<MessageCountBean>>() {
                    @Override
                    protected void onCorrectData(List<MessageCountBean> result) {
                        LogUtil.log("消息中心数据成功: " + JsonUtil.toJson(result));
                        if (mView != null) {
                            mView.showMessageCount(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LogUtil.log("消息中心数据失败: " + e.toString());
                        if (mView != null) {
                            mView.onListFailed(e);
                        }
                    }
                })
        );
    }

    /**
     * The response body is ignored, so success only triggers onClearSuccess. As in
     * loadMessageCount, the base onError runs before the log line and before onClearFailed gets
     * the Throwable.
     */
    public void markAllMessagesRead() {
        addDisposable(mModel.clearUnReadMsg()
        .subscribeWith(new MineObserver<Object>() {
            @Override
            protected void onCorrectData(Object result) {
                if (mView != null) {
                    mView.onClearSuccess();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtil.log("消息标记已读失败: " + e.toString());
                if (mView != null) {
                    mView.onClearFailed(e);
                }
            }
        })
        );
    }
}

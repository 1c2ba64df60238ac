/*
 * Backs the message centre with three calls: unread counts, a filtered message page, and clearing
 * unread state. All three follow the same pattern of running on the I/O pool and emitting on the
 * main thread. Only the page call takes a body and a token.
 */
package com.quatevik.ui.taskcenter.model;

import app.remote.api.ApiClient;
import io.reactivex.schedulers.Schedulers;
import com.library.base.BaseResposeBean;
import com.quatevik.body.GetNewsBody;
import com.quatevik.ui.taskcenter.bean.MessageCountBean;
import com.quatevik.ui.taskcenter.bean.NewsCenterBean;

import java.util.List;

import io.reactivex.Observable;
import taskcenter.mvp.MessageModel;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class NewCenterModel implements MessageModel {
    @Override
    public Observable<BaseResposeBean<List<MessageCountBean>>> listMessageCount() {
        // Takes no token at all, so whatever identifies the user here is not passed in by this
        // class.
        return
                ApiClient.getService().listMessageCount()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Filters come from the GetNewsBody as built by the caller, and the token is passed beside it.
     */
    public Observable<BaseResposeBean<NewsCenterBean>> listMessage(GetNewsBody getNewsBody, String user_token) {
        return
                ApiClient.getService().listMessages(getNewsBody,user_token)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResposeBean<Object>> clearUnReadMsg() {
        // Also takes no argument. Its Object result matters only as success or error, so callers
        // refresh the counts from listMessageCount afterwards if needed.
        return
                ApiClient.getService().clearUnReadMsg()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
    }

}

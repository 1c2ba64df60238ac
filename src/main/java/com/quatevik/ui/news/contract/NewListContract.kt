/*
 * Declares the MVP contract for the message list. The Presenter accepts list, mark-read and delete
 * requests, the Model turns each into an Observable of BaseResposeBean from the remote service,
 * and the View receives the outcomes. Presenter parameters are non-null while Model parameters are
 * nullable.
 */
package com.quatevik.ui.news.contract

import com.library.base.BasePresenter
import com.library.base.BaseResposeBean
import com.library.base.IModel
import com.library.base.IView
import com.quatevik.bean.NewsBeanData
import com.quatevik.bean.ReadBean

import io.reactivex.Observable

interface NewListContract {
    abstract class Presenter : BasePresenter<View, Model>() {
        abstract fun listMessage(nextPageToken: Int, msgType: Int)
        /**
         * When isOnMainThread is true, a success is reported to the view; otherwise it is only
         * logged.
         */
        abstract fun readMessage(readIds: ReadBean, sign: String, isOnMainThread: Boolean)
        /**
         * adapterPosition is carried through unchanged so the success callback can name the row.
         */
        abstract fun deleteMessage(
            readIds: ReadBean,
            sign: String,
            adapterPosition: Int?
        )
    }

    interface Model : IModel {
        fun listMessage(
            nextPageToken: Int,
            msgType: Int
        ): Observable<BaseResposeBean<NewsBeanData>>

        fun readMessage(
            readIds: ReadBean?,
            sign: String?,
            isOnMainThread: Boolean
        ): Observable<BaseResposeBean<Any>>

        fun deleteMessage(
            readIds: ReadBean?,
            sign: String?,
            adapterPosition: Int?
        ): Observable<BaseResposeBean<Any>>
    }

    interface View : IView {
        fun setListMessage(newsBeanData: NewsBeanData?)
        /**
         * Called when listMessage fails.
         */
        fun setListMessageFailed()
        fun readMessageSuccess(readIds: ReadBean)
        fun deleteMessageSuccess(adapterPosition: Int?)
        fun deleteMessagError()
    }
}

/*
 * Defines the model-view-presenter contract for taking an exam. The presenter's three abstract
 * calls mirror the model's. The model's calls return Observables for fetching a paper's questions
 * by id, starting the exam by id, and submitting answers with a sign header. The view has success
 * and failure callbacks for loading and for submitting, but only a success callback for starting.
 */
package com.elvavik.safetrain.contract

import com.library.base.BasePresenter
import com.library.base.BaseResposeBean
import com.library.base.IModel
import com.library.base.IView
import com.elvavik.safetrain.bean.QuestionsListBean
import com.elvavik.safetrain.bean.SubmitPagerBean
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Query
import io.reactivex.Observable

interface ExaminationContract {
    interface View : IView {
        fun setExamnationList(data: QuestionsListBean)
        fun setExamnationListFail()
        fun beginSuccess()
        /**
         * A submit reply carries a QuestionsListBean, the same type that loading the paper
         * returns.
         */
        fun submitPagerSuccess(data: QuestionsListBean)
        fun submitPagerFail()
    }

    interface Model : IModel {
        //获取试卷题目
        fun getExamnationList(@Query("id") id: String): Observable<BaseResposeBean<QuestionsListBean>>

        //考试开始
        fun beginExam(@Query("id") id: String): Observable<BaseResposeBean<Any>>

        //考试题目提交
        fun submitPaper(
            @Body item: SubmitPagerBean,
            @Header("X-Sign") sign: String
        ): Observable<BaseResposeBean<QuestionsListBean>>
    }

    abstract class Presenter : BasePresenter<View, Model>() {
        abstract fun getExamnationList(@Query("id") id: String)
        abstract fun beginExam(@Query("id") id: String)
        abstract fun submitPaper(
            @Body item: SubmitPagerBean,
            @Header("X-Sign") sign: String
        )
    }
}

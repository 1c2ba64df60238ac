package com.elvavik.safetrain.contract

import com.library.base.BasePresenter
import com.library.base.BaseResposeBean
import com.library.base.IModel
import com.library.base.IView
import com.elvavik.safetrain.bean.QuestionsListBean
import com.elvavik.safetrain.bean.SubmitPagerBean
import o8.a_2
import o8.i_2
import o8.t_2
import s6.g_2

/**
 * Groups the view callbacks, network model and presenter for the exam screen; the view reports
 * list load, exam start and paper submission outcomes.
 */
interface ExaminationContract {
    interface View : IView {
        fun setExamnationList(data: QuestionsListBean)
        fun setExamnationListFail()
        fun beginSuccess()
        fun submitPagerSuccess(data: QuestionsListBean)
        fun submitPagerFail()
    }

    /**
     * Each call returns a wrapped response; submitPaper sends the paper as the request body with a
     * signature header.
     */
    interface Model : IModel {
        //获取试卷题目
        fun getExamnationList(@t_2("id") id: String): g_2<BaseResposeBean<QuestionsListBean>>

        //考试开始
        fun beginExam(@t_2("id") id: String): g_2<BaseResposeBean<Any>>

        //考试题目提交
        fun submitPaper(
            @a_2 item: SubmitPagerBean,
            @i_2("X-Sign") sign: String
        ): g_2<BaseResposeBean<QuestionsListBean>>
    }

    /**
     * Presenter mirrors the model calls but returns nothing, delivering results through the View
     * callbacks.
     */
    abstract class Presenter : BasePresenter<View, Model>() {
        abstract fun getExamnationList(@t_2("id") id: String)
        abstract fun beginExam(@t_2("id") id: String)
        abstract fun submitPaper(
            @a_2 item: SubmitPagerBean,
            @i_2("X-Sign") sign: String
        )
    }
}

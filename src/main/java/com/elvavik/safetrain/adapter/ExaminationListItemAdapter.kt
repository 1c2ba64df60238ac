/*
 * Fills a review list of submitted questions. Each row shows the type label, the numbered title,
 * the correct and chosen answers, and the question's options in a nested list. The chosen answer
 * is drawn green when its string equals the correct answer, otherwise red.
 */
package com.elvavik.safetrain.adapter

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.library.utils.ResUtil
import com.elvavik.safetrain.R
import com.elvavik.safetrain.bean.OptionsListBean
import com.elvavik.safetrain.bean.SubmittedPaper

class ExaminationListItemAdapter: BaseQuickAdapter<SubmittedPaper.Question, BaseViewHolder>(R.layout.item_exam_list) {

    override fun convert(holder: BaseViewHolder, item: SubmittedPaper.Question) {
        // Types 1 to 3 map to the single-choice, multiple-choice and true/false labels, and any
        // other value falls back to the single-choice label.
        val string = when(item.questionType){
            1 -> {  //单选题
                "单选题"
            }
            2 -> {  //多选题
                "多选题"
            }
            3 -> {  //判断题
                "判断题"
            }
            else -> {
                "单选题"
            }
        }
        holder.setText(R.id.tvRightAnswer, "正确答案：${item.rightAnswer}")
            .setText(R.id.tvUserAnswer, "选择答案：${item.userAnswer}")
            .setText(R.id.tvQuestionName, "${holder.adapterPosition+1}、${item.title}")
            .setText(R.id.tvQuestionTypeName, string)
            .setTextColor(R.id.tvUserAnswer, ResUtil.getColor(if (item.userAnswer == item.rightAnswer) R.color.greenFF41C870 else R.color.red))

        val rvAnswerList = holder.getView<RecyclerView>(R.id.rvAnswerList)
        // Only non-empty option texts are added, each with a fixed id and letter, so a question
        // whose c is empty yields A, B and D with ids "1", "2" and "4".
        val list = ArrayList<OptionsListBean>()
            item.a?.let { if (!it.isNullOrEmpty()) list.add(OptionsListBean("1", it, "A", false)) }
            item.b?.let { if (!it.isNullOrEmpty()) list.add(OptionsListBean("2", it, "B", false)) }
            item.c?.let { if (!it.isNullOrEmpty()) list.add(OptionsListBean("3", it, "C", false)) }
            item.d?.let { if (!it.isNullOrEmpty()) list.add(OptionsListBean("4", it, "D", false)) }
            item.e?.let { if (!it.isNullOrEmpty()) list.add(OptionsListBean("5", it, "E", false)) }
        val adapter = OptionsListAdapter()
        rvAnswerList.adapter = adapter
        adapter.setList(list)
    }
}

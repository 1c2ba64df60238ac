/*
 * Binds each exam question to a prebuilt page view for a ViewPager and records the user's option
 * choices. Pages, questions and answer records are matched by position, so the three lists must
 * line up. On each page an OptionsListAdapter1 draws the options. The click handler keeps the
 * ListView's checked state and each option's isSelect flag in step, and also sets the finished
 * flags on the question and its answer record.
 */
package com.elvavik.safetrain.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.elvavik.safetrain.R
import com.elvavik.safetrain.bean.AnswerItem
import com.elvavik.safetrain.bean.OptionsListBean
import com.elvavik.safetrain.bean.QuestionBank

class ExamViewPagerAdapter(
    val viewItems: List<View>,
    val questionsList: List<QuestionBank>?,
    var answerItems: List<AnswerItem>,
    val context: Context
) : PagerAdapter() {

    override fun getCount(): Int {
        return if (viewItems != null) viewItems.size else 0
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    /**
     * Only detaches the view. It stays in viewItems, so instantiateItem can add it again and
     * rebind it.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(viewItems[position])
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = viewItems[position]
        if (questionsList != null) {
            val question = questionsList[position]
            val answerItem = answerItems[position]
            val lvSelectOption = view.findViewById<ListView>(R.id.lvSelectOption)
            val tvQuestionType = view.findViewById<TextView>(R.id.tvQuestionType)  //题目类型
            val tvQuestionName = view.findViewById<TextView>(R.id.tvQuestionName)  //题目名称
            var stringType = ""
            // Type 2 allows several checked rows, while type 3 and every other value, 1 included,
            // allow only one.
            when (question.questionType) {
                2 -> {  //多选题
                    stringType = "多选题"
                    lvSelectOption.choiceMode = ListView.CHOICE_MODE_MULTIPLE
                }
                3 -> {  //判断题
                    stringType = "判断题"
                    lvSelectOption.choiceMode = ListView.CHOICE_MODE_SINGLE
                }
                else -> {  //单选题
                    stringType = "单选题"
                    lvSelectOption.choiceMode = ListView.CHOICE_MODE_SINGLE
                }
            }
            tvQuestionType.text = stringType
            tvQuestionName.text = question.title
            val adapter = OptionsListAdapter1(context, question.optionsList as MutableList<OptionsListBean>, lvSelectOption)
            lvSelectOption.adapter = adapter
            lvSelectOption.divider = null
            // Checks are restored from the saved isSelect flags, so a page re-created after paging
            // back shows the earlier choices.
            question.optionsList?.let {
                for (index in it.indices){
                    if (it[index].isSelect){
                        lvSelectOption.setItemChecked(index, true)
                    }
                }
                // Here position is the tapped option row, not the page. For types 1 and 3 every
                // flag is cleared before the toggle, so tapping B after A leaves only B, and
                // tapping an already selected option keeps it selected. For type 2 a tap flips
                // just that option.
                lvSelectOption.setOnItemClickListener { parent, view, position, id ->
                    if (question.questionType == 1 || question.questionType == 3){
                        for (index in it.indices){
                            it[index].isSelect = false
                        }
                    }
                    it[position].isSelect = !it[position].isSelect
                    lvSelectOption.setItemChecked(position, it[position].isSelect)
                    // Redraws the rows so OptionsListAdapter1 reads the new checked states from
                    // the ListView.
                    adapter.notifyDataSetChanged()
                    // Finished means at least one option is selected, so clearing the last choice
                    // on a multiple-choice question sets it back to false.
                    question.isFinished = it.filter { option -> option.isSelect }.isNotEmpty()
                    answerItem.isFinished = it.filter { option -> option.isSelect }.isNotEmpty()
                }
            }
        }
        container.addView(view)
        return view
    }

    inner class ViewHolder{
        lateinit var tvQuestionType: TextView
        lateinit var tvQuestionName: TextView
        lateinit var lvSelectOption: ListView
    }
}

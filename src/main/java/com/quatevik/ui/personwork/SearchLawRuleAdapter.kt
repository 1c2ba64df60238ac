/*
 * Lists law rule search hits with the publish date and the matched text, where the keyword is
 * styled through StringUtil.getSsbNormal. convert takes the first of title, summary and content
 * that contains the keyword and splits it at the first occurrence. It rebuilds the text as the
 * styled prefix and keyword, followed by the suffix. Any exception falls back to the plain title.
 */
package com.quatevik.ui.personwork

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quatevik.R
import com.quatevik.db.LawRuleBean
import com.quatevik.utils.StringUtil

class SearchLawRuleAdapter (mData: MutableList<LawRuleBean>) : BaseQuickAdapter<LawRuleBean, BaseViewHolder>(R.layout.item_search_law_rule) {

    /**
     * An adapter-wide keyword set through setKeyWord. In convert, an item's own searchKeyword
     * overwrites it, and that value stays for the rows bound after it.
     */
    var keyWords: String? = ""

    fun setKeyWord(keyword: String?){
        this.keyWords = keyword
    }



    override fun convert(helper: BaseViewHolder, item: LawRuleBean) {
        if (!item.searchKeyword.isNullOrEmpty()) {
            keyWords = item.searchKeyword
        }
        var rstList: MutableList<String> = mutableListOf()
        // When keyWords is null, toString() gives "null", and that string is what gets searched.
        val flag0 = item.title?.contains(keyWords.toString())
        val flag = item.summary?.contains(keyWords.toString())
        val flag1 = item.content?.contains(keyWords.toString())
        try {
            with(StringUtil) {
                // If the title does not match and the summary is null, flag!! throws and the catch
                // shows the plain title.
                var spcText = if (flag0!!) {
                    item.title
                } else if (flag!!) {
                    item.summary
                } else if (flag1!!) {
                    item.content
                } else {
                    item.title
                }
                // limit = 2 splits only at the first occurrence, so "交通法规则" with "法" gives ["交通",
                // "规则"]. When nothing matches there is one part, spn[1] throws, and the catch
                // below handles it.
                val spn = spcText?.split(keyWords.toString(), limit = 2)

                spn.let {
                    var spannableStringBuilder =
                        getSsbNormal(context, spn!![0].trim().toString(), keyWords, item.searchKeyword.isNullOrEmpty())
                    val appsend = spannableStringBuilder.append(spn!![1].trim().toString())
                    helper.setText(R.id.tv_title, appsend).setText(R.id.tv_time, item.publishDate)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            helper.setText(R.id.tv_title, item.title).setText(R.id.tv_time, item.publishDate)
        }

        // Hides the divider only for displayType 0 rows at adapter position 0 or 1.
        helper.setGone(
            R.id.view_line,
            item.displayType == 0 && (helper.adapterPosition == 0 || helper.adapterPosition == 1)
        )
    }

}

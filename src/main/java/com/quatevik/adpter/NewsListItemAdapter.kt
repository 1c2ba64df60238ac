/*
 * Binds news items into rows with a title, content, formatted time and unread marker. Parts of
 * each row are hidden depending on the adapter's type and on whether the item has object content.
 * Taps on the item container reach the child click listener.
 */
package com.quatevik.adpter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.library.utils.DateUtil
import com.quatevik.R
import com.quatevik.bean.NewsBean

class NewsListItemAdapter(type: Int) : BaseQuickAdapter<NewsBean, BaseViewHolder>(R.layout.item_news_list_item) {

    val type: Int
    init{
        this.type = type

        this.addChildClickViewIds(R.id.llItemContanier)
    }
    override fun convert(helper: BaseViewHolder, item: NewsBean) {
        // Only type 50 hides the info container, and other types leave its visibility unchanged.
        if(type==50)
        {
            helper.setGone(R.id.rlInfoContanier, true)
        }
        val time = DateUtil.formatTime(item.time)
        // Null or empty objectContent hides both the data block and its divider line, and any
        // other value shows them.
        if(item.objectContent.isNullOrEmpty())
        {
            helper.setGone(R.id.llDataContanier, true).setGone(R.id.line, true)
        }else{
            helper.setGone(R.id.llDataContanier, false).setGone(R.id.line, false)
        }

        // The unread marker shows only when unread equals "Y", and any other value hides it.
        helper.setText(R.id.tvTitle, item.title)
            ?.setText(R.id.tvContent, item.content)
            ?.setText(R.id.tvTime, time)
            ?.setGone(R.id.imgRead, !item.unread.equals("Y"))

    }
}

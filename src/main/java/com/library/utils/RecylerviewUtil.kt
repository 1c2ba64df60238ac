/*
 * Attaches a shared divider decoration to list views and settles SmartRefreshLayout state after a
 * page load. The three addItemDecoration overloads build the same RvItemDecoration: the screen
 * width minus 32 dp, padding 4 and the colorF0F0F4 resource. They differ only in how they reach
 * the list. addItemDecorationNoMargin uses the full screen width.
 */
package com.library.utils

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.library.R
import com.skydoves.androidveil.VeilRecyclerFrameView
import com.library.VeilSwipeRecyclerFrameView
import com.library.widget.RvItemDecoration
import com.scwang.smartrefresh.layout.SmartRefreshLayout

object RecylerviewUtil {
    fun addItemDecoration(context: Context?, recyclerView: RecyclerView?) {
        // Divider width in pixels: for example, a 1080-pixel screen minus a dp2px(32f) of 96 gives
        // 984.
        val space = ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(32f)
        val paddingLeftAndRight = 4
        // context!! throws when context is null, even if recyclerView is also null.
        var dividerColor = context!!.resources.getColor(R.color.colorF0F0F4)
        var divider = RvItemDecoration(space.toInt(), paddingLeftAndRight, dividerColor)
        if(recyclerView!= null) recyclerView?.addItemDecoration(divider)
    }

    fun addItemDecoration(context: Context?, recyclerView : VeilRecyclerFrameView?){
        val space = ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(32f)
        val paddingLeftAndRight = 4
        var dividerColor = context!!.resources.getColor(R.color.colorF0F0F4)
        var divider = RvItemDecoration(space.toInt(), paddingLeftAndRight, dividerColor)
        // The veil view wraps a RecyclerView, so the decoration goes onto its inner list.
        if(recyclerView!= null) recyclerView?.getRecyclerView()?.addItemDecoration(divider)
    }

    fun addItemDecorationNoMargin(context: Context?, recyclerView : RecyclerView?){
        val space = ScreenUtil.getScreenWidth()
        val paddingLeftAndRight = 4
        var dividerColor = context!!.resources.getColor(R.color.colorF0F0F4)
        var divider = RvItemDecoration(space, paddingLeftAndRight, dividerColor)
        if(recyclerView!=null) recyclerView?.addItemDecoration(divider)
    }

    fun setRefreshStatus(
        nextPageToken: Int,
        tempPage: Int,
        swipeRefreshLayout: SmartRefreshLayout?
    ) {
        LogUtil.log("swipeRefreshLayout.state===${swipeRefreshLayout?.state}")
        swipeRefreshLayout?.finishRefresh()
        swipeRefreshLayout?.finishLoadMore()
        // Refresh and load-more are both ended first; when nextPageToken equals tempPage, for
        // example 3 and 3, load-more is also marked as having no more data.
        if (nextPageToken == tempPage) {
            swipeRefreshLayout?.finishLoadMoreWithNoMoreData()
        }
    }

    fun addItemDecoration(context: Context?, recyclerView: VeilSwipeRecyclerFrameView?) {
        val space = ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(32f)
        val paddingLeftAndRight = 4
        var dividerColor = context!!.resources.getColor(R.color.colorF0F0F4)
        var divider = RvItemDecoration(space.toInt(), paddingLeftAndRight, dividerColor)
        if(recyclerView!= null) recyclerView?.addItemDecoration(divider)

    }
}

/*
 * Binds each VideoBean to a row holding a GSY video player, set up lazily with the item's url and
 * name. The player's own title and back button are hidden, and a separate TextView shows the name
 * instead. Each player is given the shared TAG and its row position, and its fullscreen button
 * opens a window fullscreen from the adapter's context.
 */
package com.elvavik.safetrain.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvavik.safetrain.R
import com.elvavik.safetrain.bean.VideoBean
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

class VideoListAdapter(videolist: List<VideoBean>) :
    BaseQuickAdapter<VideoBean, BaseViewHolder>(R.layout.item_list_video) {
    companion object {
        /**
         * The same play tag is set on every row's player.
         */
        val TAG = "VideoListTAG"
    }

    override fun convert(holder: BaseViewHolder, item: VideoBean) {
        val view = holder.getView<StandardGSYVideoPlayer>(R.id.gsyVideoPlayer)
        val titleTextView = holder.getView<TextView>(R.id.title)
        //设置播放地址和标题
        view.setUpLazy(item.url, true, null, null, item.name)
        titleTextView.text = item.name
        view.titleTextView.visibility = View.GONE
        view.backButton.visibility = View.GONE
        //设置全屏按键功能
        view.fullscreenButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                view.startWindowFullscreen(context, false, true)

            }

        })

        view.setPlayTag(TAG)
        // Together with the tag, this records which row the player belongs to.
        view.setPlayPosition(holder.adapterPosition)
        view.setAutoFullWithSize(true)
        view.setReleaseWhenLossAudio(false)
        view.setShowFullAnimation(true)
        view.setIsTouchWiget(false)


    }
}

/*
 * Shows each MediaBean's url as an image in a RecyclerView row, with the play icon hidden, and
 * opens a preview of all urls when an image is tapped. The url list for the preview is built from
 * mediaList on the first click and kept in urls for later clicks, so each tap previews the same
 * ordered list starting at the tapped position.
 */
package com.quatevik.ui.taskcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.library.utils.ImageLoader;
import com.quatevik.R;
import com.quatevik.bean.MediaBean;
import com.quatevik.utils.ImagePreviewUtil;

import java.util.ArrayList;
import java.util.List;

public class MediaImageAdapter extends RecyclerView.Adapter<MediaImageAdapter.RvMediaHolder> {
    private final LayoutInflater inflater;
    private List<MediaBean> mediaList;
    private Context context;
    /**
     * Preview url cache, filled lazily in the click handler; it stays empty until the first image
     * is tapped.
     */
    private List<String> urls = new ArrayList();

    public MediaImageAdapter(List<MediaBean> mediaList, Context context) {
        this.mediaList = mediaList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(@NonNull RvMediaHolder holder, int position) {
        // Every row here is a still image, so the play icon is hidden; INVISIBLE keeps its space
        // in the layout.
        holder.playIcon.setVisibility(View.INVISIBLE);
        String url = mediaList.get(position).getUrl();
        ImageLoader.loadImage(context, url, R.drawable.image_placeholder_loading, holder.image);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty cache is filled, so later clicks skip the loop; with three beans,
                // the first tap adds three urls and every later tap reuses them.
                if (urls.size() == 0) {
                    for (MediaBean imageBean : mediaList) {
                        urls.add(imageBean.getUrl());
                    }
                }
                // position is the index captured when this row was bound, used as the start index
                // into urls.
                ImagePreviewUtil.showImages(context, position, urls);
            }
        });

    }

    @NonNull
    @Override
    public RvMediaHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_recycler_image, parent, false);
        return new RvMediaHolder(view);
    }

    @Override
    public int getItemCount() {
        return mediaList == null ? 0 : mediaList.size();
    }


    public static class RvMediaHolder extends RecyclerView.ViewHolder {
        //显示图片列表
        ImageView image;
        //显示视频图标列表
        ImageView playIcon;

        public RvMediaHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.media_image);
            playIcon = itemView.findViewById(R.id.media_icon);
        }
    }
}

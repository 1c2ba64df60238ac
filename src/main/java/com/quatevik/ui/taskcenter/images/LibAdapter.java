/*
 * Feeds the picker grid: adapter position 0 is always a camera cell, and each later position p
 * shows image p-1 of the shared list. Taps go to two listeners set by the activity: a camera
 * listener, and a check listener that receives the list index and the tapped image. The adapter
 * only reads selection state from each ImageInfo to draw its checkbox. The activity changes the
 * list and the flags and tells the adapter which positions changed.
 */
package com.quatevik.ui.taskcenter.images;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.library.utils.DebouncedClickListener;
import com.quatevik.R;

import java.io.File;
import java.util.List;

import image.ImageLoadListener;

public class LibAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, so changes the activity makes to its list show up here after a notify
     * call.
     */
    private List<ImageInfo> images;
    private final LayoutInflater inflater;
    private OnCameraClickListener cameraClickListener;
    private ImageLoadListener checkStateListener;
    private Context context;


    public LibAdapter(List<ImageInfo> images, Context context) {
        this.images = images;
        this.context=context;
        inflater = LayoutInflater.from(context);
    }

    // 第 0 项为拍照入口，其余为图片
    @Override
    public int getItemViewType(int position) {
        if(position == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public int getItemCount() {
        // The extra one is the camera cell, so a null or empty list still shows one cell.
        return (images == null ? 0 : images.size()) + 1;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        int viewType = getItemViewType(position);

        if(viewType == 0) {
            holder.itemView.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void click(View v) {
                    if(cameraClickListener != null) {
                        cameraClickListener.onCameraClick();
                    }
                }
            });
        }else {
            final ItemViewHolder itemHolder = (ItemViewHolder) holder;
            // Subtracts one to skip the camera cell.
            final ImageInfo info = images.get(position - 1);
            boolean checked = info.isChecked();
            final CheckBox checkBox = itemHolder.checkBox;
            if(checked) {
                checkBox.setChecked(true);
                // Shows the one-based selection number, e.g. checkedPosition 0 shows 1.
                checkBox.setText(String.valueOf(info.getCheckedPosition() + 1));
            } else {
                checkBox.setChecked(false);
                // Clearing the text matters because holders are recycled and would otherwise keep
                // the number of the image they showed before.
                checkBox.setText("");
            }

            String path = info.getPath();




            itemHolder.selectorView.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void click(View v) {
                    if(checkStateListener != null) {
                        // The position is read at click time, so it stays right after items are
                        // inserted ahead of this one, such as a new camera photo at index 0.
                        checkStateListener.onImageLoaded(itemHolder.getAdapterPosition()-1,info);
                    }
                }
            });


            ImageView thumbnail=itemHolder.thumbnail;
            RequestManager glideRequest= Glide.with(context);
            // A null or empty path skips the Glide load.
            if(!TextUtils.isEmpty(path)){
                glideRequest.load(new File(path))
                        .into(thumbnail);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than 0 gets an image cell.
        if(viewType != 0) {
            View itemView = inflater.inflate(R.layout.item_imagelib, parent, false);
            return new ItemViewHolder(itemView);
        }else {
            View itemView = inflater.inflate(R.layout.item_imagelibcamera, parent, false);
            return new CameraViewHolder(itemView);
        }
    }

    public void setOnCameraClickListener(OnCameraClickListener cameraClickListener) {
        this.cameraClickListener = cameraClickListener;
    }

    public void setOnImageCheckStateChangedListener(ImageLoadListener checkStateListener) {
        this.checkStateListener = checkStateListener;
    }

    static final class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        View selectorView;
        CheckBox checkBox;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);

            thumbnail = (ImageView) itemView.findViewById(R.id.iv_thumbnail);
            selectorView = itemView.findViewById(R.id.v_selector);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_select);
        }
    }

    static final class CameraViewHolder extends RecyclerView.ViewHolder {

        public CameraViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }


    public interface OnCameraClickListener {
        void onCameraClick();
    }



}

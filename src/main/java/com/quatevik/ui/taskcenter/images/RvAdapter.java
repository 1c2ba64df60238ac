/*
 * Drives an editable image grid with one cell per ImageInfo. While the count is below maxCount, a
 * trailing add cell follows the images. View type 0 marks image cells and type 1 the add cell, and
 * both onCreateViewHolder and onBindViewHolder switch on it to choose the holder and the
 * behaviour. Image cells load remote paths through ImageLoader's URL loader and any other path as
 * a local File, open a single-image preview on tap, and report delete taps by adapter position.
 * Changing readOnly or maxCount redraws every cell.
 */
package com.quatevik.ui.taskcenter.images;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.library.utils.ImageLoader;
import com.library.utils.LogUtil;
import com.quatevik.R;
import com.quatevik.utils.ImagePreviewUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ImageInfo> images;
    private OnImageActionListener listener;
    private final LayoutInflater inflater;
    private Context context;
    private int maxCount;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
    /**
     * When true, the delete icons and the add icon are made invisible, and taps on the add cell
     * are not forwarded to the listener.
     */
    private boolean readOnly = false;

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
        notifyDataSetChanged();
    }

    /**
     * Changing the limit decides whether the add cell exists, so the item count and every position
     * are refreshed.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        notifyDataSetChanged();
    }

    public RvAdapter(List<ImageInfo> images, Context context, int maxCount) {
        this.images = images;
        this.context = context;
        this.maxCount = maxCount;
        this.inflater = LayoutInflater.from(context);
    }

    public RvAdapter(List<ImageInfo> images, Context context, int maxCount, ImageView.ScaleType scaleType) {
        this(images, context, maxCount);
        this.scaleType = scaleType;
    }

    private int getImageCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public int getItemCount() {
        int count = getImageCount();
        // Adds one slot for the add cell only while the images are below the limit. With maxCount
        // 3, two images give 3 items, the last being the add cell, and three images give 3 items
        // with no add cell. A maxCount of 0 or less never shows it.
        return count < maxCount ? count + 1 : count;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position past the last image maps to the add cell, type 1.
        return position < getImageCount() ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int position) {
        int vt = getItemViewType(position);
        // Stays empty when the ImageInfo is null, which makes the preview tap below do nothing.
        String path = "";
        if (vt == 0) {
            final RvImageViewHolder holder = (RvImageViewHolder) viewHolder;
            ImageInfo imageInfo = images.get(position);
            if (imageInfo != null) {
                path = imageInfo.getPath();
                // An empty path returns before any listener is set, so this cell gets no delete or
                // preview handling on this bind.
                if (TextUtils.isEmpty(path)) {
                    LogUtil.log("path: " + path + " ,po: " + position);
                    return;
                }
                holder.image.setScaleType(scaleType);
                // Paths starting with http, app/ or wsc count as remote. The last two are relative
                // and get the fixed static-file host prepended, so app/a.jpg becomes that host
                // followed by app/a.jpg. Every other path is read as a local file.
                if (path.startsWith("http") || path.startsWith("app/") || path.startsWith("wsc")) {
                    if (path.startsWith("app/") || path.startsWith("wsc")) {
                        path = "https://static.files.example/" + path;
                    }
                    ImageLoader.loadImage(context, path, R.drawable.ic_image_placeholder, holder.image);
                } else {
                    ImageLoader.loadFileImage(context, new File(path), holder.image);
                }
            }
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // The position is read at tap time instead of using the bound one, so an
                        // earlier removal still yields the current index. It can be
                        // RecyclerView.NO_POSITION, which is -1, while the item is being removed.
                        listener.onDeleteClick(holder.getAdapterPosition());
                    }
                }
            });
            // Copied into a final local so the listener captures the resolved path, including any
            // host prefix.
            final String s = path;
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!s.isEmpty()) {
                        // The preview gets a one-element list, so it shows only this image, unlike
                        // the full-list preview in ReportImageAdapter.
                        List<String> ss = new ArrayList<>();
                        ss.add(s);
                        ImagePreviewUtil.showImages(context, 0, ss);
                    }
                }
            });
            holder.deleteView.setVisibility(readOnly ? View.INVISIBLE : View.VISIBLE);
        } else {
            final RvAddViewHolder holder = (RvAddViewHolder) viewHolder;
            holder.deleteView.setVisibility(View.INVISIBLE);
            holder.image.setScaleType(scaleType);
            // The add icon is loaded through Glide on every bind of the add cell.
            Glide.with(context)
                    .load(R.drawable.ic_add)
                    .into(holder.image);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && !readOnly) {
                        listener.onAddClick();
                    }
                }
            });
            // In read-only mode the add icon is hidden but the cell stays in place and taps on it
            // are ignored.
            holder.image.setVisibility(readOnly ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Both view types inflate the same layout and differ only in the holder class, which lets
        // onBindViewHolder cast by type.
        if (viewType != 0) {
            View itemView = inflater.inflate(R.layout.adapter_report_grid_item, parent, false);
            viewHolder = new RvAddViewHolder(itemView);
        } else {
            View itemView = inflater.inflate(R.layout.adapter_report_grid_item, parent, false);
            viewHolder = new RvImageViewHolder(itemView);
        }

        return viewHolder;
    }

    static final class RvImageViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        ImageView deleteView;

        public RvImageViewHolder(@NonNull View view) {
            super(view);

            image = view.findViewById(R.id.image);
            deleteView = view.findViewById(R.id.delete);
        }
    }

    static final class RvAddViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        ImageView deleteView;

        public RvAddViewHolder(@NonNull View view) {
            super(view);

            image = view.findViewById(R.id.image);
            deleteView = view.findViewById(R.id.delete);
        }
    }

    /**
     * Callbacks for the owner of the grid. onDeleteClick gets the adapter position of the tapped
     * image, and onAddClick fires from the add cell when the adapter is not read-only. The adapter
     * never changes images itself, so the owner must update the list and notify the adapter.
     */
    public interface OnImageActionListener {

        void onDeleteClick(int position);

        void onAddClick();
    }

    public void setOnItemClickListener(OnImageActionListener listener) {
        this.listener = listener;
    }
}

/*
 * Shows a read-only grid of image paths, one cell per path, each loaded through ImageLoader with a
 * placeholder drawable. Every cell hides its delete icon. Tapping an image opens ImagePreviewUtil
 * on the whole path list, starting at that cell's position. The scale type passed to the second
 * constructor applies to every cell bound afterwards; otherwise CENTER_CROP is used.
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

import com.library.utils.DebouncedClickListener;
import com.library.utils.ImageLoader;
import com.library.utils.LogUtil;
import com.quatevik.R;
import com.quatevik.utils.ImagePreviewUtil;

import java.util.List;

public class ReportImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
    }

    private List<String> paths;
    private OnItemClickListener onItemClickListener;
    private final LayoutInflater inflater;
    private Context context;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;

    public ReportImageAdapter(List<String> paths, Context context) {
        this.paths = paths;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public ReportImageAdapter(List<String> paths, Context context, ImageView.ScaleType scaleType) {
        this(paths, context);
        this.scaleType = scaleType;
    }

    /**
     * Treats a null list as empty, so a null paths list gives 0 cells instead of a
     * NullPointerException.
     */
    private int getPathCount() {
        return paths == null ? 0 : paths.size();
    }

    @Override
    public int getItemCount() {
        return getPathCount();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        ReportImageViewHolder holder = (ReportImageViewHolder) viewHolder;
        // Hidden on every bind, including the early-return case below, because the shared grid
        // layout carries a delete icon that this adapter never uses.
        holder.deleteView.setVisibility(View.GONE);
        String path = paths.get(position);
        // An empty or null path is logged and the method returns before setting an image, a scale
        // type or a click handler for this bind.
        if (TextUtils.isEmpty(path)) {
            LogUtil.log("path: " + path + " ,po: " + position);
            return;
        }
        holder.image.setScaleType(scaleType);
        ImageLoader.loadImage(context, path, R.drawable.ic_image_placeholder, holder.image);

        holder.image.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void click(View v) {
                // The position is captured at bind time, so the preview opens at the index the
                // cell had when it was last bound, with the full list available for paging.
                ImagePreviewUtil.showImages(context, position, paths);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.adapter_report_grid_item, parent, false);

        return new ReportImageViewHolder(itemView);
    }

    /**
     * Holds the image and delete views of adapter_report_grid_item, which are looked up once per
     * inflated cell and reused on each rebind.
     */
    static final class ReportImageViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        ImageView deleteView;

        public ReportImageViewHolder(@NonNull View view) {
            super(view);

            image = view.findViewById(R.id.image);
            deleteView = view.findViewById(R.id.delete);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}

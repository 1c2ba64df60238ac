/*
 * Renders a mixed list in which HistoryGroupBean entries are section headers and every other entry
 * is taken as a log bean. The view type comes from an instanceof test, and binding casts by it, so
 * the list must hold only those two kinds. Each log row nests its own four-column image grid, fed
 * by HistoryImageAdapter.
 */
package com.quatevik.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevik.R;
import com.quatevik.bean.HistoryGroupBean;
import com.quatevik.ui.taskcenter.bean.HiddenToubleReportBean;
import com.quatevik.ui.taskcenter.bean.MedioInfoBean;

import java.util.List;

/**
 * A history timeline from one flat list: each HistoryGroupBean is a day header, each log after it
 * a row with its time, person, remark and images.
 */
public class TroubleHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_GROUP = 0;
    private static final int TYPE_LOG = 1;

    private final Context context;
    /**
     * Order matters: a header labels the logs that follow it, up to the next header.
     */
    private final List<?> items;

    public TroubleHistoryAdapter(Context context, List<?> items) {
        this.context = context;
        this.items = items;
    }

    /** The flag marks maintenance logs, which show the same way. */
    public TroubleHistoryAdapter(Context context, List<?> items, boolean maintain) {
        this(context, items);
    }

    @Override
    public int getItemViewType(int position) {
        // The type only separates headers from logs; onBindViewHolder relies on the holder class
        // made for that type.
        return items.get(position) instanceof HistoryGroupBean ? TYPE_GROUP : TYPE_LOG;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_GROUP) {
            return new GroupHolder(inflater.inflate(R.layout.item_trouble_history_group, parent, false));
        }
        return new LogHolder(inflater.inflate(R.layout.item_trouble_history, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        if (holder instanceof GroupHolder) {
            ((GroupHolder) holder).name.setText(((HistoryGroupBean) item).getName());
            return;
        }
        LogHolder logHolder = (LogHolder) holder;
        HiddenToubleReportBean.TaskRectifyDtoBean.LogBean log = (HiddenToubleReportBean.TaskRectifyDtoBean.LogBean) item;
        // the day is in the header, the row shows the time of day
        String time = log.getTime() == null ? "" : log.getTime();
        // Keeps what follows the first space, e.g. a time of the form "<day> 14:30" shows as
        // "14:30". A value without a space is shown whole, and a null time shows empty.
        logHolder.time.setText(time.contains(" ") ? time.substring(time.indexOf(' ') + 1) : time);
        // A missing source user leaves the name empty instead of failing.
        logHolder.name.setText(log.getSourceUser() == null ? "" : log.getSourceUser().getName());
        logHolder.remark.setText(log.getRemark());
        // The remark line is hidden when empty, so the row collapses.
        logHolder.remark.setVisibility(TextUtils.isEmpty(log.getRemark()) ? View.GONE : View.VISIBLE);
        List<MedioInfoBean> medias = log.getMediaDtoList();
        logHolder.images.setVisibility(medias == null || medias.isEmpty() ? View.GONE : View.VISIBLE);
        // A fresh image adapter is set on every bind, so a recycled row never keeps the images of
        // the log it showed before. A null media list gives an empty grid, which the line above
        // hides.
        logHolder.images.setAdapter(new HistoryImageAdapter(medias, context));
    }

    static final class GroupHolder extends RecyclerView.ViewHolder {
        final TextView name;

        GroupHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tvGroupName);
        }
    }

    static final class LogHolder extends RecyclerView.ViewHolder {
        final TextView time;
        final TextView name;
        final TextView remark;
        final RecyclerView images;

        LogHolder(@NonNull View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.tvTime);
            name = itemView.findViewById(R.id.tvName);
            remark = itemView.findViewById(R.id.tvRemark);
            images = itemView.findViewById(R.id.rvImages);
            // The nested grid gets its layout manager once per holder, four images per row;
            // binding only swaps its adapter.
            images.setLayoutManager(new GridLayoutManager(itemView.getContext(), 4));
        }
    }
}

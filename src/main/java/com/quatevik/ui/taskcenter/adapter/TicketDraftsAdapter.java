/*
 * Shows saved draft tickets as RecyclerView rows with a category name, save time and category
 * icon, and hides the status badge. Each element is cast to DbApplyTickt when it is bound, and the
 * list is the caller's own reference. There is one view type and one layout. onMove always
 * refuses, so dragging cannot reorder drafts. Taps are passed on as row positions to the listener
 * set through setOnItemClickListener.
 */
package com.quatevik.ui.taskcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.library.utils.DebouncedClickListener;
import com.quatevik.R;
import com.quatevik.db.DbApplyTickt;
import com.quatevik.ui.taskcenter.TicketClickUtils;
import com.quatevik.ui.taskcenter.rv.ItemTouchListener;

import java.util.List;

public class TicketDraftsAdapter<T> extends RecyclerView.Adapter implements ItemTouchListener {

    /**
     * This is the caller's list, held without copying; it is read here but never changed.
     */
    private List<T> items;
    private Context context;
    private final LayoutInflater inflater;

    /**
     * Receives the position of a tapped draft row, worked out when the tap happens.
     */
    public interface OnDraftClickListener{
        void onTaskClick(int position);
    }

    private OnDraftClickListener itemClickListener;

    public TicketDraftsAdapter(List<T> items, Context context) {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Only one layout is inflated, which matches the single constant type returned by
        // getItemViewType.
        View view = inflater.inflate(R.layout.ya_item_draft, parent, false);
        return new TicketDraftsAdapter.DraftViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        getItemViewType(position);
        final TicketDraftsAdapter.DraftViewHolder viewHolder = (TicketDraftsAdapter.DraftViewHolder) holder;
        // Every element must be a DbApplyTickt. Its apply time is shown as the save time exactly
        // as stored, with no formatting and no empty-value fallback.
        final DbApplyTickt bean = (DbApplyTickt) items.get(position);
        String name = bean.getCategoryName();
        viewHolder.getCategoryView().setText(name);
        String time = bean.getApplyTime();
        //保存时间
        viewHolder.getSaveTimeView().setText("保存时间："+time);
        //根据作业票类型显示对应的图标
        switch (bean.getCategoryCode()) {
            case 1: {
                viewHolder.iconView.setImageResource(R.drawable.icon_space_ticket);
                break;
            } case 2: {
                viewHolder.iconView.setImageResource(R.drawable.icon_hot_ticket);
                break;
            } case 3: {
                viewHolder.iconView.setImageResource(R.drawable.icon_job_ticket);
                break;
            } case 4: {
                viewHolder.iconView.setImageResource(R.drawable.icon_low_volt);
                break;
            } case 5: {
                viewHolder.iconView.setImageResource(R.drawable.icon_middle_volt);
                break;
            } case 6: {
                viewHolder.iconView.setImageResource(R.drawable.icon_line_ticket);
                break;
            } case 7: {
                viewHolder.iconView.setImageResource(R.drawable.icon_enclosed_space);
                break;
            } case 8: {
                viewHolder.iconView.setImageResource(R.drawable.icon_open_trench);
                break;
            } case 9: {
                viewHolder.iconView.setImageResource(R.drawable.icon_general);
                break;
            }
        }
        TicketClickUtils.getStatu(bean.getProcStatus());
        TextView statuView = viewHolder.getStatusView();
        // Drafts carry no status badge, so the view is hidden and its text cleared on every bind,
        // whatever an earlier row left in it.
        statuView.setVisibility(View.GONE);
        viewHolder.getTitleView();
        statuView.setText("");

        // A fresh listener is set on each bind so that it refers to the current holder.
        viewHolder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View v) {
                if(itemClickListener != null){
                    // When the adapter position is NO_POSITION, as during pending updates, the
                    // last laid-out position is used instead.
                    int position = viewHolder.getAdapterPosition();
                    if(position == RecyclerView.NO_POSITION){
                        position = viewHolder.getLayoutPosition();
                    }
                    itemClickListener.onTaskClick(position);
                }
            }
        });
    }


    /**
     * The field is read on each tap, so the listener may be set after rows are bound.
     */
    public void setOnItemClickListener(OnDraftClickListener listener){
        this.itemClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // A fixed type means every row shares one holder pool and one layout.
        return 1;
    }

    @Override
    public void onItemSwap(int fromPosition, int toPosition) {

    }

    /**
     * Always returns false, so drag moves never change the list order.
     */
    @Override
    public boolean onMove(int fromPosition, int toPosition) {
        return false;
    }


    /**
     * Looks up child views once per inflated row; titleView holds tv_used_name, statusView holds
     * tv_desc and saveTimeView holds tv_save_time.
     */
    private static final class DraftViewHolder extends RecyclerView.ViewHolder {
        private TextView categoryView;
        private TextView statusView;
        private TextView titleView;
        private TextView infoView;
        private TextView detailView;
        private TextView saveTimeView;
        private TextView extraView;
        ImageView iconView;

        public DraftViewHolder(@NonNull View itemView) {
            super(itemView);
            this.categoryView = itemView.findViewById(R.id.tv_type);
            this.statusView = itemView.findViewById(R.id.tv_desc);
            this.titleView = itemView.findViewById(R.id.tv_used_name);
            this.infoView = itemView.findViewById(R.id.info_view);
            this.detailView = itemView.findViewById(R.id.tv_project_name);
            this.saveTimeView = itemView.findViewById(R.id.tv_save_time);
            this.extraView = itemView.findViewById(R.id.extra_info_view);
            iconView = itemView.findViewById(R.id.iv_type);
        }

        public TextView getCategoryView() {
            return categoryView;
        }

        public TextView getStatusView() {
            return statusView;
        }

        public TextView getTitleView() {
            return titleView;
        }

        public TextView getSaveTimeView() {
            return saveTimeView;
        }
    }

}

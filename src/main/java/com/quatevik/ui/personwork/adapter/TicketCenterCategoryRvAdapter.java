/*
 * Shows ticket categories as rows with a code-based icon, name and total, and supports drag
 * reordering through onMove. Every row uses the category layout and TicketCategoryViewHolder,
 * regardless of the view type reported. Binding casts each item to CompletedTicketCategory, so
 * only that type may be in the list. A drag swaps entries in the list given to the constructor and
 * notifies RecyclerView, and a tap reports the row's current adapter position to the
 * OnTicketClickListener.
 */
package com.quatevik.ui.personwork.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.library.utils.DebouncedClickListener;
import com.library.utils.LogUtil;
import com.quatevik.R;
import com.quatevik.bean.RiskItemsBean;
import com.quatevik.ui.personwork.bean.CompletedTicketCategory;
import com.quatevik.ui.taskcenter.rv.ItemTouchListener;

import java.util.Collections;
import java.util.List;

public class TicketCenterCategoryRvAdapter<T> extends RecyclerView.Adapter implements ItemTouchListener {

    private List<T> items;
    private Context context;

    private String title;

    private final LayoutInflater inflater;

    public TicketCenterCategoryRvAdapter(List<T> items, Context context, String title) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.title = title;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Reports 0 for RiskItemsBean items and 1 otherwise; binding and holder creation below do
        // not branch on it.
        if (items.get(position) instanceof RiskItemsBean) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {

        int viewType = getItemViewType(position);

            final TicketCategoryViewHolder viewHolder = (TicketCategoryViewHolder) holder;
            final CompletedTicketCategory category = (CompletedTicketCategory) items.get(position);

            // Codes 1 to 9 each set an icon drawable; any other code sets none, leaving the icon
            // from the layout or from the holder's previous bind.
            switch (category.getCategoryCode()) {
                case 1:
                    viewHolder.iconView.setImageResource(R.drawable.icon_ticket_category_1);
                    break;
                case 2:
                    viewHolder.iconView.setImageResource(R.drawable.icon_ticket_category_2);
                    break;
                case 3:
                    viewHolder.iconView.setImageResource(R.drawable.icon_ticket_category_3);
                    break;
                case 4:
                    viewHolder.iconView.setImageResource(R.drawable.icon_ticket_category_4);
                    break;
                case 5:
                    viewHolder.iconView.setImageResource(R.drawable.icon_ticket_category_5);
                    break;
                case 6:
                    viewHolder.iconView.setImageResource(R.drawable.icon_ticket_category_6);
                    break;
                case 7:
                    viewHolder.iconView.setImageResource(R.drawable.icon_ticket_category_7);
                    break;
                case 8:
                    viewHolder.iconView.setImageResource(R.drawable.icon_ticket_category_9);
                    break;
                case 9:
                    viewHolder.iconView.setImageResource(R.drawable.icon_ticket_category_8);
                    break;
            }
            // The static accessors reach the holder's private text views; the count is shown as
            // the plain decimal value of getTotal.
            TicketCategoryViewHolder.getCategoryNameView(viewHolder).setText(category.getCategoryName());
            TicketCategoryViewHolder.getTotalView(viewHolder).setText(String.valueOf(category.getTotal()));
            // Arrow and badge are hidden on each bind, so no recycled row shows them.
            TicketCategoryViewHolder.getArrowView(viewHolder).setVisibility(View.GONE);
            TicketCategoryViewHolder.getBadgeView(viewHolder).setVisibility(View.GONE);

            viewHolder.itemView.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void click(View v) {
                    if (taskListener != null) {
                        // Reads the position when tapped, since onMove may have moved the row
                        // after it was bound; during removal this can be RecyclerView.NO_POSITION
                        // (-1), which is forwarded as is.
                        taskListener.onTaskClick(viewHolder.getAdapterPosition());
                    }
                }
            });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // The view type is not checked; one layout serves all rows.
            View viewItem = inflater.inflate(R.layout.tk_item_task_category, parent, false);
            return new TicketCategoryViewHolder(viewItem);
    }

    @Override
    public boolean onMove(int fromPosition, int toPosition) {
        int itemCount = getItemCount();
        LogUtil.log("fromPosition: " + fromPosition + " ,toPosition: " + toPosition);
        // Only indices below the count are accepted. With 5 items, onMove(0, 1) swaps the first
        // two and returns true, and onMove(4, 5) returns false and leaves the list as it was.
        if (fromPosition < itemCount && toPosition < itemCount) {
            Collections.swap(items, fromPosition, toPosition);
            this.notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        return false;
    }

    @Override
    public void onItemSwap(int fromPosition, int toPosition) {

    }

    /**
     * Private static holder whose views are found once when the row is inflated; the outer adapter
     * reads the text views through the static getters.
     */
    private static final class TicketCategoryViewHolder extends RecyclerView.ViewHolder {
        private TextView categoryNameView;
        private TextView totalView;
        private TextView badgeView;
        private TextView arrowView;
        ImageView iconView;

        public TicketCategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            this.categoryNameView = itemView.findViewById(R.id.tvTypeName);
            this.totalView = itemView.findViewById(R.id.tvCount);
            this.badgeView = itemView.findViewById(R.id.tvBadge);
            this.arrowView = itemView.findViewById(R.id.tvArrow);
            this.iconView = itemView.findViewById(R.id.ivLeftCategoryIcon);
        }

        private static TextView getCategoryNameView(TicketCategoryViewHolder viewHolder) {
            return viewHolder.categoryNameView;
        }

        private static TextView getTotalView(TicketCategoryViewHolder viewHolder) {
            return viewHolder.totalView;
        }

        private static TextView getArrowView(TicketCategoryViewHolder viewHolder) {
            return viewHolder.arrowView;
        }

        private static TextView getBadgeView(TicketCategoryViewHolder viewHolder) {
            return viewHolder.badgeView;
        }
    }

    /**
     * Set by setOnItemClickListener; while it is null, taps do nothing.
     */
    private OnTicketClickListener taskListener;

    public void setOnItemClickListener(OnTicketClickListener taskListener) {
        this.taskListener = taskListener;
    }

    /**
     * Tap callback; the position is the adapter position at the moment of the tap.
     */
    public interface OnTicketClickListener {
        void onTaskClick(int position);
    }
}

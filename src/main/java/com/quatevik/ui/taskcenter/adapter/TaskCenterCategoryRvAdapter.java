/*
 * Shows task categories as rows with a type icon and name, a total count and a count chip, and
 * lets rows be reordered by swapping entries of the backing list through onMove. Every bound item
 * is treated as a TaskCategoryBean: its typeId picks the icon and label, and its counts fill the
 * text views, styled by whether the count is zero. The mode string fixed at construction can hide
 * the count and badge views for every row. Taps report the current adapter position to an optional
 * OnTaskClickListener, with any exception it throws caught and printed.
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
import com.library.utils.LogUtil;
import com.quatevik.R;
import com.quatevik.bean.RiskItemsBean;
import com.quatevik.ui.taskcenter.bean.TaskCategoryBean;
import com.quatevik.ui.taskcenter.rv.ItemTouchListener;

import java.util.Collections;
import java.util.List;

public class TaskCenterCategoryRvAdapter<T> extends RecyclerView.Adapter implements ItemTouchListener {
    private List<T> items;
    private Context context;
    private final LayoutInflater inflater;
    /**
     * Compared against "3" in onBindViewHolder, where that value hides the count and badge views.
     */
    private String mode;

    public TaskCenterCategoryRvAdapter(List<T> items, Context context, String mode) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // RiskItemsBean entries get type 0 and everything else type 1; onCreateViewHolder inflates
        // the same layout and holder for both.
        if (items.get(position) instanceof RiskItemsBean) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        CategoryHolder categoryHolder = (CategoryHolder) holder;
        // The cast requires every item to be a TaskCategoryBean, regardless of T or the view type.
        TaskCategoryBean categoryBean = (TaskCategoryBean) items.get(position);
        //各项信息
        int type = categoryBean.getTypeId();
        // Each known typeId sets both the icon and a fixed label; for example, 20 gives the train
        // icon and 培训任务, while 31 uses the certificate icon with the label 其他任务. Other ids set
        // neither.
        switch (type) {
            case 1:
                categoryHolder.typeIcon.setImageResource(R.drawable.task_category_temp);
                categoryHolder.typeNameText.setText("临时任务");
                break;
            case 3: //整改
                categoryHolder.typeIcon.setImageResource(R.drawable.task_category_rectify);
                categoryHolder.typeNameText.setText("整改任务");
                break;
            case 20: //培训
                categoryHolder.typeIcon.setImageResource(R.drawable.task_category_train);
                categoryHolder.typeNameText.setText("培训任务");
                break;
            case 200://排查
                categoryHolder.typeIcon.setImageResource(R.drawable.task_category_check);
                categoryHolder.typeNameText.setText("排查任务");
                break;
            case 30:
                categoryHolder.typeIcon.setImageResource(R.drawable.task_category_emergency);
                categoryHolder.typeNameText.setText("应急任务");
                break;
            case 31:
                categoryHolder.typeIcon.setImageResource(R.drawable.task_category_certificate);
                categoryHolder.typeNameText.setText("其他任务");
                break;
            case 50: //检测
                categoryHolder.typeIcon.setImageResource(R.drawable.task_category_device);
                categoryHolder.typeNameText.setText("检测任务");
                break;
            case 51:
                categoryHolder.typeIcon.setImageResource(R.drawable.task_category_maintain);
                categoryHolder.typeNameText.setText("保养任务");
                break;

            default:
                break;
        }
        categoryHolder.totalCountText.setText(String.valueOf(categoryBean.getTotalCount()));
        categoryHolder.countText.setText(String.valueOf(categoryBean.getCount()));
        // A zero count gets the gray zero-style chip and any other value the highlighted one; for
        // example, count 0 with total 5 shows 5 and a gray 0.
        if (categoryBean.getCount() == 0) {
            categoryHolder.countText.setBackgroundResource(R.drawable.bg_task_count_zero);
            categoryHolder.countText.setTextColor(context.getResources().getColor(R.color.text_normal_gray));
        } else {
            categoryHolder.countText.setBackgroundResource(R.drawable.bg_task_count);
            categoryHolder.countText.setTextColor(context.getResources().getColor(R.color.task_count_text));
        }
        // Only a mode of exactly "3" hides these views; calling equals on the literal makes a null
        // mode count as not matching.
        if ("3".equals(mode)) {
            categoryHolder.countText.setVisibility(View.INVISIBLE);
            categoryHolder.badgeText.setVisibility(View.INVISIBLE);
        }
        holder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View view) {
                if (itemClickListener != null) {
                    // Exceptions from the listener are caught and printed, so a failing handler
                    // does not propagate out of the click.
                    try {
                        itemClickListener.onTaskClick(holder.getAdapterPosition());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_task_center_task_catalogue, parent, false);
        return new CategoryHolder(view);
    }

    @Override
    public void onItemSwap(int fromPosition, int toPosition) {


    }

    @Override
    public boolean onMove(int fromPosition, int toPosition) {
        int size = getItemCount();
        LogUtil.log("fromPosition: " + fromPosition + " ,toPosition: " + toPosition);
        // Both positions must be below the current size; with 4 items, moving 1 to 3 swaps them
        // and notifies the move, while a target of 4 returns false and changes nothing.
        if (fromPosition < size && toPosition < size) {
            // Collections.swap exchanges only the two entries; the swap runs before
            // notifyItemMoved so the list already matches when RecyclerView is told of the move.
            Collections.swap(items, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
            return true;
        } else {
            return false;
        }

    }

    private static final class CategoryHolder extends RecyclerView.ViewHolder {
        ImageView typeIcon;
        private TextView typeNameText;
        private TextView totalCountText;
        private TextView countText;
        private TextView badgeText;

        public CategoryHolder(@NonNull View itemView) {
            super(itemView);
            typeNameText = itemView.findViewById(R.id.tv_task_type_name);
            totalCountText = itemView.findViewById(R.id.tv_task_type_num);
            countText = itemView.findViewById(R.id.tv_count);
            badgeText = itemView.findViewById(R.id.tv_badge);
            typeIcon = itemView.findViewById(R.id.iv_task_type);

        }
    }

    /**
     * Optional; while it is null, taps have no effect.
     */
    private OnTaskClickListener itemClickListener;

    public void setOnItemClickListener(OnTaskClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }


    /**
     * pos is the holder's adapter position at tap time.
     */
    public interface OnTaskClickListener {
        void onTaskClick(int pos);
    }
}

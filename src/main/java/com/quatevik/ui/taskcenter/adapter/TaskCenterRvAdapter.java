/*
 * Binds a mixed list to one RecyclerView. A RiskItemsBean element is drawn as a summary card
 * showing a pending-check count. Every other element is cast to ListTaskBean and drawn as a task
 * row with a type icon, status badge, overdue tag, start time and title. getItemViewType picks 0
 * or 1 by element class, onCreateViewHolder wraps the same task_list_item layout in the matching
 * holder, and onBindViewHolder branches on that same type. Clicks go to one
 * TaskAdapterClickListener, and onMove reorders the backing list in place while the user drags.
 */
package com.quatevik.ui.taskcenter.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.library.utils.DateUtil;
import com.library.utils.DebouncedClickListener;
import com.library.utils.LogUtil;
import com.quatevik.LoginUtil;
import com.quatevik.R;
import com.quatevik.bean.ListTaskBean;
import com.quatevik.bean.RiskItemsBean;
import com.quatevik.ui.taskcenter.rv.ItemTouchListener;
import com.quatevik.ui.taskcenter.TaskRouter;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * T is unbounded, so rendering relies on runtime class checks and casts: the bind path expects
 * each element to be either a RiskItemsBean or a ListTaskBean.
 */
public class TaskCenterRvAdapter<T> extends RecyclerView.Adapter implements ItemTouchListener {


    private final LayoutInflater inflater;
    /**
     * Held by reference, not copied, so swaps made by onMove and check flags written by the
     * checkbox listener show up in the caller's list.
     */
    private List<T> items;
    private Context context;


    /**
     * items may be null, and getItemCount then reports 0. context supplies both the inflater and
     * the colour resources used for the status badges.
     */
    public TaskCenterRvAdapter(List<T> items, Context context) {

        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);

    }


    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    @Override
    public int getItemViewType(int position) {

        // The choice depends on the element's class, not on a field. For example, [RiskItemsBean,
        // ListTaskBean, ListTaskBean] gives types 0, 1, 1. These values must match the cases in
        // onCreateViewHolder.
        if (items.get(position) instanceof RiskItemsBean) {
            return 0;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {


        // Branching on the same view type that onCreateViewHolder used ensures the holder cast
        // below matches the holder class created for this position.
        if (getItemViewType(position) == 0) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;

            RiskItemsBean tmpItem = (RiskItemsBean)items.get(position);
            tmpItem.getItems();

            headerViewHolder.getTitleView().setText("排查任务(待办)");


            // The header reuses the task layout, so the status-badge slot (tv_title2) is removed
            // completely.
            headerViewHolder.getLeftHiddenView().setVisibility(View.GONE);

            int total = tmpItem.getTotal();

            // The start-time slot (tv_title3) is hidden with INVISIBLE rather than GONE, so it
            // keeps its space in the layout.
            headerViewHolder.getRightHiddenView().setVisibility(View.INVISIBLE);

            headerViewHolder.icon.setImageResource(R.drawable.task_type_check_icon);
            // total fills both the count badge and the sentence below it. For example, total 5
            // shows "5" and puts 5 into the %d of the message. Locale.CHINESE fixes how that
            // number is formatted.
            headerViewHolder.getCountView().setText(String.valueOf(total));
            headerViewHolder.getMessageView().setText(String.format(Locale.CHINESE, "您有共计%d项待办排查任务未完成", total));


            // DebouncedClickListener filters rapid repeat taps before click runs. clickListener is
            // read when the tap happens, so a listener set after binding still receives it.
            headerViewHolder.itemView.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void click(View v) {

                    if (clickListener != null) {

                        clickListener.onCheckItemClick();
                    }

                }
            });

        } else {

            TaskViewHolder taskHolder = (TaskViewHolder) holder;

            ListTaskBean taskBean = (ListTaskBean) items.get(position);

            String title1 = taskBean.getTaskTypeName();

            taskHolder.getTypeNameView().setText(title1);
            String startTime = DateUtil.formatTime(taskBean.getStartTime());
            taskHolder.getStartTimeView().setText(startTime);

            //类型图标
            int taskType = taskBean.getTaskType();
            // Maps the numeric task type to its icon. Types 31 and 32 share one icon, as do 3 and
            // 4. A type not listed here sets no image, so the view keeps whatever it already
            // showed.
            switch (taskType) {
                case 20: {
                    taskHolder.typeIcon.setImageResource(R.drawable.task_type_special_icon);
                    break;
                }
                case 1: {
                    taskHolder.typeIcon.setImageResource(R.drawable.task_type_timing_check_icon);
                    break;
                }
                case 200: {
                    taskHolder.typeIcon.setImageResource(R.drawable.task_type_check_icon);
                    break;
                }
                case 50: {
                    taskHolder.typeIcon.setImageResource(R.drawable.task_type_quick_check_icon);
                    break;
                }
                case 51: {
                    taskHolder.typeIcon.setImageResource(R.drawable.task_type_inspect_check_se_icon);
                    break;
                }
                case 52: {
                    taskHolder.typeIcon.setImageResource(R.drawable.task_type_inspect_check_xzjc_icon);
                    break;
                }
                case 31:
                case 32: {
                    taskHolder.typeIcon.setImageResource(R.drawable.task_type_inspect_check_icon);
                    break;
                }
                case 3:
                case 4: {
                    taskHolder.typeIcon.setImageResource(R.drawable.task_type_work_permit_icon);
                    break;
                }
            }
            //状态
            int status = taskBean.getStatus();
            TextView statusView = taskHolder.getStatusView();
            TextView overdueView = taskHolder.getOverdueView();
            // The raw status is normalised by TaskRouter.mapSubType first. Only the mapped values
            // 2, 20 and 32 can lead to the pending badge; any other value falls to the done badge
            // in the outer else.
            int mapStatus = TaskRouter.mapSubType(status);
            // Hidden on every bind so a recycled holder does not keep a checkbox from an earlier
            // row. Only the own-pending, type-200, check-mode branch shows it again.
            taskHolder.checkBox.setVisibility(View.GONE);
            if (mapStatus == 2 || mapStatus == 20 || mapStatus == 32) {
                // A task of type 3 or 4 with tag 3 is shown as done even when its mapped status
                // counts as pending.
                if (taskBean.getTag()==3 && (taskBean.getTaskType()==3 ||taskBean.getTaskType()==4)) {
                    statusView.setText("已办");
                    statusView.setTextColor(context.getResources().getColor(R.color.color_666666));
                    statusView.setBackgroundResource(R.drawable.felx_blue_bg);
                } else if (taskBean.getOwnerId().equals(LoginUtil.Companion.getUserId())) {
                    statusView.setText("待办");
                    statusView.setTextColor(context.getResources().getColor(R.color.color_3B3EF8));
                    statusView.setBackgroundResource(R.drawable.felx_blue_border_bg);
                    // Selection is offered only for type-200 rows, and only while checkMode is
                    // true.
                    if (taskType == 200 && checkMode) {
                        taskHolder.checkBox.setVisibility(View.VISIBLE);
                        taskHolder.checkBox.setChecked(taskBean.isChecked());
                        // The new state is written back into the bean, so the check survives a
                        // rebind of that row.
                        taskHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                //选择
                                ((ListTaskBean) items.get(position)).setChecked(isChecked);
                            }
                        });
                    }
                } else {
                    statusView.setText("已办");
                    statusView.setTextColor(context.getResources().getColor(R.color.color_666666));
                    statusView.setBackgroundResource(R.drawable.felx_blue_bg);
                }
            } else {
                statusView.setText("已办");
                statusView.setTextColor(context.getResources().getColor(R.color.color_666666));
                statusView.setBackgroundResource(R.drawable.felx_blue_bg);
            }
            //超时
            if (taskBean.getOverdueStatus() == 2) {
                overdueView.setVisibility(View.VISIBLE);
            } else {
                overdueView.setVisibility(View.GONE);
            }

            // tv_title is the header's count slot, so task rows hide it.
            taskHolder.getHiddenView().setVisibility(View.GONE);

            String text = taskBean.getTitle();
            taskHolder.getTitleView().setText(text);
            taskHolder.itemView.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void click(View v) {
                    if (clickListener != null) {
                        // The position is read at tap time rather than taken from the bind-time
                        // position. This keeps the reported index right after onMove has swapped
                        // rows without a rebind.
                        int adapterPosition = taskHolder.getAdapterPosition();
                        if (adapterPosition == RecyclerView.NO_POSITION) {
                            //当adapterPosition 为 -1 时，说明 ViewHolder 已经从 RecyclerView 中移除，
                            //调用 getLayoutPosition ()  获取最后一次在 Layout 过程中的位置。这样就可以避免 pos 异常了。
                            adapterPosition = taskHolder.getLayoutPosition();
                        }
                        clickListener.onTaskClick(adapterPosition);
                    }
                }
            });
            // The major-hazard tag is visible only when getMajorHazard() is exactly 1.
            taskHolder.getMajorHazardView().setVisibility(taskBean.getMajorHazard() == 1 ? View.VISIBLE : View.GONE);
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Both view types inflate task_list_item and differ only in holder class. Each holder
        // assigns the same view ids to different roles.
        switch (viewType) {

            case 0: {

                view = inflater.inflate(R.layout.task_list_item, parent, false);
                return new HeaderViewHolder(view);
            }

            default: {

                view = inflater.inflate(R.layout.task_list_item, parent, false);
                return new TaskViewHolder(view);
            }
        }

    }

    /**
     * Reorders during a drag. For example, from 1 to 2 on [A,B,C] swaps the two entries to give
     * [A,C,B], then reports the move so RecyclerView animates it. Returning true accepts the move.
     */
    @Override
    public boolean onMove(int fromPosition, int toPosition) {

        int itemCount = getItemCount();

        LogUtil.log("fromPosition: " + fromPosition + " ,toPosition: " + toPosition);

        // If either position is at or past the end, it returns false, and the list and display
        // stay unchanged.
        if (fromPosition < itemCount && toPosition < itemCount) {
            Collections.swap(items, fromPosition, toPosition);
            // Notify the adapter that the items have been moved
            notifyItemMoved(fromPosition, toPosition);
            return true;
        }
        return false;
    }

    @Override
    public void onItemSwap(int position1, int position2) {

    }

    /**
     * Looks up the row's subviews once per inflated view, so each bind only sets values. tv_title2
     * is the status badge and tv_title3 the start time.
     */
    private static final class TaskViewHolder extends RecyclerView.ViewHolder {
        private TextView typeNameView;
        private TextView statusView;
        private TextView overdueView;
        private TextView hiddenView;
        private TextView startTimeView;
        private TextView titleView;
        private TextView majorHazardView;
        ImageView typeIcon;
        CheckBox checkBox;

        public TaskViewHolder(@NonNull View itemView) {
            super(itemView);
            typeNameView = itemView.findViewById(R.id.tv_title1);
            statusView = itemView.findViewById(R.id.tv_title2);
            overdueView = itemView.findViewById(R.id.tv_task_overdue);
            hiddenView = itemView.findViewById(R.id.tv_title);
            startTimeView = itemView.findViewById(R.id.tv_title3);
            titleView = itemView.findViewById(R.id.tv_message);
            majorHazardView = itemView.findViewById(R.id.tv_major_hazard);
            typeIcon = itemView.findViewById(R.id.left_icon);
            checkBox = itemView.findViewById(R.id.checkbox);

        }


        public TextView getTypeNameView() {
            return typeNameView;
        }

        public TextView getStartTimeView() {
            return startTimeView;
        }

        public TextView getOverdueView() {
            return overdueView;
        }

        public TextView getStatusView() {
            return statusView;
        }

        public TextView getTitleView() {
            return titleView;
        }

        public TextView getHiddenView() {
            return hiddenView;
        }

        public TextView getMajorHazardView() {
            return majorHazardView;
        }

    }

    /**
     * Reads the same layout ids with summary roles: tv_title1 is the heading, tv_title the count,
     * and tv_title2 and tv_title3 are the slots the header hides.
     */
    private static final class HeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private TextView countView;
        private TextView leftHiddenView;
        private TextView rightHiddenView;
        private TextView messageView;
        ImageView icon;
        CheckBox checkBox;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title1);
            countView = itemView.findViewById(R.id.tv_title);
            leftHiddenView = itemView.findViewById(R.id.tv_title2);
            rightHiddenView = itemView.findViewById(R.id.tv_title3);
            messageView = itemView.findViewById(R.id.tv_message);
            icon = itemView.findViewById(R.id.left_icon);
            checkBox = itemView.findViewById(R.id.checkbox);
        }

        public TextView getLeftHiddenView() {
            return leftHiddenView;
        }

        public TextView getTitleView() {
            return titleView;
        }

        public TextView getCountView() {
            return countView;
        }

        public TextView getMessageView() {
            return messageView;
        }

        public TextView getRightHiddenView() {
            return rightHiddenView;
        }
    }


    /**
     * When true, own pending type-200 rows show a selection checkbox at bind time.
     */
    private boolean checkMode=false;

    /**
     * May be null, and then taps on either row kind are ignored.
     */
    private TaskAdapterClickListener clickListener;

    public void setOnItemClickListener(TaskAdapterClickListener clickListener) {
        this.clickListener = clickListener;
    }


    /**
     * onTaskClick receives a position in the backing list. onCheckItemClick comes from the summary
     * card and carries no position.
     */
    public interface TaskAdapterClickListener {
        void onTaskClick(int position);

        void onCheckItemClick();
    }

}

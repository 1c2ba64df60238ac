/*
 * Draws a list of ListTaskBean rows in a RecyclerView, using the same task-row layout and status
 * rules as the mixed adapter, plus an optional selection checkbox for batch checking. setCheckbox
 * turns check mode on or off and rebinds every row. In check mode, own pending type-200 rows show
 * a checkbox, and its changes are written into the bean at the holder's current position. Row taps
 * go to a TaskItemClickListener with the current adapter position, and onMove swaps entries in the
 * backing list during drags, so check flags stored on beans move with their rows.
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

/**
 * Typed to ListTaskBean, so binding reads beans directly and the checkbox listener calls
 * setChecked on the list element without a cast.
 */
public class TaskCenterRvItemAdapter extends RecyclerView.Adapter implements ItemTouchListener {


    private final LayoutInflater inflater;
    /**
     * Held by reference; onMove swaps entries in it and checkbox changes set flags on its beans,
     * both visible to the caller.
     */
    private List<ListTaskBean> items;
    private Context context;

    /**
     * A null items list is allowed and shows as zero rows through getItemCount.
     */
    public TaskCenterRvItemAdapter(List<ListTaskBean> items, Context context) {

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
        // Returns 0 only when the element is a RiskItemsBean; any other element gets type 1, the
        // task row.
        if (((Object) items.get(position)) instanceof RiskItemsBean) {
            return 0;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        getItemViewType(position);
        ItemTaskViewHolder taskHolder = (ItemTaskViewHolder) holder;
        ListTaskBean taskBean = (ListTaskBean) items.get(position);

        String title1 = taskBean.getTaskTypeName();

        taskHolder.getTypeNameView().setText(title1);
        String startTime = DateUtil.formatTime(taskBean.getStartTime());
        taskHolder.getStartTimeView().setText(startTime);

        //类型图标
        int taskType = taskBean.getTaskType();
        // Maps the task type to its icon. Types 31 and 32 share one icon, as do 3 and 4. An
        // unlisted type sets no image, so the view keeps its previous one.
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

        // Only the mapped statuses 2, 20 and 32 can produce the pending badge; anything else is
        // shown as done.
        int mapStatus = TaskRouter.mapSubType(status);

        // Reset on every bind so a recycled row never shows a checkbox it does not qualify for.
        taskHolder.checkBox.setVisibility(View.GONE);
        if (mapStatus == 2 || mapStatus == 20 || mapStatus == 32) {

            // Type 3 or 4 with tag 3 counts as done even though the mapped status is pending.
            if (taskBean.getTag() == 3 && (taskBean.getTaskType() == 3 || taskBean.getTaskType() == 4)) {
                statusView.setText("已办");
                statusView.setTextColor(context.getResources().getColor(R.color.color_666666));
                statusView.setBackgroundResource(R.drawable.felx_blue_bg);
            } else if (taskBean.getOwnerId().equals(LoginUtil.Companion.getUserId())) {
                statusView.setText("待办");
                statusView.setTextColor(context.getResources().getColor(R.color.color_3B3EF8));
                statusView.setBackgroundResource(R.drawable.felx_blue_border_bg);
                if (taskType == 200 && checkMode) {
                    taskHolder.checkBox.setVisibility(View.VISIBLE);
                    // The old listener is detached before setChecked. On a recycled holder it
                    // would otherwise fire and write this bean's check state into whichever row
                    // the holder showed before.
                    taskHolder.checkBox.setOnCheckedChangeListener(null);
                    // Restores the state kept on the bean. For example, a row checked, scrolled
                    // away and rebound shows as checked again.
                    taskHolder.checkBox.setChecked(taskBean.isChecked());
                    taskHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            //选择
                            LogUtil.log("onCheckedChanged===position===" + position + "==bool==" + isChecked);
                            // The position is read when the check changes, so it follows swaps
                            // made by onMove. If it is out of range, get throws and the exception
                            // is only printed, so that check is lost.
                            try {

                                // For example, a row bound at 2 and then dragged to 0 writes to
                                // items.get(0), which is the same bean now shown there.
                                items.get(taskHolder.getAdapterPosition()).setChecked(isChecked);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    //消费该区域的点击事件
                    taskHolder.checkArea.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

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

        taskHolder.getHiddenView().setVisibility(View.GONE);

        String text = taskBean.getTitle();
        taskHolder.getTitleView().setText(text);
        taskHolder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View v) {
                if (itemClickListener != null) {
                    // Reading the position at tap time keeps the reported index in step with swaps
                    // from onMove.
                    int adapterPosition = taskHolder.getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        //当adapterPosition 为 -1 时，说明 ViewHolder 已经从 RecyclerView 中移除，
                        //调用 getLayoutPosition ()  获取最后一次在 Layout 过程中的位置。这样就可以避免 pos 异常了。
                        adapterPosition = taskHolder.getLayoutPosition();
                    }
                    itemClickListener.onTaskClick(adapterPosition);
                }
            }
        });
        // The major-hazard tag is visible only when getMajorHazard() equals 1.
        taskHolder.getMajorHazardView().setVisibility(taskBean.getMajorHazard() == 1 ? View.VISIBLE : View.GONE);

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view;


        // Both types inflate task_list_item; only the wrapping holder class differs.
        switch (viewType) {
            case 0: {

                view = inflater.inflate(R.layout.task_list_item, parent, false);
                return new ItemHeaderViewHolder(view);
            }
            default: {
                view = inflater.inflate(R.layout.task_list_item, parent, false);
                return new ItemTaskViewHolder(view);
            }
        }

    }

    /**
     * Swaps two entries in place and reports the move. For example, from 2 to 3 on [A,B,C,D] gives
     * [A,B,D,C]. It returns false without changes when either position is at or past the end.
     */
    @Override
    public boolean onMove(int fromPosition, int toPosition) {
        int itemCount = getItemCount();
        LogUtil.log("fromPosition: " + fromPosition + " ,toPosition: " + toPosition);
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
     * Caches the row's subviews. checkArea (R.id.area) is the region made to take taps in check
     * mode.
     */
    private static final class ItemTaskViewHolder extends RecyclerView.ViewHolder {
        private TextView typeNameView;
        private TextView statusView;
        private TextView startTimeView;
        private TextView overdueView;
        private TextView hiddenView;
        private TextView titleView;
        private TextView majorHazardView;
        ImageView typeIcon;
        CheckBox checkBox;
        View checkArea;

        public ItemTaskViewHolder(@NonNull View itemView) {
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
            checkArea = itemView.findViewById(R.id.area);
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
     * and tv_title2 and tv_title3 are side slots.
     */
    private static final class ItemHeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView countView;
        private TextView leftHiddenView;
        private TextView rightHiddenView;
        private TextView messageView;
        ImageView icon;
        CheckBox checkBox;
        View checkArea;


        public ItemHeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title1);
            countView = itemView.findViewById(R.id.tv_title);
            leftHiddenView = itemView.findViewById(R.id.tv_title2);
            rightHiddenView = itemView.findViewById(R.id.tv_title3);
            messageView = itemView.findViewById(R.id.tv_message);
            icon = itemView.findViewById(R.id.left_icon);
            checkBox = itemView.findViewById(R.id.checkbox);
            checkArea = itemView.findViewById(R.id.area);

        }
    }


    /**
     * Receives the adapter position of the tapped row, read at tap time.
     */
    public interface TaskItemClickListener {
        void onTaskClick(int position);

    }

    /**
     * May be null, and row taps are then ignored.
     */
    private TaskItemClickListener itemClickListener;
    /**
     * Starts false, so no checkboxes show until setCheckbox(true) is called.
     */
    private boolean checkMode = false;

    /**
     * notifyDataSetChanged rebinds every row, so checkboxes appear or disappear together. Check
     * flags already set on beans are kept and shown again when the mode is turned back on.
     */
    public void setCheckbox(boolean bool) {
        this.checkMode = bool;
        notifyDataSetChanged();
    }

    /**
     * Replaces any earlier listener; passing null turns row taps off.
     */
    public void setOnItemClickListener(TaskItemClickListener listener) {
        this.itemClickListener = listener;
    }


}

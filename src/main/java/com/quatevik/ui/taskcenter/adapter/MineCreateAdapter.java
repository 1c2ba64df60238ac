/*
 * Binds the tasks the user created into rows showing creation time, type name, a type icon, a done
 * or to-do status chip, an overdue flag and the title. Each row's status chip comes from mapping
 * the bean's status through TaskRouter.mapSubType and then checking tag and task type. Taps report
 * the row's current adapter position to an optional OnItemClickListener.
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

import com.library.utils.DateUtil;
import com.library.utils.DebouncedClickListener;
import com.quatevik.R;
import com.quatevik.bean.MineCreateBean;
import com.quatevik.ui.taskcenter.TaskRouter;

import java.util.List;


public class MineCreateAdapter extends RecyclerView.Adapter<MineCreateAdapter.MineCreateHolder> {
    private final LayoutInflater inflater;
    private Context context;
    private List<MineCreateBean.ItemsBean> items;

    public MineCreateAdapter(List<MineCreateBean.ItemsBean> items, Context context) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(@NonNull MineCreateHolder holder, int position) {
        // items is read only for positions below getItemCount, which returns 0 for a null list, so
        // binding is not reached without data.
        MineCreateBean.ItemsBean bean = items.get(position);
        //时间
        String createTime = DateUtil.formatTime(bean.getCreateTime());
        holder.timeText.setText(createTime);
        //类型名称
        String taskTypeName = bean.getTaskTypeName();
        holder.typeName.setText(taskTypeName);
        // The count view is not used for these rows and is hidden on every bind while keeping its
        // space.
        holder.dueText.setVisibility(View.INVISIBLE);
        int taskType = bean.getTaskType();
        // Task types that share an icon are grouped: 3 and 4 both use the rectify icon, and 31 and
        // 32 use the certificate icon; other values change no icon.
        switch (taskType) {
            case 1:
                holder.icon.setImageResource(R.drawable.task_category_temp);
                break;
            case 20:
                holder.icon.setImageResource(R.drawable.task_category_train);
                break;
            case 200:
                holder.icon.setImageResource(R.drawable.task_category_check);
                break;
            case 3:
            case 4:
                holder.icon.setImageResource(R.drawable.task_category_rectify);
                break;
            case 31:
            case 32:
                holder.icon.setImageResource(R.drawable.task_category_certificate);
                break;
            case 50:
                holder.icon.setImageResource(R.drawable.task_category_device);
                break;
            case 51:
                holder.icon.setImageResource(R.drawable.task_category_maintain);
                break;
            case 52:
                holder.icon.setImageResource(R.drawable.task_category_repair);
                break;
            default:
                break;
        }

        int status = bean.getStatus();
        TextView statusText = holder.statusText;
        TextView overdueText = holder.overdueText;
        // The raw status is not tested directly; only the sub type returned by
        // TaskRouter.mapSubType decides the chip.
        int subType = TaskRouter.mapSubType(status);

        // Sub types 2, 20 and 32 are the only ones that can show the to-do chip, and every other
        // sub type is shown as done; for example, a sub type of 5 shows 已办 with the done colours.
        if (subType != 2 && subType != 20 && subType != 32) {
            statusText.setText("已办");
            statusText.setTextColor(context.getResources().getColor(R.color.task_status_done_text));
            statusText.setBackgroundResource(R.drawable.bg_task_status_done);
        } else if (bean.getTag() == 3 && (bean.getTaskType() == 3 || bean.getTaskType() == 4)) {
            // Reached for sub types 2, 20 or 32 when tag is 3 and task type is 3 or 4; for
            // example, sub type 20, tag 3 and task type 4 give 已办, while the same values with task
            // type 1 give 待办.
            statusText.setText("已办");
            statusText.setTextColor(context.getResources().getColor(R.color.task_status_done_text));
            statusText.setBackgroundResource(R.drawable.bg_task_status_done);
        } else {
            statusText.setText("待办");
            statusText.setTextColor(context.getResources().getColor(R.color.task_status_todo_text));
            statusText.setBackgroundResource(R.drawable.bg_task_status_todo);
        }
        //逾期
        int overdueStatus = bean.getOverdueStatus();
        // Only overdueStatus 2 shows the flag; GONE removes it from the layout so the row closes
        // up.
        if (overdueStatus == 2) {
            overdueText.setVisibility(View.VISIBLE);
        } else {
            overdueText.setVisibility(View.GONE);
        }
        //标题
        String title = bean.getTitle();
        holder.titleText.setText(title);
        //点击事件
        final MineCreateHolder finalHolder = holder;
        // The click reads the holder's adapter position when tapped, so the position stays correct
        // if rows shift after binding.
        holder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(finalHolder.getAdapterPosition());
                }
            }
        });
    }

    @NonNull
    @Override
    public MineCreateHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_task_center_task, parent, false);
        return new MineCreateHolder(view);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Optional; a null listener leaves taps without effect.
     */
    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }


    public static class MineCreateHolder extends RecyclerView.ViewHolder {
        //图标类型
        ImageView icon;
        //类型描述
        TextView typeName;
        //完成状态
        TextView statusText;
        //超期
        TextView overdueText;
        /**
         * Bound to tv_count and hidden on every bind by this adapter.
         */
        TextView dueText;
        //时间
        TextView timeText;
        //标题
        TextView titleText;

        public MineCreateHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_task_type);
            typeName = itemView.findViewById(R.id.tv_task_type_name);
            statusText = itemView.findViewById(R.id.tv_status);
            overdueText = itemView.findViewById(R.id.tv_overdue);
            dueText = itemView.findViewById(R.id.tv_count);
            timeText = itemView.findViewById(R.id.tv_time);
            titleText = itemView.findViewById(R.id.tv_title);
        }
    }
}

/*
 * Binds a list of work tickets into RecyclerView rows. Each row shows the category, serial number,
 * applying unit, applicant, apply time, planned work window, a category icon and a coloured status
 * badge. Each element is cast to ApplyingTicketBean when it is bound, so every bound row must hold
 * that type. The list is the caller's own object, and onMove reorders it in place. The two
 * listener fields are read at gesture time rather than at bind time, so they can be set before or
 * after rows are bound.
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
import com.library.utils.LogUtil;
import com.quatevik.R;
import com.quatevik.bean.RiskItemsBean;
import com.quatevik.ui.personwork.bean.ApplyingTicketBean;
import com.quatevik.ui.taskcenter.TicketClickUtils;
import com.quatevik.ui.taskcenter.rv.ItemTouchListener;

import java.util.Collections;
import java.util.List;

public class TicketCenterRvAdapter<T> extends RecyclerView.Adapter implements ItemTouchListener {
    /**
     * This is the same list object the caller passed in and is never copied, so swaps made by
     * onMove are visible in the caller's list and the reverse.
     */
    private List<T> items;
    private Context context;
    private final LayoutInflater inflater;

    /**
     * Receives the position of a tapped row. The position is worked out when the tap happens, not
     * when the row was bound.
     */
    public interface OnItemClickListener{
        void onTaskClick(int position);
    }

    /**
     * Called only on a long press of a row whose bound bean is a draft, with the pressed view and
     * its position.
     */
    public interface OnItemLongClickListener{
        void onItemLongCliick(View v,int position);
    }

    /**
     * Both listeners start null, and a null listener makes the matching gesture do nothing.
     */
    private OnItemClickListener itemClickListener;

    private OnItemLongClickListener itemLongClickListener;

    public TicketCenterRvAdapter(List<T> items, Context context) {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so RecyclerView shows no rows instead of failing on
        // size().
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0, which comes from RiskItemsBean items, gets SimpleTicketViewHolder, and any other
        // type gets TicketViewHolder. Both inflate the same layout, so only the set of cached
        // child views differs.
        if(viewType != 0){
            View view = inflater.inflate(R.layout.ya_item_task, parent, false);
            return new TicketViewHolder(view);
        }

        View view = inflater.inflate(R.layout.ya_item_task, parent, false);
        return new SimpleTicketViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // instanceof is false for null, so a null element maps to type 1.
        if(items.get(position) instanceof RiskItemsBean){
            return 0;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        getItemViewType(position);
        final TicketViewHolder viewHolder = (TicketViewHolder) holder;
        // Every string getter used below has isEmpty() called on its result, so each must return
        // non-null. An empty string is shown as "--" after its label.
        final ApplyingTicketBean bean = (ApplyingTicketBean) items.get(position);
        String name = bean.getCategoryName();
        viewHolder.getCategoryView().setText(name);

        //作业票编号
        if(!bean.getSerialNumber().isEmpty()){
            viewHolder.getSerialNumberView().setText("作业票编号："+bean.getSerialNumber());
        }else {
            viewHolder.getSerialNumberView().setText("作业票编号："+"--");
        }
        //申请单位
        if(!bean.getApplyUnit().isEmpty()){
            viewHolder.getApplyUnitView().setText(bean.getApplyUnit());
        }else {
            viewHolder.getApplyUnitView().setText("--");
        }
        //申请人
        if(!bean.getApplyUserName().isEmpty()){
            viewHolder.getApplyUserView().setText("申请人："+bean.getApplyUserName());
        }else {
            viewHolder.getApplyUserView().setText("申请人："+"--");
        }
        //申请时间
        if(!bean.getApplyTime().isEmpty()){
            viewHolder.getApplyTimeView().setText("申请时间："+bean.getApplyTime());
        }else {
            viewHolder.getApplyTimeView().setText("申请时间："+"--");
        }
        //预计作业时间
        String start = DateUtil.formatTime(bean.getWorkStartTime());
        String end = DateUtil.formatTime(bean.getWorkEndTime());
        // A length above 10 is taken to mean a time follows the first ten characters, and a
        // shorter value counts as missing. For example, with a 16-character end on the same day,
        // end.substring(10, 16) keeps its last 6 characters, so the row reads start + " ~" + that
        // tail on one line. When the days differ, the full end goes on a second line via "\n".
        if(start.length() > 10 && end.length() > 10){
            // The same-day test compares the values returned by DateUtil.removeAllTimes for both
            // ends, and equal results choose the one-line format.
            String s = DateUtil.removeAllTimes(start);
            String e = DateUtil.removeAllTimes(end);
            // same day: only the time part of the end is shown
            if(s.equals(e)){
                // An exception thrown here is caught and printed, so binding still goes on to the
                // icon and the status badge.
                try {
                    viewHolder.getWorkTimeView().setText(start+" ~"+end.substring(10,end.length()));
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }else {
                viewHolder.getWorkTimeView().setText(start+" ~\n"+end);
            }
        }else if(start.length() > 10 && end.length() < 10){
            viewHolder.getWorkTimeView().setText(start+" ~ --");
        }else if(start.length() < 10 && end.length() > 10){
            viewHolder.getWorkTimeView().setText("-- ~ "+end);
        }else if(start.length() < 10 && end.length() < 10){
            viewHolder.getWorkTimeView().setText("-- ~ --");
        }
        //根据作业票类型显示对应的图标
        switch (bean.getCategoryCode()) {
            // Codes 1 through 9 each choose one icon, and any other code sets no image here.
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

        // st is the grouped state returned by TicketClickUtils for procStatus, and only the value
        // 3 is tested below.
        int st = TicketClickUtils.getStatu(bean.getProcStatus());
        TextView statuView = viewHolder.getStatusView();
        viewHolder.getTypeView();
        if(bean.getTodoInt() == 1){
            //待审批
            if((bean.getProcStatus() > 12) && (bean.getProcStatus() <= 20)){
                statuView.setText("驳回");
                statuView.setTextColor(context.getResources().getColor(R.color.c_FF9100));
                statuView.setBackgroundResource(R.drawable.bg_f59820_d3);
            }else {
                statuView.setText("待审批");
                statuView.setTextColor(context.getResources().getColor(R.color.c_109CF1));
                statuView.setBackgroundResource(R.drawable.bg_d3f2ff);
            }
        }else if(bean.getTodoInt() == 2){
            //已审批
            statuView.setText("已审批");
            statuView.setTextColor(context.getResources().getColor(R.color.c_2be874));
            statuView.setBackgroundResource(R.drawable.bg_d2f9e3);
        }else {
            if(st == 3){
                statuView.setText("已完成");
                statuView.setTextColor(context.getResources().getColor(R.color.c_2be874));
                statuView.setBackgroundResource(R.drawable.bg_d2f9e3);
                // A supervision status of 3 replaces the completed badge with the orange "未通过"
                // (not passed) badge.
                if(bean.getSupervisionStatus() == 3){
                    statuView.setText("未通过");
                    statuView.setTextColor(context.getResources().getColor(R.color.c_FF9100));
                    statuView.setBackgroundResource(R.drawable.bg_f59820_d3);
                }
            }else {
                if(bean.getProcStatus() == 12){
                    statuView.setText("驳回");
                    statuView.setTextColor(context.getResources().getColor(R.color.c_FF9100));
                    statuView.setBackgroundResource(R.drawable.bg_f59820_d3);
                }else {
                    statuView.setText("申请中");
                    statuView.setTextColor(context.getResources().getColor(R.color.c_109CF1));
                    statuView.setBackgroundResource(R.drawable.bg_d3f2ff);
                    // The draft badge overrides the applying badge only inside this branch, so a
                    // draft that is rejected or completed keeps that other badge.
                    if(bean.isDraft()){
                        statuView.setText("草稿");
                        statuView.setTextColor(context.getResources().getColor(R.color.c_1bb3e0));
                        statuView.setBackgroundResource(R.drawable.bg_dcf0ff);
                    }
                }
            }
        }
        // This check runs after every branch above, so a revoked ticket always shows the grey
        // "已撤销" (revoked) badge, whatever its other states.
        if(bean.getRevoked() == 1){
            statuView.setText("已撤销");
            statuView.setTextColor(context.getResources().getColor(R.color.c_A5A5A5));
            statuView.setBackgroundResource(R.drawable.bg_f3f3f3);
        }

        // A fresh listener is set on each bind so that it refers to the current holder.
        viewHolder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View v) {
                if(itemClickListener != null){
                    // The position is read at tap time because the row may have moved since it was
                    // bound. When the adapter position is NO_POSITION, as during pending updates,
                    // the last laid-out position is used instead.
                    int position = viewHolder.getAdapterPosition();
                    if(position == RecyclerView.NO_POSITION){
                        position = viewHolder.getLayoutPosition();
                    }
                    itemClickListener.onTaskClick(position);
                }
            }
        });
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // bean is the object captured at bind time, so the draft check uses the row's data
                // as of its last bind.
                if(itemLongClickListener!=null&&bean.isDraft()){
                    int position = viewHolder.getAdapterPosition();
                    if(position == RecyclerView.NO_POSITION){
                        position = viewHolder.getLayoutPosition();
                    }
                    itemLongClickListener.onItemLongCliick(view,position);
                }
                // Returning false leaves the long press unconsumed, so the view can still deliver
                // its normal click when the press ends.
                return false;
            }
        });
    }


    public void setOnItemClickListener(OnItemClickListener listener){
        this.itemClickListener = listener;
    }
    public void setOnItemLongClickListener(OnItemLongClickListener listener){
        this.itemLongClickListener = listener;
    }

    /**
     * Swap notifications are ignored here, and reordering happens only through onMove.
     */
    @Override
    public void onItemSwap(int fromPosition, int toPosition) {

    }

    /**
     * Moves one item in the backing list and tells RecyclerView to animate the move, returning
     * true. If either index is at or past the item count, it returns false and leaves the list
     * unchanged; for example, moving from 2 to 5 in a five-item list is refused.
     */
    @Override
    public boolean onMove(int fromPosition, int toPosition) {
        int itemCount=getItemCount();
        LogUtil.log("fromPosition: " + fromPosition + " ,toPosition: " + toPosition);
        if (fromPosition < itemCount
                &&toPosition < itemCount) {
            Collections.swap(items, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
            return true;
        }
        return false;
    }


    /**
     * Looks up the row's child views once per inflated view, so binding does not search the view
     * tree again. Field names do not always match their ids: statusView comes from tv_desc,
     * serialNumberView from tv_apica_code and typeView from tv_used_name.
     */
    private static final class TicketViewHolder extends RecyclerView.ViewHolder {
        private TextView categoryView;
        private TextView typeView;
        private TextView statusView;
        private TextView infoView;
        private TextView detailView;
        private TextView extraView;
        private TextView serialNumberView;
        private TextView applyUnitView;
        private TextView applyUserView;
        private TextView applyTimeView;
        private TextView workTimeView;
        ImageView iconView;

        public TicketViewHolder(@NonNull View itemView) {
            super(itemView);
            this.categoryView = itemView.findViewById(R.id.tv_type);
            this.statusView = itemView.findViewById(R.id.tv_desc);
            this.typeView = itemView.findViewById(R.id.tv_used_name);
            this.infoView = itemView.findViewById(R.id.info_view);
            this.detailView = itemView.findViewById(R.id.tv_project_name);
            this.serialNumberView = itemView.findViewById(R.id.tv_apica_code);
            this.applyUnitView = itemView.findViewById(R.id.tv_use_unitt);
            this.applyUserView = itemView.findViewById(R.id.tv_applicant);
            this.applyTimeView = itemView.findViewById(R.id.tv_application_time);
            this.workTimeView = itemView.findViewById(R.id.tv_work_time);
            this.extraView = itemView.findViewById(R.id.extra_info_view);
            iconView = itemView.findViewById(R.id.iv_type);
        }

        public TextView getCategoryView() {
            return categoryView;
        }

        public TextView getStatusView() {
            return statusView;
        }

        public TextView getTypeView() {
            return typeView;
        }

        public TextView getApplyUnitView() {
            return applyUnitView;
        }

        public TextView getApplyUserView() {
            return applyUserView;
        }

        public TextView getApplyTimeView() {
            return applyTimeView;
        }

        public TextView getSerialNumberView() {
            return serialNumberView;
        }

        public TextView getWorkTimeView() {
            return workTimeView;
        }
    }

    /**
     * Caches a subset of the same ids, but takes extraView from tv_save_time instead of
     * extra_info_view.
     */
    private static final class SimpleTicketViewHolder extends RecyclerView.ViewHolder {
        private TextView categoryView;
        private TextView statusView;
        private TextView infoView;
        private TextView detailView;
        private TextView extraView;
        ImageView iconView;

        public SimpleTicketViewHolder(@NonNull View itemView) {
            super(itemView);
            this.categoryView = itemView.findViewById(R.id.tv_type);
            this.statusView = itemView.findViewById(R.id.tv_desc);
            this.infoView = itemView.findViewById(R.id.info_view);
            this.detailView = itemView.findViewById(R.id.tv_project_name);
            this.extraView = itemView.findViewById(R.id.tv_save_time);
            iconView = itemView.findViewById(R.id.iv_type);
        }
    }

}

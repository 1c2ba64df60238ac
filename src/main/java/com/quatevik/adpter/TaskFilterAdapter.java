/*
 * Keeps the checked state in the beans themselves, so the caller's list is also the selection
 * model, and getCheckedBean reads it back. Binding derives each filter's selected flag, text
 * colour and background from its bean. A tap rewrites every bean's flag and rebinds the whole
 * list.
 */
package com.quatevik.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevik.R;
import com.quatevik.bean.TaskFiltterBean;

import java.util.List;

/**
 * One group of task filters as a single choice: a tap checks that filter and unchecks the others
 * of the group; getCheckedBean gives the checked one.
 */
public class TaskFilterAdapter extends RecyclerView.Adapter<TaskFilterAdapter.FilterHolder> {
    private final Context context;
    private final List<TaskFiltterBean> beans;

    public TaskFilterAdapter(Context context, List<TaskFiltterBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    /**
     * Returns the first checked bean in list order, or null when none is checked. Taps leave at
     * most one checked, but a list passed in with several checked yields the first.
     */
    public TaskFiltterBean getCheckedBean() {
        for (TaskFiltterBean bean : beans) {
            if (bean.isChecked()) {
                return bean;
            }
        }
        return null;
    }

    @NonNull
    @Override
    public FilterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FilterHolder(LayoutInflater.from(context).inflate(R.layout.item_task_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FilterHolder holder, int position) {
        TaskFiltterBean bean = beans.get(position);
        holder.name.setText(bean.getFilterName());
        holder.name.setSelected(bean.isChecked());
        holder.name.setTextColor(ContextCompat.getColor(context, bean.isChecked() ? R.color.white : R.color.common_text));
        holder.name.setBackgroundColor(ContextCompat.getColor(context, bean.isChecked() ? R.color.colorPrimary : R.color.progress_bg));
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's current position marks the tapped filter, and setting each flag to
                // i == checked leaves only that one checked. For example, tapping position 2 of 4
                // gives false, false, true, false.
                int checked = holder.getAdapterPosition();
                for (int i = 0; i < beans.size(); i++) {
                    beans.get(i).setChecked(i == checked);
                }
                // Every row is rebound because the previously checked filter can be anywhere in
                // the list.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    static final class FilterHolder extends RecyclerView.ViewHolder {
        final TextView name;

        FilterHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tvFilter);
        }
    }
}

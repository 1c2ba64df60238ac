/*
 * Lays out two lists in one RecyclerView as consecutive sections, using a single row layout with a
 * name and an info text. A subclass supplies the binding and click handling for each section
 * through four package-private hooks. This class does only the index arithmetic between adapter
 * positions and section indexes. Both lists are held by reference, and either may be null, which
 * counts as empty.
 */
package com.quatevik.adpter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevik.R;

import java.util.List;

/**
 * Rows of one level of an organisation: first the entries of the first list (people or
 * positions), then the departments; a tap reports the index in its own list.
 */
public abstract class OrgListAdapter<S, D> extends RecyclerView.Adapter<OrgListAdapter.RowHolder> {
    private final List<S> staffs;
    private final List<D> departments;

    OrgListAdapter(List<S> staffs, List<D> departments) {
        this.staffs = staffs;
        this.departments = departments;
    }

    abstract void bindStaff(RowHolder holder, S staff);

    abstract void bindDepartment(RowHolder holder, D department);

    abstract void staffClicked(int staffIndex);

    abstract void departmentClicked(int departmentIndex);

    private int staffCount() {
        return staffs == null ? 0 : staffs.size();
    }

    @Override
    public int getItemCount() {
        return staffCount() + (departments == null ? 0 : departments.size());
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_org_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RowHolder holder, int position) {
        // Positions 0 to staffCount()-1 are staff; the rest are departments shifted down by that
        // count. For example, with 2 staff and 3 departments, position 3 binds department 1.
        if (position < staffCount()) {
            bindStaff(holder, staffs.get(position));
        } else {
            bindDepartment(holder, departments.get(position - staffCount()));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than captured at bind time, so a holder
                // that has moved since binding reports the row it now shows. The same split as in
                // binding then yields the section index.
                int at = holder.getAdapterPosition();
                if (at < staffCount()) {
                    staffClicked(at);
                } else {
                    departmentClicked(at - staffCount());
                }
            }
        });
    }

    public static final class RowHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView info;

        RowHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tvName);
            info = itemView.findViewById(R.id.tvInfo);
        }
    }
}

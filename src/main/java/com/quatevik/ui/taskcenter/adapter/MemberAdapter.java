/*
 * Lists staff members followed by departments in one RecyclerView, mapping a flat adapter position
 * onto the two lists. getItemViewType returns 0 for the first getStaffCount() positions and 1
 * after them. onCreateViewHolder and onBindViewHolder use that type to choose between StaffHolder
 * and DepartmentHolder, and departments are indexed by subtracting the staff count. Clicks go to
 * an optional MemberClickListener: staff by adapter position, departments by their index in
 * departmentList.
 */
package com.quatevik.ui.taskcenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.library.utils.DebouncedClickListener;
import com.library.utils.ImageLoader;
import com.quatevik.R;
import com.quatevik.bean.Department;
import com.quatevik.bean.Staff;

import java.util.List;

public class MemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Staff> staffList;
    private List<Department> departmentList;
    private Context context;
    private LayoutInflater inflater;
    public MemberAdapter(List<Staff> staffList, List<Department> departmentList, Context context) {
        this.staffList = staffList;
        this.departmentList = departmentList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    /**
     * A null departmentList counts as empty, so getItemCount and the position offsets work before
     * any data is set.
     */
    private int getDepartmentCount() {
        return departmentList == null ? 0 : departmentList.size();
    }

    private int getStaffCount() {
        return staffList == null ? 0 : staffList.size();
    }

    @Override
    public int getItemCount() {
        // Example: 3 staff and 2 departments give 5 rows, with positions 0 to 2 for staff and 3 to
        // 4 for departments.
        return getStaffCount() + getDepartmentCount();
    }

    @Override
    public int getItemViewType(int position) {
        int staffCount = getStaffCount();
        // Any position at or past the staff count is a department row, which makes every row a
        // department when staffList is null or empty.
        if(staffCount > 0 && position < staffCount) {
            return 0;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        if(itemViewType != 0) {
            final DepartmentHolder departmentHolder = (DepartmentHolder) holder;
            // Removes the staff rows in front; with 3 staff, position 4 becomes department index
            // 1.
            int realPosition = position - getStaffCount();
            String name = departmentList.get(realPosition).getName();
            ((DepartmentHolder) holder).departmentName.setText(name);
            // The index is recomputed from getAdapterPosition at click time rather than taken from
            // the bound position, so it follows rows that moved after binding; the listener
            // receives a department index, not an adapter position.
            departmentHolder.itemView.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void click(View view) {
                    if (itemClickListener!=null){
                        itemClickListener.onDepartmentClick(departmentHolder.getAdapterPosition() - getStaffCount());
                    }
                }
            });
        }else{
            final StaffHolder staffHolder = (StaffHolder) holder;
            //人员
            Staff staff = staffList.get(position);
            String avatar = staff.getAvatar();
            String name = staff.getName();
            String businessRoleName = staff.getBusinessRoleName();
            // Without an avatar url, the image is hidden and a text badge shows the last two
            // characters of the name; a one-character name is shown whole.
            if (TextUtils.isEmpty(avatar)) {
                staffHolder.avatar.setVisibility(View.INVISIBLE);
                staffHolder.avatarText.setVisibility(View.VISIBLE);
                String avatarName = name;
                if (!TextUtils.isEmpty(avatarName)) {
                    int length = avatarName.length();
                    // Example: a three-character name "ABC" gives substring(1, 3), which is "BC".
                    if (length >= 2) {
                        avatarName = avatarName.substring(length - 2, length);
                    }
                }
                staffHolder.avatarText.setText(avatarName);
            } else {
                // Both visibilities are set in each branch because holders are recycled and may
                // still carry the state left by the other branch.
                staffHolder.avatar.setVisibility(View.VISIBLE);
                staffHolder.avatarText.setVisibility(View.INVISIBLE);
                ImageLoader.loadCircleImage(context, avatar, R.drawable.ic_avatar_placeholder, staffHolder.avatar);
            }
            staffHolder.nameText.setText(name);
            staffHolder.roleText.setText(businessRoleName);
            staffHolder.itemView.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void click(View view) {
                    if (itemClickListener!=null){
                        // Staff rows come first, so the adapter position is already the index into
                        // staffList.
                        itemClickListener.onStaffClick(staffHolder.getAdapterPosition());
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view ;
        switch (viewType){
            case 0:
                view = inflater.inflate(R.layout.item_choose_responsible_staff, parent, false);
                return new StaffHolder(view);
            // Any type other than 0 falls through to the department layout.
            case 1:
            default:
                view = inflater.inflate(R.layout.item_choose_responsible_department, parent, false);
                return new DepartmentHolder(view);
        }

    }

    static final class StaffHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView avatarText;
        TextView nameText;
        TextView roleText;

        public StaffHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_photo);
            avatarText = itemView.findViewById(R.id.tv_photo_name);
            nameText = itemView.findViewById(R.id.tv_photo_des);
            roleText = itemView.findViewById(R.id.tv_role_name);
        }
    }

    static final class DepartmentHolder extends RecyclerView.ViewHolder {
        TextView departmentName;

        public DepartmentHolder(@NonNull View itemView) {
            super(itemView);
            departmentName = itemView.findViewById(R.id.tv_department_name);
        }
    }
    /**
     * Optional; clicks are ignored while it is null.
     */
    private MemberClickListener itemClickListener;

    public void setOnItemClickListener(MemberClickListener onItemClickListener){
        this.itemClickListener = onItemClickListener;
    }

    /**
     * Callback for row taps: onDepartmentClick receives an index into departmentList and
     * onStaffClick an index into staffList.
     */
    public interface MemberClickListener{
        void onDepartmentClick(int position);
        void onStaffClick(int position);
    }
}

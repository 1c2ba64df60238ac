/*
 * Binds Staff items as rows with an avatar or initials, the name, the department and a checkbox.
 * The checkbox mirrors each Staff's checked flag through checkedItems, a map keyed by adapter
 * position that each bind updates and then reads. Tapping a row toggles nothing here: it only
 * reports the bound position to the OnStaffCheckedListener. The checkbox therefore changes only
 * when the row is bound again.
 */
package com.quatevik.ui.personwork.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.library.utils.ImageLoader;
import com.library.utils.LogUtil;
import com.quatevik.R;
import com.quatevik.bean.Staff;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StaffCheckAdapter<T> extends RecyclerView.Adapter {

    private List<T> items;
    private Context context;
    private Map<Integer, Boolean> checkedItems = new HashMap<>();// 已经选中的集合
    private int checkedPosition = -1;// 选中的位置
    private boolean singleChoice = false;// 是否是单选，默认可以多选
    private boolean bindingInProgress;// 是否在绑定数据

    public StaffCheckAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }


    @Override
    public StaffCheckViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // 加载布局，创建viewHolder并返回
        View view = LayoutInflater.from(context).inflate(R.layout.tk_item_staff_check, parent, false);
        return new StaffCheckViewHolder(view);
    }

    public void setOnCheckedListener(OnStaffCheckedListener onCheckedListener) {
        this.checkedListener = onCheckedListener;
    }

    @Override
    public int getItemCount() {
        // items must be non-null; there is no null guard.
        return items.size();
    }



    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        StaffCheckViewHolder itemHolder = (StaffCheckViewHolder) holder;
        if (items.get(position) instanceof Staff) {


            Staff itemsBean = (Staff) items.get(position);

            String avatarUrl = itemsBean.getAvatar();
            String name = itemsBean.getName();
            String department = itemsBean.getDepartmentName();

            //加载头像
            //如果头像为空，然后设置未头像默认文本内容
            if (TextUtils.isEmpty(avatarUrl)) {
                itemHolder.avatarImage.setVisibility(View.INVISIBLE);
                itemHolder.initialsText.setVisibility(View.VISIBLE);


                //取姓名的后两位数子，如果姓名不足两位，则不截取
                String initialsText = name;
                // Takes the last two characters: a three-character name gives those at indices 1
                // and 2, while a one-character, empty or null name is shown as is.
                if (!TextUtils.isEmpty(name)) {
                    int length = name.length();
                    if (length >= 2) {
                        initialsText = name.substring(length - 2, length);
                    }

                }
                itemHolder.initialsText.setText(initialsText);

            } else {
                itemHolder.avatarImage.setVisibility(View.VISIBLE);
                itemHolder.initialsText.setVisibility(View.INVISIBLE);
                ImageLoader.loadCircleImage(context, avatarUrl, R.drawable.ic_avatar_placeholder, itemHolder.avatarImage);
            }

            // 姓名和部门
            itemHolder.nameText.setText(name);
            itemHolder.departmentText.setText(department);
            LogUtil.log("itemsBean.getUserName()==" + itemsBean.getName() + "==itemsBean.isChecked()==" + itemsBean.isChecked());


            // Positions follow the Staff model's checked state on every bind.
            if (itemsBean.isChecked()) {
                checkedItems.put(position, true);
            } else {
                checkedItems.remove(position);
            }

            // The row click passes the position captured at bind time, not getAdapterPosition.
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkedListener != null) {
                        checkedListener.onChecked(position);
                    }
                }
            });
        }
        // Only the checkbox is set here; this adapter attaches no change listener to it, so
        // setChecked triggers nothing.
        bindingInProgress = true;
        // A non-Staff item adds no key, so its box is ticked only if an earlier bind left its
        // position in checkedItems.
        if (checkedItems != null && checkedItems.containsKey(position)) {
            //如果checkItem集合中包含当前item，那么就把这个checkBox设为选中状态
            itemHolder.checkBox.setChecked(true);
        } else {
            itemHolder.checkBox.setChecked(false);
        }
        bindingInProgress = false;

    }

    /**
     * Looks up the checkbox, avatar, initials, name and department views once per inflated row.
     */
    class StaffCheckViewHolder extends RecyclerView.ViewHolder {

        CheckBox checkBox;
        ImageView avatarImage;
        TextView initialsText;
        TextView nameText;
        TextView departmentText;

        public StaffCheckViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.checkboxStaff);
            avatarImage = itemView.findViewById(R.id.ivAvatar);
            initialsText = itemView.findViewById(R.id.tvInitials);
            nameText = itemView.findViewById(R.id.tvName);
            departmentText = itemView.findViewById(R.id.tv_department);
        }
    }

    /**
     * Null until setOnCheckedListener is called; row taps are ignored while it is null.
     */
    private OnStaffCheckedListener checkedListener;

    // 定义一个监听器接口
    public interface OnStaffCheckedListener {
        void onChecked(int checkedPosition);
    }
}

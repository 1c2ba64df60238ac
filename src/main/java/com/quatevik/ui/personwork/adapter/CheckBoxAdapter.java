/*
 * Binds a list of selectable rows, each a name and a checkbox, for items that may be
 * DictionaryItemBean.ItemsBean, NextExeUser or Staff. Selection is kept in two places: in each
 * model's checked flag, and in checkedItems, a map keyed by adapter position that onBindViewHolder
 * reads to set the checkbox. Each bind installs a fresh change listener that writes both, records
 * the last checked position, may tell the OnCheckedListener, and then calls notifyDataSetChanged
 * unless the change came from the bind itself, which bindingInProgress marks.
 */
package com.quatevik.ui.personwork.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.library.utils.LogUtil;
import com.quatevik.R;
import com.quatevik.bean.Staff;
import com.quatevik.ui.personwork.bean.DictionaryItemBean;
import com.quatevik.ui.personwork.bean.NextExeUser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckBoxAdapter<T> extends RecyclerView.Adapter {

    private List<T> items;
    private Context context;
    /**
     * Every value put is true, so only keys matter: a position is checked exactly when its key is
     * present.
     */
    private Map<Integer, Boolean> checkedItems = new HashMap<>();// 已经选中的集合
    /**
     * Starts at -1 and goes back to -1 once checkedItems becomes empty.
     */
    private int checkedPosition = -1;// 选中的位置
    private boolean singleChoice = false;// 是否是单选，默认可以多选
    /**
     * True only while onBindViewHolder calls setChecked, so the listener that call fires updates
     * state without calling notifyDataSetChanged during a bind.
     */
    private boolean bindingInProgress;// 是否在绑定数据

    public CheckBoxAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 加载布局，创建viewHolder并返回
        View view = LayoutInflater.from(context).inflate(R.layout.item_check_box, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // items must be non-null; unlike the category adapters there is no null guard.
        return items.size();
    }

    public void setOnCheckedListener(OnCheckedListener onCheckedListener) {
        this.checkedListener = onCheckedListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        // The item's type picks the name getter and whether the model's flag feeds checkedItems;
        // an item of none of the three types only gets its checkbox set from checkedItems.
        if (items.get(position) instanceof DictionaryItemBean.ItemsBean) {
            final DictionaryItemBean.ItemsBean itemsBean = (DictionaryItemBean.ItemsBean) items.get(position);
            itemHolder.nameText.setText(itemsBean.getName());
            // Unlike the other two branches, this one does not seed checkedItems from the model
            // and never calls checkedListener, so a dictionary item counts as checked only once
            // its box is ticked.
            itemHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                //在这里可以监听到checkBox的选中状态
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    itemsBean.setChecked(isChecked);
                    // 更改选中状态
                    if (isChecked) {
                        if (singleChoice) {
                            // With single choice, clearing first leaves this position as the only
                            // key, and the refresh below rebinds the other rows unchecked.
                            checkedItems.clear();
                            //如果是单选状态，就把已经选中的都取消选中
                        }
                        checkedItems.put(position, true);
                        checkedPosition = position;
                    } else {
                        checkedItems.remove(position);
                        // 如果没选中，就从集合中移除
                        if (checkedItems.size() == 0) {
                            checkedPosition = -1;
                            // 如果集合空了，说明都没选中，此时没有最后一个选中的
                        }
                    }
                    // RecyclerView rejects change notifications while it is computing a layout,
                    // hence the guard; outside a bind the refresh redraws every row from
                    // checkedItems.
                    if (!bindingInProgress) {
                        // 如果不是在绑定过程中，刷新集合视图
                        notifyDataSetChanged();
                    }
                }
            });

        } else if (items.get(position) instanceof NextExeUser) {

            final NextExeUser itemsBean = (NextExeUser) items.get(position);
            itemHolder.nameText.setText(itemsBean.getUserName());
            LogUtil.log("itemsBean.getUserName()==" + itemsBean.getUserName() + "==itemsBean.isChecked()==" + itemsBean.isChecked());


            // Positions follow the NextExeUser model's checked state on every bind.
            if (itemsBean.isChecked()) {
                checkedItems.put(position, true);
            } else {
                checkedItems.remove(position);
            }

            // The listener captures this bind's position, which it uses both as the map key and as
            // the value passed to onChecked.
            itemHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                //在这里可以监听到checkBox的选中状态
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    itemsBean.setChecked(isChecked);
                    // 更改选中状态
                    if (isChecked) {
                        if (singleChoice) {
                            checkedItems.clear();
                            //如果是单选状态，就把已经选中的都取消选中
                        }
                        checkedItems.put(position, true);
                        checkedPosition = position;
                        // The listener hears only ticks, not unticks.
                        if (checkedListener != null) {
                            checkedListener.onChecked(position);
                        }
                    } else {
                        checkedItems.remove(position);
                        // 如果没选中，就从集合中移除
                        if (checkedItems.size() == 0) {
                            checkedPosition = -1;
                            // 如果集合空了，说明都没选中，此时没有最后一个选中的
                        }
                    }
                    if (!bindingInProgress) {
                        // 如果不是在绑定过程中，刷新集合视图
                        notifyDataSetChanged();
                    }
                }
            });
        } else if (items.get(position) instanceof Staff) {

            final Staff itemsBean = (Staff) items.get(position);
            itemHolder.nameText.setText(itemsBean.getName());
            LogUtil.log("itemsBean.getUserName()==" + itemsBean.getName() + "==itemsBean.isChecked()==" + itemsBean.isChecked());

            if (itemsBean.isChecked()) {
                checkedItems.put(position, true);
            } else {
                checkedItems.remove(position);
            }

            itemHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                //在这里可以监听到checkBox的选中状态
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    itemsBean.setChecked(isChecked);
                    // 更改选中状态
                    if (isChecked) {
                        if (singleChoice) {
                            checkedItems.clear();
                            //如果是单选状态，就把已经选中的都取消选中
                        }
                        checkedItems.put(position, true);
                        checkedPosition = position;
                        if (checkedListener != null) {
                            checkedListener.onChecked(position);
                        }
                    } else {
                        checkedItems.remove(position);
                        // 如果没选中，就从集合中移除
                        if (checkedItems.size() == 0) {
                            checkedPosition = -1;
                            // 如果集合空了，说明都没选中，此时没有最后一个选中的
                        }
                    }
                    if (!bindingInProgress) {
                        // 如果不是在绑定过程中，刷新集合视图
                        notifyDataSetChanged();
                    }
                }
            });
        }
        // setChecked fires the listener just installed when the state changes; the flag set here
        // keeps that call from triggering notifyDataSetChanged.
        bindingInProgress = true;
        // With key 2 present, binding position 2 ticks its box and binding position 3 clears it,
        // so a recycled checkbox never carries a stale tick.
        if (checkedItems != null && checkedItems.containsKey(position)) {
            //如果checkItem集合中包含当前item，那么就把这个checkBox设为选中状态
            itemHolder.checkBox.setChecked(true);
        } else {
            itemHolder.checkBox.setChecked(false);
        }
        bindingInProgress = false;

    }

    /**
     * Inner holder whose checkbox and name views are looked up once per inflated row.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        CheckBox checkBox;
        TextView nameText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.checkBox);
            nameText = itemView.findViewById(R.id.textView);
        }
    }

    /**
     * Null until setOnCheckedListener is called; after that it hears each tick on NextExeUser and
     * Staff rows.
     */
    private OnCheckedListener checkedListener;

    // 定义一个监听器接口
    public interface OnCheckedListener {
        void onChecked(int checkedPosition);
    }
}

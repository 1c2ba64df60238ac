/*
 * Shows a mixed list of section titles and function tiles in a RecyclerView, choosing each row's
 * layout from the item's isTitle flag. The list is held by reference, so callers change it and
 * then notify the adapter. In edit mode every tile shows a button that offers an unselected item
 * to the add listener, and marks the item selected when the listener accepts it. Outside edit mode
 * a tile click is forwarded with the tile's position instead. Tile icons are looked up by drawable
 * name at bind time.
 */
package com.quatevik.ui.personwork.myapps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevik.R;

import com.quatevik.ui.personwork.bean.FunctionItem;

import java.util.ArrayList;
import java.util.List;

public class FunctionAdapter extends RecyclerView.Adapter {
    /**
     * Empty by default, so counts and lookups still work when the constructor gets null.
     */
    private List<FunctionItem> data = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    /**
     * Receives tile clicks only while isEdit is false.
     */
    private FunctionBlockAdapter.OnItemClicklistener clicklistener;
    /**
     * Decides whether an item may be added; without it the add button does nothing.
     */
    private OnItemAddListener listener;
    /**
     * Shared by all tiles: true shows the add buttons and blocks plain tile clicks.
     */
    private boolean isEdit = false;

    public FunctionAdapter(Context context, @NonNull List<FunctionItem> data) {
        this.context = context;
        if (data != null) {
            this.data = data;
        }
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 0 marks a title row and 1 a function tile; onCreateViewHolder and onBindViewHolder both
        // rely on these two values.
        return data.get(position).isTitle ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int index) {
        // The holder was made by onCreateViewHolder for the same type, so the cast below matches
        // the inflated layout.
        if (getItemViewType(index) == 0) {
            TitleViewHolder viewHolder = (TitleViewHolder) holder;
            viewHolder.getText().setText(data.get(index).name);
        } else {
            FunctionViewHolder viewHolder = (FunctionViewHolder) holder;
            FunctionItem item = data.get(index);
            setImage(item.imageUrl, viewHolder.getIv());
            viewHolder.getText().setText(item.name);
            if (isEdit) {
                viewHolder.getBtn().setVisibility(View.VISIBLE);
                // The icon reflects whether the item is already chosen, e.g. an item with isSelect
                // true shows the added state.
                viewHolder.getBtn().setImageResource(item.isSelect ? R.drawable.ic_function_added : R.drawable.ic_function_add);
                viewHolder.getBtn().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the item again at click time, using the position captured when the
                        // row was bound.
                        FunctionItem item1 = data.get(index);
                        // 未选中时才交给监听器添加
                        if (!item1.isSelect && listener != null) {
                            // Only a true result marks the item; the full rebind then swaps its
                            // icon to the added state.
                            if (listener.add(item1)) {
                                item1.isSelect = true;
                                notifyDataSetChanged();
                            }
                        }
                    }
                });
            } else {
                viewHolder.getBtn().setVisibility(View.GONE);
            }
            // The listener is set again on each bind so it carries this row's current position.
            viewHolder.getLlMyApps().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 非编辑状态下才响应点击
                    if (clicklistener != null && !isEdit) {
                        clicklistener.onClick(index);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 inflates the title layout; any other value gets the tile layout.
        if (viewType == 0) {
            return new TitleViewHolder(inflater.inflate(R.layout.layout_function_text, parent, false));
        } else {
            return new FunctionViewHolder(inflater.inflate(R.layout.layout_grid_item, parent, false));
        }
    }

    private class TitleViewHolder extends RecyclerView.ViewHolder {
        private TextView text;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
        }

        public TextView getText() {
            return text;
        }
    }

    private class FunctionViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv;
        private TextView text;
        private ImageView btn;
        private LinearLayout llMyApps;

        public FunctionViewHolder(@NonNull View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv);
            text = itemView.findViewById(R.id.text);
            btn = itemView.findViewById(R.id.btn);
            llMyApps = itemView.findViewById(R.id.llMyApps);
        }

        public ImageView getBtn() {
            return btn;
        }

        public ImageView getIv() {
            return iv;
        }

        public LinearLayout getLlMyApps() {
            return llMyApps;
        }

        public TextView getText() {
            return text;
        }
    }

    /**
     * Finds a drawable id from its resource name in this app's package; getIdentifier gives 0 when
     * no drawable has that name. Exceptions are printed instead of thrown, so binding goes on.
     */
    public void setImage(String imageName, ImageView imageView) {
        try {
            imageView.setImageResource(context.getResources().getIdentifier(imageName, "drawable", context.getPackageName()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Rebinds every row so all add buttons appear or hide at once.
     */
    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    public void setOnItemAddListener(OnItemAddListener listener) {
        this.listener = listener;
    }

    /**
     * Returns true to accept the item, which makes the adapter mark it selected.
     */
    public interface OnItemAddListener {
        boolean add(FunctionItem item);
    }

    public void setOnItemClickListener(FunctionBlockAdapter.OnItemClicklistener listener) {
        this.clicklistener = listener;
    }

    public interface OnItemClicklistener {
        void onClick(int index);
    }
}

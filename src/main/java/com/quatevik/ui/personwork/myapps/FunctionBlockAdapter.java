/*
 * Binds FunctionItem objects to a grid and loads each icon by drawable name. In normal mode a tap
 * reports its position to the click listener; in edit mode a delete button removes the item.
 * Removal and drag reordering both change the list the caller passed in and then notify the
 * RecyclerView, and a removal is also reported to the remove listener. DefaultItemCallback calls
 * onItemMove, onItemSelect and onItemClear through ItemTouchHelperAdapter.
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
import java.util.Collections;
import java.util.List;

/**
 * Grid of the selected functions. In edit mode each cell shows a remove button that takes the item
 * out of the list (the list passed in, kept by reference); cells can be reordered by dragging.
 */
public class FunctionBlockAdapter extends RecyclerView.Adapter<FunctionBlockAdapter.BlockViewHolder>
        implements ItemTouchHelperAdapter {
    /**
     * Replaced by the caller's list when one is given, so removals and moves reach that same list.
     * A null argument keeps this empty list, so getItemCount never sees null.
     */
    private List<FunctionItem> data = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private OnItemClicklistener clicklistener;
    private OnItemRemoveListener removeListener;
    /**
     * Read at bind time and at click time; setIsEdit rebinds every cell, so all the delete buttons
     * appear or disappear together.
     */
    private boolean isEdit = false;

    public FunctionBlockAdapter(Context context, List<FunctionItem> data) {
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

    @NonNull
    @Override
    public BlockViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BlockViewHolder(inflater.inflate(R.layout.layout_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final BlockViewHolder holder, int index) {
        FunctionItem item = data.get(index);
        setImage(item.imageUrl, holder.iv);
        holder.text.setText(item.name);
        if (isEdit) {
            holder.btn.setVisibility(View.VISIBLE);
            holder.btn.setImageResource(R.drawable.img_delete);
            holder.btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not taken from the bind-time index, so
                    // the click removes the item the cell shows now, even after a move that did
                    // not rebind it.
                    removeAt(holder.getAdapterPosition());
                }
            });
        } else {
            holder.btn.setVisibility(View.GONE);
        }
        holder.llMyApps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 非编辑状态下才响应点击
                int position = holder.getAdapterPosition();
                // Ignores taps in edit mode and taps on holders that are no longer bound
                // (NO_POSITION).
                if (clicklistener != null && !isEdit && position != RecyclerView.NO_POSITION) {
                    clicklistener.onClick(position);
                }
            }
        });
    }

    private void removeAt(int position) {
        // Out-of-range positions, including NO_POSITION (-1), are ignored.
        if (position < 0 || position >= data.size()) {
            return;
        }
        FunctionItem item = data.remove(position);
        // notifyDataSetChanged rebinds every cell. The listener only hears about the item after it
        // has left the list.
        notifyDataSetChanged();
        if (removeListener != null) {
            removeListener.remove(item);
        }
    }

    /**
     * A name with no matching drawable yields id 0; any exception is only logged.
     */
    public void setImage(String imageName, ImageView imageView) {
        try {
            // getIdentifier looks the name up at runtime in this app's package; for example,
            // "ic_check" resolves to the id of a drawable named ic_check if one exists.
            imageView.setImageResource(context.getResources().getIdentifier(imageName, "drawable", context.getPackageName()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClicklistener listener) {
        this.clicklistener = listener;
    }

    public void setOnItemRemoveListener(OnItemRemoveListener listener) {
        this.removeListener = listener;
    }

    @Override
    public void onItemMove(RecyclerView.ViewHolder holder, int startPosition, int endPosition) {
        // An out-of-range start or end, including NO_POSITION, leaves the list unchanged.
        if (startPosition < 0 || endPosition < 0 || startPosition >= data.size() || endPosition >= data.size()) {
            return;
        }
        // Moves the item one slot at a time so the others keep their order.
        if (startPosition < endPosition) {
            for (int i = startPosition; i < endPosition; i++) {
                Collections.swap(data, i, i + 1);
            }
        } else {
            for (int i = startPosition; i > endPosition; i--) {
                Collections.swap(data, i, i - 1);
            }
        }
        // notifyItemMoved moves only the one cell and does not rebind it, which is why the click
        // handlers read getAdapterPosition instead of the bound index.
        notifyItemMoved(startPosition, endPosition);
    }

    @Override
    public void onItemSelect(RecyclerView.ViewHolder holder) {
        // Dims the dragged cell to 60% opacity; onItemClear sets it back to full opacity when
        // ItemTouchHelper releases the holder.
        holder.itemView.setAlpha(0.6f);
    }

    @Override
    public void onItemClear(RecyclerView.ViewHolder holder) {
        holder.itemView.setAlpha(1f);
    }

    @Override
    public void onItemDismiss(RecyclerView.ViewHolder holder) {
        // A swipe dismissal uses the same bounds-checked removal as the delete button, including
        // the remove-listener call.
        removeAt(holder.getAdapterPosition());
    }

    /**
     * Looks up the four child views once per holder, so binding does not search the layout again.
     */
    static class BlockViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv;
        private TextView text;
        private ImageView btn;
        private LinearLayout llMyApps;

        public BlockViewHolder(@NonNull View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv);
            text = itemView.findViewById(R.id.text);
            btn = itemView.findViewById(R.id.btn);
            llMyApps = itemView.findViewById(R.id.llMyApps);
        }
    }

    public interface OnItemClicklistener {
        void onClick(int position);
    }
}

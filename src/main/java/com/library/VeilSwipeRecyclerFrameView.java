/*
 * Stacks a SwipeRecyclerView and a plain RecyclerView in one FrameLayout, both filling it. The
 * plain list's own adapter makes veiledItems VeilLayout rows, each taking veilLayout and the
 * shimmer if they are set. veil and unVeil swap which list shows. The adapter, layout manager,
 * decorations and swipe menus are all passed on to the real list, so callers set them up through
 * this view.
 */
package com.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.Shimmer;
import com.skydoves.androidveil.VeilLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * A swipe-menu list with a skeleton in front of it: while veiled, placeholder rows made from the
 * veil layout shimmer over the list; unVeil shows the real list.
 */
public class VeilSwipeRecyclerFrameView extends FrameLayout {
    private final SwipeRecyclerView recyclerView;
    private final RecyclerView veiledRecyclerView;
    private Shimmer shimmer;
    private int veilLayout;
    private int veiledItems;

    public VeilSwipeRecyclerFrameView(Context context) {
        this(context, null);
    }

    public VeilSwipeRecyclerFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new SwipeRecyclerView(context);
        veiledRecyclerView = new RecyclerView(context);
        veiledRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        veiledRecyclerView.setAdapter(new VeiledAdapter());
        // Child order sets drawing order: the placeholder list, added second, draws over the real
        // one.
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(veiledRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Starts unveiled and with zero placeholder rows.
        unVeil();
    }

    public SwipeRecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setShimmer(Shimmer shimmer) {
        this.shimmer = shimmer;
    }

    public void setVeilLayout(int layout) {
        veilLayout = layout;
    }

    /**
     * Replaces the count rather than adding to it. Rows read veilLayout and shimmer when bound, so
     * call setVeilLayout and setShimmer first; the notify rebinds rows that already exist.
     */
    public void addVeiledItems(int count) {
        veiledItems = count;
        veiledRecyclerView.getAdapter().notifyDataSetChanged();
        veil();
    }

    public void veil() {
        veiledRecyclerView.setVisibility(VISIBLE);
        // INVISIBLE rather than GONE keeps the real list measured and laid out at its size while
        // it is covered.
        recyclerView.setVisibility(INVISIBLE);
    }

    public void unVeil() {
        // GONE takes the placeholders out of layout and drawing while the real list shows.
        veiledRecyclerView.setVisibility(GONE);
        recyclerView.setVisibility(VISIBLE);
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
    }

    public RecyclerView.Adapter<?> getAdapter() {
        return recyclerView.getAdapter();
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return recyclerView.getLayoutManager();
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void removeItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.removeItemDecoration(decoration);
    }

    public void setSwipeItemMenuEnabled(boolean enabled) {
        recyclerView.setSwipeItemMenuEnabled(enabled);
    }

    public void smoothCloseMenu() {
        recyclerView.smoothCloseMenu();
    }

    private class VeiledAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            VeilLayout veil = new VeilLayout(parent.getContext());
            veil.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(veil) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            VeilLayout veil = (VeilLayout) holder.itemView;
            // A zero layout or a null shimmer leaves the VeilLayout's own setting in place.
            if (veilLayout != 0) {
                veil.setLayout(veilLayout);
            }
            if (shimmer != null) {
                veil.setShimmer(shimmer);
            }
            // Every bound row is put in its veiled, shimmering state.
            veil.veil();
        }

        @Override
        public int getItemCount() {
            // Zero until addVeiledItems is called.
            return veiledItems;
        }
    }
}

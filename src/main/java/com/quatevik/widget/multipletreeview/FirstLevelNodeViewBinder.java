package com.quatevik.widget.multipletreeview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatevik.R;

import me.texy.treeview.TreeNode;
import me.texy.treeview.base.CheckableNodeViewBinder;

/**
 * 一级和二级节点 treeview binder
 *
 */
public class FirstLevelNodeViewBinder extends CheckableNodeViewBinder {
    TextView titleView;

    ImageView arrowView;


    public FirstLevelNodeViewBinder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.name_text);
        arrowView = itemView.findViewById(R.id.expand_icon);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_dir;
    }

    @Override
    public void bindView(TreeNode certConfig) {
        titleView.setText(certConfig.getContent().toString());
        // Rotation 90 marks an expanded node and 0 a collapsed one, matching the end angles of the
        // animation in onNodeToggled.
        arrowView.setRotation(certConfig.isExpanded() ? 90f : 0);
        // INVISIBLE rather than GONE keeps the arrow's space, so titles line up whether or not a
        // node has children.
        arrowView.setVisibility(certConfig.hasChildren() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onNodeToggled(TreeNode certConfig, boolean isExpand) {
        if (isExpand) {
            // Animates over 200 ms to the same angles that bindView sets directly, so a rebind after the
            // animation shows no jump.
            arrowView.animate().rotation(90).setDuration(200).start();
        } else {
            arrowView.animate().rotation(0).setDuration(200).start();
        }

    }


    @Override
    public int getCheckableViewId() {
        return R.id.checkbox;
    }
}

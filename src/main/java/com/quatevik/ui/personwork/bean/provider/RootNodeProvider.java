/*
 * Renders and handles clicks on the top-level date groups of an expandable record list. convert
 * shows the formatted title and an up or down arrow that matches the expanded state. onClick
 * toggles the group and, when it expands with no children yet, posts an event asking for that
 * group's records.
 */
package com.quatevik.ui.personwork.bean.provider;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.library.utils.DateUtil;
import com.library.utils.EventBusUtils;
import com.quatevik.R;
import com.quatevik.event.GetWarnRecordListEvent;
import com.quatevik.ui.personwork.bean.section.RootNode;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 概括性简述(默认一级菜单)
 */
public class RootNodeProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        // Type 0 ties this provider to root nodes; the adapter must report the same type for them.
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_first_root_node;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, @Nullable BaseNode data) {
        RootNode entity = (RootNode) data;
        helper.setText(R.id.tv_title, DateUtil.formatTitle(entity.getTitle()));
        ImageView imageView = (ImageView) helper.getView(R.id.iv_arraw);
        if (entity.isExpanded()) {
            imageView.setImageResource(R.drawable.icon_warn_record_arraw_up);
        } else {
            imageView.setImageResource(R.drawable.icon_warn_record_arraw_down);
        }
    }

    @Override
    public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, BaseNode data, int position) {
        // Toggling first means isExpanded below reads the new state, so the request goes out on
        // expand and not on collapse.
        getAdapter().expandOrCollapse(position);
        RootNode entity = (RootNode) data;
        // Expanded for the first time: request this group's records
        if (entity.isExpanded()) {
            // Skipping groups that already have children avoids a second request. A group whose
            // children stay empty will ask again on every expand.
            if (entity.getChildNode() == null || entity.getChildNode().size() == 0) {
                EventBusUtils.post(new GetWarnRecordListEvent(entity.getTitle(), position));
            }
        }
    }
}

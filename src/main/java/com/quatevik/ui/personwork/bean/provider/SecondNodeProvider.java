/*
 * Renders each record row beneath a date group in the same expandable list, showing alarm content,
 * area, time of day and image, plus a set of completion views that depends on status. Tapping the
 * image opens a preview of that single image. Tapping the confirmation text opens the
 * hidden-trouble report screen with this row's entity and position.
 */
package com.quatevik.ui.personwork.bean.provider;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.library.utils.ImageLoader;
import com.library.utils.ToastUtils;
import com.quatevik.R;
import com.quatevik.ui.personwork.bean.section.ItemNode;
import com.quatevik.ui.taskcenter.TempHiddenTroubleReportActivity;
import com.quatevik.utils.ImagePreviewUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SecondNodeProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        // Type 1 routes second-level item nodes to this provider, alongside type 0 for root
        // groups.
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_second_secondary_node;
    }

    @Override
    public void convert(@NotNull final BaseViewHolder helper, @Nullable BaseNode data) {
        if (data == null) {
            return;
        }
        final ItemNode entity = (ItemNode) data;
        // The time shown is characters 11 to 18 of the start time, which in a "yyyy-MM-dd
        // HH:mm:ss" string is the HH:mm:ss part; a shorter or null value throws here.
        helper.setText(R.id.tv_item_name, entity.getAlarmContent())
                .setText(R.id.tv_location_name, entity.getAlarmAreaName())
                .setText(R.id.tv_date, entity.getAlarmStartTime().substring(11, 19));

        ImageView iv_item = (ImageView) helper.getView(R.id.iv_item);
        ImageLoader.loadImage(getContext(),entity.getImgUrl(),R.drawable.img_loading,iv_item);

        final TextView tv_completion_confirmation = (TextView) helper.getView(R.id.tv_completion_confirmation);
        final TextView tv_completed = (TextView) helper.getView(R.id.tv_completed);
        final TextView tv_state = (TextView) helper.getView(R.id.tv_state);
        final ImageView iv_completed = (ImageView) helper.getView(R.id.iv_completed);


        // Listeners are set again on every bind because views are recycled, so each click acts on
        // the entity of the row currently shown.
        iv_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> picListUrl = new ArrayList<>();
                picListUrl.add(entity.getImgUrl());
                if (picListUrl.size() > 0) {
                    ImagePreviewUtil.showImages(getContext(), 0, picListUrl);
                } else {
                    ToastUtils.showCustomToast("该图片无法预览");
                }
            }
        });

        tv_completion_confirmation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), TempHiddenTroubleReportActivity.class);
                intent.putExtra("title", "隐患上报");
                // Read at click time rather than bind time, so the position stays current if rows
                // above it were inserted or removed.
                intent.putExtra("recordPosition",helper.getAdapterPosition());
                intent.putExtra("entity", entity);
                getContext().startActivity(intent);
            }
        });

        final TextView tv_wrap_name = (TextView) helper.getView(R.id.tv_wrap_name);

        // INVISIBLE rather than GONE keeps the label's space, so the first row lines up with the
        // others.
        if (entity.isFirstChild()) {
            tv_wrap_name.setVisibility(View.INVISIBLE);
        } else {
            tv_wrap_name.setVisibility(View.VISIBLE);
        }


        // Status 1 shows the completed icon and text, and any other value shows the confirmation
        // button and state text. Both branches set all four views because a recycled row may still
        // carry the other state.
        if (entity.getStatus() == 1) {
            tv_completion_confirmation.setVisibility(View.GONE);
            iv_completed.setVisibility(View.VISIBLE);
            tv_completed.setVisibility(View.VISIBLE);
            tv_state.setVisibility(View.GONE);
        } else {
            tv_completion_confirmation.setVisibility(View.VISIBLE);
            iv_completed.setVisibility(View.GONE);
            tv_completed.setVisibility(View.GONE);
            tv_state.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Left empty, so whole-row taps do nothing and all actions come from the listeners set in
     * convert.
     */
    @Override
    public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, BaseNode data, int position) {
    }

}

/*
 * Shows a notification history as one flat list that mixes group header beans and notification
 * item beans, choosing each row type by the object's class and, for items, by their type field.
 * getItemViewType is the single source of the type: onCreateViewHolder inflates a layout and
 * holder per type, and onBindViewHolder re-reads the type to cast both the holder and the item.
 * Only group headers (type 0) and type 4 items are filled with data at bind time; types 1, 2, 5
 * and 6 get a holder but no binding. An item of any other class or type makes getItemViewType
 * throw.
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

import com.library.utils.DateUtil;
import com.library.utils.ImageLoader;
import com.quatevik.R;
import com.quatevik.bean.NoticationGroupBean;
import com.quatevik.ui.taskcenter.bean.NewsCenterBean;

import java.util.List;

public class NotificationDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater inflater;
    private Context context;
    /**
     * Holds NoticationGroupBean and NewsCenterBean.NewsBean.ItemsBean objects side by side, and
     * their order is the display order.
     */
    private List<Object> items;

    public NotificationDetailAdapter(Context context, List<Object> objects) {
        this.context = context;
        this.items = objects;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object o = items.get(position);
        if (o instanceof NoticationGroupBean) {
            return 0;
        } else if (o instanceof NewsCenterBean.NewsBean.ItemsBean) {
            int type = ((NewsCenterBean.NewsBean.ItemsBean) o).getType();
            // Item type values 1, 2, 4, 5 and 6 pass through unchanged as view types; any other
            // value, such as 3, falls to the throw below.
            if (type == 1) {
                return 1;
            } else if (type == 2) {
                return 2;
            } else if (type == 4) {
                return 4;
            } else if (type == 5) {
                return 5;
            } else if (type == 6) {
                return 6;
            }
        }
        // Null entries and unknown classes also end here, with the class name, or null, in the
        // message.
        throw new RuntimeException("未知的类型: " + ((o == null) ? "null" : o.getClass().getName()));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the item, so it matches the holder class chosen in
        // onCreateViewHolder as long as the item at this position is unchanged.
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case 1:
                break;
            case 5:
                break;
            case 2:
                break;
            case 4://整改
                // Type 4 rows bind a description, the owner as name plus department in full-width
                // brackets, a deadline sentence built from DateUtil.formatRemaining of the end
                // time, and the creation time; getOwner() must be non-null.
                DetailHolder detailHolder = (DetailHolder) holder;
                NewsCenterBean.NewsBean.ItemsBean bean = (NewsCenterBean.NewsBean.ItemsBean) items.get(position);
                int status = bean.getStatus();
                String iconUrl = "";
                ImageLoader.loadImage(context, iconUrl, R.drawable.notification_icon_default, detailHolder.iconImage);
                //详情
                detailHolder.descriptionText.setText(bean.getDescription());
                //负责人

                detailHolder.ownerText.setText(bean.getOwner().getName() + "（" + bean.getOwner().getDepartmentName() + "）");
                //整改结束时间
                detailHolder.deadlineText.setText(String.format("距整改截止日期还有%s，请及时整改", DateUtil.formatRemaining(bean.getEndTime())));
                //时间
                String creatTime = bean.getCreateTime();
                boolean isAM = DateUtil.isAm(creatTime);
                if (!TextUtils.isEmpty(creatTime)) {
                    // Example: a createTime whose second space-separated part is "09:30:15" gives
                    // "09:30" followed by 上午 or 下午 according to DateUtil.isAm; that part needs at
                    // least five characters, or substring throws.
                    String[] detail = creatTime.split(" ");
                    // A createTime with no space yields a single part, and the time text is not
                    // set.
                    if (detail.length > 1) {
                        String minute = detail[1].substring(0, 5);
                        String formart = "%s %s";
                        detailHolder.timeText.setText(String.format(formart, minute, isAM ? "上午" : "下午"));
                    }
                }


                break;
            case 0://组头
                GroupHolder groupHolder = (GroupHolder) holder;
                NoticationGroupBean noticationGroupBean = (NoticationGroupBean) items.get(position);
                String date = noticationGroupBean.getName();
                groupHolder.nameText.setText(date);
                // The header shows the group's name, and the second view gets whatever
                // DateUtil.getInitial derives from that same string.
                String initial = DateUtil.getInitial(date);
                groupHolder.initialText.setText(initial);
                break;

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case 0://组头
                view = inflater.inflate(R.layout.item_history_group, parent, false);
                return new GroupHolder(view);

            // Types 1, 5 and 6 inflate the header layout but wrap it in a DetailHolder;
            // findViewById returns null for any DetailHolder field whose id that layout lacks, and
            // onBindViewHolder does not touch these types.
            case 1:
            case 5:
                view = inflater.inflate(R.layout.item_history_group, parent, false);
                return new DetailHolder(view);
            case 6:
                view = inflater.inflate(R.layout.item_history_group, parent, false);
                return new DetailHolder(view);
            case 2:
                view = inflater.inflate(R.layout.item_inspecttask_notification_child, parent, false);
                return new DetailHolder(view);
            case 4://整改
                view = inflater.inflate(R.layout.item_retifictask_notification_child, parent, false);
                return new DetailHolder(view);

            default:
                // Not reached through getItemViewType, which returns only 0, 1, 2, 4, 5 or 6 and
                // throws for anything else.
                throw new IllegalStateException("Unexpected value: " + viewType);
        }
    }

    /**
     * 内容Holder
     */
    static final class DetailHolder extends RecyclerView.ViewHolder {
        //时间
        TextView timeText;
        TextView typeText;
        TextView labelText;
        //描述
        TextView descriptionText;

        ImageView iconImage;
        TextView extraText;
        //负责人
        TextView ownerText;
        //截止时间
        TextView deadlineText;

        /**
         * The same holder serves several layouts, so any field whose id is missing from the
         * inflated layout is null.
         */
        public DetailHolder(@NonNull View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.tv_time);
            typeText = itemView.findViewById(R.id.tv_type);
            labelText = itemView.findViewById(R.id.tv_label);
            descriptionText = itemView.findViewById(R.id.tv_description);

            iconImage = itemView.findViewById(R.id.iv_notice_icon);
            extraText = itemView.findViewById(R.id.tv_extra);

            ownerText = itemView.findViewById(R.id.tv_owner);
            deadlineText = itemView.findViewById(R.id.tv_deadline);
        }
    }

    /**
     * 组
     */
    static final class GroupHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView initialText;


        /**
         * tv_group_date takes the group name and tv_group_month the derived initial.
         */
        public GroupHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_group_date);
            initialText = itemView.findViewById(R.id.tv_group_month);
        }
    }
}

/*
 * Binds each MessageCountBean to a row of the item_news_center layout and maps its numeric type to
 * both a title and a listener callback. typeName and the click switch both use the same type id,
 * so a new type needs a case in both. An unknown id gives an empty title and a tap that does
 * nothing. The list is held by reference, so changes to it show only after the adapter is
 * notified.
 */
package com.quatevik.adpter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.library.utils.DateUtil;
import com.quatevik.R;
import com.quatevik.ui.taskcenter.bean.MessageCountBean;

import java.util.List;

/**
 * The message center: one row per message type (system 20, task 30, account 40, company 50,
 * approval 60) with its latest message and unread count; a tap tells the listener which type.
 */
public class NewCenterAdapter extends RecyclerView.Adapter<NewCenterAdapter.CenterHolder> {

    public interface OnCenterItemClickListener {
        void onApprovalClick();

        void onTaskClick();

        void onAccountClick();

        void onCompanyClick();

        void onSystemClick();
    }

    /**
     * May be null, which getItemCount treats as no rows; onBindViewHolder runs only for positions
     * below that count.
     */
    private final List<MessageCountBean> messages;
    private OnCenterItemClickListener listener;

    public NewCenterAdapter(List<MessageCountBean> messages) {
        this.messages = messages;
    }

    public void setOnItemClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }

    private static String typeName(int typeId) {
        switch (typeId) {
            case 20: return "系统提醒";
            case 30: return "任务通知";
            case 40: return "账号通知";
            case 50: return "企业通知";
            case 60: return "审批通知";
            default: return "";
        }
    }

    @NonNull
    @Override
    public CenterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CenterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_center, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CenterHolder holder, int position) {
        MessageCountBean message = messages.get(position);
        // The boxed getters may return null, and both fall back to 0, so a missing type shows no
        // title and a missing total hides the badge. typeId is final so the click listener below
        // can capture it.
        final int typeId = message.getTypeId() == null ? 0 : message.getTypeId();
        int total = message.getTotal() == null ? 0 : message.getTotal();
        holder.title.setText(typeName(typeId));
        holder.content.setText(message.getContent());
        holder.time.setText(DateUtil.formatTime(message.getCreateTime()));
        holder.count.setText(String.valueOf(total));
        // The badge shows only for a positive count: total 3 shows "3", while total 0 or a
        // negative value hides it.
        holder.count.setVisibility(total > 0 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                // Dispatches on the type captured at bind time, not on a re-read of the bean; e.g.
                // 30 calls onTaskClick, and any id other than the five falls to default and is
                // ignored.
                switch (typeId) {
                    case 20: listener.onSystemClick(); break;
                    case 30: listener.onTaskClick(); break;
                    case 40: listener.onAccountClick(); break;
                    case 50: listener.onCompanyClick(); break;
                    case 60: listener.onApprovalClick(); break;
                    default: break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }

    /**
     * Looks up the four views once per holder, so binding only sets their contents.
     */
    static final class CenterHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView content;
        final TextView time;
        final TextView count;

        CenterHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tvTitle);
            content = itemView.findViewById(R.id.tvContent);
            time = itemView.findViewById(R.id.tvTime);
            count = itemView.findViewById(R.id.tvCount);
        }
    }
}

/*
 * Shows the message center as five fixed rows, one per message type. Each row is filled with a
 * placeholder before a count request and replaced by the server's entry when
 * MessageCenterPresenter answers through showMessageCount. loadData throttles reloads, and init,
 * onVisible and EventBus refresh events all go through it, while pull-to-refresh and a successful
 * mark-all-read force a reload. The summed unread total drives the clear-unread bar and the badge
 * on MainActivity.
 */
package com.quatevik.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.library.base.BaseMvpFragment;
import com.library.utils.DebouncedClickListener;
import com.library.utils.EventBusUtils;
import com.library.utils.LogUtil;
import com.library.utils.NotificationUtil;
import com.library.utils.ScreenUtil;
import com.library.utils.SpUtils;
import com.library.widget.CommonDialog;
import com.library.widget.RvItemDecoration;
import com.quatevik.MainActivity;
import com.quatevik.R;
import com.quatevik.adpter.NewCenterAdapter;
import com.quatevik.event.RefresMsgCenterEvent;
import com.quatevik.event.TaskStateChangedEvent;
import com.quatevik.ui.news.NewsListActivity;
import com.quatevik.ui.news.NewsSettingActivity;
import com.quatevik.ui.taskcenter.bean.MessageCountBean;
import com.quatevik.ui.taskcenter.presenter.MessageCenterPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import taskcenter.mvp.MessageView;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class NewsCenterFragment extends BaseMvpFragment<MessageCenterPresenter> implements MessageView {

    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(R.id.tv_top_right)
    TextView tvTopRight;
    @BindView(R.id.rv_list)
    SwipeRecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_clear_unread_msg)
    RelativeLayout rlClearUnreadMsg;
    @BindView(R.id.tv_unread_msg)
    TextView tvUnReadMsg;
    private NewCenterAdapter adapter;
    /**
     * Slot order is fixed by type id: 0 holds 30, 1 holds 60, 2 holds 20, 3 holds 40 and 4 holds
     * 50. buildMessageList and showMessageCount both fill it this way and then copy it into
     * messages.
     */
    MessageCountBean[] messageCounts = new MessageCountBean[5];

    /**
     * Backing list for the adapter; it is cleared and refilled from messageCounts rather than
     * replaced, so the adapter keeps the same instance.
     */
    List<MessageCountBean> messages = new ArrayList<>();
    /**
     * Starts at 0, so the first loadData call always passes the one-second throttle.
     */
    private long lastRefreshTime = 0;//刷新时间，记录上次的刷新时间
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_news_center;
    }

    @Override
    protected MessageCenterPresenter createPresenter() {
        return new MessageCenterPresenter();
    }

    @Override
    protected void init() {
        super.init();
        loadData(false);
    }

    private void loadData(boolean force){
        long nowRefreshTimeLong = Calendar.getInstance().getTimeInMillis();
        // Reloads only if more than 1000 ms have passed since the last accepted call, or when
        // forced. For example, a call 800 ms after the last one is dropped, and one at exactly
        // 1000 ms is dropped too.
        if(((nowRefreshTimeLong - lastRefreshTime) > 1000) || force){
            lastRefreshTime = nowRefreshTimeLong;
            // Placeholders are reset before the request so that rows missing from the next
            // response show the empty state instead of stale counts.
            buildMessageList();
            if (null != mPresenter)
                mPresenter.loadMessageCount();

        }
    }
    @Override
    protected void initListener() {
        super.initListener();
        // adapter is created in initView, so this relies on initView having run first.
        adapter.setOnItemClickListener(new NewCenterAdapter.OnCenterItemClickListener() {
            @Override
            public void onApprovalClick() {
                // Each callback opens NewsListActivity with one type id from the set 20 to 60 used
                // in messageCounts.
                NewsListActivity.Companion.toNewsListActivity(getContext(), 60);
            }
            @Override
            public void onTaskClick() {
                NewsListActivity.Companion.toNewsListActivity(getContext(), 30);
            }
            @Override
            public void onAccountClick() {
                NewsListActivity.Companion.toNewsListActivity(getContext(), 40);
            }
            @Override
            public void onCompanyClick() {
                NewsListActivity.Companion.toNewsListActivity(getContext(), 50);
            }
            @Override
            public void onSystemClick() {
                NewsListActivity.Companion.toNewsListActivity(getContext(), 20);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh bypasses the throttle; showMessageCount ends the refresh
                // animation.
                loadData(true);
            }
        });
        rlClearUnreadMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonDialog dialog = new CommonDialog(getContext(), "提示", "您确认将未读消息标为已读吗?", true, "取消", "确认");
                dialog.show();
                dialog.setLeftClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                    }
                });
                dialog.setRightClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The outcome comes back through onClearSuccess or onClearFailed.
                        mPresenter.markAllMessagesRead();
                        dialog.cancel();
                    }
                });
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registration here pairs with unregistration in onDestroy; the if-not-registered form
        // avoids a double registration if the view is built again.
        EventBusUtils.registerIfNotRegistered(this);
        int statusBarHeight = ScreenUtil.getStatusBarHeight();
        // Adds the status-bar height to the root's top padding so the header sits below the status
        // bar.
        mView.setPadding(mView.getPaddingLeft(), mView.getPaddingTop() + statusBarHeight,
                mView.getPaddingRight(),mView.getPaddingBottom());
        ivTopBack.setVisibility(View.INVISIBLE);
        tvTopTitle.setText("消息中心");
        tvTopRight.setText("设置");
        tvTopRight.setVisibility(View.VISIBLE);
        tvTopRight.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View v) {
                NewsSettingActivity.Companion.toActivity(mActivity);
            }
        });
        // 设置菜单点击监听。
        rvList.setOnItemMenuClickListener((bridge, position) -> {
            bridge.closeMenu();
            // Removes the row from messages only; messageCounts keeps the entry, so the next load
            // restores all five rows. The range update refreshes the positions of the rows that
            // shifted up.
            messages.remove(position);
            adapter.notifyItemRemoved(position);
            adapter.notifyItemRangeChanged(position,messages.size() - position);
        });

        adapter = new NewCenterAdapter(messages);
        // The divider spans the screen width minus 32 dp and is 1 high, in the item_message_line
        // color.
        RvItemDecoration rvItemDecoration = new RvItemDecoration(ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(32.0F), 1, getResources().getColor(R.color.item_message_line));
        rvList.addItemDecoration(rvItemDecoration);
        rvList.setAdapter(adapter);
    }

    private void buildMessageList() {
        messages.clear();
        //组装五个类型消息
        MessageCountBean task = new MessageCountBean("暂无消息", "",
                0, 30);
        MessageCountBean account = new MessageCountBean("暂无消息", "",
                0, 20);
        MessageCountBean message = new MessageCountBean("暂无消息", "",
                0, 40);
        MessageCountBean approval = new MessageCountBean("暂无消息", "",
                0, 50);
        MessageCountBean questionnaire = new MessageCountBean("暂无消息", "",
                0, 60);
        messageCounts[0] = task;
        messageCounts[1] = questionnaire;
        messageCounts[2] = account;
        messageCounts[3] = message;
        messageCounts[4] = approval;
        messages.addAll(Arrays.asList(messageCounts));
    }

    @Override
    public void showMessageCount(List<MessageCountBean> data) {
        int total = 0;
        refreshLayout.finishRefresh();
        // When data is null the rows stay as they are, total stays 0 and the clear-unread bar is
        // hidden; the refresh is finished either way.
        if (data != null) {
            messages.clear();
            //按消息类型放入固定位置
            for (MessageCountBean datum : data) {
                // Every entry adds to the total, including any whose type id matches no case and
                // is therefore not shown.
                total += datum.getTotal();

                switch (datum.getTypeId()) {
                    case 20:
                        messageCounts[2] = datum;
                        break;
                    case 30:
                        messageCounts[0] = datum;
                        break;
                    case 40:
                        messageCounts[3] = datum;
                        break;
                    case 50:
                        messageCounts[4] = datum;
                        break;
                    case 60:
                        messageCounts[1] = datum;
                        break;
                }
            }
            if (getActivity() instanceof MainActivity){
                ((MainActivity) getActivity()).setNewsCount(total);
            }
            messages.addAll(Arrays.asList(messageCounts));
            adapter.notifyDataSetChanged();
        }
        // For example, entries with totals 3 and 2 show the bar with 5; a total of 0 hides it.
        if(total > 0){
            rlClearUnreadMsg.setVisibility(View.VISIBLE);
            tvUnReadMsg.setText(String.valueOf(total));
        }
        else{
            rlClearUnreadMsg.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClearFailed(Throwable e) {
        LogUtil.log("未读消息标记为已读失败："+ e.getLocalizedMessage());
        toastMsg("未读消息标记为已读失败："+ e.getLocalizedMessage());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregisterIfRegistered(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresMsgCenterEvent(RefresMsgCenterEvent event) {
        if (event != null) {
            loadData(false);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskStateChangedEvent(TaskStateChangedEvent event) {
        if (event != null) {
            loadData(false);
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Throttled, so a quick return to this page within a second does not refetch.
        loadData(false);
        if(!NotificationUtil.isEnabled(getContext())){
            // The flag is set as soon as the dialog is shown, whatever the user picks, so the
            // prompt appears at most once per stored preference.
            if(!SpUtils.Companion.getBoolean("had_show_notifaction",false)){
                showNotificationDialog();
                SpUtils.Companion.setBoolean("had_show_notifaction",true);
            }

        }
    }

    private void showNotificationDialog() {
        CommonDialog dialog = new CommonDialog(getContext(), "提示", "此应用通知已关闭，您可能会错过重要的通知，需要去打开吗？", true, "取消", "确定");
        dialog.show();
        dialog.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NotificationUtil.openSettings();
                dialog.dismiss();
            }
        });
        dialog.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onClearSuccess() {
        toastMsg("标记已读成功");
        // Forced so the cleared counts load even if a load just happened.
        loadData(true);
    }

    @Override
    public void onListFailed(Throwable e) {
        LogUtil.log("获取消息列表失败："+ e.getLocalizedMessage());
    }
}

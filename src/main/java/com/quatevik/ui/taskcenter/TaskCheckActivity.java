/*
 * Shows a paged list of tasks fetched with a fixed status and task-type filter, and lets the user
 * select tasks and finish them in one batch request. Each page request is built in loadData and
 * sent through the presenter, and results come back through showTask or onRequestFailed. Results
 * are appended to the shared tasks list that the adapter renders. pageIndex is shared by the
 * initial load, pull-to-refresh, load-more, error retry and the reload after a batch finish. A
 * separate manage mode turns on dragging and swipe menus. An EventBus subscription removes tasks
 * by id while the screen is alive.
 */
package com.quatevik.ui.taskcenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import butterknife.BindView;

import app.remote.api.ApiClient;

import com.library.VeilSwipeRecyclerFrameView;
import com.library.base.BaseMvpActivity;
import com.library.base.MineObserver;
import com.library.utils.DebouncedClickListener;
import com.library.utils.EventBusUtils;
import com.library.utils.JsonUtil;
import com.library.utils.LogUtil;
import com.library.utils.ScreenUtil;
import com.library.utils.ShimmerUtils;
import com.library.utils.SignUtil;
import com.library.utils.SpUtils;
import com.library.widget.FollowFingerView;
import com.library.widget.RvItemDecoration;
import com.quatevik.LoginUtil;
import com.quatevik.R;
import com.quatevik.bean.ListTaskBean;
import com.quatevik.bean.ReadIds;
import com.quatevik.bean.TaskCenterBean;
import com.quatevik.body.FilterParamsBean;
import com.quatevik.body.TaskListBody;
import com.quatevik.event.TaskStateChangedEvent;
import com.quatevik.ui.taskcenter.adapter.TaskCenterRvItemAdapter;
import com.quatevik.ui.taskcenter.presenter.TaskCheckPresenter;
import com.quatevik.ui.taskcenter.rv.ItemDragCallback;
import com.quatevik.utils.StatusLayoutManagerUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import taskcenter.mvp.TaskCenterView;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class TaskCheckActivity extends BaseMvpActivity<TaskCheckPresenter> implements TaskCenterView {
    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(R.id.tv_top_right)
    TextView tvTopRight;

    @BindView(R.id.rv_list)
    VeilSwipeRecyclerFrameView rvList;

    /**
     * Launches this screen from the given activity with an intent that carries no extras.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, TaskCheckActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_check;
    }

    @Override
    protected TaskCheckPresenter createPresenter() {
        return new TaskCheckPresenter();
    }

    /**
     * Resets paging to the first page before the first request. initView has already veiled the
     * list with placeholder rows, and showTask or onRequestFailed unveils it.
     */
    @Override
    protected void init() {
        pageIndex = 1;
        loadData();
    }

    /**
     * Builds the body from the logged-in company and user ids, a fixed status and type filter, and
     * the current pageIndex as the page token. It signs the JSON form of that same body, so any
     * change to the body must come before the sign call or the signature won't match what is sent.
     */
    private void loadData() {
        String companyID = LoginUtil.Companion.getCompanyId();
        String userID = LoginUtil.Companion.getUserId();
        FilterParamsBean filterParamsBean = new FilterParamsBean();
        String checkState = String.valueOf(2);
        filterParamsBean.setStatus(checkState);
        filterParamsBean.setTaskType("200");
        TaskListBody taskListBody = new TaskListBody();
        taskListBody.setCompanyId(companyID);
        taskListBody.setUserId(userID);
        taskListBody.setFilters(filterParamsBean);
        taskListBody.setNextPageToken(String.valueOf(pageIndex));
        String jsonStr = JsonUtil.toJson((taskListBody));
        String sign = SignUtil.sign(jsonStr);

        mPresenter.loadTaskCheckList(taskListBody, sign);
    }

    @BindView(R.id.linear_sort)
    View linearSort;

    @BindView(R.id.swipe_refresh_layout)
    SmartRefreshLayout swipeRefreshLayout;

    @Override
    protected void initListener() {
        super.initListener();
        // The adapter receives the flag's old value before the flag flips. Starting from true, the
        // first tap calls setCheckbox(true), shows the bottom buttons, flips the flag to false and
        // clears every task's checked flag so selection starts empty. The second tap calls
        // setCheckbox(false), hides the buttons and sets the flag back to true.
        btnOnkeyDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapter.setCheckbox(checkboxVisible);
                llBottomBtns.setVisibility(checkboxVisible ? View.VISIBLE : View.GONE);
                checkboxVisible = !checkboxVisible;
                if (checkboxVisible) {
                    btnOnkeyDone.setImageResource(R.mipmap.ic_radio_unchecked);
                } else {
                    btnOnkeyDone.setImageResource(R.mipmap.ic_radio_checked);
                    for (int i = 0; i < tasks.size(); i++) {
                        tasks.get(i).setChecked(false);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // Toggling select-all overwrites the checked flag on every loaded task, including ones the
        // user set one by one.
        allSelect.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                for (int i = 0; i < tasks.size(); i++) {
                    tasks.get(i).setChecked(b);
                }
                adapter.notifyDataSetChanged();
            }
        });
        // Collects the ids of checked tasks in list order. An empty result is rejected inside
        // oneKeyFinishTasks with a toast, so no request is sent.
        btnPass.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View view) {
                List<String> ids = new ArrayList<>();
                for (int i = 0; i < tasks.size(); i++) {
                    LogUtil.log(" mTaskBeans.get(i).index==="+i+" mTaskBeans.get(i).setChecked===" +tasks.get(i).isChecked());
                    if (tasks.get(i).isChecked()) {
                        ids.add(tasks.get(i).getId());
                    }
                }
                LogUtil.log("ids.length=" + ids.size());
                oneKeyFinishTasks(ids);
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so task-state events only reach a live
        // screen.
        EventBusUtils.registerIfNotRegistered(this);
        statusLayoutManager = StatusLayoutManagerUtil.INSTANCE.setupStatusLayoutManager(
                swipeRefreshLayout, new StatusLayoutManagerUtil.OnErrorClickListener() {
                    @Override
                    public void onErrorClick() {
                        // Retry reissues the request for the current pageIndex and veils the list
                        // again until the response arrives.
                        loadData();
                        statusLayoutManager.showSuccessLayout();
                        rvList.veil();
                    }
                });
        ivTopBack.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View view) {
                onBackPressed();
            }
        });
        tvTopRight.setText("管理");
        tvTopTitle.setText("排查任务 - 待办");
        tvTopRight.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View view) {
                // Entering manage mode shows the sort bar, enables dragging and removes the
                // divider decoration; leaving it reverses all three. The screen starts outside
                // manage mode with the decoration already added, so it is only re-added on exit
                // and never doubled.
                if (manageMode) {
                    manageMode = false;
                    linearSort.setVisibility(View.GONE);
                    itemDragCallback.setDragEnabled(false);
                    tvTopRight.setText("管理");
                    rvList.addItemDecoration(itemDecoration);
                } else {
                    manageMode = true;
                    linearSort.setVisibility(View.VISIBLE);
                    itemDragCallback.setDragEnabled(true);
                    tvTopRight.setText("确定");
                    rvList.removeItemDecoration(itemDecoration);
                }
                // Swipe menus follow manage mode, and any menu left open is closed on each switch.
                rvList.setSwipeItemMenuEnabled(manageMode);
                rvList.smoothCloseMenu();
            }
        });
        rvList.setSwipeItemMenuEnabled(manageMode);
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The list is emptied before page 1 is requested, because showTask appends rather
                // than replaces.
                pageIndex = 1;
                tasks.clear();
                adapter.notifyDataSetChanged();
                loadData();
            }
        });
        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advances the page before the request; the reply is appended by showTask.
                pageIndex++;
                loadData();
            }
        });
        // The adapter works on the same tasks list, so every change to tasks below is followed by
        // a notify call.
        adapter = new TaskCenterRvItemAdapter(tasks, this);
        rvList.setLayoutManager(new LinearLayoutManager(this));

        rvList.setShimmer(ShimmerUtils.INSTANCE.getGrayShimmer(this));
        rvList.setVeilLayout(R.layout.view_place_holder_layout);
        rvList.setAdapter(adapter);
        rvList.setLayoutManager(new LinearLayoutManager(this));

        rvList.addVeiledItems(15);

        // Divider width is the screen width minus 32dp; for example, a 1080px-wide screen at
        // density 3 gives 1080 - 96 = 984px.
        int widht = (int) (ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(32.0F));
        itemDecoration = new RvItemDecoration(widht, 4, getResources().getColor(R.color.product_view_bg_gray));
        rvList.addItemDecoration(itemDecoration);
        adapter.setOnItemClickListener(new TaskCenterRvItemAdapter.TaskItemClickListener() {
            @Override
            public void onTaskClick(int position) {
                // Taps open a task only while checkboxVisible is true, that is, outside selection
                // mode. A position of -1 is treated as the first row.
                if (!checkboxVisible) {
                    return;
                }
                try {
                    if (position == -1) {
                        position = 0;
                    }
                    ListTaskBean taskBean = tasks.get(position);
                    TaskRouter.openListTask(TaskCheckActivity.this.mActivity, taskBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // Drag support is attached to the inner RecyclerView but starts disabled, and only manage
        // mode turns it on.
        itemDragCallback = new ItemDragCallback(adapter);
        ItemTouchHelper helper = new ItemTouchHelper(itemDragCallback);
        helper.attachToRecyclerView(rvList.getRecyclerView());
        //控制拖动功能
        itemDragCallback.setDragEnabled(false);

        // When this stored preference is true the one-key button is hidden, so selection mode
        // cannot be entered.
        boolean isCheckForceUseImage= SpUtils.Companion.getBoolean("is_check_force_use_image", false);
        if (isCheckForceUseImage){
            btnOnkeyDone.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        EventBusUtils.unregisterIfRegistered(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread and drops every loaded task whose id matches the event. Removal goes
     * through the iterator so the list can change while it is being walked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskStateChangedEvent(TaskStateChangedEvent msg) {
        if (msg != null) {
            String id = msg.getTaskID();
            if (tasks != null) {
                Iterator<ListTaskBean> iterator = tasks.iterator();
                while (iterator.hasNext()) {
                    ListTaskBean task = iterator.next();
                    if (TextUtils.equals(id, task.getId())) {
                        tasks.indexOf(task);
                        iterator.remove();
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }

    }

    /**
     * pageIndex is sent as the page token of the next request; it is reset to 1 by init, refresh
     * and a successful batch finish.
     */
    private StatusLayoutManager statusLayoutManager;
    private RecyclerView.ItemDecoration itemDecoration;
    //管理模式
    private boolean manageMode = false;
    private List<ListTaskBean> tasks = new ArrayList<>();
    private TaskCenterRvItemAdapter adapter;
    private int pageIndex = 1;
    private ItemDragCallback itemDragCallback;
    @BindView(R.id.btnOnkeyDone)
    FollowFingerView btnOnkeyDone;

    @BindView(R.id.ll_bottom_btns)
    LinearLayout llBottomBtns;

    @BindView(R.id.btn_pass)
    Button btnPass;
    /**
     * 为 false 时列表处于勾选模式
     */
    boolean checkboxVisible = true;

    @BindView(R.id.allSelect)
    CheckBox allSelect;


    /**
     * Wraps the ids and signs their JSON like loadData does, then calls the batch-finish service
     * on an IO thread and handles the result on the main thread. On success it reports the count,
     * clears the list and reloads from page 1. On error it shows the message and leaves the list
     * and its selection as they were.
     */
    public void oneKeyFinishTasks(List<String> ids) {
        if (ids.size() == 0) {
            toastMsg("请至少选择一项需要排查的任务");
            return;
        }
        showLoadingView();
        ReadIds readIds = new ReadIds(ids);
        String jsonStr = JsonUtil.toJson(readIds);
        String sign = SignUtil.sign(jsonStr);
        ApiClient.getService().batchFinishTask(readIds, sign).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeWith(new MineObserver<Object>() {
                    @Override
                    protected void onCACorrectData(String json) {
                        super.onCACorrectData(json);
                        hideLoadingView();
                    }

                    @Override
                    protected void onCorrectData(Object data) {
                        hideLoadingView();
                        longToastMsg("已完成" + ids.size() + "条排查任务");
                        pageIndex = 1;
                        tasks.clear();
                        adapter.notifyDataSetChanged();
                        loadData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoadingView();
                        super.onError(e);
                        longToastMsg("一键排查失败:" + e.getLocalizedMessage());
                    }
                });
    }

    @Override
    public void onRequestFailed(Throwable t) {
        rvList.unVeil();
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.finishRefresh(t == null);
            swipeRefreshLayout.finishLoadMore((t == null));
        }
        statusLayoutManager.showErrorLayout();
        if (t != null) {
            toastMsg("请求失败:" + t.getMessage());
        }
    }

    @Override
    public void showTask(TaskCenterBean bean) {
        rvList.unVeil();
        List<ListTaskBean> appendList = new ArrayList<>();
        if (bean != null && bean.getItems() != null) {
            appendList.addAll(bean.getItems().getItems());
            tasks.addAll(appendList);
            if (rvList.getRecyclerView() != null && rvList.getRecyclerView().isComputingLayout()) {
                rvList.getRecyclerView().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                adapter.notifyDataSetChanged();
            }
            // The next-page token is read as the total page count, defaulting to 1 when empty.
            // With token "3", pages 1 and 2 finish both indicators normally, and page 3 marks
            // load-more as having no more data. With a single page, refresh is marked no-more as
            // well.
            int total = 1;
            if (!TextUtils.isEmpty(bean.getItems().getNextPageToken())) {
                total = Integer.parseInt(bean.getItems().getNextPageToken());
            }
            if (pageIndex == total) {
                swipeRefreshLayout.finishLoadMoreWithNoMoreData();
                if (total == 1) {
                    swipeRefreshLayout.finishRefreshWithNoMoreData();
                } else {
                    swipeRefreshLayout.finishRefresh();
                }
            } else {
                swipeRefreshLayout.finishRefresh();
                swipeRefreshLayout.finishLoadMore();
            }
        }
        // The empty layout shows whenever tasks is still empty after this call, including when
        // bean or its items is null.
        if (tasks.size() == 0) {
            statusLayoutManager.showEmptyLayout();
        } else {
            statusLayoutManager.showSuccessLayout();
        }

    }
}

/*
 * Shows a paged list of tasks filtered by the status and task type passed in the intent, plus an
 * optional keyword. Every load goes through loadData, which builds a signed TaskListBody for the
 * current pageIndex and keyword: the first load, a pull-to-refresh, a load-more, a search and an
 * error retry. The presenter answers through showTask, onloadFinished and onloadError. These fill
 * the shared items list, stop the refresh indicators and switch the status layout. A skeleton veil
 * covers the list until the first answer or error arrives.
 */
package com.quatevik.ui.taskcenter.rv;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.library.base.BaseMvpActivity;
import com.library.utils.IntentExtras;
import com.library.utils.JsonUtil;
import com.library.utils.ShimmerUtils;
import com.library.utils.SignUtil;
import com.library.widget.FollowFingerView;
import com.quatevik.LoginUtil;
import com.quatevik.R;
import com.quatevik.bean.ListTaskBean;
import com.quatevik.bean.RiskItemsBean;
import com.quatevik.body.FilterParamsBean;
import com.quatevik.body.TaskListBody;
import com.quatevik.ui.taskcenter.CalendarTaskActivity;
import com.quatevik.ui.taskcenter.TaskCheckActivity;
import com.quatevik.ui.taskcenter.TaskRouter;
import com.quatevik.ui.taskcenter.adapter.TaskCenterRvAdapter;
import com.quatevik.ui.taskcenter.presenter.TaskListSingleTypePresenter;
import com.quatevik.utils.StatusLayoutManagerUtil;
import com.quatevik.widget.ClearEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.skydoves.androidveil.VeilRecyclerFrameView;

import java.util.ArrayList;
import java.util.List;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;
import taskcenter.mvp.TaskOverviewView;

/**
 * The tasks of one category (opened from TaskCategoryListFragment with "task_status_key" and
 * "task_type_key"), paged, with an optional keyword search; a tap opens the task through TaskRouter.
 */
public class TaskListSingleCategoryActivity extends BaseMvpActivity<TaskListSingleTypePresenter> implements TaskOverviewView {
    TextView tvTItle;
    ImageView ivFilter;
    ImageView ivCalendar;
    VeilRecyclerFrameView rvList;
    SmartRefreshLayout swipeRefreshLayout;
    ImageView ivTopBack;
    LinearLayout llTaskSearch;
    ClearEditText cetText;
    FollowFingerView btnOnkeyDone;
    LinearLayout llBottomBtns;
    Button btnPass;
    CheckBox allSelect;

    /**
     * Shared with the adapter, which is built on this same list, so the rows update by changing
     * this list and then calling notifyDataSetChanged.
     */
    private final List<Object> items = new ArrayList<>();
    private TaskCenterRvAdapter<Object> adapter;
    private StatusLayoutManager statusLayoutManager;
    /**
     * 1-based page number sent as the next-page token. Refresh and search reset it to 1, and
     * load-more increments it.
     */
    private int pageIndex = 1;
    /**
     * Replaced only when a search is submitted from cetText; refresh and load-more keep the last
     * keyword.
     */
    private String keyword = "";

    @Override
    protected TaskListSingleTypePresenter createPresenter() {
        return new TaskListSingleTypePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recyclerview_task_singletype;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvTItle.setText("任务列表");
        statusLayoutManager = StatusLayoutManagerUtil.INSTANCE.setupStatusLayoutManager(swipeRefreshLayout,
                new StatusLayoutManagerUtil.OnErrorClickListener() {
                    @Override
                    public void onErrorClick() {
                        // A retry from the error layout reloads with the current pageIndex and
                        // keyword rather than starting over.
                        loadData();
                    }
                });
        adapter = new TaskCenterRvAdapter<>(items, mActivity);
        adapter.setOnItemClickListener(new TaskCenterRvAdapter.TaskAdapterClickListener() {
            @Override
            public void onTaskClick(int position) {
                if (position >= 0 && position < items.size()) {
                    TaskRouter.openListTask(mActivity, (ListTaskBean) items.get(position));
                }
            }

            @Override
            public void onCheckItemClick() {
                TaskCheckActivity.start(mActivity);
            }
        });
        rvList.setShimmer(ShimmerUtils.INSTANCE.getGrayShimmer(mActivity));
        rvList.setVeilLayout(R.layout.item_list_task_skeleton);
        rvList.setAdapter(adapter);
        rvList.setLayoutManager(new LinearLayoutManager(mActivity));
        // Ten placeholder rows show under the shimmer until showTask or onloadError unveils the
        // list.
        rvList.addVeiledItems(10);
        swipeRefreshLayout.setOnRefreshListener(refreshLayout -> {
            pageIndex = 1;
            loadData();
        });
        swipeRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // pageIndex is raised before the request, so showTask sees the page number that was
            // asked for.
            pageIndex++;
            loadData();
        });
        cetText.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Only the search action starts a search. Returning false for other actions leaves
                // them to the default handling.
                keyword = v.getText().toString().trim();
                pageIndex = 1;
                loadData();
                return true;
            }
            return false;
        });
        btnOnkeyDone.setOnClickListener(v -> TaskCheckActivity.start(mActivity));
    }

    @Override
    protected void init() {
        loadData();
    }

    private void loadData() {
        // The status and type are read from the intent on every call, so each page repeats the
        // same category filter.
        FilterParamsBean filters = new FilterParamsBean();
        filters.setStatus(IntentExtras.getStringExtra(getIntent(), "task_status_key"));
        filters.setTaskType(IntentExtras.getStringExtra(getIntent(), "task_type_key"));
        filters.setKeyword(keyword);
        TaskListBody body = new TaskListBody();
        body.setCompanyId(LoginUtil.Companion.getCompanyId());
        body.setUserId(LoginUtil.Companion.getUserId());
        body.setFilters(filters);
        body.setNextPageToken(String.valueOf(pageIndex));
        // The sign is computed over the JSON of the finished body, so the body must not be altered
        // between signing and sending.
        mPresenter.loadTasksByCategory(body, SignUtil.sign(JsonUtil.toJson(body)));
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_top_back) {
            finish();
        } else if (id == R.id.iv_calendar) {
            startClass(CalendarTaskActivity.class);
        } else if (id == R.id.iv_filter) {
            // The filter icon only toggles the search bar; it does not reload the list.
            llTaskSearch.setVisibility(llTaskSearch.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void showTask(RiskItemsBean riskItemsBean) {
        rvList.unVeil();
        // Page 1 replaces the list while later pages append, so a refresh or search never mixes
        // with stale rows.
        if (pageIndex == 1) {
            items.clear();
        }
        if (riskItemsBean.getItems() != null) {
            items.addAll(riskItemsBean.getItems());
        }
        adapter.notifyDataSetChanged();
        // the server gives back the page just asked for as its next token on the last page
        if (riskItemsBean.getNextPageToken() == pageIndex) {
            // For example, with pageIndex 3, a returned token of 3 turns off further load-more,
            // while a token of 4 lets the next pull ask for page 4.
            swipeRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            swipeRefreshLayout.finishLoadMore(100);
        }
        // This checks the whole accumulated list, so an empty later page still shows the success
        // layout.
        if (items.isEmpty()) {
            statusLayoutManager.showEmptyLayout();
        } else {
            statusLayoutManager.showSuccessLayout();
        }
    }

    @Override
    public void showOverdueTask(RiskItemsBean riskItemsBean) {
    }

    @Override
    public void onloadFinished() {
        // Only the pull-to-refresh indicator is stopped here; load-more is stopped in showTask.
        swipeRefreshLayout.finishRefresh(100);
    }

    @Override
    public void onloadError() {
        // The error layout replaces whatever was shown. pageIndex stays as it was, so a retry
        // repeats the same page.
        rvList.unVeil();
        statusLayoutManager.showErrorLayout();
    }
}

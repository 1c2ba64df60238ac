/*
 * Shows a paged task list, fetched through TaskListSingleTypePresenter with a fixed status filter,
 * inside a container that offers pull-to-refresh and load-more. loadData relies on
 * statusLayoutManager, which initView creates, so initView has to run before init requests page
 * one. Refresh, load-more and the error retry each set pageIndex and isRefresh, then call
 * loadData. The presenter replies through showOverdueTask, onloadError and onloadFinished. items
 * collects the pages, adapterItems is the copy the adapter shows, and item clicks index back into
 * items.
 */
package com.quatevik.ui.taskcenter.rv;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.library.base.BaseMvpActivity;
import com.library.utils.JsonUtil;
import com.library.utils.LogUtil;
import com.library.utils.ScreenUtil;
import com.library.utils.SignUtil;
import com.library.widget.RvItemDecoration;
import com.quatevik.R;
import com.quatevik.bean.ListTaskBean;
import com.quatevik.bean.RiskItemsBean;
import com.quatevik.LoginUtil;
import com.quatevik.body.FilterParamsBean;
import com.quatevik.body.TaskListBody;
import com.quatevik.ui.taskcenter.TaskRouter;
import com.quatevik.ui.taskcenter.TaskCheckActivity;
import com.quatevik.ui.taskcenter.adapter.TaskCenterRvAdapter;
import taskcenter.mvp.TaskOverviewView;
import com.quatevik.ui.taskcenter.presenter.TaskListSingleTypePresenter;
import com.quatevik.utils.StatusLayoutManagerUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

public class TaskListOverdueActivity extends BaseMvpActivity<TaskListSingleTypePresenter> implements TaskOverviewView {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.ivTopBack)
    ImageView ivTopBack;
    @BindView(R.id.tvTopTitle)
    TextView tvTopTitle;
    /**
     * Every page received so far, in arrival order; it is cleared only when a page-1 response
     * arrives.
     */
    private List<Object> items = new ArrayList<>();
    private TaskCenterRvAdapter<Object> adapter;
    /**
     * The list handed to the adapter, rebuilt from items on each response so that adapter
     * positions match items.
     */
    private List<Object> adapterItems = new ArrayList<>();
    /**
     * The page number loadData requests: it starts at 1, goes back to 1 on refresh and goes up by
     * one on load-more.
     */
    private int pageIndex = 1;
    /**
     * The page token from the last response, compared with pageIndex to tell whether more pages
     * exist.
     */
    private int nextPageToken = 1;
    /**
     * True only for a pull-to-refresh request, which keeps the full-screen loading layout hidden.
     */
    private boolean isRefresh;
    private StatusLayoutManager statusLayoutManager;


    @Override
    protected TaskListSingleTypePresenter createPresenter() {
        return new TaskListSingleTypePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_list_overdue;
    }

    /**
     * Builds the request from the logged-in company and user, the status filter and pageIndex as
     * the page token, then signs the JSON of the finished body; a field set after signing would
     * not be covered by sign.
     */
    public void loadData() {
        String companyId = LoginUtil.Companion.getCompanyId();
        String userId = LoginUtil.Companion.getUserId();
        FilterParamsBean filterParamsBean = new FilterParamsBean();
        filterParamsBean.setStatus("5");
        TaskListBody body = new TaskListBody();
        body.setCompanyId(companyId);
        body.setUserId(userId);
        body.setFilters(filterParamsBean);
        body.setNextPageToken(String.valueOf(pageIndex));
        String sign = SignUtil.sign(JsonUtil.toJson(body));
        // The full-screen loading layout shows only when page 1 is requested outside
        // pull-to-refresh, as on the first load or a retry from page 1.
        if (pageIndex == 1 && !isRefresh) {
            statusLayoutManager.showLoadingLayout();
        }
        mPresenter.loadOverdueTasks(body, sign);
    }

    @Override
    public void onloadError() {
        statusLayoutManager.showErrorLayout();
    }


    @Override
    protected void init() {
        super.init();
        loadData();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvTopTitle.setText("逾期任务");
        statusLayoutManager = StatusLayoutManagerUtil.INSTANCE.setupStatusLayoutManager(swipeRefreshLayout, new StatusLayoutManagerUtil.OnErrorClickListener() {
            @Override
            public void onErrorClick() {
                // A retry keeps the current pageIndex, so a failed load-more asks for the same
                // page again rather than page 1.
                isRefresh = false;
                loadData();
            }
        });
        rvList.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new TaskCenterRvAdapter<>(adapterItems, mActivity);
        getIntent().getExtras();
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts from page 1 so that showOverdueTask replaces the collected
                // items.
                pageIndex = 1;
                isRefresh = true;
                loadData();
            }
        });
        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more moves to the next page before the request, and that page's items are
                // appended.
                pageIndex++;
                isRefresh = false;
                loadData();
            }
        });
        adapter.setOnItemClickListener(new TaskCenterRvAdapter.TaskAdapterClickListener() {
            @Override
            public void onTaskClick(int pos) {
                // pos indexes items, which matches adapterItems after each response; a negative
                // pos is ignored and a null entry shows an error toast.
                if (pos >= 0) {
                    ListTaskBean taskBean = (ListTaskBean) items.get(pos);
                    if (taskBean != null) {
                        TaskRouter.openListTask(TaskListOverdueActivity.this, taskBean);

                    } else {
                        toastMsg(getResources().getString(R.string.item_illegal));
                    }
                }
            }

            @Override
            public void onCheckItemClick() {
                TaskCheckActivity.start(mActivity);

            }
        });
        rvList.setAdapter(adapter);
        // Screen width minus 32dp, in pixels, passed as the divider's first argument; for example,
        // 1080 px minus a 96 px conversion gives 984.
        int marginLeft = (int) (ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(32.0F));
        RvItemDecoration dividerItemDecoration = new RvItemDecoration(marginLeft, 4, getResources().getColor(R.color.color_F2F2F2));
        rvList.addItemDecoration(dividerItemDecoration);
    }

    @OnClick({R.id.ivTopBack})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ivTopBack) {
            finish();
        }
    }

    @Override
    public void onloadFinished() {
        if (swipeRefreshLayout != null) {
            // Ends the refresh animation after 100 ms; the null check covers a callback that
            // arrives after unbind has nulled the field.
            swipeRefreshLayout.finishRefresh(100);
        }
    }

    @Override
    public void showOverdueTask(RiskItemsBean riskItemsBean) {
        // A null response is only logged; the list, paging state and layouts stay as they were.
        if (riskItemsBean == null) {
            LogUtil.log("showTask: " + riskItemsBean);
        } else {
            nextPageToken = riskItemsBean.getNextPageToken();
            // A page-1 response replaces the collected items instead of adding to them.
            if (pageIndex == 1) {
                items.clear();
            }
            // the server returns the current page as next token when there are no more pages
            if (nextPageToken == pageIndex) {
                // For example, page 2 requested and token 2 returned ends paging, while token 3
                // would keep load-more enabled.
                swipeRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                swipeRefreshLayout.finishLoadMore(100);
            }
            if (riskItemsBean != null) {
                List<ListTaskBean> list = riskItemsBean.getItems();
                items.addAll(list);
            }
            adapterItems.clear();
            adapterItems.addAll(items);
            adapter.notifyDataSetChanged();
            // The empty layout shows only when no page so far has held any item.
            if (adapterItems.size() == 0) {
                statusLayoutManager.showEmptyLayout();
            } else {
                statusLayoutManager.showSuccessLayout();
            }
        }
    }

    /**
     * Left empty: this screen receives its data through showOverdueTask.
     */
    @Override
    public void showTask(RiskItemsBean riskItemsBean) {

    }


}
